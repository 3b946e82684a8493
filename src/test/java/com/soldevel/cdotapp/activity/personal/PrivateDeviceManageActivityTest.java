/*
 * Exercises the list of private piles: binding one by a scanned code, unbinding it in edit mode,
 * and starting a charge from its row. The before method logs in and grants the camera so the
 * scanner can open. Each test builds the activity through open, which keeps its controller so a
 * test can pause and resume the screen. Rows are found by searching the whole window for a station
 * name equal to the pile number, and piles are bound either by the scan or directly through the
 * capture model.
 */
package com.soldevel.cdotapp.activity.personal;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldevel.cdotapp.ChargeTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.charge_control.ChargingActivity;
import com.soldevel.cdotapp.activity.charge_control.DeblockingActivity;
import com.soldevel.cdotapp.activity.zxing.CaptureActivity;
import com.soldevel.cdotapp.model.impl.CaptureModelImpl;
import com.soldevel.cdotapp.weight.zbar.ZBarScannerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import host.Host;

import static com.soldevel.cdotapp.Screens.grant;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The user's private piles: bound by scanning their code, listed, unbound, and charged at now. */
public class PrivateDeviceManageActivityTest extends ChargeTest {

    /**
     * Controller of the list opened last; the binding test pauses and resumes the screen through
     * it so the list loads its piles again.
     */
    private ActivityController<PrivateDeviceManageActivity> screen;

    @Before
    public void user() {
        loggedIn();
        grant(Manifest.permission.CAMERA);
    }

    private PrivateDeviceManageActivity open() {
        // setup takes the activity through create, start and resume, so its views exist when the
        // test reads them.
        screen = Robolectric.buildActivity(PrivateDeviceManageActivity.class).setup();
        return screen.get();
    }

    /** The list's row for a pile, once the list shows it; null while it shows none. */
    private static View row(View root, String deviceNumber) {
        // A match is a station name TextView whose text equals the number; the walk then climbs
        // parents until the next one up is the RecyclerView, so the whole row is returned, not the
        // label.
        if (root instanceof TextView && root.getId() == R.id.station_name_tv && deviceNumber.equals(((TextView) root).getText().toString())) {
            View row = root;
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            return row;
        }
        // Depth-first over the children, returning the first match, so with two rows for one
        // number only the earlier one is found.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), deviceNumber);
                if (found != null) return found;
            }
        return null;
    }

    private static View waitForRow(PrivateDeviceManageActivity list, String deviceNumber) {
        View[] found = new View[1];
        // The one-element array lets the lambda hand out the row it found, since a lambda cannot
        // assign a local variable.
        Host.waitFor(() -> (found[0] = row(list.getWindow().getDecorView(), deviceNumber)) != null);
        return found[0];
    }

    private void bound(String deviceNumber) {
        call(l -> CaptureModelImpl.getInstance().bindDevice(deviceNumber, l));
    }

    @Test
    public void aScannedPileCodeBindsThePileToTheList() {
        PrivateDeviceManageActivity list = open();
        Host.waitFor(() -> list.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.right_layout).performClick();
        CaptureActivity capture = next(CaptureActivity.class);
        assertTrue(((ZBarScannerView) capture.findViewById(R.id.zBarScannerView)).deliver("3100990001"));
        Host.waitFor(capture::isFinishing);
        assertEquals("绑定成功", waitForToast());
        // The capture screen has closed by now; pausing and resuming the list is what brings the
        // new pile into it.
        screen.pause().resume();
        View row = waitForRow(list, "3100990001");
        assertEquals("上海市徐汇区漕溪北路88号地下车库B2-017", ((TextView) row.findViewById(R.id.station_address_tv)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void anUnboundPileLeavesTheList() {
        bound("3100990001");
        PrivateDeviceManageActivity list = open();
        View row = waitForRow(list, "3100990001");
        list.findViewById(R.id.right_layout).performClick();
        row.findViewById(R.id.item_select_iv).performClick();
        // The row is looked up afresh on each check, because the list may rebuild its views and
        // leave the earlier reference stale.
        Host.waitFor(() -> waitForRow(list, "3100990001").findViewById(R.id.item_delete_layout).getVisibility() == View.VISIBLE);
        waitForRow(list, "3100990001").findViewById(R.id.item_delete_iv_layout).performClick();
        Host.waitFor(() -> list.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        // row gives null once no station name in the window matches, which shows the pile has left
        // the list.
        assertNull(row(list.getWindow().getDecorView(), "3100990001"));
    }

    @Test
    public void aBoundPileChargesAtOnce() {
        bound("3100990001");
        PrivateDeviceManageActivity list = open();
        waitForRow(list, "3100990001").findViewById(R.id.charge_iv).performClick();
        DeblockingActivity deblocking = next(DeblockingActivity.class);
        run(20, deblocking::isFinishing);
        // ChargingActivity must follow the deblocking screen with the same pile number as its
        // device_number extra.
        assertEquals("3100990001", next(ChargingActivity.class).getIntent().getStringExtra("device_number"));
        // the list closes once its pile charges
        assertTrue(list.isFinishing());
    }
}
