/*
 * Drives the charge tab of the main screen through scanning, unlocking, charging now, timed
 * charging and stopping. It runs against a test server whose clock the tests move with
 * server.advance. Each test stores the tab's view in page, and waitForPanel, text and
 * tapAndConfirm all read from it, so page must be set before they are used. A scan result is
 * handed back to the main screen by hand with receiveResult. Charging one's own charger starts the
 * main screen from the intent the charger list started.
 */
package com.soldevel.lianzhuang.fragement;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.ScrollerNumberPicker;
import com.soldevel.cdotapp.weight.zbar.ZBarScannerView;
import com.soldevel.lianzhuang.SignedInTest;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;
import com.soldevel.lianzhuang.activity.login.LoginActivity;
import com.soldevel.lianzhuang.activity.personal.ChargeRecordDetailActivity;
import com.soldevel.lianzhuang.activity.personal.MySoldeVelActivity;
import com.soldevel.lianzhuang.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import host.Host;

import static com.soldevel.cdotapp.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The charge tab: a charger scanned (or chosen among one's own), unlocked, charged now or at a set time,
 * watched while it charges (the tab asks the server every 3 s), and stopped.
 */
public class ChargeControlFragement2Test extends SignedInTest {

    /**
     * The charge tab's root view for the current test; every lookup helper reads from it.
     */
    private View page;

    /** The main screen (the host closes it after the test, which stops the tab's polling timer). */
    private TabMenu2Activity start(Intent intent) {
        // A null intent becomes an empty one. setClass points a given intent, such as the one the
        // charger list started, at the main screen while keeping its extras.
        return Host.open((intent == null ? new Intent() : intent).setClass(RuntimeEnvironment.getApplication(), TabMenu2Activity.class));
    }

    private View chargeTab(TabMenu2Activity tabs) {
        tabs.findViewById(R.id.charge_control_fragement_layout).performClick();
        // The fragment's view is read only after this pass, once the tab click has been handled.
        Host.pass(0);
        return tabs.chargeControlFragement.getView();
    }

    private void waitForPanel(int id) {
        // Panels appear as the server answers, so each step waits for its panel rather than
        // checking at once.
        Host.waitFor(() -> page.findViewById(id).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void tapAndConfirm(int button) {
        page.findViewById(button).performClick();
        // The unlock, charge, stop and cancel buttons are each followed by a confirm, as they ask
        // before acting.
        confirm();
    }

    @Test
    public void scansUnlocksChargesAndStops() {
        TabMenu2Activity tabs = start(null);
        page = chargeTab(tabs);
        page.findViewById(R.id.start_scanning_btn).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(tabs).getNextStartedActivityForResult();
        CaptureActivity capture = Host.open(scan.intent);
        ZBarScannerView scanner = (ZBarScannerView) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        // deliver must accept the code, or the capture screen would never finish.
        assertTrue(scanner.deliver("3100110001"));
        Host.waitFor(capture::isFinishing);
        // The capture screen's result is passed back to the main screen here; without this the
        // charge tab never gets the number.
        shadowOf(tabs).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        waitForPanel(R.id.deblock_and_reservation_layout);
        assertEquals("3100110001", text(R.id.device_number_tv));

        tapAndConfirm(R.id.deblock_btn);
        server.advance(3); // the pile unlocks
        waitForPanel(R.id.charge_and_time_charge_layout);
        tapAndConfirm(R.id.charge_now_btn);
        waitForPanel(R.id.charging_layout);
        server.advance(1800);
        Host.waitFor(() -> text(R.id.had_charge_time_tv).startsWith("00:30:")); // the server's time, then counted on
        assertTrue(text(R.id.had_charge_plow_tv).startsWith("3.5")); // 7 kW for half an hour

        tapAndConfirm(R.id.stop_charge_btn);
        waitForPanel(R.id.charge_record_layout);
        // The record panel shows the same energy as the charging panel did.
        assertTrue(text(R.id.charge_plow_tv).startsWith("3.5"));
        // Stopping also starts the charge record detail screen, whose order number is then looked
        // up on the server.
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ChargeRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        String order = detail.getStringExtra("order_number");
        // The order stays unpaid, as nothing was paid for it.
        assertEquals("待支付", call("account/chargeorder/get", "order_number", order).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void aScanFromTheMapOpensTheChargeTab() {
        TabMenu2Activity tabs = start(null);
        tabs.homeFragement.getView().findViewById(R.id.back_layout).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(tabs).getNextStartedActivityForResult();
        CaptureActivity capture = Host.open(scan.intent);
        ((ZBarScannerView) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0)).deliver("110002");
        Host.waitFor(capture::isFinishing);
        shadowOf(tabs).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        // The charge tab is never clicked in this test, so the scan result itself must switch to
        // it, as the visible frame below confirms.
        Host.pass(0);
        page = tabs.chargeControlFragement.getView();
        waitForPanel(R.id.deblock_and_reservation_layout);
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.charge_control_frame_layout).getVisibility());
        assertEquals("3100110002", text(R.id.device_number_tv));
    }

    /** Sets the picker's wheel to the text, as a user spinning it. */
    private static void spin(View picker, int wheel, String text) {
        ScrollerNumberPicker numbers = picker.findViewById(wheel);
        // Steps the wheel from index 0 until its selected text matches, so the text must be one
        // the wheel holds in exactly that form.
        for (int i = 0; !numbers.getSelectedText().equals(text); i++) numbers.setDefault(i);
    }

    /** Picks the time so many minutes from now on the timed-charge dialog's picker, and confirms it. */
    private static Calendar timeIn(int minutes, View picker) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutes);
        spin(picker, R.id.year, String.valueOf(at.get(Calendar.YEAR)));
        // Calendar months start at 0, so January is picked as "1".
        spin(picker, R.id.mounth, String.valueOf(at.get(Calendar.MONTH) + 1));
        spin(picker, R.id.day, String.valueOf(at.get(Calendar.DAY_OF_MONTH)));
        // Hours and minutes are padded to two digits, so 9:05 is picked as "09" and "05"; year,
        // month and day are not padded.
        spin(picker, R.id.hour, String.format("%02d", at.get(Calendar.HOUR_OF_DAY)));
        spin(picker, R.id.minute, String.format("%02d", at.get(Calendar.MINUTE)));
        confirm();
        return at;
    }

    @Test
    public void chargesOnesOwnChargerAtASetTime() {
        // Binds the charger through the server directly, so the list already holds it when the
        // screen opens.
        call("account/device/bind", "device_number", "3100990001");
        MySoldeVelActivity mine = Host.start(MySoldeVelActivity.class);
        ListView list = mine.findViewById(R.id.listview);
        Host.waitFor(() -> Host.texts(list).contains("[3100990001]"));
        // The status control of the first charger row starts the main screen on the charge tab for
        // that charger.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.cur_status_layout).performClick();
        TabMenu2Activity tabs = start(shadowOf(mine).getNextStartedActivity());
        page = tabs.chargeControlFragement.getView();
        waitForPanel(R.id.deblock_btn);
        // One's own charger shows no reservation button, only the unlock one.
        assertEquals(View.GONE, page.findViewById(R.id.reservation_btn).getVisibility());

        tapAndConfirm(R.id.deblock_btn);
        server.advance(3);
        waitForPanel(R.id.charge_and_time_charge_layout);
        page.findViewById(R.id.time_charge_btn).performClick();
        View picker = Host.dialog().findViewById(R.id.timepicker);
        confirm(); // the picker starts at the current minute
        // Confirming the unchanged picker is refused: the time must be more than three minutes
        // ahead.
        assertEquals("请选择三分钟以后的时间", toast());

        // Ten minutes ahead passes the three-minute rule with room to spare.
        Calendar at = timeIn(10, picker);
        waitForPanel(R.id.cancel_time_and_finish_time_layout);
        // The start time shown is the picked minute, as year-month-day hour:minute.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(at.getTime()), text(R.id.time_start_at_tv));
        tapAndConfirm(R.id.cancel_time_btn);
        waitForPanel(R.id.charge_and_time_charge_layout);

        page.findViewById(R.id.time_charge_btn).performClick();
        timeIn(10, Host.dialog().findViewById(R.id.timepicker));
        waitForPanel(R.id.cancel_time_and_finish_time_layout);
        // 660 s is one minute past the ten picked, so the start time is certainly passed.
        server.advance(11 * 60); // the set time comes
        waitForPanel(R.id.charging_layout);
    }

    @Test
    public void aChargeCanBeTimedForTheLastDayOfDecember() {
        call("account/device/bind", "device_number", "3100990001");
        // Occupying the charger and moving the clock past its unlock lets the tab open straight on
        // the charge choice, skipping the unlock step.
        call("station/device/occupy", "device_number", "3100990001");
        server.advance(3); // the pile unlocks
        MySoldeVelActivity mine = Host.start(MySoldeVelActivity.class);
        ListView list = mine.findViewById(R.id.listview);
        Host.waitFor(() -> Host.texts(list).contains("[3100990001]"));
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.cur_status_layout).performClick();
        page = start(shadowOf(mine).getNextStartedActivity()).chargeControlFragement.getView();
        waitForPanel(R.id.charge_and_time_charge_layout);
        page.findViewById(R.id.time_charge_btn).performClick();
        View picker = Host.dialog().findViewById(R.id.timepicker);
        // Next year keeps the date in the future whatever today is, and its December always has a
        // 31st.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
        spin(picker, R.id.year, year);
        spin(picker, R.id.mounth, "12");
        spin(picker, R.id.day, "31");
        // Hour and minute stay as the picker set them; only the date is checked below.
        confirm();
        waitForPanel(R.id.cancel_time_and_finish_time_layout);
        assertTrue(text(R.id.time_start_at_tv).startsWith(year + "-12-31 "));
    }

    @Test
    public void scanningAsksForALoginFirst() {
        // Logged out, so the scan button must send the user to login instead of the scanner.
        SoldeVelApplication.setIsLogoutConfig(true);
        TabMenu2Activity tabs = start(null);
        chargeTab(tabs).findViewById(R.id.start_scanning_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChargeTabStillOpensOnceTheTurnedPhoneRebuiltTheMainScreen() {
        SoldeVelApplication.setIsLogoutConfig(true);
        ActivityController<TabMenu2Activity> main = Robolectric.buildActivity(TabMenu2Activity.class).setup();
        chargeTab(main.get());
        // recreate rebuilds the activity as a turned phone does; the tab is then opened again on
        // the new instance.
        main.recreate();
        page = chargeTab(main.get());
        // The logged-out charge tab shows its scanning panel, proving the rebuilt screen still
        // shows the tab.
        assertEquals(View.VISIBLE, page.findViewById(R.id.scanning_layout).getVisibility());
        // This screen was built outside Host, so the test closes it itself.
        main.pause().stop().destroy();
    }
}
