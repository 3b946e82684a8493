/*
 * Covers ScannerDialogActivity, the small scan overlay. open() logs in, starts it and checks that
 * the enlarge button is hidden at first and shown after 500 ms. Codes are delivered as bare pile
 * numbers. A free pile finishes the overlay and starts DeblockingActivity with the device. An
 * unknown code shows a toast and leaves the overlay scanning, so a second code is taken as well.
 * The enlarge button then starts another screen with a type extra and closes the overlay.
 */
package com.soldevel.cdotapp.activity.zxing;

import android.content.Intent;
import android.view.View;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.activity.charge_control.DeblockingActivity;
import com.soldevel.cdotapp.entities.Tactive;

import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The small auto-scan overlay: a scanned pile code goes the way the pile's state says. */
public class ScannerDialogActivityTest extends AppTest {

    private ScannerDialogActivity open() {
        loggedIn();
        ScannerDialogActivity scanner = Host.start(ScannerDialogActivity.class);
        assertEquals(View.GONE, scanner.findViewById(R.id.enlarge_iv).getVisibility());
        // The enlarge button appears only after a delay, and 500 ms of host time is enough for it.
        Host.pass(500);
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.enlarge_iv).getVisibility());
        return scanner;
    }

    @Test
    public void aFreePileIsUnlocked() {
        ScannerDialogActivity scanner = open();
        assertTrue(scanner.zBarScannerView.deliver("3100110001"));
        Host.waitFor(scanner::isFinishing);
        // Host.started returns the intent the finished overlay launched, read from the overlay
        // itself.
        Intent unlock = Host.started(scanner);
        assertEquals(DeblockingActivity.class.getName(), unlock.getComponent().getClassName());
        Tactive.DeviceBean device = (Tactive.DeviceBean) unlock.getSerializableExtra("device");
        assertEquals("3100110001", device.getDevice_number());
        assertEquals("空闲中", device.getStatus());
    }

    @Test
    public void anUnknownCodeKeepsScanning() {
        ScannerDialogActivity scanner = open();
        assertTrue(scanner.zBarScannerView.deliver("9999999999"));
        waitForToast("充电桩不存在");
        assertFalse(scanner.isFinishing());
        // scanning again: the next code is taken too
        assertTrue(scanner.zBarScannerView.deliver("9999999999"));
        // The second unknown code gets no toast check: the test only waits for its loading dialog
        // to close, after which the overlay is still open.
        Host.waitFor(() -> Host.dialog() == null);
        assertFalse(scanner.isFinishing());

        Host.pass(1000);
        scanner.findViewById(R.id.enlarge_iv).performClick();
        // getIntExtra falls back to 0, so a missing type extra fails the check for 1.
        assertEquals(1, Host.started(scanner).getIntExtra("type", 0));
        assertTrue(scanner.isFinishing());
    }
}
