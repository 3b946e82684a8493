/*
 * Checks the unlock screen as the scanner opens it, with a DeviceBean for a free pile in the
 * intent. The status line moves to unlocked, then the screen finishes into ChargingActivity for
 * the same pile, or into DeblockFailActivity with a reason. Each test is logged in; the server is
 * set per test to leave the plug out, or the user is already charging elsewhere.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.ChargeTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.entities.Tactive;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Unlocking a pile: the server unlocks it, the driver plugs in and charging starts, or it ends on a fail screen. */
public class DeblockingActivityTest extends ChargeTest {

    @Before
    public void user() {
        loggedIn();
    }

    /** The unlock screen for a free pile, as the scanner opens it. */
    private DeblockingActivity unlock(String deviceNumber) {
        Tactive.DeviceBean device = new Tactive.DeviceBean();
        device.setDevice_number(deviceNumber);
        // Only the number and the free status are filled in, as the scanner hands them over.
        device.setStatus("空闲中");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeblockingActivity.class);
        intent.putExtra("device", device);
        return Host.open(intent);
    }

    private String failReason() {
        // Reads the reason from the fail screen the unlock screen started.
        return ((TextView) next(DeblockFailActivity.class).findViewById(R.id.fail_reason_tv)).getText().toString();
    }

    @Test
    public void anUnlockedPileChargesOnceThePlugIsIn() {
        DeblockingActivity deblocking = unlock("3100110001");
        TextView status = deblocking.findViewById(R.id.deblock_status_tv);
        assertEquals("正在解锁", status.getText().toString());
        // The plug is in by default, so a budget of 10 suffices for the success panel and then for
        // the move to charging.
        run(10, () -> deblocking.findViewById(R.id.deblock_success_layout).getVisibility() == View.VISIBLE);
        assertEquals("解锁成功", status.getText().toString());
        run(10, deblocking::isFinishing);
        assertEquals("3100110001", next(ChargingActivity.class).getIntent().getStringExtra("device_number"));
    }

    @Test
    public void aPlugThatNeverComesTimesOut() {
        server.leaveUnplugged("3100110001");
        DeblockingActivity deblocking = unlock("3100110001");
        run(10, () -> deblocking.findViewById(R.id.deblock_success_layout).getVisibility() == View.VISIBLE);
        // 150, far above the 10 used when the plug comes, covers the whole plug wait until it
        // times out.
        run(150, deblocking::isFinishing);
        assertEquals("等待插枪超时", failReason());
    }

    @Test
    public void oneUserTakesOnePileAtATime() {
        // The user already charges at 3100110001, so unlocking 3100110002 is refused and the
        // screen finishes into the fail screen.
        charging("3100110001");
        DeblockingActivity deblocking = unlock("3100110002");
        Host.waitFor(deblocking::isFinishing);
        assertEquals("您正在使用其他充电桩", failReason());
    }
}
