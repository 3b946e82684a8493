/*
 * Makes an order awaiting payment through SignedInTest.unpaidOrder, opens its detail and its pay
 * screen, then pays by one of two methods. Each test checks the result three ways: on the screen,
 * in the wallet balance, and in the order's status on the server. Amounts are in fen; the user
 * starts with 20000 fen, which is 200 yuan.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SignedInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.Host;

import static com.soldevel.cdotapp.Screens.returnResult;
import static com.soldevel.cdotapp.Screens.toast;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order awaiting payment from its detail: from the balance, or through Alipay (whose stand-in never pays). */
public class CheckPayActivityTest extends SignedInTest {

    /**
     * Set by payScreen; paysFromTheBalance hands the pay screen's result back to it.
     */
    private ChargeRecordDetailActivity detail;

    private CheckPayActivity payScreen(String order) {
        detail = Host.open(new Intent(RuntimeEnvironment.getApplication(), ChargeRecordDetailActivity.class)
                .putExtra("order_number", order));
        View payNow = detail.findViewById(R.id.pay_now_btn);
        // The pay button is tapped only once the order has loaded and the button is shown.
        Host.waitFor(() -> payNow.getVisibility() == View.VISIBLE);
        payNow.performClick();
        // The pay screen is started for a result by the detail screen; Host.open builds it from
        // that same intent.
        return Host.open(shadowOf(detail).getNextStartedActivityForResult().intent);
    }

    /**
     * Reads the order's status from the server, independent of the screens.
     */
    private String status(String order) {
        return call("account/chargeorder/get", "order_number", order).getAsJsonObject().get("status").getAsString();
    }

    @Test
    public void paysFromTheBalance() {
        // At 1.20 yuan per kWh, 3.5 kWh costs 4.20 yuan, that is 420 fen.
        String order = unpaidOrder("3100110001", 1800); // 3.5 kWh at 1.20 yuan
        CheckPayActivity pay = payScreen(order);
        pay.findViewById(R.id.balance_layout).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        Host.waitFor(pay::isFinishing);
        assertEquals("支付成功", toast());

        // Only once the result is handed back does the detail screen show the order as paid and
        // hide its button.
        returnResult(detail, pay);
        assertEquals("当前状态 : 已支付", ((TextView) detail.findViewById(R.id.status_tv)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.pay_now_btn).getVisibility());
        // 20000 − 420 = 19580 fen left.
        assertEquals(20000 - 420, balance());
        assertEquals("已支付", status(order));
    }

    @Test
    public void aShortBalanceIsRefused() {
        // 240 × 1.20 = 288 yuan, that is 28800 fen, which is more than the 20000 held.
        String order = unpaidOrder("3100110003", 4 * 3600); // 240 kWh at 60 kW: 288 yuan, the balance is 200
        CheckPayActivity pay = payScreen(order);
        pay.findViewById(R.id.pay_btn).performClick(); // the balance is chosen from the start
        waitForToast("余额不足，请先充值");
        assertFalse(pay.isFinishing());
        // A refused payment takes nothing from the balance, and the order stays unpaid.
        assertEquals(20000, balance());
        assertEquals("待支付", status(order));
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() {
        String order = unpaidOrder("3100110001", 1800);
        CheckPayActivity pay = payScreen(order);
        // Chooses alipay_layout instead of the balance; the payment fails, and neither the balance
        // nor the order changes.
        pay.findViewById(R.id.alipay_layout).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        waitForToast("支付失败");
        assertFalse(pay.isFinishing());
        assertEquals(20000, balance());
        assertEquals("待支付", status(order));
    }
}
