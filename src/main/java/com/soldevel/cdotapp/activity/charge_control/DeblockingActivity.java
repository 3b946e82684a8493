/*
 * Shows the unlock screen for a charging device. initView copies the device and the entry mode
 * from the launching intent into the activity and its presenter. On each resume, onResume picks an
 * action from the device's status string: ask the presenter to unlock, poll, jump to charging,
 * show success, or hand off to the failure screen. The presenter reports back through the view
 * methods, which swap the progress image, the status text and the lock panel's vertical offset.
 * The presenter's timer is stopped in onPause, on back and on the back-layout click, so it does
 * not keep calling a screen that is leaving.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.common.DeviceNotConActivity;
import com.soldevel.cdotapp.activity.view.charge_control.DeblockingActivityView;
import com.soldevel.cdotapp.entities.Tactive;
import com.soldevel.cdotapp.presenter.charge_control.DeblockingActivityPresenter;
import com.soldevel.cdotapp.utils.DensityUtil;

public class DeblockingActivity extends BaseActivity<DeblockingActivityPresenter, DeblockingActivityView> implements DeblockingActivityView {

    RelativeLayout closeLockLayout;
    TextView deblockStatusTv;
    TextView middleTextTv;
    RelativeLayout topView;
    LinearLayout deblockSuccessLayout;
    /**
     * Frame animation taken from progressIv's background in initView and set to loop. It is
     * restarted on each window-focus change and stopped on success or pause.
     */
    private AnimationDrawable animationDrawable;
    ImageView progressIv;
    ImageView waveIv;
    /**
     * Read only in onResume's charging case and in toChargingActivity. There, 1 skips the
     * self-occupy check and also sends the private-start broadcast.
     */
    private int from = 0;//0:公共充电桩直接进入解锁界面 1：私人充电桩发布后进入解锁界面

    @Override
    protected DeblockingActivityPresenter initPresenter() {
        return new DeblockingActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_deblocking;
    }

    @Override
    protected void initView() {
        // Extras may be absent; then device is not set here, and onResume skips its status switch
        // while device is null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPresenter.device = (Tactive.DeviceBean) extras.getSerializable("device");
            from = extras.getInt("from", 0);
        }
        middleTextTv.setText(R.string.deblock);
        deblockStatusTv.setText(R.string.deblocking);
        // The lock panel sits at 0.335 of the screen height while unlocking; success moves it up
        // to 0.2.
        setLockingLayoutPosition(0.335);
        progressIv.setBackgroundResource(R.drawable.icon_deblocking_anim);
        // The cast holds only if the background resource is an animation drawable. Looping keeps
        // the progress cycling until a result arrives.
        animationDrawable = (AnimationDrawable) progressIv.getBackground();
        animationDrawable.setOneShot(false);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Resets to the in-progress look: hides the success panel and puts the lock panel back at its
     * unlocking offset.
     */
    @Override
    public void showDeviceIsFreeLayout() {
        deblockStatusTv.setText(R.string.deblocking);
        deblockSuccessLayout.setVisibility(View.GONE);
        setLockingLayoutPosition(0.335);
    }

    @Override
    public void showDeblockingLayout() {
    }

    /**
     * Reached from the presenter and from onResume when the device is occupied by "self". It
     * broadcasts success-and-occupy, replaces the animated background with a static full image and
     * then stops the old animation explicitly.
     */
    @Override
    public void showDeblockSuccessLayout() {
        waveIv.setVisibility(View.GONE);
        sendBroadCast("com.soldevel.cdotapp.DEBLOCK_SUCCESS_AND_OCCUPY");
        progressIv.setBackgroundResource(R.mipmap.icon_deblock_100);
        deblockStatusTv.setText(R.string.deblocked);
        if (animationDrawable != null) animationDrawable.stop();
        deblockSuccessLayout.setVisibility(View.VISIBLE);
        setLockingLayoutPosition(0.2);
    }


    /**
     * Bound to the back layout click; stops the presenter's timer before leaving, as onBackPressed
     * does.
     */
    public void onClick() {
        mPresenter.closeTime();
        back();
    }

    /**
     * Passes the reason text under "status" and finishes, so back does not return to a stale
     * unlocking view.
     */
    @Override
    public void toDeblockFailActivity(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        openActivity(DeblockFailActivity.class, bundle);
        finish();
    }

    /**
     * Same as the String overload, but resolves a string resource id to text first.
     */
    @Override
    public void toDeblockFailActivity(int statusID) {
        Bundle bundle = new Bundle();
        bundle.putString("status", getResources().getString(statusID));
        openActivity(DeblockFailActivity.class, bundle);
        finish();
    }

    /**
     * Needs mPresenter.device to be non-null for its device number. With from == 1 it also sends
     * the private-start broadcast before opening ChargingActivity.
     */
    @Override
    public void toChargingActivity() {
        sendBroadCast("com.soldevel.cdotapp.DEBLOCK_SUCCESS_AND_TO_CHARGING_ACTIVITY");
        if (from == 1) {
            sendBroadCast("com.soldevel.cdotapp.PRIVATE_DEVICE_START_CHARGING");
        }
        Bundle bundle = new Bundle();
        bundle.putString("device_number", mPresenter.device.getDevice_number());
        openActivity(ChargingActivity.class, bundle);
        finish();
    }

    @Override
    public boolean activityIsFinish() {
        return this.isFinishing();
    }

    /**
     * CLEAR_TOP with NEW_TASK clears activities above an existing DeviceNotConActivity, or else
     * starts one; this screen is not finished here.
     */
    @Override
    public void openDeviceNotConActivity() {
        Intent intent = new Intent(this, DeviceNotConActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mPresenter.closeTime();
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter.device != null) {
            // Status strings are matched exactly; a value not listed takes no action and leaves
            // the unlocking animation showing.
            switch (mPresenter.device.getStatus()) {
                case "空闲中"://空闲
                    mPresenter.deblock(mPresenter.device.getDevice_number());
                    break;
                case "定时中"://定时
                    mPresenter.deblock(mPresenter.device.getDevice_number());
                    break;
                case "充电中"://充电
                    // A device reached after publishing goes straight to charging. Otherwise only
                    // an occupier of "self" does, and any other occupier leaves the screen
                    // unchanged.
                    if (from == 1) {
                        toChargingActivity();
                        break;
                    }
                    if ("self".equals(mPresenter.device.getTry_occupy_by())) {
                        toChargingActivity();
                    }
                    break;
                // These three statuses are passed on as-is as the failure reason.
                case "未知"://未知
                case "故障中"://故障中
                case "失去连接"://失去连接
                    toDeblockFailActivity(mPresenter.device.getStatus());
                    break;
                case "占用中"://占用
                    // The try_occupy_by value decides: "none" or null unlocks, and "self" shows
                    // success and starts the timer at 0. "other" fails with the occupied-by-others
                    // text, and any other value does nothing.
                    if ("none".equals(mPresenter.device.getTry_occupy_by())) {
                        mPresenter.deblock(mPresenter.device.getDevice_number());
                    } else if ("self".equals(mPresenter.device.getTry_occupy_by())) {
                        mPresenter.isOccupy = true;
                        showDeblockSuccessLayout();
                        mPresenter.startTime(0);
                    } else if ("other".equals(mPresenter.device.getTry_occupy_by())) {
                        toDeblockFailActivity(getResources().getString(R.string.occupied_by_others));
                    } else if (mPresenter.device.getTry_occupy_by() == null) {
                        mPresenter.deblock(mPresenter.device.getDevice_number());
                    }
                    break;
                case "正在启动解锁":
                    // An unlock is already under way, so mark it and fetch the device's current
                    // state instead of sending another unlock.
                    mPresenter.isDeblocking = true;
                    mPresenter.getActive(mPresenter.device.getDevice_number());
                    break;
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.closeTime();
        if (animationDrawable != null) animationDrawable.stop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stopping before start makes the animation restart from its first frame each time focus
        // changes.
        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable.start();
        }
    }

    @Override
    public void setLockingLayoutPosition(double factor){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeLockLayout.getLayoutParams();
        // Only the top margin changes, as factor × screen height truncated to int, e.g. 0.335 ×
        // 1920 = 643.2 → 643 px.
        layoutParams.setMargins(0, (int) (factor*DensityUtil.getScreenHeight(this)), 0, 0);
        closeLockLayout.setLayoutParams(layoutParams);
    }
}
