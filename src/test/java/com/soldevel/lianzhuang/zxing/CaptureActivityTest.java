/*
 * The test starts CaptureActivity, takes the scanner as the first child of the content frame, and
 * hands it two codes in turn. After the first code, a toast must appear while the activity stays
 * open. The second code must finish it.
 */
package com.soldevel.lianzhuang.zxing;

import android.view.ViewGroup;

import com.soldevel.cdotapp.weight.zbar.ZBarScannerView;
import com.soldevel.lianzhuang.SignedInTest;

import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A code the server knows no charger for is reported, and scanning goes on. */
public class CaptureActivityTest extends SignedInTest {

    @Test
    public void anUnknownCodeKeepsScanning() {
        CaptureActivity capture = Host.start(CaptureActivity.class);
        // This works only while the activity puts the scanner directly into its content frame as
        // the first child.
        ZBarScannerView scanner = (ZBarScannerView) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(scanner.deliver("3199999999"));
        waitForToast("充电桩不存在");
        // Still open after the toast, so the same scanner must accept the next code.
        assertFalse(capture.isFinishing());
        assertTrue(scanner.deliver("3100110001"));
        Host.waitFor(capture::isFinishing);
    }
}
