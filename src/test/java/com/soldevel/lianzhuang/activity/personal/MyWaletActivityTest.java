/*
 * Covers the wallet screen in two independent runs on the signed-in account, which shows 200.00
 * yuan and 120 points at start. The sign-in test checks both the screen and the server's wallet,
 * then opens a fresh wallet screen, so the signed-in state there must come from the server rather
 * than the first screen. The top-up test submits 100 yuan, waits for the failure message, and
 * finds the unpaid order in the history.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SignedInTest;

import org.junit.Test;

import java.util.Arrays;

import host.Host;

import static com.soldevel.cdotapp.Screens.text;
import static com.soldevel.cdotapp.Screens.toast;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wallet: balance and points, the daily sign-in, a top-up through Alipay (never paid) and the top-up history. */
public class MyWaletActivityTest extends SignedInTest {

    @Test
    public void signsInOnceADay() {
        MyWaletActivity wallet = Host.start(MyWaletActivity.class);
        Button signIn = wallet.findViewById(R.id.signin_get_integral_btn);
        Host.waitFor(signIn::isEnabled);
        assertTrue(Host.texts(wallet.getWindow().getDecorView()).containsAll(Arrays.asList("200.00元", "120.00分", "签到领积分")));

        signIn.performClick();
        Host.waitFor(() -> !signIn.isEnabled());
        assertEquals("签到成功，今日积分已领取", toast());
        // One sign-in adds 10 points: 120.00 becomes 130.00.
        assertEquals("130.00分", text(wallet, R.id.account_integral_tv));
        assertEquals("已签到", signIn.getText().toString());
        // The server's score agrees with the screen, 130.
        assertEquals(130, call("account/wallet/get").getAsJsonObject().get("score").getAsInt());

        MyWaletActivity again = Host.start(MyWaletActivity.class);
        Host.waitFor(() -> text(again, R.id.signin_get_integral_btn).equals("已签到"));
        assertFalse(again.findViewById(R.id.signin_get_integral_btn).isEnabled());
    }

    @Test
    public void aTopUpThroughAlipayStaysUnpaidInTheHistory() {
        MyWaletActivity wallet = Host.start(MyWaletActivity.class);
        wallet.findViewById(R.id.right_layout).performClick();
        RechargeActivity topUp = Host.follow(wallet);
        assertTrue(topUp.findViewById(R.id.recharge_btn).isShown());
        ((EditText) topUp.findViewById(R.id.recharge_money_edit)).setText("100");
        topUp.findViewById(R.id.recharge_btn).performClick();
        waitForToast("支付失败");
        // 20000 is the starting 200.00 yuan in hundredths, so the failed payment left the balance
        // as it was.
        assertEquals(20000, balance());

        assertTrue(wallet.findViewById(R.id.recharge_record_layout).isShown());
        // Of these wallet rows, only the top-up history row is shown.
        for (int row : new int[]{R.id.charge_card_manage_layout, R.id.invoice_layout, R.id.history_invoice_layout})
            assertFalse(wallet.findViewById(row).isShown());
        wallet.findViewById(R.id.recharge_record_layout).performClick();
        RechargeRecordActivity history = Host.follow(wallet);
        ListView list = history.findViewById(R.id.listview);
        // Waits for the order row before checking its status and payment method on the same list.
        Host.waitFor(() -> Host.texts(list).contains("支付金额 : 100.00元"));
        assertTrue(Host.texts(list).contains("待支付"));
        assertTrue(Host.texts(list).contains("支付方式 : 支付宝"));
    }
}
