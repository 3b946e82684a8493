/*
 * Lets the user set up a scheduled charge: a device, a start time, an optional end time, and
 * auto-stop and repeat switches. The chosen values are held on the presenter and mirrored into the
 * text views. The "from" extra picks one of two modes. With 0, the activity loads the user's
 * devices and saves through the presenter. With any other value, it hides the auto-stop and repeat
 * rows, prefills the passed times and hands the chosen times back to the caller as an activity
 * result. Both time choices share one lazily built bottom dialog, while the device picker builds a
 * fresh dialog each time it opens.
 */
package com.soldevel.cdotapp.activity.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.personal.SubscribeChargeActivityView;
import com.soldevel.cdotapp.entities.DeviceBook;
import com.soldevel.cdotapp.presenter.personal.SubscribeChargeActivityPresenter;
import com.soldevel.cdotapp.utils.DateTimeUtil;
import com.soldevel.cdotapp.weight.ScrollerNumberPicker;
import com.soldevel.cdotapp.weight.SubscribleTimePicker;

public class SubscribeChargeActivity extends BaseActivity<SubscribeChargeActivityPresenter, SubscribeChargeActivityView> implements SubscribeChargeActivityView {
    /**
     * Fields without a modifier are filled and cleared by SubscribeChargeActivity_ViewBinding, so
     * they must keep package access and the names that class assigns.
     */
    TextView middleTextTv;
    View topBottomLine;
    RelativeLayout topView;
    ImageView deviceNumberRightIv;
    TextView deviceNumberTv;
    TextView startTimeTv;
    View autoStopBottomLine;
    TextView endTimeTv;
    TextView rightTv;
    RelativeLayout endTimeLayout;
    ImageView autoStopIv;
    ImageView repetitionIv;
    RelativeLayout selectDeviceNumberLayout;
    RelativeLayout auto_finish_layout;
    RelativeLayout repetition_layout;

    /**
     * Time dialog and its child views: showSelectTimeDialog builds them on first use and reuses
     * them for both start and end times, and destroyView drops these references.
     */
    private Dialog dialog;
    private SubscribleTimePicker subscribleTimePicker;
    private TextView title_tv;
    private TextView sure_tv;
    private TextView cancel_tv;
    /**
     * Times passed in by the caller under chargeStartTime and chargeFinishTime; they prefill the
     * screen only when from is not 0.
     */
    protected String chargeStartTime;
    protected String chargeFinishTime;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_subscribe_charge;
    }

    @Override
    public void destroyView() {
        // Releases the time dialog references; because dialog becomes null again, a later
        // showSelectTimeDialog call would rebuild the dialog and its views.
        sure_tv = null;
        cancel_tv = null;
        title_tv = null;
        subscribleTimePicker = null;
        dialog = null;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // With no extras, from, the device number and both times keep their defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // from defaults to 1 when the extra is absent, which selects the return-a-result mode
            // below.
            mPresenter.from = bundle.getInt("from", 1);
            String deviceNumber = bundle.getString("deviceNumber");
            chargeStartTime = bundle.getString("chargeStartTime", "");
            chargeFinishTime = bundle.getString("chargeFinishTime", "");
            deviceNumberTv.setText(deviceNumber);
        }
        topBottomLine.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.save);
        middleTextTv.setText(R.string.subscribe_charge);
        // Mode 0 fetches the device list first; getMyDeviceSuccessResult then enables or disables
        // the device picker.
        if (mPresenter.from == 0) {
            showLoading(R.string.loading);
            mPresenter.getMyDevice(page);
        } else {
            // Other modes only choose times, so auto-stop and repeat are hidden. Any passed times
            // are copied both to the screen and to the presenter fields that submitValidate and
            // the result intent read.
            auto_finish_layout.setVisibility(View.GONE);
            repetition_layout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(chargeStartTime)) {
                startTimeTv.setText(chargeStartTime);
                mPresenter.start_time = chargeStartTime;
            }
            if (!TextUtils.isEmpty(chargeFinishTime)) {
                endTimeTv.setText(chargeFinishTime);
                mPresenter.finish_time = chargeFinishTime;
            }
        }
    }

    @Override
    protected SubscribeChargeActivityPresenter initPresenter() {
        return new SubscribeChargeActivityPresenter(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.select_device_number_layout:
                // With one device or none there is nothing to choose; this matches
                // getMyDeviceSuccessResult, which disables the row in that case.
                if (mPresenter.deviceNumberList.size() > 1) {
                    showSelectDeviceLayout();
                }
                break;
            case R.id.start_time_layout:
                // The argument tells the dialog which field to fill: 0 for start, 1 for end.
                showSelectTimeDialog(0);
                break;
            case R.id.end_time_layout:
                showSelectTimeDialog(1);
                break;
            case R.id.auto_stop_iv:
                // Each tap flips the switch: the view's current selected state is inverted and
                // passed to the setter, which also updates the presenter flag.
                if (v.isSelected()) {
                    setAutoStopIvSelectStatus(false);
                } else {
                    setAutoStopIvSelectStatus(true);
                }
                break;
            case R.id.repetition_iv:
                if (v.isSelected()) {
                    setRepetitionIvSelectStatus(false);
                } else {
                    setRepetitionIvSelectStatus(true);
                }
                break;
            // In mode 0, Save submits through the presenter. In any other mode, submitValidate
            // checks the times first; only if they pass are they returned under startTime and
            // endTime with RESULT_OK before the screen closes.
            case R.id.right_layout:
                if (mPresenter.from == 0) {
                    mPresenter.submit();
                } else {
                    if (mPresenter.submitValidate()) {
                        Intent intent = new Intent();
                        intent.putExtra("startTime", mPresenter.start_time);
                        intent.putExtra("endTime", mPresenter.finish_time);
                        setResult(RESULT_OK, intent);
                        back();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setAutoStopIvSelectStatus(boolean isSelected) {
        // Auto-stop on sets presenter autoStop to 1 and hides the end-time row and its divider, so
        // no end time is picked. Off sets 0 and shows them again. finish_time itself is left
        // unchanged either way.
        autoStopIv.setSelected(isSelected);
        if (isSelected) {
            mPresenter.autoStop = 1;
            autoStopBottomLine.setVisibility(View.GONE);
            endTimeLayout.setVisibility(View.GONE);
        } else {
            mPresenter.autoStop = 0;
            autoStopBottomLine.setVisibility(View.VISIBLE);
            endTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRepetitionIvSelectStatus(boolean isSelected) {
        // Mirrors the switch into presenter.repetition as 1 (on) or 0 (off).
        repetitionIv.setSelected(isSelected);
        if (isSelected) {
            mPresenter.repetition = 1;
        } else {
            mPresenter.repetition = 0;
        }
    }

    /**
     * 展示选择时间框
     *
     * @param type 0：开始时间
     *             1：结束时间
     */
    private void showSelectTimeDialog(final int type) {
        // Built only when dialog is null; after that the same dialog and child views serve both
        // start and end times.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.pop_dialog);
            dialog.setContentView(R.layout.select_subscrible_time_layout);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogWindowAnim);
            dialog.setCanceledOnTouchOutside(true);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            subscribleTimePicker = (SubscribleTimePicker) dialog.findViewById(R.id.subscribleTimePicker);
            title_tv = (TextView) dialog.findViewById(R.id.title_tv);
            sure_tv = (TextView) dialog.findViewById(R.id.sure_tv);
            cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);
        }
        if (type == 0) {
            title_tv.setText("设置开始时间");
            // A time that is already chosen moves the picker to it. The picker gets today's date
            // formatted yyyy-MM-dd, a space and the stored time, forming a full date-time string.
            // With no stored time, the reused picker keeps whatever it showed last.
            if (!TextUtils.isEmpty(mPresenter.start_time)) {
                subscribleTimePicker.setDateString(DateTimeUtil.getDateTimeString(System.currentTimeMillis(), "yyyy-MM-dd") + " " + mPresenter.start_time);
            }
        } else if (type == 1) {
            title_tv.setText("设置结束时间");
            if (!TextUtils.isEmpty(mPresenter.finish_time)) {
                subscribleTimePicker.setDateString(DateTimeUtil.getDateTimeString(System.currentTimeMillis(), "yyyy-MM-dd") + " " + mPresenter.finish_time);
            }
        }
        // 点击取消按钮
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 点击确定按钮
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's timeStr goes to start_time or finish_time depending on type, while
                // dateStr is stored whichever time was set.
                dialog.dismiss();
                if (type == 0) {
                    mPresenter.start_time = subscribleTimePicker.timeStr;
                    startTimeTv.setText(mPresenter.start_time);
                } else if (type == 1) {
                    mPresenter.finish_time = subscribleTimePicker.timeStr;
                    endTimeTv.setText(mPresenter.finish_time);
                }
                mPresenter.dateStr = subscribleTimePicker.dateStr;
            }
        });
        dialog.show();
    }

    @Override
    public void showSelectDeviceLayout() {
        // This dialog is built anew on every call. The local variable shadows the dialog field, so
        // the listeners below dismiss only this instance.
        final Dialog dialog = new Dialog(this, R.style.pop_dialog);
        dialog.setContentView(R.layout.select_subscrible_device_layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        dialog.setCanceledOnTouchOutside(true);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final ScrollerNumberPicker scroller_number_view = (ScrollerNumberPicker) dialog.findViewById(R.id.scroller_number_view);
        TextView sure_tv = (TextView) dialog.findViewById(R.id.sure_tv);
        TextView cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);
        scroller_number_view.setData(mPresenter.deviceNumberList);
        // Preselects the current device. index stays 0 when no device is chosen yet or the chosen
        // number is not in the list; for example, list [A, B, C] with B chosen starts the picker
        // at 1.
        int index = 0;
        if (!TextUtils.isEmpty(mPresenter.selectDeviceNumber)) {
            for (int i = 0, l = mPresenter.deviceNumberList.size(); i < l; i++) {
                if (mPresenter.selectDeviceNumber.equals(mPresenter.deviceNumberList.get(i))) {
                    index = i;
                    break;
                }
            }

        }
        scroller_number_view.setDefault(index);
        scroller_number_view.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int i, String text) {
                if (text.equals("")) {
                    return;
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        // 点击取消按钮
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 点击确定按钮
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming stores the picked number, shows it and asks the presenter for that
                // device's existing booking via getSubscribeDetail.
                mPresenter.selectDeviceNumber = scroller_number_view.getSelectedText();
                deviceNumberTv.setText(mPresenter.selectDeviceNumber);
                mPresenter.getSubscribeDetail(mPresenter.selectDeviceNumber);
            }
        });
        dialog.show();
    }

    @Override
    public void getMyDeviceSuccessResult() {
        // With one device or none, the row is disabled and its arrow hidden, matching the size
        // check in onClick; with more devices, both are turned back on.
        if (mPresenter.deviceNumberList.size() <= 1) {
            selectDeviceNumberLayout.setEnabled(false);
            deviceNumberRightIv.setVisibility(View.GONE);
        } else {
            selectDeviceNumberLayout.setEnabled(true);
            deviceNumberRightIv.setVisibility(View.VISIBLE);
        }
        // A device number already held on the presenter replaces the text; when it is empty, the
        // number passed in the intent stays shown.
        if (!TextUtils.isEmpty(mPresenter.selectDeviceNumber)) {
            deviceNumberTv.setText(mPresenter.selectDeviceNumber);
        }
    }

    // 设置预定详情
    @Override
    public void setData(DeviceBook data) {
        // A booking fills every field. The start time comes from presenter.getTime, and both
        // switches go through their setters so the presenter flags and row visibility follow. A
        // finished_at of 0 means no end time, so finish_time and its text are cleared.
        if (data != null) {
            // 开始充电时间
            mPresenter.start_time = mPresenter.getTime(data.getStarted_at());
            startTimeTv.setText(mPresenter.start_time);
            // 是否自动停！
            setAutoStopIvSelectStatus(data.getIs_autofinish());
            // 预定充电时的重复设置选择状态
            setRepetitionIvSelectStatus(data.getType());
            // 停充时间
            if (data.getFinished_at() != 0) {
                mPresenter.finish_time = mPresenter.getTime(data.getFinished_at());
                endTimeTv.setText(mPresenter.finish_time);
            } else {
                mPresenter.finish_time = "";
                endTimeTv.setText("");
            }
        } else {
            // No booking: both times are cleared and both switches turned off, which also shows
            // the end-time row again.
            mPresenter.start_time = "";
            mPresenter.finish_time = "";
            startTimeTv.setText("");
            endTimeTv.setText("");
            setAutoStopIvSelectStatus(false);
            setRepetitionIvSelectStatus(false);
        }
    }
}
