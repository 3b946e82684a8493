/*
 * Runs a compact scan dialog over the camera: initView starts the ZBar camera and queues presenter
 * message 4, which reveals the close, enlarge and flash controls about 500 ms later. A decoded
 * non-empty result shows a loading dialog and goes to mPresenter.getActive, while an empty one
 * restarts the preview. The remaining view-interface methods turn a lookup outcome into the next
 * screen, each packing its own Bundle keys. The preview follows the lifecycle: onResume starts it,
 * onPause stops it, and onDestroy stops the camera.
 */
package com.soldevel.cdotapp.activity.zxing;

import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.charge_control.ChargingActivity;
import com.soldevel.cdotapp.activity.charge_control.DeblockFailActivity;
import com.soldevel.cdotapp.activity.charge_control.DeblockingActivity;
import com.soldevel.cdotapp.activity.charge_control.WaitPayActivity;
import com.soldevel.cdotapp.activity.charge_control.WaitPayParkFeeActivity;
import com.soldevel.cdotapp.activity.charge_control.WaitRechargeActivity;
import com.soldevel.cdotapp.activity.view.zxing.ScannerDialogActivityView;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.Tactive;
import com.soldevel.cdotapp.presenter.zxing.ScannerDialogActivityPresenter;
import com.soldevel.cdotapp.weight.zbar.Result;
import com.soldevel.cdotapp.weight.zbar.ZBarScannerView;

/**
 * Implements both the view contract that initPresenter hands to the presenter and the scanner's
 * ResultHandler, so decoded codes arrive in handleResult.
 */
public class ScannerDialogActivity extends BaseActivity<ScannerDialogActivityPresenter, ScannerDialogActivityView> implements ScannerDialogActivityView, ZBarScannerView.ResultHandler {

    // Views are bound by ScannerDialogActivity_ViewBinding
    ImageView closeAutoScannerLayout;
    ImageView enlargeIv;
    LinearLayout lightUpLayout;
    PercentRelativeLayout surfaceLayout;
    PercentRelativeLayout parentView;
    ImageView lightIv;
    ZBarScannerView zBarScannerView;
    /**
     * Label beside the flash toggle; onClick switches it between the light_up and light_off
     * strings in step with the flash state.
     */
    TextView light_up_tv;

    @Override
    protected ScannerDialogActivityPresenter initPresenter() {
        return new ScannerDialogActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_scanner_dialog;
    }

    @Override
    protected void initView() {
        // message 4 makes the presenter show the layout items
        mPresenter.handler.sendEmptyMessageDelayed(4, 500);
        // Starts the camera once per activity. The preview itself is started in onResume, with
        // this activity registered as the result handler.
        zBarScannerView.startCamera();
    }

    @Override
    protected void initListener() {
        // Taps on the surrounding parent view close the dialog the same way as the close button,
        // with the fade transition.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBack();
            }
        });
    }

    /**
     * Receives clicks for the three views wired in ScannerDialogActivity_ViewBinding and tells
     * them apart by id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_auto_scanner_layout:
                mBack();
                break;
            case R.id.enlarge_iv:
                // toCaptureActivity already calls finish; mBack then applies the fade transition
                // on the way out.
                toCaptureActivity();
                mBack();
                break;
            case R.id.light_up_layout:
                // The layout's selected state records whether the flash is on. Each tap flips it,
                // sets the flash to match and swaps the label; for example, the first tap gives
                // selected=true, flash on and text light_off.
                if(view.isSelected()){
                    view.setSelected(false);
                    zBarScannerView.setFlash(false);
                    light_up_tv.setText(R.string.light_up);
                }else {
                    view.setSelected(true);
                    zBarScannerView.setFlash(true);
                    light_up_tv.setText(R.string.light_off);
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the preview each time the activity returns to the foreground, including the
        // first start after initView.
        if (zBarScannerView != null) {
            resumeCameraPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview stops while the activity is hidden; the camera stays open until onDestroy.
        if (zBarScannerView != null) {
            zBarScannerView.stopCameraPreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (zBarScannerView != null) {
            zBarScannerView.stopCamera();
        }
    }

    @Override
    public void mFinish() {
        finish();
    }

    @Override
    public void resumeCameraPreview() {
        if (zBarScannerView != null) {
            zBarScannerView.startCameraPreview(this);
        }
    }

    @Override
    public void mBack() {
        finish();
        overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
    }

    @Override
    public void handleResult(Result result) {
        String data = result.getContents();
        if (!TextUtils.isEmpty(data)) {
            showLoading(R.string.loading);
            mPresenter.getActive(data);
        } else {
            resumeCameraPreview();
        }
    }

    @Override
    public void showLayoutItem() {
        closeAutoScannerLayout.setVisibility(View.VISIBLE);
        enlargeIv.setVisibility(View.VISIBLE);
        lightUpLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void toCaptureActivity() {
        Bundle bundle = new Bundle();
        // Passes type 1 to CaptureActivity, then finishes so that back does not return to this
        // dialog.
        bundle.putInt("type", 1);
        openActivity(CaptureActivity.class, bundle);
        finish();
    }

    @Override
    public void toWaitRechargeActivity(ChargeOrder order) {
        Bundle bundle = new Bundle();
        bundle.putInt("wait_pay", order.getPayment());
        openActivity(WaitRechargeActivity.class, bundle);
        finish();
    }

    @Override
    public void toWaitPayParkFeeActivity(String orderNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("order_number", orderNumber);
        openActivity(WaitPayParkFeeActivity.class, bundle);
        finish();
    }

    @Override
    public void toDeblockFailActivity(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        openActivity(DeblockFailActivity.class, bundle);
    }

    @Override
    public void deviceFreeResult(Tactive tactive) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", tactive.getDevice());
        openActivity(DeblockingActivity.class, bundle);
    }

    @Override
    public void deviceOccupyResult(Tactive tactive) {
        Bundle bundle = new Bundle();
        if ("self".equals(tactive.getDevice().getTry_occupy_by())) {
            bundle.putSerializable("device", tactive.getDevice());
            openActivity(DeblockingActivity.class, bundle);
        } else if ("none".equals(tactive.getDevice().getTry_occupy_by())) {
            bundle.putSerializable("device", tactive.getDevice());
            openActivity(DeblockingActivity.class, bundle);
        } else if ("other".equals(tactive.getDevice().getTry_occupy_by())) {
            bundle.putString("status", getResources().getString(R.string.occupied_by_others));
            openActivity(DeblockFailActivity.class, bundle);
        }
    }

    @Override
    public void deviceChargingResult(Tactive tactive) {
        Bundle bundle = new Bundle();
        if ("self".equals(tactive.getDevice().getTry_occupy_by())) {
            bundle.putString("device_number", tactive.getDevice().getDevice_number());
            openActivity(ChargingActivity.class, bundle);
        } else if ("other".equals(tactive.getDevice().getTry_occupy_by())) {
            bundle.putString("status", tactive.getDevice().getStatus());
            openActivity(DeblockFailActivity.class, bundle);
        }
    }

    @Override
    public void deviceNotConnFaultResult(Tactive tactive, int charging_number) {
        Bundle bundle = new Bundle();
        bundle.putString("status", tactive.getDevice().getStatus());
        openActivity(DeblockFailActivity.class, bundle);
    }

    @Override
    public void deviceHasNotPayOrder(Tactive tactive) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", tactive.getOrder());
        bundle.putInt("is_paypark", tactive.getIs_paypark());
        openActivity(WaitPayActivity.class, bundle);
    }

}
