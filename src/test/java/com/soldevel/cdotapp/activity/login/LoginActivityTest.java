/*
 * Checks login by password, login by SMS code, and the main screen's quiet renewal of a stored
 * login. Each test drives the login screen through the click and type helpers, waits on the host's
 * scheduler, and then reads the application's stored values. Those values are the logged-out flag,
 * the stored phone and password, the session id, and the nickname that the profile request writes.
 * The failure cases expect a toast and a user who stays logged out.
 */
package com.soldevel.cdotapp.activity.login;

import android.content.Intent;

import com.soldevel.cdotapp.AccountTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.Host;

import static com.soldevel.cdotapp.Screens.click;
import static com.soldevel.cdotapp.Screens.type;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Logging in by password or by SMS code, and the main screen's silent login from the stored one. */
public class LoginActivityTest extends AccountTest {

    /** The login screen as the main screen opens it for a logged-out user. */
    private LoginActivity loginScreen() {
        // to_activity is 3 here, the same value the search screen's home row sends for a
        // logged-out user.
        return Host.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("to_activity", 3));
    }

    /**
     * The protocol box is clicked without checking it first, so each test calls this only once per
     * screen. A second click would untick the box again.
     */
    private void submit(LoginActivity login) {
        click(login, R.id.register_protocol_check_box);
        click(login, R.id.login_btn);
    }

    /**
     * The title's right-hand text switches the screen to code login, and the phone number must be
     * typed before the code is requested.
     */
    private void sendCode(LoginActivity login, String phone) {
        click(login, R.id.middle_right_text_tv);
        type(login, R.id.phone_number_edit, phone);
        click(login, R.id.send_verify_code_btn);
    }

    @Test
    public void passwordLoginFromTheMainScreen() {
        MainActivity main = main();
        click(main, R.id.user_avatar_iv);
        LoginActivity login = Host.follow(main);
        type(login, R.id.phone_number_edit, PHONE);
        type(login, R.id.password_edit, PASSWORD);
        submit(login);

        // Success is seen as the login screen finishing. Then the password must be stored for
        // later quiet logins.
        Host.waitFor(login::isFinishing);
        assertFalse(MyApplication.getIsLoginOut());
        assertEquals(PASSWORD, MyApplication.getVlaue("loginPassword", ""));
        // the profile is fetched with the new session
        Host.waitFor(() -> "小明".equals(MyApplication.myConfig.getVlaue("user_nickname", "")));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity login = loginScreen();
        type(login, R.id.phone_number_edit, PHONE);
        type(login, R.id.password_edit, "charge124");
        submit(login);

        assertEquals("密码错误", waitForToast());
        assertFalse(login.isFinishing());
        assertTrue(MyApplication.getIsLoginOut());
    }

    @Test
    public void aLoginTheServerNeverAnswersSaysSo() {
        LoginActivity login = loginScreen();
        type(login, R.id.phone_number_edit, PHONE);
        type(login, R.id.password_edit, PASSWORD);
        // The server is stopped after the fields are filled but before submit, so only the login
        // request itself fails.
        server.stop();
        submit(login);

        assertEquals("登录失败", waitForToast());
        assertTrue(MyApplication.getIsLoginOut());
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity login = loginScreen();
        sendCode(login, PHONE);
        // The send button turns disabled once the code request has gone out. Only then can the
        // server tell the code it sent.
        Host.waitFor(() -> !login.findViewById(R.id.send_verify_code_btn).isEnabled());
        type(login, R.id.verify_code_edit, server.sentCode(PHONE));
        submit(login);

        Host.waitFor(login::isFinishing);
        assertFalse(MyApplication.getIsLoginOut());
        assertEquals(PHONE, MyApplication.getVlaue("loginPhone", ""));
    }

    @Test
    public void aWrongCodeIsRefused() {
        LoginActivity login = loginScreen();
        sendCode(login, PHONE);
        Host.waitFor(() -> server.sentCode(PHONE) != null);
        // The typed code is 000000, or 111111 when 000000 happens to be the real one, so it never
        // matches.
        type(login, R.id.verify_code_edit, server.sentCode(PHONE).equals("000000") ? "111111" : "000000");
        submit(login);

        assertEquals("验证码错误或已过期", waitForToast());
        assertTrue(MyApplication.getIsLoginOut());
    }

    @Test
    public void anEmptyPhoneGetsNoCode() {
        LoginActivity login = loginScreen();
        sendCode(login, "");

        assertEquals(login.getString(R.string.input_phone_num), waitForToast());
        // With an empty phone no request is made, so the send button stays enabled and no
        // countdown starts.
        assertTrue(login.findViewById(R.id.send_verify_code_btn).isEnabled());
    }

    @Test
    public void theMainScreenRenewsTheStoredLogin() {
        // Seeds a stored login whose session id is "expired", along with the phone and password
        // the renewal will use.
        MyApplication.setLoginInfo(1, "expired", 1);
        MyApplication.putValue("loginPhone", PHONE);
        MyApplication.putValue("loginPassword", PASSWORD);
        main();

        // The test first waits for the session id to change, then checks that it did not change to
        // an empty string.
        Host.waitFor(() -> !"expired".equals(MyApplication.getVlaue("session_id", "")));
        assertNotEquals("", MyApplication.getVlaue("session_id", ""));
        // the renewed session is the one the profile is fetched with
        Host.waitFor(() -> "小明".equals(MyApplication.myConfig.getVlaue("user_nickname", "")));
    }
}
