/*
 * Sets an appointment window on a private pile and waits for the pile to confirm it. The pile is
 * bound through the capture model first, because the detail screen is opened with an intent that
 * carries only its number and status. After saving, the loading layout must appear, then the
 * success layout, by which time the loading layout is gone.
 */
package com.soldevel.cdotapp.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.ChargeTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.model.impl.CaptureModelImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.Host;

import static com.soldevel.cdotapp.Screens.pickTime;
import static org.junit.Assert.assertEquals;

/** An appointment window set on a private pile, which the pile confirms a few seconds later. */
public class PrivateDeviceDetailActivityTest extends ChargeTest {

    @Test
    public void anAppointmentIsSavedAndConfirmedByThePile() {
        loggedIn();
        call(l -> CaptureModelImpl.getInstance().bindDevice("3100990001", l));
        // opened as the list of private piles opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateDeviceDetailActivity.class);
        intent.putExtra("deviceNumber", "3100990001");
        intent.putExtra("deviceStatus", "空闲中");
        PrivateDeviceDetailActivity detail = Host.open(intent);
        detail.findViewById(R.id.subscribeChargeIv).performClick();
        // The window crosses midnight, from 22:00 to 06:30, and the success text joins both ends
        // as "22:00-06:30".
        pickTime(detail.findViewById(R.id.startTimeLayout), 22, 0);
        pickTime(detail.findViewById(R.id.endTimeLayout), 6, 30);
        detail.findViewById(R.id.saveBtn).performClick();
        Host.waitFor(() -> detail.findViewById(R.id.loadingLayout).getVisibility() == View.VISIBLE);
        // The confirmation comes some seconds after the save, so this wait is handed to run
        // instead of Host.waitFor.
        run(10, () -> detail.findViewById(R.id.subscribeSuccessLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals("22:00-06:30", ((TextView) detail.findViewById(R.id.subscribeSuccessTimeTv)).getText().toString());
    }
}
