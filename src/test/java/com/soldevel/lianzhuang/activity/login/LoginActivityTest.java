/*
 * Logs in through the screens and checks the application's logout flag, which is false after a
 * good login and still true after refused ones. loginFromTheMeTab switches to the Me tab, waits,
 * then taps the user row to reach the login screen. submit types the phone and the password and
 * taps login. The refused cases all run on one login screen started directly.
 */
package com.soldevel.lianzhuang.activity.login;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.OlderJobTest;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;

import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.returnResult;
import static com.soldevel.cdotapp.Screens.type;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logging in from the Me tab, and the messages for a wrong password and empty fields. */
public class LoginActivityTest extends OlderJobTest {

    private LoginActivity loginFromTheMeTab(TabMenu2Activity tabs) {
        tabs.findViewById(R.id.me_fragement_layout).performClick();
        // Gives the Me tab time to come up before my_info_layout on it is tapped.
        Host.pass(100);
        tabs.findViewById(R.id.my_info_layout).performClick();
        return Host.follow(tabs);
    }

    private static void submit(LoginActivity login, String phone, String password) {
        type(login, R.id.phonenum_edit, phone);
        type(login, R.id.password_edit, password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void theMeTabShowsTheUserAfterTheLogin() {
        TabMenu2Activity tabs = Host.start(TabMenu2Activity.class);
        LoginActivity login = loginFromTheMeTab(tabs);
        submit(login, PHONE, PASSWORD);
        // Login succeeded once the login screen finishes; the flag check right after relies on
        // that.
        Host.waitFor(login::isFinishing);
        assertFalse(SoldeVelApplication.getIsLogoutConfig());

        // Hands the login screen's result back to the main screen; only after that does the Me tab
        // come to show the seeded user's name.
        returnResult(tabs, login);
        Host.waitFor(() -> shows(tabs, "小明"));
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldGetsTheProgramsMessage() {
        LoginActivity login = Host.start(LoginActivity.class);
        // Three submits run on the same screen, and each toast is awaited in turn: first a wrong
        // password, then an empty password, then an empty phone.
        submit(login, PHONE, "wrong-password");
        waitForToast("密码错误");
        submit(login, PHONE, "");
        waitForToast("请输入密码");
        submit(login, "", PASSWORD);
        waitForToast("请输入手机号码");
        assertFalse(login.isFinishing());
        // None of the refused attempts closed the screen or cleared the logged-out flag.
        assertTrue(SoldeVelApplication.getIsLogoutConfig());
    }
}
