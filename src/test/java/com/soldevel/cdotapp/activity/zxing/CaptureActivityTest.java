/*
 * Covers starting a charge from CaptureActivity. Before each test the user is logged in and the
 * camera permission granted. scanner() opens the scanner from the main screen's scan button and
 * uses the base class's next() to get the started screen. A code is either handed to the ZBar view
 * or typed into the manual entry field. The pile's state then picks the outcome: a free pile leads
 * to DeblockingActivity with the device as an extra, a pile in use or at fault leads to
 * DeblockFailActivity with a reason, and an unknown code shows a toast and stays put.
 */
package com.soldevel.cdotapp.activity.zxing;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.ChargeTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.charge_control.DeblockFailActivity;
import com.soldevel.cdotapp.activity.charge_control.DeblockingActivity;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.entities.Tactive;
import com.soldevel.cdotapp.weight.zbar.ZBarScannerView;

import org.junit.Before;
import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.grant;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Starting a charge: a pile's code scanned or typed leads to the screen its state calls for. */
public class CaptureActivityTest extends ChargeTest {

    @Before
    public void cameraAllowed() {
        loggedIn();
        grant(Manifest.permission.CAMERA);
    }

    /** The scanner as the main screen's scan button opens it, with nothing of the user's in progress. */
    private CaptureActivity scanner() {
        MainActivity main = Host.start(MainActivity.class);
        main.findViewById(R.id.scanner_btn).performClick();
        return next(CaptureActivity.class);
    }

    private static void scan(CaptureActivity capture, String code) {
        // deliver returns whether the view accepted the code. Asserting true keeps a rejected scan
        // from passing unnoticed as a silent no-op.
        assertTrue(((ZBarScannerView) capture.findViewById(R.id.zBarScannerView)).deliver(code));
    }

    private String failReason(CaptureActivity capture) {
        // The scanner must finish once the failure screen opens, so back does not return to the
        // camera.
        DeblockFailActivity fail = next(DeblockFailActivity.class);
        assertTrue(capture.isFinishing());
        return ((TextView) fail.findViewById(R.id.fail_reason_tv)).getText().toString();
    }

    @Test
    public void scanningAFreePileLeadsToItsUnlocking() {
        CaptureActivity capture = scanner();
        // The code is a link whose d parameter carries the pile number. The device extra shows the
        // app used that number, 3100110001.
        scan(capture, "https://cdot.example/qr?d=3100110001");
        DeblockingActivity deblocking = next(DeblockingActivity.class);
        Tactive.DeviceBean device = (Tactive.DeviceBean) deblocking.getIntent().getSerializableExtra("device");
        assertEquals("3100110001", device.getDevice_number());
        assertEquals("空闲中", device.getStatus());
        assertTrue(capture.isFinishing());
    }

    @Test
    public void typingAPileCodeOffersTheNearestMatchingPiles() {
        CaptureActivity capture = scanner();
        capture.findViewById(R.id.right_layout).performClick();
        EditText digits = capture.findViewById(R.id.deviceNumberEdit);
        digits.setText("5");
        // The one-digit text comes first and then five digits. The match list is waited on until
        // it holds exactly three piles, the first being 3100550001.
        digits.setText("55000");
        LinearLayout list = capture.findViewById(R.id.contentListLayout);
        Host.waitFor(() -> list.getChildCount() == 3);
        assertEquals("3100550001", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        digits.setText("550002");
        // The longer code narrows the list to one pile, checked right after setText without
        // waiting.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        DeblockingActivity deblocking = next(DeblockingActivity.class);
        assertEquals("3100550002", ((Tactive.DeviceBean) deblocking.getIntent().getSerializableExtra("device")).getDevice_number());
    }

    @Test
    public void anUnknownPileCodeLeadsNowhere() {
        CaptureActivity capture = scanner();
        scan(capture, "https://cdot.example/qr?d=3100999999");
        assertEquals("获取数据失败", waitForToast());
        // After the failed scan the right button opens manual entry. The digit 9 matches no pile.
        capture.findViewById(R.id.right_layout).performClick();
        ((EditText) capture.findViewById(R.id.deviceNumberEdit)).setText("9");
        // A full second gives any lookup time to return before the empty list and the invisible
        // label3 are checked.
        Host.pass(1000);
        assertEquals(0, ((LinearLayout) capture.findViewById(R.id.contentListLayout)).getChildCount());
        assertEquals(View.INVISIBLE, capture.findViewById(R.id.label3).getVisibility());
        // nothing to charge at: the user leaves the scanner
        capture.findViewById(R.id.back_layout).performClick();
        assertTrue(capture.isFinishing());
    }

    @Test
    public void aPileInUseByAnotherUserCannotBeTaken() {
        CaptureActivity capture = scanner();
        scan(capture, "https://cdot.example/qr?d=3100330001");
        // The failure screen's reason text is taken from the pile's state, here occupied by
        // another user.
        assertEquals("该充电桩已被他人占用", failReason(capture));
    }

    @Test
    public void aFaultyPileCannotBeUnlocked() {
        CaptureActivity capture = scanner();
        scan(capture, "https://cdot.example/qr?d=3100220002");
        assertEquals("故障中", failReason(capture));
    }
}
