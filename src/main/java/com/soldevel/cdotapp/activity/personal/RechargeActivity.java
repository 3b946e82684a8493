/*
 * Drives the recharge screen: the user picks or types an amount, chooses Alipay, WeChat or
 * UnionPay, and submits through RechargeActivityPresenter, whose rechargeAccount, payType,
 * rechargeSuccess and handler fields this activity reads and writes. Edits to the amount field and
 * clicks on the six preset amount views both lead into setSubmitBtnEnable. That method copies the
 * trimmed text to the presenter, enables the pay button and clears preset highlights that no
 * longer match. When the presenter hands back a DepositOrder, getRechargeResultSuccess starts the
 * SDK flow for the current payType. UnionPay reports back through onActivityResult, and a recorded
 * success makes back() return RESULT_OK.
 */
package com.soldevel.cdotapp.activity.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.personal.RechargeActivityView;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.DepositOrder;
import com.soldevel.cdotapp.presenter.personal.RechargeActivityPresenter;
import com.soldevel.cdotapp.utils.WxShareAndLoginUtils;
import com.soldevel.cdotapp.weight.ClearEditText;
import com.soldevel.cdotapp.weight.MyDialog;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity<RechargeActivityPresenter, RechargeActivityView> implements RechargeActivityView {

    /**
     * Six preset amount views; clicking one copies its hint into rechargeAccountEdit, and the
     * handlers below clear the other five so the presets act as a single choice.
     */
    TextView rechargeAccountTv1;
    TextView rechargeAccountTv2;
    TextView rechargeAccountTv3;
    TextView rechargeAccountTv4;
    TextView rechargeAccountTv5;
    TextView rechargeAccountTv6;
    TextView middleTextTv;
    RelativeLayout topView;
    Button goPayBtn;
    ClearEditText rechargeAccountEdit;
    ImageView payTypeIv;
    LinearLayout backLayout;
    TextView middleRightTextTv;
    ImageView rightIv;
    TextView rightTv;
    LinearLayout rightLayout;
    TextView rechargeProtocolTv;
    View topBottomLine;

    /**
     * Pay-method markers; onClick selects the tapped one, clears the other two and sets
     * mPresenter.payType to 0 for Alipay, 1 for WeChat or 2 for UnionPay.
     */
    ImageView alipayPaySelectIv;
    ImageView wechatPaySelectIv;
    ImageView upPaySelectIv;

    @Override
    protected RechargeActivityPresenter initPresenter() {
        return new RechargeActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.recharge);
        topBottomLine.setVisibility(View.VISIBLE);
        // The pay button starts disabled until the amount field holds non-blank text.
        setSubmitBtnEnable(false);
        // Alipay is shown as the starting choice; upPaySelectIv is left in whatever state the
        // layout gives it.
        alipayPaySelectIv.setSelected(true);
        wechatPaySelectIv.setSelected(false);
    }

    @Override
    protected void initListener() {
        rechargeAccountTv1.setOnClickListener(rechargeAccountItemClickListener);
        rechargeAccountTv2.setOnClickListener(rechargeAccountItemClickListener);
        rechargeAccountTv3.setOnClickListener(rechargeAccountItemClickListener);
        rechargeAccountTv4.setOnClickListener(rechargeAccountItemClickListener);
        rechargeAccountTv5.setOnClickListener(rechargeAccountItemClickListener);
        rechargeAccountTv6.setOnClickListener(rechargeAccountItemClickListener);

        // Every edit runs through this watcher, including the setText calls made by the preset
        // listener.
        rechargeAccountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end, so text put in by a preset click does not leave the
                // cursor in front of it.
                rechargeAccountEdit.setSelection(rechargeAccountEdit.getText().toString().length());
                setSubmitBtnEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the loading indicator shown by getRechargeResultSuccess once the screen is back
        // in front, for example after returning from a payment app or plugin.
        dismisLoading();
    }

    /**
     * 设置页面参数返回data
     */
    @Override
    public void back() {
        // onActivityResult sets rechargeSuccess on a UnionPay success; setResult has to run before
        // super.back() so the caller receives RESULT_OK.
        if (mPresenter.rechargeSuccess) {
            //充值成功时返回RESULT_OK
            setResult(RESULT_OK);
        }

        super.back();
    }

    /**
     * 设置提交充值的按钮是否可点击
     */
    @Override
    public void setSubmitBtnEnable() {
        // Copies the trimmed amount into the presenter on every change, so the presenter reads the
        // value the field currently shows.
        mPresenter.rechargeAccount = rechargeAccountEdit.getText().toString().trim();

        if (!TextUtils.isEmpty(mPresenter.rechargeAccount)) {
            setSubmitBtnEnable(true);
            int rechargeAccount;
            try {
                // The text is parsed as a double and truncated toward zero, so "100" and "100.9"
                // both give 100 and take the 100 case. Text such as "abc" throws and falls back to
                // 0, which takes the default case.
                rechargeAccount = (int) Double.valueOf(mPresenter.rechargeAccount).doubleValue();
            } catch (NumberFormatException e) {
                rechargeAccount = 0;
            }
            // Each case clears the five presets that do not hold that amount and leaves the
            // matching one as it is, without selecting it. Any other amount, such as 120, clears
            // all six.
            switch (rechargeAccount) {
                case 50:
                    setViewSelectFalse(rechargeAccountTv2, rechargeAccountTv3, rechargeAccountTv4, rechargeAccountTv5, rechargeAccountTv6);
                    break;
                case 100:
                    setViewSelectFalse(rechargeAccountTv1, rechargeAccountTv3, rechargeAccountTv4, rechargeAccountTv5, rechargeAccountTv6);
                    break;
                case 150:
                    setViewSelectFalse(rechargeAccountTv1, rechargeAccountTv2, rechargeAccountTv4, rechargeAccountTv5, rechargeAccountTv6);
                    break;
                case 200:
                    setViewSelectFalse(rechargeAccountTv1, rechargeAccountTv2, rechargeAccountTv3, rechargeAccountTv5, rechargeAccountTv6);
                    break;
                case 300:
                    setViewSelectFalse(rechargeAccountTv1, rechargeAccountTv2, rechargeAccountTv3, rechargeAccountTv4, rechargeAccountTv6);
                    break;
                case 500:
                    setViewSelectFalse(rechargeAccountTv1, rechargeAccountTv2, rechargeAccountTv3, rechargeAccountTv4, rechargeAccountTv5);
                    break;
                default:
                    setViewSelectFalse();
            }
        } else {
            // Blank or whitespace-only text disables the button and clears every preset.
            setSubmitBtnEnable(false);
            setViewSelectFalse();
        }
    }

    /**
     * 设置提交充值的按钮是否可点击
     */
    @Override
    public void setSubmitBtnEnable(boolean enable) {
        goPayBtn.setEnabled(enable);
        goPayBtn.setSelected(enable);
    }


    /**
     * RechargeActivity_ViewBinding wires this to the back button, the three pay-method markers,
     * the pay button and the protocol link; the preset amount views use
     * rechargeAccountItemClickListener instead.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout://返回
                back();
                break;
            case R.id.alipay_pay_select_iv://支付宝
                // getRechargeResultSuccess branches on payType; setSubmitBtnEnable is rerun after
                // each switch of method.
                mPresenter.payType = 0;
                v.setSelected(true);
                wechatPaySelectIv.setSelected(false);
                upPaySelectIv.setSelected(false);
                setSubmitBtnEnable();
                break;
            case R.id.wechat_pay_select_iv://微信
                mPresenter.payType = 1;
                v.setSelected(true);
                alipayPaySelectIv.setSelected(false);
                upPaySelectIv.setSelected(false);
                setSubmitBtnEnable();
                break;
            case R.id.uppay_select_iv://银联
                mPresenter.payType = 2;
                v.setSelected(true);
                alipayPaySelectIv.setSelected(false);
                wechatPaySelectIv.setSelected(false);
                setSubmitBtnEnable();
                break;
            case R.id.go_pay_btn://充值
                // Reads the field again instead of relying on the watcher's copy, then hides the
                // keyboard before the presenter submits the order.
                mPresenter.rechargeAccount = rechargeAccountEdit.getText().toString().trim();
                hideKeyBoard();
                mPresenter.submit();
                break;
            case R.id.recharge_protocol_tv://充值协议
                toWebViewActivity(getResources().getString(R.string.user_use_protocol2), ApiUrlConfig.URL_USER_USE_PROTOCOL);
                break;
        }
    }

    /**
     * 跳去网页
     */
    @Override
    public void toWebViewActivity(String title, String url) {
        // WebviewActivity receives its title and address through the "title" and "url" bundle
        // keys.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        openActivity(WebviewActivity.class, bundle);
    }

    /**
     * 充值明细项的单击事件
     */
    View.OnClickListener rechargeAccountItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Tapping a selected preset deselects it and empties the field; tapping any other
            // preset selects it and copies its hint text into the field.
            if (v.isSelected()) {
                v.setSelected(false);
                rechargeAccountEdit.setText("");
            } else {
                v.setSelected(true);
                TextView view = (TextView) v;
                if (view != null) {
                    // setText runs the TextWatcher before it returns, so setSubmitBtnEnable has
                    // already re-checked the presets by the time the switch below runs.
                    rechargeAccountEdit.setText(view.getHint());
                }
            }

            // Clears the other five presets by id, then recomputes the button state from the new
            // text.
            switch (v.getId()) {
                case R.id.recharge_account_tv1:
                    setViewSelectFalse(rechargeAccountTv2, rechargeAccountTv3, rechargeAccountTv4, rechargeAccountTv5, rechargeAccountTv6);
                    break;
                case R.id.recharge_account_tv2:
                    setViewSelectFalse(rechargeAccountTv1, rechargeAccountTv3, rechargeAccountTv4, rechargeAccountTv5, rechargeAccountTv6);
                    break;
                case R.id.recharge_account_tv3:
                    setViewSelectFalse(rechargeAccountTv1, rechargeAccountTv2, rechargeAccountTv4, rechargeAccountTv5, rechargeAccountTv6);
                    break;
                case R.id.recharge_account_tv4:
                    setViewSelectFalse(rechargeAccountTv1, rechargeAccountTv2, rechargeAccountTv3, rechargeAccountTv5, rechargeAccountTv6);
                    break;
                case R.id.recharge_account_tv5:
                    setViewSelectFalse(rechargeAccountTv1, rechargeAccountTv2, rechargeAccountTv3, rechargeAccountTv4, rechargeAccountTv6);
                    break;
                case R.id.recharge_account_tv6:
                    setViewSelectFalse(rechargeAccountTv1, rechargeAccountTv2, rechargeAccountTv3, rechargeAccountTv4, rechargeAccountTv5);
                    break;
            }
            setSubmitBtnEnable();
        }
    };

    /**
     * 取消选中传入的按钮
     */
    @Override
    public void setViewSelectFalse(View rechargeAccountTv1, View rechargeAccountTv2, View rechargeAccountTv3
            , View rechargeAccountTv4, View rechargeAccountTv5) {
        // The parameters share their names with the fields, so inside this method
        // rechargeAccountTv1 to rechargeAccountTv5 mean the five views passed in, not the
        // activity's own fields.
        rechargeAccountTv1.setSelected(false);
        rechargeAccountTv2.setSelected(false);
        rechargeAccountTv3.setSelected(false);
        rechargeAccountTv4.setSelected(false);
        rechargeAccountTv5.setSelected(false);
    }

    /**
     * Clears all six presets; used when the amount is blank or matches no preset.
     */
    private void setViewSelectFalse() {
        rechargeAccountTv1.setSelected(false);
        rechargeAccountTv2.setSelected(false);
        rechargeAccountTv3.setSelected(false);
        rechargeAccountTv4.setSelected(false);
        rechargeAccountTv5.setSelected(false);
        rechargeAccountTv6.setSelected(false);
    }

    /**
     * 获取充值订单成功,发起支付
     */
    @Override
    public void getRechargeResultSuccess(final DepositOrder depositOrder) {
        // Shown before branching. It is dismissed here when the order lacks pay data for the
        // chosen method, and by onResume when the screen returns to the foreground.
        showLoading(R.string.paying);
        //支付宝
        if (mPresenter.payType == 0) {
            // An empty Alipay pay_info ends the attempt, and the only action taken is dismissing
            // the loading indicator.
            if (!TextUtils.isEmpty(depositOrder.getPay_info())) {
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The
                // result map goes to the presenter's handler as message what = 2 and is handled on
                // that handler's thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(RechargeActivity.this);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(depositOrder.getPay_info(), true);

                        Message message = mPresenter.handler.obtainMessage();
                        message.what = 2;
                        message.obj = result;
                        mPresenter.handler.sendMessage(message);
                    }
                };
                // 在子线程中调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();

            } else {
                dismisLoading();
            }
        } else if (mPresenter.payType == 1) {//微信
            // WeChat needs pay_wx_info. If WxShareAndLoginUtils.pay returns false, empty message 0
            // is sent to the presenter's handler and a toast asks the user to install WeChat
            // first.
            if (depositOrder.getPay_wx_info() != null) {
                if (depositOrder.getPay_wx_info() != null) {
                    if (!WxShareAndLoginUtils.pay(depositOrder.getPay_wx_info())) {
                        mPresenter.handler.sendEmptyMessage(0);
                        showToast(R.mipmap.icon_mistaken, "请先安装微信应用");
                    }
                }
            } else {
                dismisLoading();
            }
        } else if (mPresenter.payType == 2) {//银联
            // Hands the order's union_payInfo to the UnionPay plugin; its outcome comes back
            // through onActivityResult.
            unionPay(depositOrder.getUnion_payInfo());
        }
    }

    /**
     * 银联支付
     */
    private void unionPay(String tn) {
        String mode = "01";
        // A return of -1 means the plugin is not installed, and no other return value is handled
        // here.
        int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
        // -1: 未安装银联支付插件
        if (ret == -1) {
            // The dialog offers to install the plugin; the negative button only closes it.
            MyDialog.Builder builder = new MyDialog.Builder(mContext, viewGroup);
            builder.setTitle(R.string.dialog_title);
            builder.setMessage(R.string.not_install_union_pay_plugin);
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    UPPayAssistEx.installUPPayPlugin(RechargeActivity.this);
                }
            });

            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result Intent is ignored, so rechargeSuccess keeps its previous value.
        if (data == null) {
            return;
        }

        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // Only a case-insensitive "success" sets rechargeSuccess, which back() turns into
        // RESULT_OK.
        if ("success".equalsIgnoreCase(str)) {
            mPresenter.rechargeSuccess = true;
            String result = data.getExtras().getString("result_data");
            try {
                JSONObject resultJson = new JSONObject(result);
                resultJson.getString("sign");
                resultJson.getString("data");
            } catch (JSONException e) {
            }
        } else if ("fail".equalsIgnoreCase(str)) {
            // "cancel" gets its own icon and message; "fail" and any other or missing value both
            // show the failure toast.
            showToast(R.mipmap.icon_mistaken, R.string.pay_fail);
        } else if ("cancel".equalsIgnoreCase(str)) {
            showToast(R.mipmap.icon_mistaken3, R.string.pay_cancel);
        } else {
            showToast(R.mipmap.icon_mistaken, R.string.pay_fail);
        }
    }
}
