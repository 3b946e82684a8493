/*
 * Walks the wallet recharge screen through each way to pay and through its amount checks.
 * openRecharge logs in, goes from the member centre to the wallet, checks the starting balance of
 * 200.00 and follows the recharge button. Payments start from goPayBtn and are judged by the toast
 * or dialog they end in. No payment here succeeds, so each test expects either a failure message
 * or the balance to stay at 200.00.
 */
package com.soldevel.cdotapp.activity.personal;

import android.app.Activity;
import android.widget.TextView;

import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;

import org.junit.Test;
import org.robolectric.Shadows;

import host.Host;

import static com.soldevel.cdotapp.Screens.click;
import static com.soldevel.cdotapp.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Recharging the wallet: an amount and a way to pay, a deposit order from the server, then the payment SDK. */
public class RechargeActivityTest extends AppTest {

    private MyWalletActivity openWallet() {
        MyWalletActivity wallet = Host.start(MyWalletActivity.class);
        // The balance text stays empty until the server answers, so any text means the wallet has
        // loaded.
        Host.waitFor(() -> wallet.accountBalanceTv.getText().length() > 0);
        return wallet;
    }

    /** The member centre's wallet, then its recharge button. */
    private RechargeActivity openRecharge() {
        loggedIn();
        MemberCenterActivity member = Host.start(MemberCenterActivity.class);
        click(member.findViewById(R.id.my_wallet_layout));
        MyWalletActivity wallet = Host.follow(member);
        Host.waitFor(() -> wallet.accountBalanceTv.getText().length() > 0);
        assertEquals("200.00", wallet.accountBalanceTv.getText().toString());
        click(wallet.rechargeBtn);
        return Host.follow(wallet);
    }

    private void payAndWaitForToast(RechargeActivity recharge) {
        click(recharge.goPayBtn);
        // Returns as soon as any toast shows; callers then compare its text.
        Host.waitFor(() -> toast() != null);
    }

    @Test
    public void alipayAnswersUnpaidAndTheBalanceStays() {
        RechargeActivity recharge = openRecharge();
        click(recharge.rechargeAccountTv2);
        // The second quick amount fills in 100, which is enough to turn the pay button on.
        assertEquals("100", recharge.rechargeAccountEdit.getText().toString());
        assertTrue(recharge.goPayBtn.isEnabled());

        payAndWaitForToast(recharge);
        assertEquals(MyApplication.getStr(R.string.recharge_fail), toast());
        recharge.back();
        // A failed payment must not hand RESULT_OK back to the wallet.
        assertNotEquals(Activity.RESULT_OK, Shadows.shadowOf(recharge).getResultCode());
        // the balance the server keeps
        assertEquals("200.00", openWallet().accountBalanceTv.getText().toString());
    }

    @Test
    public void weChatIsNotInstalled() {
        RechargeActivity recharge = openRecharge();
        click(recharge.wechatPaySelectIv);
        // 50 is typed straight into the field and passes the amount checks, so the press reaches
        // the WeChat step.
        recharge.rechargeAccountEdit.setText("50");
        payAndWaitForToast(recharge);
        assertEquals("请先安装微信应用", toast());
    }

    @Test
    public void unionPayOffersToInstallItsPlugin() {
        RechargeActivity recharge = openRecharge();
        click(recharge.upPaySelectIv);
        recharge.rechargeAccountEdit.setText("50");
        click(recharge.goPayBtn);
        // the loading dialog of the deposit order may show first
        Host.waitFor(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.message_tv) != null);
        assertEquals(MyApplication.getStr(R.string.not_install_union_pay_plugin),
                ((TextView) Host.dialog().findViewById(R.id.message_tv)).getText().toString());
    }

    @Test
    public void amountsOutsideTheLimitsGetTheScreensMessages() {
        RechargeActivity recharge = openRecharge();
        // empty: the button is off, and the screen's own check answers a press that reaches it
        assertFalse(recharge.goPayBtn.isEnabled());
        click(recharge.goPayBtn);
        assertEquals(MyApplication.getStr(R.string.please_input_recharge_amount), toast());

        // 500.01 gets the limit message, not the zero message.
        recharge.rechargeAccountEdit.setText("500.01");
        click(recharge.goPayBtn);
        assertEquals(MyApplication.getStr(R.string.recharge_money_limit), toast());

        // a decimal point alone, which the amount's keyboard allows, counts as zero
        recharge.rechargeAccountEdit.setText(".");
        click(recharge.goPayBtn);
        assertEquals(MyApplication.getStr(R.string.recharge_money_not_zero), toast());

        // "0" gets the same message as ".", so both forms of zero are refused alike.
        recharge.rechargeAccountEdit.setText("0");
        click(recharge.goPayBtn);
        assertEquals(MyApplication.getStr(R.string.recharge_money_not_zero), toast());
    }
}
