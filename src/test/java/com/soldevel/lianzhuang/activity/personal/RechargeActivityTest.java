/*
 * Checks the top-up screen's three amount checks in order, each with its own message, and that
 * none of them creates a deposit order on the server.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.widget.EditText;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SignedInTest;

import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.toast;
import static org.junit.Assert.assertEquals;

/** The top-up amount the program takes: one given, not zero, at most 500 yuan. */
public class RechargeActivityTest extends SignedInTest {

    @Test
    public void refusesAnEmptyZeroOrTooLargeAmount() {
        RechargeActivity topUp = Host.start(RechargeActivity.class);
        EditText amount = topUp.findViewById(R.id.recharge_money_edit);
        topUp.findViewById(R.id.recharge_btn).performClick();
        assertEquals("请输入充值金额", toast());
        amount.setText("0");
        topUp.findViewById(R.id.recharge_btn).performClick();
        assertEquals("充值金额不能为0", toast());
        // 500.5 is just over the 500 limit.
        amount.setText("500.5");
        topUp.findViewById(R.id.recharge_btn).performClick();
        assertEquals("单次充值金额不能超过500元", toast());
        // Gives any request a refused amount might have sent time to arrive before counting the
        // orders.
        Host.pass(1000);
        assertEquals(0, call("account/depositorder/search").getAsJsonArray().size());
    }
}
