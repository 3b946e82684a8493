/*
 * Checks the coupon page's share button. Logged in, it opens a share dialog whose WeChat choice
 * only toasts that WeChat is missing, and the top right button then closes the page. Logged out,
 * it shows no dialog, toasts and starts LoginActivity.
 */
package com.soldevel.cdotapp.activity.charge_control;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.activity.login.LoginActivity;

import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The coupon page: sharing it to WeChat, which isn't installed, and leaving it by "complete". */
public class DiscountCouponActivityTest extends AppTest {

    @Test
    public void sharingNeedsWeChat() {
        loggedIn();
        DiscountCouponActivity coupon = Host.start(DiscountCouponActivity.class);
        coupon.findViewById(R.id.share_iv).performClick();
        Host.dialog().findViewById(R.id.wechat_circle_layout).performClick();
        // With no WeChat present, the share stops at this toast and the page stays open.
        assertEquals("您还没有安装微信", toast());

        Host.pass(1000);
        coupon.findViewById(R.id.right_layout).performClick();
        assertTrue(coupon.isFinishing());
    }

    @Test
    public void sharingLoggedOutAsksForTheLogin() {
        DiscountCouponActivity coupon = Host.start(DiscountCouponActivity.class);
        coupon.findViewById(R.id.share_iv).performClick();
        // Logged out, no share dialog opens at all; the login screen is started instead.
        assertNull(Host.dialog());
        assertEquals("您还没有登录，请先登录", toast());
        assertEquals(LoginActivity.class.getName(), Host.started(coupon).getComponent().getClassName());
    }
}
