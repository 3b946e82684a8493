/*
 * Drives one screen shared by three flows, chosen by the integer "type" extra: 1 registers, 2
 * handles a forgotten password and 3 resets the password for the stored phone number. Every edit
 * to the three inputs, and every toggle of the protocol checkbox, runs setBtnClickEnable, which
 * copies the form into the presenter through getElementValue and then enables or disables the
 * confirm button. Clicks go through onClick, and validation and submission are left to the
 * presenter. Overrides such as startTimer and updatePasswordSuccess are not called in this class
 * and exist to satisfy RegiestActivityView. The countdown label reads the presenter's
 * secondFormat, which onResume fills.
 */
package com.soldevel.cdotapp.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.activity.view.login.RegiestActivityView;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.presenter.login.RegiestActivityPresenter;
import com.soldevel.cdotapp.utils.TouchAreaUtils;
import com.soldevel.cdotapp.utils.UserInfoUtil;
import com.soldevel.cdotapp.utils.VerifyInputContentUtil;

import java.text.MessageFormat;

/**
 * The activity is its own RegiestActivityView, so the presenter built in initPresenter is handed
 * this activity.
 */
public class RegiestActivity extends BaseActivity<RegiestActivityPresenter, RegiestActivityView> implements RegiestActivityView {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.middle_text_tv)
    TextView middleTextTv;
    @BindView(R.id.middle_right_text_tv)
    TextView middleRightTextTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.top_bottom_line)
    View topBottomLine;
    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.phone_number_edit)
    EditText phoneNumberEdit;
    @BindView(R.id.verify_code_edit)
    EditText verifyCodeEdit;
    @BindView(R.id.send_verify_code_btn)
    TextView sendVerifyCodeBtn;
    @BindView(R.id.verify_code_login_layout)
    RelativeLayout verifyCodeLoginLayout;
    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.password_login_layout)
    RelativeLayout passwordLoginLayout;
    @BindView(R.id.register_protocol_check_box)
    ImageView registerProtocolCheckBox;
    @BindView(R.id.register_protocol_layout)
    TextView registerProtocolLayout;
    @BindView(R.id.register_protocol_and_checkbox_layout)
    LinearLayout registerProtocolAndCheckboxLayout;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    @Override
    protected RegiestActivityPresenter initPresenter() {
        return new RegiestActivityPresenter(this);
    }

    @Override
    protected void initView() {
        // Without extras, type keeps the presenter's own value, and if that is not 1, 2 or 3 the
        // title is left as the layout sets it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPresenter.type = bundle.getInt("type");
        }

        if (mPresenter.type == 1) {
            middleTextTv.setText(R.string.regiest);
            // Only registration shows the protocol checkbox, and setBtnClickEnable requires it to
            // be ticked only when type is 1.
            registerProtocolAndCheckboxLayout.setVisibility(View.VISIBLE);
            passwordEdit.setHint(R.string.input_password);
        } else if (mPresenter.type == 2) {
            middleTextTv.setText(R.string.forget_password);
        } else if(mPresenter.type == 3) {
            middleTextTv.setText(R.string.reset_password);
            // Type 3 preloads phoneNum from stored user info, but the first setBtnClickEnable call
            // overwrites it with the phone edit field's content.
            mPresenter.phoneNum = UserInfoUtil.getStringValue("user_phone");
        }

        // The button starts disabled and stays so until all three fields hold non-blank text.
        confirmBtn.setSelected(false);
        confirmBtn.setEnabled(false);
        // Widens the checkbox's tap target inside its parent by 30, so taps near it still reach
        // onClick.
        TouchAreaUtils.expandTouchArea((View) registerProtocolCheckBox.getParent(),registerProtocolCheckBox, 30);
    }

    @Override
    protected void initListener() {
        // One shared watcher serves all three fields, so an edit to any of them re-evaluates the
        // button.
        phoneNumberEdit.addTextChangedListener(textWatcherListener);
        verifyCodeEdit.addTextChangedListener(textWatcherListener);
        passwordEdit.addTextChangedListener(textWatcherListener);
    }

    /**
     * privacy_policy_layout has no bound field; it is wired only for clicks.
     */
    @OnClick({R.id.back_layout, R.id.send_verify_code_btn, R.id.register_protocol_check_box, R.id.confirm_btn ,R.id.register_protocol_layout ,R.id.privacy_policy_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                back();
                break;
            case R.id.send_verify_code_btn:
                doSendVerifyCode(phoneNumberEdit.getText().toString().trim());
                break;
            case R.id.register_protocol_check_box:
                // The clicked view is the checkbox itself, so this flips its selected state. The
                // button is then re-checked because in type 1 the checkbox gates it.
                registerProtocolCheckBox.setSelected(!view.isSelected());
                setBtnClickEnable();
                break;
            case R.id.confirm_btn:
                hideKeyBoard();
                // The presenter's fields already hold the current input, because every edit and
                // every checkbox toggle ran getElementValue.
                mPresenter.submitValidate();
                break;
            case R.id.register_protocol_layout:
                toWebviewActivity(getResources().getString(R.string.register_protocol_hint), ApiUrlConfig.UserRegiestProtocolUrl());
                break;
            case R.id.privacy_policy_layout:
                toWebviewActivity(getResources().getString(R.string.privacy_policy_hint), ApiUrlConfig.UserPrivacyPolicyUrl());
                break;
        }
    }

    TextWatcher textWatcherListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setBtnClickEnable();
        }
    };

    /**
     * Counts down 60 seconds, one tick per second. With 42,000 ms left, the label is secondFormat
     * formatted with 42 as its first argument.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendVerifyCodeBtn.setText(MessageFormat.format(mPresenter.secondFormat, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // On finish the button gets back its main color, its enabled state and the "get again"
            // text that startTimer replaced.
            sendVerifyCodeBtn.setTextColor(getResources().getColor(R.color.colorMain));
            sendVerifyCodeBtn.setEnabled(true);
            sendVerifyCodeBtn.setText(R.string.get_again);
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_regiest;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded here so the countdown label uses current resources. It must be set before the
        // timer's first tick.
        mPresenter.secondFormat = getResources().getString(R.string.get_again_second);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void toLoginActivity() {
        openActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void popToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP means that if MainActivity is already in the task, the activities above it,
        // this one included, are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void doSendVerifyCode(String phoneNumberEdit) {
        // A positive result counts as invalid and goes to showToast with the phone icon. Zero or
        // below lets the request go on.
        if (VerifyInputContentUtil.verifyPhoneNumber(phoneNumberEdit) > 0) {
            showToast(R.mipmap.icon_phone, VerifyInputContentUtil.verifyPhoneNumber(phoneNumberEdit));
            return;
        }
        mPresenter.sendVerifyCode(phoneNumberEdit);
    }

    @Override
    public void startTimer() {
        // The send button is disabled while counting, so a new countdown cannot start until
        // onFinish re-enables it.
        timer.start();
        sendVerifyCodeBtn.setEnabled(false);
        sendVerifyCodeBtn.setTextColor(getResources().getColor(R.color.colorText4));
    }

    @Override
    public void toWebviewActivity(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        // Passes the title, the url and initWX set to false as extras to WebviewActivity.
        bundle.putBoolean("initWX",false);
        openActivity(WebviewActivity.class, bundle);
    }

    @Override
    public void getElementValue() {
        // Values are trimmed, so whitespace-only input counts as empty in setBtnClickEnable.
        mPresenter.phoneNum = phoneNumberEdit.getText().toString().trim();
        mPresenter.verifyCode = verifyCodeEdit.getText().toString().trim();
        mPresenter.password = passwordEdit.getText().toString().trim();
        mPresenter.agreeProtocol = registerProtocolCheckBox.isSelected();
    }

    @Override
    public void updatePasswordSuccess() {
        // Sends the update broadcast first, then opens login, which also finishes this screen.
        sendBroadCast("com.soldevel.cdotapp.UPDATE_PASSWORD_SUCCESS");
        toLoginActivity();
    }

    @Override
    public void setBtnClickEnable() {
        getElementValue();
        // Suppose all three fields are filled. With type 2 or 3 the button is enabled whatever the
        // checkbox shows. With type 1 and the checkbox unticked, it stays disabled.
        if (!TextUtils.isEmpty(mPresenter.phoneNum) && !TextUtils.isEmpty(mPresenter.verifyCode) && !TextUtils.isEmpty(mPresenter.password)) {
            if (mPresenter.type == 1) {
                if (registerProtocolCheckBox.isSelected()) {
                    confirmBtn.setSelected(true);
                    confirmBtn.setEnabled(true);
                }else {
                    confirmBtn.setSelected(false);
                    confirmBtn.setEnabled(false);
                }
            }else {
                confirmBtn.setSelected(true);
                confirmBtn.setEnabled(true);
            }
        } else {
            confirmBtn.setSelected(false);
            confirmBtn.setEnabled(false);
        }
    }
}
