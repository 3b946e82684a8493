/*
 * Checks two short-lived screens. The stop notice opens the dialler with the customer-service
 * number, and its dismiss button closes it. The failed-scan screen closes itself after a short
 * wait, with no input.
 */
package com.soldevel.cdotapp.activity.common;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.AppTest;

import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.grant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The emergency-stop notice, and the screen that closes itself after a failed scan. */
public class StutterStopActivityTest extends AppTest {

    @Test
    public void callsCustomerServiceOrCloses() {
        // The call button is pressed with the phone permission granted, and here it hands over a
        // dial action rather than a direct call, unlike the about page.
        grant(Manifest.permission.CALL_PHONE);
        StutterStopActivity stop = Host.start(StutterStopActivity.class);
        stop.findViewById(R.id.custome_service_iv).performClick();
        Intent dial = Host.started(stop);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());

        // Scheduled time moves on a full second before the dismiss click, so that click does not
        // follow straight after the call click.
        Host.pass(1000);
        stop.findViewById(R.id.dismiss_dialog_iv).performClick();
        assertTrue(stop.isFinishing());
    }

    @Test
    public void aFailedScanScreenClosesItself() {
        ScannerGetDataFailActivity fail = Host.start(ScannerGetDataFailActivity.class);
        // The screen is still open right after it starts, so the closing below comes from its own
        // timer and not from the start itself.
        assertFalse(fail.isFinishing());
        // After 200 ms the screen must be finishing, so its self-closing delay can be at most that
        // long.
        Host.pass(200);
        assertTrue(fail.isFinishing());
    }
}
