/*
 * Shows why unlocking or a scan payment failed. The reason text and a type flag come from the
 * intent, and type 2 switches the title. The title bar offers back and a customer-service call
 * button, which first asks for call permission.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.presenter.BasePresenter;

public class DeblockFailActivity extends BaseActivity<BasePresenter, BaseView> {
    TextView failReasonTv;
    TextView middleTextTv;
    ImageView rightIv;
    RelativeLayout topView;
    ImageView waveIv;

    private String status;
    /**
     * Defaults to 1, but when extras exist without a "type" key, getInt returns 0; either value
     * keeps the deblock_fail title, since only 2 changes it.
     */
    private int type = 1;

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            status = bundle.getString("status");
            type = bundle.getInt("type");
        }
        middleTextTv.setText(R.string.deblock_fail);
        if (type == 2) {
            middleTextTv.setText(R.string.scanner_pay);
        }
        rightIv.setImageResource(R.mipmap.icon_call_customer_black);
        // The right icon becomes the call icon and is shown, which makes right_layout the call
        // button.
        rightIv.setVisibility(View.VISIBLE);
        failReasonTv.setText(status);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_deblock_fail;
    }

    @Override
    protected void initListener() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                back();
                break;
            case R.id.right_layout:
                // This only requests permission; the call happens in accessPerimissionResult once
                // the result arrives.
                accessCallPhonePermission();
                break;
            default:
                break;
        }
    }

    @Override
    protected void accessPerimissionResult(int accessPermission) {
        super.accessPerimissionResult(accessPermission);
        // 3: call-phone permission granted
        if (accessPermission == 3) {
            callCustomerServicePhone();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
