/*
 * Shows a live charging session for one device number and acts as the view half of a presenter
 * that holds the session state (device number, active record, deduction flag, occupancy flag and
 * format strings). initView copies the launch extras and localized format strings into the
 * presenter and requests the active session. onResume starts the presenter's scheduled task and
 * onPause stops it, and the presenter answers through changeLayoutInfo, showChargeStopedLayout and
 * the navigation callbacks. One bottom button first stops charging and then, once its label
 * changes, leads to payment. The navigation methods pass the current order to the recharge,
 * payment or completion screens through Bundle keys.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.common.DeviceNotConActivity;
import com.soldevel.cdotapp.activity.common.StutterStopActivity;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.activity.view.charge_control.ChargingActivityView;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.Tactive;
import com.soldevel.cdotapp.presenter.charge_control.ChargingActivityPresenter;
import com.soldevel.cdotapp.utils.CommonUtil;
import com.soldevel.cdotapp.utils.DateTimeUtil;
import com.soldevel.cdotapp.utils.UserInfoUtil;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.cdotapp.weight.PercentLinearLayout;

import java.math.BigDecimal;
import java.text.MessageFormat;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Every view callback reads or writes mPresenter fields, so the presenter built in initPresenter
 * is the single shared store between this screen and the request logic.
 */
public class ChargingActivity extends BaseActivity<ChargingActivityPresenter,ChargingActivityView> implements ChargingActivityView {

    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.device_number_tv)
    TextView deviceNumberTv;
    @BindView(R.id.add_movie_distance_tv)
    TextView addDistanceTv;
    @BindView(R.id.add_movie_distance_gist_tv)
    TextView addMovieDistanceGistTv;
    @BindView(R.id.add_movie_distance_iv)
    ImageView addDistanceIv;
    @BindView(R.id.charge_duaration_tv)
    TextView chargeDurationTv;
    @BindView(R.id.charge_quantity_tv)
    TextView chargeQuantityTv;
    @BindView(R.id.charge_start_time_tv)
    TextView chargeStartTimeTv;
    @BindView(R.id.charge_type_tv)
    TextView chargeTypeTv;
    @BindView(R.id.score_balance_tv)
    TextView scoreBalanceTv;
    @BindView(R.id.charge_fee_layout)
    PercentRelativeLayout chargeFeeLayout;
    @BindView(R.id.charge_fee_favor_tv)
    TextView chargeFeeFavorTv;
    @BindView(R.id.charge_type_fee_tv)
    TextView chargeTypeFeeTv;
    @BindView(R.id.service_fee_tv)
    TextView serviceFeeTv;
    @BindView(R.id.score_deduction_iv)
    ImageView scoreDeductionIv;
    @BindView(R.id.forecast_real_pay_tv)
    TextView forecastRealPayTv;
    @BindView(R.id.charge_progress_layout)
    RelativeLayout chargeProgressLayout;
    @BindView(R.id.handle_btn)
    Button handleBtn;
    @BindView(R.id.bottom_stop_charge_layout)
    LinearLayout chargeQuantityLayout;

    /**
     * These two collapsed summary texts are hidden while the fee breakdown is expanded and shown
     * again when it collapses.
     */
    @BindView(R.id.charge_fee_favor_tv2)
    TextView favorFeeTv;
    @BindView(R.id.charge_fee2_tv)
    TextView chargeFeeTv;
    @BindView(R.id.charge_fee_expand_layout)
    PercentLinearLayout chargeFeeExpandLayout;
    @BindView(R.id.charge_fee_right_iv)
    ImageView chargeFeeRightIv;
    @BindView(R.id.charge_fee_expand_layout_bottom_line)
    LinearLayout chargeFeeExpandLayoutBottomLine;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.middle_text_tv)
    TextView middleTextTv;
    @BindView(R.id.middle_righttext_tv)
    TextView middleRightTextTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.photo_layout)
    LinearLayout photoLayout;
    /**
     * Made visible only in changeLayoutInfo, and only when the presenter reports isPrivate == 0.
     */
    @BindView(R.id.charge_fee_bottom_layout)
    LinearLayout charge_fee_bottom_layout;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_charging;
    }

    @Override
    protected ChargingActivityPresenter initPresenter() {
        return new ChargingActivityPresenter(this);
    }

    @Override
    protected void initView() {
        // Without extras the presenter's deviceNumber is left untouched, and fromSource defaults
        // to an empty string when its key is missing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mPresenter.deviceNumber = bundle.getString("device_number");
            mPresenter.fromSource = bundle.getString("fromSource","");
        }
        deviceNumberTv.setText(mPresenter.deviceNumber);
        // onResume and changeLayoutInfo format text with these presenter fields, so they are
        // filled before getActive is issued and before any response can arrive.
        mPresenter.scoreDeductionFormat = getResources().getString(R.string.score_deduction_format);
        mPresenter.rmb = getResources().getString(R.string.rmb);
        mPresenter.favorFormat = getResources().getString(R.string.favor_format);
        mPresenter.startTimeFormat = getResources().getString(R.string.start_time_format);
        mPresenter.saveCarbonEmissionsFormat = getResources().getString(R.string.save_carbon_emissions);
        mPresenter.addMovieDistanceGistFormat = getResources().getString(R.string.add_movie_distance_gist);
        mPresenter.chargeQuantityFormat = getResources().getString(R.string.charge_quantity_format2);
        middleTextTv.setText(R.string.charging);
        rightIv.setImageResource(R.mipmap.icon_custome_service);
        handleBtn.setText(R.string.finish_charge);
        chargeFeeRightIv.setImageResource(R.mipmap.icon_right_more);
        // Placeholder values shown until the first session data arrives; setAddDistance("0.0")
        // rounds to level 0, which is raised to icon level 1.
        chargeQuantityTv.setText(MessageFormat.format(mPresenter.chargeQuantityFormat,"0.0"));
        addMovieDistanceGistTv.setText(MessageFormat.format(mPresenter.addMovieDistanceGistFormat,"E950"));
        setAddDistance("0.0");

        // The loading indicator and the first request only run when a device number is known;
        // otherwise the screen keeps its placeholders.
        if (!TextUtils.isEmpty(mPresenter.deviceNumber)){
            showLoading(R.string.loading);
            mPresenter.getActive(mPresenter.deviceNumber);
        }
    }

    @Override
    protected void initListener() {
        handleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the device is occupied but not connected, the button sends the disconnect
                // broadcast and opens the not-connected screen instead of stopping or paying.
                if (mPresenter.isOccupyAndNotCon){
                    // 发送断开链接广播
                    sendBroadCast("com.soldevel.cdotapp.DEVICE_IS_OCCUPY_AND_NOT_CONNECTION");
                    openDeviceNotConActivity();
                } else{
                    // The label text is the button's state: it reads finish_charge until
                    // showChargeStopedLayout swaps it to charge_go_pay, after which a click goes
                    // to payment instead of sending another stop request.
                    if (getResources().getString(R.string.finish_charge).equals(handleBtn.getText().toString().trim())){
                        mPresenter.stopCharge(mPresenter.deviceNumber);
                    } else{
                        toPayOrWaitRechargeActivity();
                    }
                }
            }
        });
    }

    @OnClick({R.id.back_layout,R.id.right_layout,R.id.charge_fee_layout,R.id.score_deduction_iv})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_layout:
                back();
                break;
            case R.id.right_layout:
                showConfirContactCustomeServiceDialog();
                break;
            case R.id.charge_fee_layout:
                // The view's selected flag records whether the fee breakdown is open, so each tap
                // toggles between the expanded and collapsed layouts.
                if (v.isSelected()){
                    v.setSelected(false);
                    hideChargeFeeExpandLayout();
                } else{
                    v.setSelected(true);
                    showChargeFeeExpandLayout();
                }
                break;
            case R.id.score_deduction_iv:
                // The flag set here is forwarded as "score_deduction" when moving to
                // WaitPayActivity or WaitParkFeeActivity.
                if (v.isSelected()){
                    mPresenter.scoreDeduction = false;
                    v.setSelected(false);
                } else{
                    mPresenter.scoreDeduction = true;
                    v.setSelected(true);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Score text is written only when the app config is loaded, using the user's score and the
        // deduction computed for an amount of 100.0.
        if (MyApplication.myConfig != null){
            scoreBalanceTv.setText(MessageFormat.format(mPresenter.scoreDeductionFormat, CommonUtil.getUserScore(),
                    CommonUtil.getUserScoreDeduction(100.0d)));
        }

        // 启动定时任务
        if (!TextUtils.isEmpty(mPresenter.deviceNumber)){
            // The scheduled task restarts on every resume and pairs with the stop in onPause.
            mPresenter.initTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 关闭定时任务
        if (!mPresenter.isOccupyAndNotCon){
            mPresenter.closeTime();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回上一Activity,
     */
    @Override
    public void back() {
        // Stops the task before leaving so it is not left running after this screen closes;
        // mFinish also comes through here.
        mPresenter.closeTime();
        super.back();
    }

    @Override
    public void toMainActivity() {
        mPresenter.closeTime();
        // Opens the main screen, finishes this one so it is not kept in the back stack, then plays
        // the back transition.
        openActivity(MainActivity.class);
        finish();
        setActivityBackAnimation();
    }

    @Override
    public void showChargeFeeExpandLayout() {
        // INVISIBLE rather than GONE keeps the summary texts' space, so the header row does not
        // shift while the breakdown is open.
        chargeFeeRightIv.setSelected(true);
        chargeFeeExpandLayout.setVisibility(View.VISIBLE);
        chargeFeeExpandLayoutBottomLine.setVisibility(View.VISIBLE);
        chargeFeeRightIv.setImageResource(R.mipmap.icon_expand);
        chargeFeeTv.setVisibility(View.INVISIBLE);
        favorFeeTv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideChargeFeeExpandLayout() {
        chargeFeeRightIv.setSelected(false);
        chargeFeeExpandLayout.setVisibility(View.GONE);
        chargeFeeExpandLayoutBottomLine.setVisibility(View.GONE);
        chargeFeeRightIv.setImageResource(R.mipmap.icon_right_more);
        chargeFeeTv.setVisibility(View.VISIBLE);
        favorFeeTv.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean activityIsFinish() {
        // Lets the presenter check whether the screen is closing before it pushes further updates.
        return isFinishing();
    }

    @Override
    protected void accessPerimissionResult(int requestCode) {
        super.accessPerimissionResult(requestCode);
        // Request code 3 places the customer-service call once the base class reports the
        // permission result for it.
        if (requestCode == 3){
            callCustomerServicePhone();
        }
    }

    @Override
    public void setAddDistance(String distance) {
        addDistanceTv.setText(distance);
        // 按每31.5换算图标档位，最少1档，最多13档
        double km = Double.valueOf(distance) / 31.5;
        BigDecimal bd = new BigDecimal(km);
        BigDecimal bd1 = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        String num = bd1.toString();
        int iconNum = Integer.valueOf(num);
        if (iconNum == 0){
            iconNum = 1;
        } else iconNum = iconNum > 13 ? 13 : iconNum;
        String strIcon = "icon_add_distance" + iconNum;
        // The icon is resolved by name at runtime, so each level from 1 to 13 must exist as a
        // mipmap resource; getIdentifier returns 0 when no such name is found.
        int resID = getResources().getIdentifier(strIcon, "mipmap", getPackageName());
        addDistanceIv.setImageResource(resID);
    }

    @Override
    public void changeLayoutInfo(Tactive tactive){
        if (tactive.getDevice() != null){
            deviceNumberTv.setText(tactive.getDevice().getDevice_number());
            // The device's charge type is matched against the literal values for AC and DC; any
            // other value leaves the label as it was.
            if (tactive.getDevice().getCharge_type().equals("交流")){
                chargeTypeTv.setText(R.string.exchange_charge_fee);
            } else if (tactive.getDevice().getCharge_type().equals("直流")){
                chargeTypeTv.setText(R.string.cocurrent_charge_fee);
            } 
            // 非私有化部署才显示交易金额
            if (mPresenter.isPrivate == 0){
                chargeFeeLayout.setVisibility(View.VISIBLE);
                charge_fee_bottom_layout.setVisibility(View.VISIBLE);
            }
        }
        // Every order-derived field is refreshed only when the record carries an order, so a
        // response without one keeps the previous values.
        if (tactive.getOrder() != null){
            setAddDistance(tactive.getOrder().getAddMovieDistance());
            chargeDurationTv.setText(tactive.getOrder().getChargeDuration());
            chargeQuantityTv.setText(MessageFormat.format(mPresenter.chargeQuantityFormat, tactive.getOrder().getElecQuantity()));
            chargeStartTimeTv.setText(MessageFormat.format(mPresenter.startTimeFormat, DateTimeUtil.getDateTimeString(tactive.getOrder().getStarted_at(),
                    "HH:mm")));
            // 实际充电费金额
            chargeFeeTv.setText(MessageFormat.format(mPresenter.rmb, tactive.getOrder().getRealPayment()));
            chargeTypeFeeTv.setText(MessageFormat.format(mPresenter.rmb, tactive.getOrder().getElecCost()));
            serviceFeeTv.setText(MessageFormat.format(mPresenter.rmb, tactive.getOrder().getServiceCost()));
            // 用于显示折扣时金额前的负号
            chargeFeeFavorTv.setText("-"+MessageFormat.format(mPresenter.rmb, tactive.getOrder().getReduceCost()));
            favorFeeTv.setText(MessageFormat.format(mPresenter.favorFormat, tactive.getOrder().getReduceCost()));
            forecastRealPayTv.setText(MessageFormat.format(mPresenter.rmb, tactive.getOrder().getRealPayment()));
        }
    }

    @Override
    public void showChargeStopedLayout() {
        // Changing the label switches the button's click handler from stopping the charge to
        // opening payment.
        handleBtn.setText(R.string.charge_go_pay);
    }

    /**
     * Splits seconds into hours and minutes, dropping the leftover seconds; e.g. 3725 gives
     * "1小时2分", and 59 gives "0分" because the hour part appears only when it is above zero.
     */
    private String getChargeDuaration(int second){
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int secnd = second % 60;
        String timeStr = "";
        if (hour > 0){
            timeStr = hour + "小时" + minute + "分";
        } else timeStr = minute + "分";

        return timeStr;
    }

    @Override
    public void toPayOrWaitRechargeActivity(){
        // Without an active record or an order there is nothing to pay, so the click does nothing.
        if (mPresenter.tactive == null) return;
        if (mPresenter.tactive.getOrder() == null) return;
        Bundle bundle = new Bundle();
        // 如果等待支付金额大于用户余额，跳转到充值界面
        if (mPresenter.tactive.getOrder().getPayment() > UserInfoUtil.getUserBalance()){
            bundle.putInt("wait_pay", mPresenter.tactive.getOrder().getPayment());
            bundle.putSerializable("order", mPresenter.tactive.getOrder());
            bundle.putInt("is_paypark", mPresenter.tactive.getIs_paypark());
            bundle.putInt("from", 1);
            openActivity(WaitRechargeActivity.class, bundle);
            // Both branches finish this screen so that Back from the next screen does not return
            // to a session that has already stopped.
            finish();
            // 直接核销支付
        } else{
            bundle.putSerializable("order", mPresenter.tactive.getOrder());
            bundle.putInt("is_paypark", mPresenter.tactive.getIs_paypark());
            bundle.putBoolean("score_deduction", mPresenter.scoreDeduction);
            openActivity(WaitPayActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void toPayCompleteActivity() {
        if (mPresenter.tactive == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("order_number", mPresenter.tactive.getOrder().getOrder_number());
        // 跳转到支付车位费界面
        if (mPresenter.tactive.getIs_paypark() == 1){
            bundle.putInt("pay_fee_type", 2);
            bundle.putBoolean("score_deduction", mPresenter.scoreDeduction);
            openActivity(WaitPayParkFeeActivity.class, bundle);
        } else{
            bundle.putInt("pay_fee_type", 1);
            openActivity(PayCompleteActivity.class, bundle);
        }
        finish();
    }

    @Override
    public void toWaitRechargeActivity(ChargeOrder order) {
        Bundle bundle = new Bundle();
        bundle.putInt("wait_pay", order.getPayment());
        bundle.putSerializable("order", mPresenter.tactive.getOrder());
        bundle.putInt("is_paypark", mPresenter.tactive.getIs_paypark());
        bundle.putInt("from", 1);
        openActivityForResult(WaitRechargeActivity.class, CommonRequestCode.REQUEST_RECHARGE, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the recharge screen makes the presenter retry payment
        // automatically; a cancelled return leaves the screen unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == CommonRequestCode.REQUEST_RECHARGE){
            mPresenter.autoPay();
        }
    }

    @Override
    public void openStutterStopActivity(){
        Intent intent = new Intent(this, StutterStopActivity.class);
        // NEW_TASK together with CLEAR_TOP brings up the stop screen and clears any activities
        // above an existing instance of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 显示联系客服dialog
     */
    @Override
    public void showConfirContactCustomeServiceDialog() {
        // Tapping the positive button asks for the call permission, and the granted result is
        // handled in accessPerimissionResult.
        MyDialog.Builder mDialogBuilder = new MyDialog.Builder(mContext, viewGroup);
        mDialogBuilder.setTitle(R.string.customer_phonenumber);
        mDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mDialogBuilder.setPositiveButton(R.string.call_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                accessCallPhonePermission();
            }
        });
        MyDialog mDialog = mDialogBuilder.create();
        mDialog.show();
    }

    /**
     * 跳转到设备未连接界面
     */
    @Override
    public void openDeviceNotConActivity(){
        Intent intent = new Intent(this, DeviceNotConActivity.class);
        Bundle bundle = new Bundle();
        // Tells the not-connected screen not to show its dismiss icon.
        bundle.putBoolean("show_dismiss_iv", false);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void mFinish() {
        // Routing through back() makes sure the scheduled task is stopped before the screen
        // closes.
        back();
    }

    @Override
    public void sendDeviceReconnenctionedBroadcast() {
        // Broadcasts that the device has reconnected, so receivers can resume charging.
        sendBroadCast("com.soldevel.cdotapp.DEVICE_RECONNECTIONED_AND_RECHARGE");
    }

    @Override
    public void hideStopChargeBtn() {
        // GONE removes the button from the layout, so neither stopping nor paying can be started
        // from it afterwards.
        handleBtn.setVisibility(View.GONE);
    }

    @Override
    public void popToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if a MainActivity instance already exists in the task, every activity
        // above it, including this one, is cleared, so the task is stopped here only through that
        // teardown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
