/*
 * Opens the member centre from the main screen's avatar and checks the account shown there. It
 * then exercises the hidden backend switch: five taps on the title open a URL dialog, and an
 * unusable URL is refused with a toast. A second local backend's URL is accepted, which logs the
 * user out, and the next login goes there.
 */
package com.soldevel.cdotapp.activity.personal;

import android.app.Dialog;
import android.widget.EditText;

import com.soldevel.cdotapp.AccountTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.login.LoginActivity;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.config.ApiUrlConfig;

import org.junit.Test;
import org.robolectric.Shadows;

import backend.BackendServer;
import host.Host;

import static com.soldevel.cdotapp.Screens.click;
import static com.soldevel.cdotapp.Screens.text;
import static com.soldevel.cdotapp.Screens.type;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The member centre: the user's account at a glance, and the hidden switch of the backend's URL. */
public class MemberCenterActivityTest extends AccountTest {

    private MemberCenterActivity open() {
        loggedIn();
        MainActivity main = main();
        click(main, R.id.user_avatar_iv);
        return Host.follow(main);
    }

    @Test
    public void showsTheUsersPhoneAndBalance() {
        MemberCenterActivity center = open();
        // The phone is shown with its middle four digits replaced by stars. Its text fills only
        // after the server answers, hence the wait.
        Host.waitFor(() -> text(center, R.id.user_phone_tv).equals("138****8000"));
        // The balance is shown with two decimals and the 元 suffix.
        assertEquals("200.00元", text(center, R.id.user_balamce_tv));
    }

    @Test
    public void fiveTapsSwitchTheBackend() throws Exception {
        MemberCenterActivity center = open();
        // Five taps on the title layout open the dialog, whose username_edit field takes the URL.
        for (int i = 0; i < 5; i++) center.findViewById(R.id.topMiddleLayout).performClick();
        Dialog dialog = Host.dialog();
        EditText url = dialog.findViewById(R.id.username_edit);
        url.setText("backend on this machine");
        dialog.findViewById(R.id.positive_button).performClick();
        assertEquals(center.getString(R.string.please_input_right_test_url), waitForToast());

        // A second backend is started so the switch has a live URL to point at.
        BackendServer other = BackendServer.start(0);
        try {
            url.setText(other.url());
            dialog.findViewById(R.id.positive_button).performClick();
            assertEquals(other.url(), ApiUrlConfig.BaseUrl());
            // Accepting the new URL marks the user as logged out.
            assertTrue(MyApplication.getIsLoginOut());
            // the login that follows goes to the new backend, and then to the main screen
            server.stop();
            LoginActivity login = Host.follow(center);
            type(login, R.id.phone_number_edit, PHONE);
            type(login, R.id.password_edit, PASSWORD);
            click(login, R.id.register_protocol_check_box);
            click(login, R.id.login_btn);
            Host.waitFor(() -> !MyApplication.getIsLoginOut());
            assertEquals(MainActivity.class.getName(),
                    Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The second backend is stopped even when an assertion fails.
            other.stop();
        }
    }
}
