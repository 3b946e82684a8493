/*
 * Opens help from the Me tab, checks the entries in order, and opens one to find its body text and
 * title on the screen.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.widget.AdapterView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.OlderJobTest;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;

import org.junit.Test;

import java.util.Arrays;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Help from the Me tab: the list of entries, and an entry's text. */
public class HelpCenterListActivityTest extends OlderJobTest {

    @Test
    public void anEntryOpensWithItsText() {
        loggedIn();
        TabMenu2Activity tabs = Host.start(TabMenu2Activity.class);
        tabs.findViewById(R.id.me_fragement_layout).performClick();
        // Gives the Me tab time to come up before help_layout on it is tapped.
        Host.pass(100);
        tabs.findViewById(R.id.help_layout).performClick();
        HelpCenterListActivity help = Host.follow(tabs);
        AdapterView<?> list = help.findViewById(R.id.listview);
        // The entries load after the screen opens, so the full ordered list is compared only once
        // at least one row is there.
        Host.waitFor(() -> !listed(list).isEmpty());
        assertEquals(Arrays.asList("如何扫码充电", "如何支付充电订单", "如何绑定家用充电桩", "每日签到积分"), listed(list));

        tap(list, "每日签到积分");
        HelpDetailActicvity entry = Host.follow(help);
        // Waits for the body text to load, then checks that the entry's title is on screen as
        // well.
        Host.waitFor(() -> shows(entry, "在我的钱包中每天可签到一次，每次获得10积分。"));
        assertTrue(shows(entry, "每日签到积分"));
    }
}
