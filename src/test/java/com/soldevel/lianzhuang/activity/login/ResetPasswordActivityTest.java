/*
 * Resets the seeded user's password with a code sent by text message, then logs in with the new
 * password. Reset finishes and hands on to a fresh login screen, which leads to the main screen on
 * success.
 */
package com.soldevel.lianzhuang.activity.login;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.OlderJobTest;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;

import org.junit.Test;
import org.robolectric.Shadows;

import host.Host;

import static com.soldevel.cdotapp.Screens.type;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A forgotten password reset by text-message code, then the login with the new one. */
public class ResetPasswordActivityTest extends OlderJobTest {

    @Test
    public void theNewPasswordLogsIn() {
        LoginActivity login = Host.start(LoginActivity.class);
        login.findViewById(R.id.forget_password_tv).performClick();
        ResetPasswordActivity reset = Host.follow(login);
        type(reset, R.id.phone_number_edit, PHONE);
        reset.findViewById(R.id.get_verification_code_tv).performClick();
        waitForToast("验证码已发送");
        // The code is read from the test server only after the "sent" toast.
        type(reset, R.id.verification_code_edit, server.sentCode(PHONE));
        type(reset, R.id.password_edit, "newpass1");
        reset.findViewById(R.id.right_layout).performClick();
        Host.waitFor(reset::isFinishing);

        LoginActivity again = Host.follow(reset);
        // The default is true, so this passes only if the extra is present and set to false.
        assertFalse(again.getIntent().getBooleanExtra("has_parent_activity", true));
        type(again, R.id.phonenum_edit, PHONE);
        type(again, R.id.password_edit, "newpass1");
        again.findViewById(R.id.login_btn).performClick();
        Host.waitFor(again::isFinishing);
        // The next activity the login screen started must be the main tabs screen; a failed login
        // would have started none.
        assertEquals(TabMenu2Activity.class.getName(),
                Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
