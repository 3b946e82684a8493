/*
 * Runs the login screen: the user signs in with phone number plus password, or phone number plus
 * SMS verification code, and the presenter does the actual login and code sending. The activity
 * copies the trimmed input into the presenter's phoneNum, password and verifyCode fields and reads
 * its loginType (1 or 2) to decide which layout, checks and presenter calls apply. Text watchers
 * keep the login button enabled only while the active mode's fields are filled. A login attempt is
 * refused until the terms/privacy check box is selected. A 60-second countdown locks the send-code
 * button after the presenter calls startTimer.
 */
package com.soldevel.cdotapp.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.percent.PercentRelativeLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.activity.personal.MemberCenterActivity;
import com.soldevel.cdotapp.activity.view.login.LoginActivityView;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;
import com.soldevel.cdotapp.activity.zxing.CaptureActivity;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.presenter.login.LoginActivityPresenter;
import com.soldevel.cdotapp.utils.VerifyInputContentUtil;

import java.text.MessageFormat;

public class LoginActivity extends BaseActivity<LoginActivityPresenter, LoginActivityView> implements LoginActivityView {

    /**
     * Each of these view fields is assigned by LoginActivity_ViewBinding and set back to null by
     * its unbind, so they can only be used between those two points.
     */
    Button loginBtn;
    LinearLayout backLayout;
    TextView middleTextTv;
    TextView middleRightTextTv;
    RelativeLayout topView;
    EditText phoneNumberEdit;
    EditText passwordEdit;
    TextView toRegiestTv;
    TextView forgetPasswordTv;
    RelativeLayout passwordLoginLayout;
    EditText verifyCodeEdit;
    TextView sendVerifyCodeBtn;
    RelativeLayout verifyCodeLoginLayout;
    ImageView turnIv;
    PercentRelativeLayout parentView;
    ImageView registerProtocolCheckBox;

    @Override
    protected LoginActivityPresenter initPresenter() {
        return new LoginActivityPresenter(this);
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The presenter's toActivity is only overwritten when the intent carries extras; an
            // extras bundle without "to_activity" yields 3.
            mPresenter.toActivity = bundle.getInt("to_activity", 3);
        }
        middleTextTv.setText(R.string.login);
        middleRightTextTv.setText(R.string.verify_login);
        middleRightTextTv.setVisibility(View.VISIBLE);
        // The button starts unselected and disabled; the text watchers and setBtnClickEnable turn
        // it on later.
        loginBtn.setSelected(false);
        loginBtn.setEnabled(false);
        // Values saved earlier are read back with empty-string defaults and cast to String, so the
        // stored values must be strings.
        String loginPhone = (String) MyApplication.getVlaue("loginPhone", "");
        String loginPassword = (String) MyApplication.getVlaue("loginPassword", "");

        // A saved phone number alone enables the login button here, without the password check
        // that setBtnClickEnable applies. The cursor is placed after the last digit.
        if (!TextUtils.isEmpty(loginPhone)) {
            phoneNumberEdit.setText(loginPhone);
            phoneNumberEdit.setSelection(loginPhone.length());
            loginBtn.setSelected(true);
            loginBtn.setEnabled(true);
        }
        if (!TextUtils.isEmpty(loginPassword)) {
            passwordEdit.setText(loginPassword);
        }
    }

    @Override
    protected void initListener() {
        // Returning false after handling IME_ACTION_DONE lets the default editor action run too.
        // Any other action id is ignored.
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    doLogin();
                }
                return false;
            }
        });
        verifyCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    doLogin();
                }
                return false;
            }
        });
        // One shared watcher covers all three inputs, so an edit in any field re-runs
        // setBtnClickEnable.
        phoneNumberEdit.addTextChangedListener(textWatcherListener);
        passwordEdit.addTextChangedListener(textWatcherListener);
        verifyCodeEdit.addTextChangedListener(textWatcherListener);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Called for every view that LoginActivity_ViewBinding wires up, after its debouncing
     * listener. Ids not listed fall through to default and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.back_layout:
                back();
                break;
            case R.id.middle_right_text_tv:
                changeLoginType();
                break;
            case R.id.to_regiest_tv:
                toRegiestActivity();
                break;
            case R.id.forget_password_tv:
                toForgetPasswordActivity();
                break;
            case R.id.send_verify_code_btn:
                sendVerifyCode();
                break;
            case R.id.turn_iv:
                changePasswordInputType();
                break;
            case R.id.register_protocol_check_box:
                // The check box is an ImageView whose selected state is the checked flag that
                // doLogin tests.
                registerProtocolCheckBox.setSelected(!view.isSelected());
                break;
            case R.id.privacy_policy_layout:
                toWebviewActivity(getResources().getString(R.string.privacy_policy_hint), ApiUrlConfig.UserPrivacyPolicyUrl());
                break;
            case R.id.tos_layout:
                toWebviewActivity(getResources().getString(R.string.tos_protocol_hint), ApiUrlConfig.UserTosUrl());
                break;
            default:
                break;
        }
    }

    private void toWebviewActivity(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        // Passes "initWX" as false to WebviewActivity along with the title and url.
        bundle.putBoolean("initWX", false);
        openActivity(WebviewActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown format is reloaded on each resume. onTick skips its text update while the
        // format is empty.
        mPresenter.secondFormat = getResources().getString(R.string.get_again_second);
        parentView.getBackground().setAlpha(255);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching sendVerifyCodeBtn after the activity
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Created with the activity and started only by startTimer. It runs 60 seconds and ticks once
     * per second.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (!TextUtils.isEmpty(mPresenter.secondFormat)) {
                // The remaining time is shown in whole seconds through MessageFormat. For example,
                // 59999 ms left gives 59999 / 1000 = 59 as the format's argument.
                sendVerifyCodeBtn.setText(MessageFormat.format(mPresenter.secondFormat, millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its main colour, undoing what startTimer did.
            sendVerifyCodeBtn.setEnabled(true);
            sendVerifyCodeBtn.setText(R.string.get_again);
            sendVerifyCodeBtn.setTextColor(getResources().getColor(R.color.colorMain));
        }
    };

    /**
     * Validates password login. The phone is checked first. A positive result from
     * VerifyInputContentUtil is an error and is passed straight to showToast, and only the first
     * failure is shown. Both values are stored trimmed in the presenter for the doLogin call.
     */
    private boolean vertifyEmpity() {
        mPresenter.phoneNum = phoneNumberEdit.getText().toString().trim();
        mPresenter.password = passwordEdit.getText().toString().trim();

        if (VerifyInputContentUtil.verifyPhoneNumber(mPresenter.phoneNum) > 0) {
            showToast(R.mipmap.icon_phone, VerifyInputContentUtil.verifyPhoneNumber(mPresenter.phoneNum));
            return false;
        } else if (VerifyInputContentUtil.verifyPassword(mPresenter.password) > 0) {
            showToast(R.mipmap.icon_mistaken, VerifyInputContentUtil.verifyPassword(mPresenter.password));
            return false;
        }
        return true;
    }

    private boolean verifyEmptyCodeLogin() {
        mPresenter.phoneNum = phoneNumberEdit.getText().toString().trim();
        // Same as vertifyEmpity, but checks the verification code instead of the password.
        mPresenter.verifyCode = verifyCodeEdit.getText().toString().trim();

        if (VerifyInputContentUtil.verifyPhoneNumber(mPresenter.phoneNum) > 0) {
            showToast(R.mipmap.icon_phone, VerifyInputContentUtil.verifyPhoneNumber(mPresenter.phoneNum));
            return false;
        } else if (VerifyInputContentUtil.verifyCode(mPresenter.verifyCode) > 0) {
            showToast(R.mipmap.icon_mistaken2, VerifyInputContentUtil.verifyCode(mPresenter.verifyCode));
            return false;
        }
        return true;
    }

    @Override
    public void doLogin() {
        hideKeyBoard();
        // The agreement check comes before any input validation. With the box unselected, nothing
        // is validated or sent.
        if(!registerProtocolCheckBox.isSelected()){
            showToast(0, R.string.toast_please_read_tos_and_privacy_policy);
            return;
        }
        // loginType 1: password login, 2: verification code login
        if (mPresenter.loginType == 1) {
            if (vertifyEmpity()) {
                // The field that is unused in this mode is sent as an empty string: the code here,
                // the password in mode 2. A loginType other than 1 or 2 sends nothing.
                mPresenter.doLogin(mPresenter.phoneNum, mPresenter.password,"", mPresenter.loginType);
            }
        } else if (mPresenter.loginType == 2) {
            if (verifyEmptyCodeLogin()) {
                mPresenter.doLogin(mPresenter.phoneNum, "", mPresenter.verifyCode, mPresenter.loginType);
            }
        }
    }

    @Override
    public void sendVerifyCode() {
        mPresenter.phoneNum = phoneNumberEdit.getText().toString().trim();
        // With an invalid number the toast is shown, message 2 is posted to the presenter's
        // handler after 2000 ms, and no code is requested.
        if (VerifyInputContentUtil.verifyPhoneNumber(mPresenter.phoneNum) > 0) {
            showToast(R.mipmap.icon_phone, VerifyInputContentUtil.verifyPhoneNumber(mPresenter.phoneNum));
            mPresenter.handler.sendEmptyMessageDelayed(2, 2000);
        } else {
            mPresenter.sendVerifyCode(mPresenter.phoneNum);
        }
    }

    @Override
    public void toMemberCenterActivity() {
        // Finishing here drops the login screen from the back stack.
        openActivity(MemberCenterActivity.class);
        finish();
    }

    @Override
    public void toRegiestActivity() {
        Bundle bundle = new Bundle();
        // Registration and forgot-password both open RegiestActivity. The "type" extra tells them
        // apart: 1 for register, 2 for forgot password.
        bundle.putInt("type", 1);
        openActivity(RegiestActivity.class, bundle);
    }

    @Override
    public void toForgetPasswordActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        openActivity(RegiestActivity.class, bundle);
    }

    @Override
    public void toCaptureActivity() {
        // Opens CaptureActivity with type 1 and finishes this screen.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        openActivity(CaptureActivity.class, bundle);
        finish();
    }

    @Override
    public void changeLoginType() {
        if (mPresenter.loginType == 1) {
            middleTextTv.setText(R.string.verify_login);
            middleRightTextTv.setText(R.string.login);
            mPresenter.loginType = 2;
            passwordLoginLayout.setVisibility(View.GONE);
            verifyCodeLoginLayout.setVisibility(View.VISIBLE);
        } else if (mPresenter.loginType == 2) {
            middleTextTv.setText(R.string.login);
            middleRightTextTv.setText(R.string.verify_login);
            mPresenter.loginType = 1;
            passwordLoginLayout.setVisibility(View.VISIBLE);
            verifyCodeLoginLayout.setVisibility(View.GONE);
        }
        // Re-evaluates the button state because the required fields differ per mode.
        setBtnClickEnable();
    }

    @Override
    public void startTimer() {
        // The button stays disabled and greyed until onFinish, which blocks repeat code requests
        // during the countdown.
        timer.start();
        sendVerifyCodeBtn.setEnabled(false);
        sendVerifyCodeBtn.setTextColor(getResources().getColor(R.color.colorText4));
    }

    @Override
    public void changePasswordInputType() {
        // turnIv's selected state tracks whether the password is shown. Selected means visible,
        // and clicking switches back to the masked password input type.
        if (turnIv.isSelected()) {
            turnIv.setSelected(false);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            turnIv.setSelected(true);
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    @Override
    public void setResultOk() {
        setResult(RESULT_OK);
        back();
    }

    @Override
    public void toMainActivity() {
        openActivity(MainActivity.class);
    }

    @Override
    public void setBtnClickEnable() {
        mPresenter.phoneNum = phoneNumberEdit.getText().toString().trim();
        mPresenter.password = passwordEdit.getText().toString().trim();
        mPresenter.verifyCode = verifyCodeEdit.getText().toString().trim();

        if (mPresenter.loginType == 1) {
            if (!TextUtils.isEmpty(mPresenter.phoneNum) && !TextUtils.isEmpty(mPresenter.password)) {
                loginBtn.setSelected(true);
                loginBtn.setEnabled(true);
            } else {
                loginBtn.setSelected(false);
                loginBtn.setEnabled(false);
            }
        } else if (mPresenter.loginType == 2) {
            if (!TextUtils.isEmpty(mPresenter.phoneNum) && !TextUtils.isEmpty(mPresenter.verifyCode)) {
                loginBtn.setSelected(true);
                loginBtn.setEnabled(true);
            } else {
                loginBtn.setSelected(false);
                loginBtn.setEnabled(false);
            }
        }
    }

    /**
     * Only afterTextChanged does any work. The other two callbacks are empty because the button
     * state depends on the final text alone.
     */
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
}
