package com.soldevel.cdotapp.activity.charge_control;

import android.Manifest;

import com.soldevel.cdotapp.ChargeTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.activity.personal.RechargeActivity;
import com.soldevel.cdotapp.utils.UserInfoUtil;

import org.junit.Before;
import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.grant;
import static com.soldevel.cdotapp.Screens.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paying a finished charge from the wallet's balance, or being sent to recharge it. */
public class WaitPayActivityTest extends ChargeTest {

    @Before
    public void user() {
        loggedIn();
        grant(Manifest.permission.CAMERA);
    }

    /** A charge of the given seconds at a 7 kW pile, stopped; the main screen's scan button then asks for its payment. */
    private WaitPayActivity chargedFor(long seconds) {
        charging("3100110001");
        server.advance(seconds);
        stop("3100110001");
        MainActivity main = Host.start(MainActivity.class);
        main.findViewById(R.id.scanner_btn).performClick();
        WaitPayActivity pay = next(WaitPayActivity.class);
        // the balance the pay button weighs the order against: the user's, fetched as the screen opens
        Host.waitFor(() -> UserInfoUtil.getUserBalance() == 20000);
        return pay;
    }

    @Test
    public void theBalancePaysTheOrderAndTheReceiptShowsIt() {
        WaitPayActivity pay = chargedFor(1800);
        assertTrue(text(pay, R.id.wait_pay_amount_tv).startsWith("待支付4.2"));
        pay.findViewById(R.id.pay_btn).performClick();
        PayCompleteActivity receipt = next(PayCompleteActivity.class);
        assertTrue(pay.isFinishing());
        Host.waitFor(() -> text(receipt, R.id.had_pay_amount_tv).startsWith("已支付4.2"));
        assertTrue(text(receipt, R.id.total_fee_tv).startsWith("4.2"));
        assertTrue(text(receipt, R.id.save_amount_tv).startsWith("比燃油车节省1.7"));
    }

    @Test
    public void aShortBalanceLeadsToRecharging() {
        // a day at 7 kW comes to 168 kWh, 201.60 yuan: more than the 200 yuan on the account
        WaitPayActivity pay = chargedFor(24 * 3600);
        pay.findViewById(R.id.pay_btn).performClick();
        next(RechargeActivity.class);
        assertFalse(pay.isFinishing());
    }
}
