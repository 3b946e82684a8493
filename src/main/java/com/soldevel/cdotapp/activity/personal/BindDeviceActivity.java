/*
 * Binds a device by number. The number comes either from a "deviceNumber" intent extra, which
 * locks the field, or from what the user types. The confirm text in the title bar passes the
 * trimmed value to the presenter, and bindSuccessResult is the view callback for a successful
 * bind.
 */
package com.soldevel.cdotapp.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.personal.BindDeviceActivityView;
import com.soldevel.cdotapp.presenter.personal.BindDeviceActivityPresenter;
import com.soldevel.cdotapp.weight.ClearEditText;

public class BindDeviceActivity extends BaseActivity<BindDeviceActivityPresenter, BindDeviceActivityView> implements
        BindDeviceActivityView {
    ClearEditText deviceNumberEdit;
    TextView middleTextTv;
    TextView rightTv;
    View topBottomLine;

    @Override
    protected BindDeviceActivityPresenter initPresenter() {
        return new BindDeviceActivityPresenter(this);
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, or an empty number, the field stays empty and editable.
        if (bundle != null) {
            String number = bundle.getString("deviceNumber");
            if (!TextUtils.isEmpty(number)) {
                deviceNumberEdit.setText(number);
                // Disabling, removing focus and hiding the clear icon together keep a passed-in
                // number from being edited or cleared.
                deviceNumberEdit.setEnabled(false);
                deviceNumberEdit.setFocusable(false);
                deviceNumberEdit.setClearIconVisible(false);
            }
        }
        topBottomLine.setVisibility(View.VISIBLE);
        middleTextTv.setText(R.string.bind);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.sure);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bind_device;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.right_layout:
                // Hides the keyboard first and then trims the number, so "  123 " is sent as
                // "123". An empty string is still passed on.
                hideKeyBoard();
                mPresenter.bind(deviceNumberEdit.getText().toString().trim());
                break;
        }
    }

    @Override
    public void bindSuccessResult() {
        // On success it shows a toast, broadcasts, then closes with RESULT_OK, in that order.
        showToast(R.mipmap.icon_submit, "绑定成功");
        sendBroadCast("com.soldevel.cdotapp.BIND_DEVICE_SUCCESS");
        // The result is set before back() so it is already in place when the activity closes.
        setResult(RESULT_OK);
        back();
    }
}
