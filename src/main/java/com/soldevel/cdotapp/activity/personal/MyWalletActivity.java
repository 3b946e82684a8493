/*
 * Shows the user's account balance and links to recharge, bill detail, card management and invoice
 * screens. initView shows a loading indicator and asks the presenter for user info.
 * getUserInfoSuccess then writes the formatted balance, and onResume writes it again each time the
 * screen returns to the front. Both writes do nothing while MyApplication.myConfig is null.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.personal.MyWalletActivityView;
import com.soldevel.cdotapp.activity.wallet.ChooseInvoiceOrderActivity;
import com.soldevel.cdotapp.activity.wallet.HistoryInvoiceActivity;
import com.soldevel.cdotapp.presenter.personal.MyWalletActivityPresenter;
import com.soldevel.cdotapp.utils.UserInfoUtil;

public class MyWalletActivity extends BaseActivity<MyWalletActivityPresenter, MyWalletActivityView> implements MyWalletActivityView {

    RelativeLayout topView;
    TextView middleTextTv;
    TextView accountBalanceTv;
    Button rechargeBtn;
    TextView rechargeGuideTv;

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.my_wallet);
        showLoading(R.string.loading);
        mPresenter.getUserInfo();
    }

    @Override
    protected MyWalletActivityPresenter initPresenter() {
        return new MyWalletActivityPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Called by the binding's click listeners. Each listed id opens one screen, and unlisted ids
     * are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topBackId:
                back();
                break;
            case R.id.recharge_btn:
                openActivity(RechargeActivity.class);
                break;
            case R.id.account_balance_layout:
                openActivity(AccountBillDetailActivity.class);
                break;
            case R.id.charge_card_manage_layout:
                openActivity(CardManageActivity.class);
                break;
            case R.id.invoice_layout:
                openActivity(ChooseInvoiceOrderActivity.class);
                break;
            case R.id.history_invoice_layout:
                openActivity(HistoryInvoiceActivity.class);
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a config the balance text is left as it was instead of being formatted.
        if (MyApplication.myConfig != null){
            accountBalanceTv.setText(UserInfoUtil.getUserBalanceFormat1());
        }
    }

    @Override
    public void getUserInfoSuccess() {
        if (MyApplication.myConfig != null){
            accountBalanceTv.setText(UserInfoUtil.getUserBalanceFormat1());
        }
    }

}
