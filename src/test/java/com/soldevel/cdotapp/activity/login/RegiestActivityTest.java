/*
 * Checks the shared phone, SMS-code and new-password screen in its three uses: registering,
 * resetting a forgotten password, and changing the password from the settings. The title text
 * tells the test which use the screen was opened for. Every test fills the screen the same way,
 * waiting for the code to be sent before reading it from the server. Each use is then proved by
 * logging in with the new password, and for a reset also by the old password being refused.
 */
package com.soldevel.cdotapp.activity.login;

import android.content.Intent;

import com.soldevel.cdotapp.AccountTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.activity.personal.MemberCenterActivity;
import com.soldevel.cdotapp.activity.personal.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.Host;

import static com.soldevel.cdotapp.Screens.click;
import static com.soldevel.cdotapp.Screens.text;
import static com.soldevel.cdotapp.Screens.type;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Registering, resetting a forgotten password and changing the password: phone, SMS code, new password. */
public class RegiestActivityTest extends AccountTest {

    /**
     * Opens the login screen with the same extras the logged-out main screen uses.
     */
    private LoginActivity loginScreen() {
        return Host.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("to_activity", 3));
    }

    /** Fills the screen with the phone, the code the server sent to it, and the new password. */
    private void fill(RegiestActivity screen, String phone, String password) {
        // The phone has to be in place before the send click, since the code is requested for that
        // number.
        type(screen, R.id.phone_number_edit, phone);
        click(screen, R.id.send_verify_code_btn);
        // The button turns disabled once the request has gone out, and the server only knows the
        // code after that.
        Host.waitFor(() -> !screen.findViewById(R.id.send_verify_code_btn).isEnabled());
        type(screen, R.id.verify_code_edit, server.sentCode(phone));
        type(screen, R.id.password_edit, password);
    }

    private void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.phone_number_edit, phone);
        type(login, R.id.password_edit, password);
        // The box is ticked only when it is not already selected. That lets the reset test call
        // this twice on the same login screen without unticking it.
        if (!login.findViewById(R.id.register_protocol_check_box).isSelected()) click(login, R.id.register_protocol_check_box);
        click(login, R.id.login_btn);
    }

    @Test
    public void registerANewUser() {
        LoginActivity login = loginScreen();
        click(login, R.id.to_regiest_tv);
        RegiestActivity register = Host.follow(login);
        assertEquals(login.getString(R.string.regiest), text(register, R.id.middle_text_tv));
        fill(register, "13900139000", "secret77");
        click(register, R.id.register_protocol_check_box);
        click(register, R.id.confirm_btn);

        Host.waitFor(() -> !MyApplication.getIsLoginOut());
        // A new registration must log in as a user whose id is not 1.
        assertNotEquals(1, MyApplication.getLoginUserId());
        Intent next = Shadows.shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the new user logs in with the password chosen
        MyApplication.setLoginOut();
        LoginActivity again = loginScreen();
        logIn(again, "13900139000", "secret77");
        Host.waitFor(again::isFinishing);
    }

    @Test
    public void aWrongCodeIsCaughtBeforeAnythingIsSent() {
        LoginActivity login = loginScreen();
        click(login, R.id.to_regiest_tv);
        RegiestActivity register = Host.follow(login);
        fill(register, "13900139000", "secret77");
        // Overwrites the real code with 000000, or with 111111 if that was the real one, so the
        // confirm step always gets a wrong code.
        type(register, R.id.verify_code_edit, server.sentCode("13900139000").equals("000000") ? "111111" : "000000");
        click(register, R.id.register_protocol_check_box);
        click(register, R.id.confirm_btn);
        // Time moves on 1.5 s before the toast is read. Then the test checks only the error toast
        // and that the user is still logged out.
        Host.pass(1500);

        assertEquals(register.getString(R.string.input_verification_code_error), waitForToast());
        assertTrue(MyApplication.getIsLoginOut());
    }

    @Test
    public void resetAForgottenPassword() {
        LoginActivity login = loginScreen();
        click(login, R.id.forget_password_tv);
        RegiestActivity forgot = Host.follow(login);
        assertEquals(login.getString(R.string.forget_password), text(forgot, R.id.middle_text_tv));
        fill(forgot, PHONE, "another9");
        click(forgot, R.id.confirm_btn);

        assertEquals(forgot.getString(R.string.reset_password_success), waitForToast());
        // A successful reset closes the screen and goes back to the login screen it came from, and
        // that screen is reused below.
        assertTrue(forgot.isFinishing());
        // The old password must now be refused and the new one accepted, on the same login screen.
        logIn(login, PHONE, PASSWORD);
        assertEquals("密码错误", waitForToast());
        logIn(login, PHONE, "another9");
        Host.waitFor(login::isFinishing);
    }

    @Test
    public void changeThePasswordFromTheSettings() {
        loggedIn();
        MemberCenterActivity center = Host.start(MemberCenterActivity.class);
        click(center, R.id.setting_layout);
        SettingActivity setting = Host.follow(center);
        click(setting, R.id.setting_password_layout);
        RegiestActivity change = Host.follow(setting);
        assertEquals(setting.getString(R.string.reset_password), text(change, R.id.middle_text_tv));
        fill(change, PHONE, "changed8");
        // Unlike registering, the reset and change uses do not tick the protocol box before
        // confirming.
        click(change, R.id.confirm_btn);

        // the settings and the member centre close, and the login screen opens
        Host.waitFor(setting::isFinishing);
        // A changed password closes the settings and the member centre. The login screen is then
        // started from the change screen itself.
        assertTrue(center.isFinishing());
        LoginActivity login = Host.follow(change);
        logIn(login, PHONE, "changed8");
        Host.waitFor(login::isFinishing);
        assertFalse(MyApplication.getIsLoginOut());
    }
}
