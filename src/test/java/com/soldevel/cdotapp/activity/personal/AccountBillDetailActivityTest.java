package com.soldevel.cdotapp.activity.personal;

import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import host.Host;

import static com.soldevel.cdotapp.Screens.click;
import static org.junit.Assert.assertEquals;

/** The wallet's balance, and its bills grouped by month with what each month spent. */
public class AccountBillDetailActivityTest extends AppTest {

    private final TimeZone machineZone = TimeZone.getDefault();

    /** The phone's zone, fixed so the seeded bills fall in known months; the stand-in's months follow it. */
    @Before
    public void inUniversalTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void backToTheMachinesZone() {
        TimeZone.setDefault(machineZone);
    }

    @Test
    public void billsAreGroupedByMonth() {
        loggedIn();
        MyWalletActivity wallet = Host.start(MyWalletActivity.class);
        Host.waitFor(() -> wallet.accountBalanceTv.getText().length() > 0);
        assertEquals("200.00", wallet.accountBalanceTv.getText().toString());

        click(wallet.findViewById(R.id.account_balance_layout));
        AccountBillDetailActivity bills = Host.follow(wallet);
        Host.waitFor(() -> Host.texts(bills.pullRecyclerView).size() > 0);
        Host.pass(100);
        List<String> shown = Host.texts(bills.pullRecyclerView);
        // the seeded user's three paid charges, newest first, one month each
        assertEquals(Arrays.asList("2024年12月", "消费16.80元", "充电消费", "-16.80元",
                "2024年11月", "消费64.00元", "充电消费", "-64.00元",
                "2024年10月", "消费25.20元", "充电消费", "-25.20元"), withoutTimes(shown));
    }

    private static List<String> withoutTimes(List<String> texts) {
        texts.removeIf(text -> text.matches("\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
        return texts;
    }
}
