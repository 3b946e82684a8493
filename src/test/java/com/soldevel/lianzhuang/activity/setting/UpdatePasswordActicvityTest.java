/*
 * Checks the password change from the settings screen and its effect on login. submit() fills the
 * old, new and repeated password fields and taps the confirm button, so each call sends all three.
 * A successful change ends the session and leads to a login screen where only the new password
 * works. A missing or wrong old password gets its own message and leaves the session as it was.
 */
package com.soldevel.lianzhuang.activity.setting;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.OlderJobTest;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.login.LoginActivity;

import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.type;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Changing the password from the settings: the old one is checked, then the user logs in again. */
public class UpdatePasswordActicvityTest extends OlderJobTest {

    private static void submit(UpdatePasswordActicvity screen, String old, String password, String again) {
        type(screen, R.id.old_password_edit, old);
        type(screen, R.id.new_password_edit, password);
        type(screen, R.id.confirm_new_password_edit, again);
        screen.findViewById(R.id.right_layout).performClick();
    }

    @Test
    public void theNewPasswordIsAskedForAtTheNextLogin() {
        loggedIn();
        SettingActicvity settings = Host.start(SettingActicvity.class);
        settings.findViewById(R.id.update_password_layout).performClick();
        UpdatePasswordActicvity update = Host.follow(settings);
        submit(update, PASSWORD, "newpass1", "newpass1");
        Host.waitFor(update::isFinishing);
        assertTrue(SoldeVelApplication.getIsLogoutConfig());

        LoginActivity login = Host.follow(update);
        // The default of true makes this fail if the extra is missing, so the login screen must be
        // told explicitly that it has no parent.
        assertFalse(login.getIntent().getBooleanExtra("has_parent_activity", true));
        type(login, R.id.password_edit, PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // The old password is refused, proving the change reached the server.
        waitForToast("密码错误");
        type(login, R.id.password_edit, "newpass1");
        login.findViewById(R.id.login_btn).performClick();
        Host.waitFor(login::isFinishing);
    }

    @Test
    public void aWrongOrEmptyOldPasswordGetsTheProgramsMessage() {
        loggedIn();
        UpdatePasswordActicvity update = Host.start(UpdatePasswordActicvity.class);
        submit(update, "", "newpass1", "newpass1");
        waitForToast("请输入旧密码");
        submit(update, "wrongpass", "newpass1", "newpass1");
        waitForToast("原密码错误");
        // A refused change must not log the user out.
        assertFalse(SoldeVelApplication.getIsLogoutConfig());
    }
}
