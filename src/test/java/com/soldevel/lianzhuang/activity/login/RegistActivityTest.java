/*
 * Registers a phone number through the code sent by text message, then checks the profile screen
 * that follows and the stored login. The second test leaves the code empty and expects a refusal
 * message. The code is read back from the test server with sentCode, and only after the "sent"
 * toast, so the code exists by then.
 */
package com.soldevel.lianzhuang.activity.login;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.OlderJobTest;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.personal.MeDetailActivity;

import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.type;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Registering a new phone with its text-message code, from the login screen. */
public class RegistActivityTest extends OlderJobTest {

    /**
     * A phone the seeded data does not hold. Its last four digits, 9000, reappear in the default
     * user name "用户9000" checked at the end.
     */
    private static final String NEW_PHONE = "13900139000";

    @Test
    public void aNewPhoneRegistersAndGoesOnToItsProfile() {
        LoginActivity login = Host.start(LoginActivity.class);
        login.findViewById(R.id.not_account_tv).performClick();
        RegistActivity regist = Host.follow(login);
        type(regist, R.id.phone_number_edit, NEW_PHONE);
        regist.findViewById(R.id.get_verification_code_tv).performClick();
        waitForToast("验证码已发送");
        // The sent code is fetched only after the "sent" toast, so the server has issued it by
        // then.
        type(regist, R.id.verification_code_edit, server.sentCode(NEW_PHONE));
        type(regist, R.id.password_edit, "secret1");
        regist.findViewById(R.id.right_layout).performClick();
        Host.waitFor(regist::isFinishing);

        MeDetailActivity profile = Host.follow(regist);
        // The profile is told where it came from through the "from" extra, whose value is spelled
        // "regiest".
        assertEquals("regiest", profile.getIntent().getStringExtra("from"));
        assertFalse(SoldeVelApplication.getIsLogoutConfig());
        // After registering, the application counts as logged in, with the new phone as the
        // current user.
        assertEquals(NEW_PHONE, SoldeVelApplication.getCurLoginUserPhone());
        Host.waitFor(() -> shows(profile, "用户9000"));
    }

    @Test
    public void anEmptyCodeGetsTheProgramsMessage() {
        RegistActivity regist = Host.start(RegistActivity.class);
        type(regist, R.id.phone_number_edit, NEW_PHONE);
        type(regist, R.id.password_edit, "secret1");
        regist.findViewById(R.id.right_layout).performClick();
        // No code was ever requested, so the code field is empty and the register tap is refused
        // with this message.
        waitForToast("请输入验证码");
    }
}
