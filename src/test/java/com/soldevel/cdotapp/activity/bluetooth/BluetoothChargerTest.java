/*
 * Drives the Bluetooth charging screens from the main screen's Bluetooth button through the search
 * list and the detail screen onward. Before each test the user is logged in, has pile NUMBER
 * bound, holds the Bluetooth and storage permissions and has the adapter enabled. Each test then
 * attaches one or two Charger objects to addresses through ChargerLink. connect keeps the charger
 * it attaches in the field charger, so the charging, timer and upgrade tests can read its state
 * after acting on the screens. One test installs a global permission delegate, which the @After
 * method removes again.
 */
package com.soldevel.cdotapp.activity.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.activity.personal.BindDeviceActivity;
import com.soldevel.cdotapp.activity.personal.SubscribeChargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import charger.Charger;
import charger.ChargerLink;
import host.Host;

import static com.soldevel.cdotapp.Screens.grant;
import static com.soldevel.cdotapp.Screens.listIn;
import static com.soldevel.cdotapp.Screens.mountStorage;
import static com.soldevel.cdotapp.Screens.pickTime;
import static com.soldevel.cdotapp.Screens.post;
import static com.soldevel.cdotapp.Screens.returnResult;
import static com.soldevel.cdotapp.Screens.text;
import static com.soldevel.cdotapp.Screens.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Charging at one's own pile over Bluetooth, from the main screen's Bluetooth button, logged in
 * against the backend stand-in, with the stand-in charger in range.
 */
public class BluetoothChargerTest extends AppTest {

    /**
     * The address connect and most tests attach the charger at; a successful match saves it as
     * selectBluetoothAddress.
     */
    private static final String MAC = "00:11:22:33:44:55";
    /** The user's private pile in the backend stand-in's data, bound to the user before each test. */
    private static final String NUMBER = "3100990001";
    /** The key the app's manifest gives the charger client. */
    private static final String KEY = "CdotLocalChargerKey01";

    /**
     * Set by connect to the charger it attaches, so tests can check its state, timer, version and
     * image after acting through the screens; it stays null in tests that never call connect.
     */
    private Charger charger;

    @Before
    public void chargerInRange() {
        loggedIn();
        // Binds NUMBER to the logged-in user through the bind endpoint with the saved session id,
        // so the search marks that pile as bound and "3100990002" as unbound.
        post(server.url() + "api/v2/account/device/bind", (String) MyApplication.getVlaue("session_id", ""), "device_number", NUMBER);
        // Granted up front; only allowingNearbyDevicesOnAFreshInstallOpensTheList takes the two
        // Bluetooth ones back and goes through the request.
        grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Enables the shadowed default adapter so the screens find Bluetooth switched on.
        shadowOf(((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
    }

    /** The Bluetooth list, from the main screen's Bluetooth button. */
    private static SearchBluetoothActivity openSearch() {
        MainActivity main = Host.start(MainActivity.class);
        main.findViewById(R.id.bluetooth_iv).performClick();
        return Host.follow(main);
    }

    private SearchBluetoothActivity search() {
        SearchBluetoothActivity search = openSearch();
        // Waits for a row carrying the bound label, so callers find the list already filled.
        Host.waitFor(() -> Host.texts(list(search)).contains(MyApplication.getStr(R.string.had_bound)));
        return search;
    }

    /** The list inside the screen's pull-to-load view. */
    private static RecyclerView list(Activity search) {
        return listIn(search.findViewById(R.id.pull_recyclerView));
    }

    /** Picks the charger from the search and taps the match button on its screen. */
    private BluetoothDetailActivity connect(Charger charger) {
        this.charger = charger;
        // Attached before the search opens, so the charger is in range when the list is filled.
        ChargerLink.attach(charger, MAC);
        SearchBluetoothActivity search = search();
        // Only one charger is attached in the tests that call this, so the first row is that
        // charger.
        list(search).getChildAt(0).performClick();
        BluetoothDetailActivity detail = Host.follow(search);
        detail.findViewById(R.id.begin_match_btn).performClick();
        // Gives the match time to complete before the caller reads the detail screen.
        Host.pass(100);
        return detail;
    }

    private BlueToothChargingActivity startCharging() {
        BluetoothDetailActivity detail = connect(new Charger(NUMBER, KEY));
        // The charging action is only visible after a successful match, as
        // connectingShowsTheChargersActions checks.
        detail.findViewById(R.id.charging_layout).performClick();
        Host.pass(100);
        return Host.follow(detail);
    }

    @Test
    public void searchListsChargersInRangeMarkingTheBoundOnes() {
        ChargerLink.attach(new Charger(NUMBER, KEY), MAC);
        ChargerLink.attach(new Charger("3100990002", KEY), "00:11:22:33:44:66");
        List<String> rows = Host.texts(list(search()));
        // Two chargers each give a device number and a bound label, making four texts.
        assertEquals(4, rows.size());
        // Relies on each label following its own number among the texts; only NUMBER was bound in
        // the setup, so the other pile reads unbound.
        assertEquals("已绑定", rows.get(rows.indexOf(NUMBER) + 1));
        assertEquals("未绑定", rows.get(rows.indexOf("3100990002") + 1));
    }

    @After
    public void noPermissionDelegate() {
        // The delegate is static on ActivityCompat, so leaving it set would catch permission
        // requests in later tests.
        ActivityCompat.setPermissionCompatDelegate(null);
    }

    @Test
    public void allowingNearbyDevicesOnAFreshInstallOpensTheList() {
        // Takes back the two permissions granted in the setup, as on a fresh install.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // as Android does, a request made while another is open is cancelled at once, with empty results
        List<String[]> asked = new ArrayList<>();
        ActivityCompat.setPermissionCompatDelegate(new ActivityCompat.PermissionCompatDelegate() {
            @Override
            public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
                // The first request is recorded and left pending for the test to answer; the
                // screen must not finish on the empty answer a second request gets, which the
                // assertFalse below checks.
                if (asked.isEmpty()) asked.add(permissions);
                else activity.onRequestPermissionsResult(requestCode, new String[0], new int[0]);
                // Returning true tells ActivityCompat the delegate handled the request, so no
                // system request is made.
                return true;
            }

            @Override
            public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Returning false leaves activity results to the normal path.
                return false;
            }
        });
        ChargerLink.attach(new Charger(NUMBER, KEY), MAC);
        SearchBluetoothActivity search = openSearch();
        assertFalse(search.isFinishing());
        String[] open = asked.get(0);
        // The screen asks for scan and connect together in one request, in this order.
        assertEquals(Arrays.asList(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), Arrays.asList(open));
        grant(open);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so this answers as
        // if the user allowed both.
        search.onRequestPermissionsResult(SearchBluetoothActivity.REQUEST_BLUETOOTH_SCAN, open, new int[open.length]);
        Host.waitFor(() -> Host.texts(list(search)).contains(NUMBER));
        assertFalse(search.isFinishing());
    }

    @Test
    public void bindingFromTheDetailScreenShowsThePileBound() {
        ChargerLink.attach(new Charger("3100990002", KEY), MAC);
        SearchBluetoothActivity search = openSearch();
        // Only the unbound pile is attached, so the detail screen shows the not-bound layout with
        // its bind link.
        Host.waitFor(() -> Host.texts(list(search)).contains("3100990002"));
        list(search).getChildAt(0).performClick();
        BluetoothDetailActivity detail = Host.follow(search);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.not_bind_layout).getVisibility());
        detail.findViewById(R.id.go_bind_tv).performClick();
        BindDeviceActivity bind = Host.follow(detail);
        bind.findViewById(R.id.right_layout).performClick();
        // The bind screen finishes after its confirm; returnResult then hands its result back to
        // the detail screen, which switches to the bound layout.
        Host.waitFor(bind::isFinishing);
        returnResult(detail, bind);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.had_bind_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.not_bind_layout).getVisibility());
    }

    @Test
    public void connectingShowsTheChargersActions() {
        BluetoothDetailActivity detail = connect(new Charger(NUMBER, KEY));
        assertEquals("配对成功", text(detail, R.id.match_status_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.charging_layout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.remote_upgrade_layout).getVisibility());
        // A match saves the charger's device number and address, which
        // reopeningTheLastChargerOutOfRangeShowsItMatchingNotConnected sets by hand.
        assertEquals(NUMBER, MyApplication.getVlaue("selectBluetoothName", ""));
        assertEquals(MAC, MyApplication.getVlaue("selectBluetoothAddress", ""));
    }

    @Test
    public void reopeningTheLastChargerOutOfRangeShowsItMatchingNotConnected() {
        // Nothing is attached to ChargerLink here, so only these saved values tell the screens of
        // this charger, and no charger answers the match.
        MyApplication.putValue("selectBluetoothName", NUMBER);
        MyApplication.putValue("selectBluetoothAddress", MAC);
        SearchBluetoothActivity search = search();
        list(search).getChildAt(0).performClick();
        BluetoothDetailActivity detail = Host.follow(search);
        Host.pass(100);
        assertEquals("正在配对…", text(detail, R.id.match_status_tv));
    }

    @Test
    public void refusedIdentityCheckDisconnects() {
        // Same number but a key other than KEY, so the charger's identity check fails.
        BluetoothDetailActivity detail = connect(new Charger(NUMBER, "AnotherChargersKey999"));
        assertEquals("蓝牙已断开", text(detail, R.id.match_status_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.charging_layout).getVisibility());
        assertFalse(detail.findViewById(R.id.begin_match_btn).isSelected());
        // The default "x" shows the name was saved as empty rather than left missing.
        assertEquals("", MyApplication.getVlaue("selectBluetoothName", "x"));
        assertEquals("蓝牙已断开", toast());
    }

    @Test
    public void chargeIsWatchedUntilStopped() {
        BlueToothChargingActivity charging = startCharging();
        assertEquals(Charger.State.CHARGING, charger.getState());
        // 1800 s is half an hour: the screen shows 3.52 kWh and 30 minutes, and the asserted 21.1
        // is 3.52 × 6 to one decimal.
        charger.advance(1800);
        // 3000 ms give the screen's status poll time to read the advanced charger.
        Host.pass(3000);
        assertEquals("已充3.52度", text(charging, R.id.charge_quantity_tv));
        assertEquals("30分", text(charging, R.id.charge_duration_tv));
        assertEquals("21.1", text(charging, R.id.add_distance_tv));

        charging.findViewById(R.id.handle_btn).performClick();
        Host.pass(100);
        assertEquals("完成充电", text(charging, R.id.middle_text_tv));
        assertEquals(View.GONE, charging.findViewById(R.id.handle_btn).getVisibility());
        assertEquals(Charger.State.FINISHED, charger.getState());
    }

    @Test
    public void failedStopKeepsWatchingTheCharge() {
        BlueToothChargingActivity charging = startCharging();
        // Makes the charger fail the next stop command.
        charger.setFailStop(true);
        charging.findViewById(R.id.handle_btn).performClick();
        Host.pass(100);
        assertEquals("停止充电失败", toast());
        // The latest dialog, opened for the stop, is closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("充电中", text(charging, R.id.middle_text_tv));
        assertTrue(charging.findViewById(R.id.handle_btn).isEnabled());
        assertEquals(Charger.State.CHARGING, charger.getState());
        // the status poll goes on
        charger.advance(600);
        Host.pass(3000);
        assertEquals("10分", text(charging, R.id.charge_duration_tv));
    }

    @Test
    public void timedChargeSendsTheChosenTimesAndBeginsOnTime() {
        BluetoothDetailActivity detail = connect(new Charger(NUMBER, KEY));
        detail.findViewById(R.id.timer_charging_layout).performClick();
        Host.pass(100);
        SubscribeChargeActivity subscribe = Host.follow(detail);
        // two hours from now until four: the charger waits for it
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        // the screen's bound clicks take the next one only after the main thread has run
        pickTime(subscribe.findViewById(R.id.start_time_layout), hour, 0);
        Host.pass(100);
        pickTime(subscribe.findViewById(R.id.end_time_layout), (hour + 2) % 24, 5);
        Host.pass(100);
        subscribe.findViewById(R.id.right_layout).performClick();
        Host.pass(100);
        // The subscribe screen finishes once the times are confirmed; returnResult passes them
        // back to the detail screen, which sends them to the charger.
        assertTrue(subscribe.isFinishing());
        returnResult(detail, subscribe);
        Host.pass(100);

        String times = String.format("%02d:00-%02d:05", hour, (hour + 2) % 24);
        assertEquals("定时充电发送成功", toast());
        assertEquals(times, text(detail, R.id.timer_tv));
        assertEquals(times, charger.getTimer());
        assertEquals(Charger.State.WAITING_FOR_TIMER, charger.getState());
        // the next time, the subscribe screen opens on the times the charger's system info gives
        detail.findViewById(R.id.timer_charging_layout).performClick();
        Host.pass(100);
        assertEquals(String.format("%02d:00", hour), text(Host.follow(detail), R.id.start_time_tv));

        // Three hours pass the start, one to two hours ahead, but not the end, three hours five
        // minutes to four hours five ahead, so the charger is charging.
        charger.advance(3 * 3600);
        assertEquals(Charger.State.CHARGING, charger.getState());
    }

    @Test
    public void remoteUpgradeSendsTheFirmwareInTheBlocksAskedFor() throws Exception {
        mountStorage();
        BluetoothDetailActivity detail = connect(new Charger(NUMBER, KEY));
        detail.findViewById(R.id.remote_upgrade_layout).performClick();
        RemoteUpgradeActivity upgrade = Host.follow(detail);
        // The upgrade screen finishes by itself once the transfer is done, so waiting for that
        // covers every block.
        Host.waitFor(upgrade::isFinishing);

        assertEquals("100%", text(upgrade, R.id.progressTv));
        assertEquals("升级完成", toast());
        assertEquals("1.0.7", charger.getSoftwareVersion());
        // The image the charger holds must equal the app's raw firmware resource byte for byte.
        try (InputStream in = upgrade.getResources().openRawResource(R.raw.f1_ucosii)) {
            byte[] firmware = new byte[in.available()];
            // The read's count is checked, so a short read fails the test rather than comparing a
            // partly filled array.
            assertEquals(firmware.length, in.read(firmware));
            assertArrayEquals(firmware, charger.getImage());
        }
    }
}
