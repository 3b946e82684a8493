/*
 * Covers the two ways to leave an account from the settings screen: logging out and deleting the
 * account. Both tests reach settings through open and accept a dialog through confirm, which first
 * checks the dialog's title. Both then expect the app to mark itself logged out and to start
 * MainActivity with FLAG_ACTIVITY_CLEAR_TOP, and after that each test checks that the server
 * agrees.
 */
package com.soldevel.cdotapp.activity.personal;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.soldevel.cdotapp.AccountTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.login.LoginActivity;
import com.soldevel.cdotapp.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.Host;

import static com.soldevel.cdotapp.Screens.click;
import static com.soldevel.cdotapp.Screens.type;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Leaving the account from the settings: logging out, and deleting the account. */
public class SettingActivityTest extends AccountTest {

    /** The settings as the member centre opens them, once their version check has answered. */
    private SettingActivity open() {
        loggedIn();
        MemberCenterActivity center = Host.start(MemberCenterActivity.class);
        click(center, R.id.setting_layout);
        SettingActivity setting = Host.follow(center);
        // The version label shows only after the version check answers, so the check has finished
        // before the test taps anything.
        Host.waitFor(() -> setting.findViewById(R.id.have_new_version_tv).isShown());
        return setting;
    }

    /** Taps the row, then "sure" in the dialog it asks with, whose title is the given one. */
    private void confirm(SettingActivity setting, int row, int title) {
        click(setting, row);
        Dialog dialog = Host.dialog();
        assertEquals(setting.getString(title), ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        click(dialog.findViewById(R.id.positive_button));
    }

    private void leadsToTheMainScreen(SettingActivity setting) {
        Host.waitFor(MyApplication::getIsLoginOut);
        Intent next = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The bit test passes whatever other flags are set, as long as FLAG_ACTIVITY_CLEAR_TOP is
        // among them.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void logOut() {
        SettingActivity setting = open();
        // The session is read before logging out, so it can be put back afterwards to see whether
        // the server still accepts it.
        String session = (String) MyApplication.getVlaue("session_id", "");
        confirm(setting, R.id.login_out_btn, R.string.login_out);

        leadsToTheMainScreen(setting);
        assertEquals("", MyApplication.getVlaue("loginPassword", ""));
        // the server has closed the session too
        MyApplication.setLoginInfo(1, session, 1);
        Host.start(MemberCenterActivity.class);
        assertEquals("请先登录", waitForToast());
    }

    @Test
    public void deleteTheAccount() {
        SettingActivity setting = open();
        confirm(setting, R.id.delete_account_layout, R.string.delete_account);

        leadsToTheMainScreen(setting);
        // accept is read with a default of 1, so 0 means the deletion wrote 0 itself.
        assertEquals(0, MyApplication.getVlaue("accept", 1));
        // Logging in again with the same phone and password must fail as unregistered, which shows
        // the server removed the account.
        LoginActivity login = Host.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("to_activity", 3));
        type(login, R.id.phone_number_edit, PHONE);
        type(login, R.id.password_edit, PASSWORD);
        click(login, R.id.register_protocol_check_box);
        click(login, R.id.login_btn);
        assertEquals("该手机号未注册", waitForToast());
    }
}
