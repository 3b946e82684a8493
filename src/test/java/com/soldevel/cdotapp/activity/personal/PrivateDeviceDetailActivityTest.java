package com.soldevel.cdotapp.activity.personal;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.ChargeTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.model.impl.CaptureModelImpl;
import com.soldevel.cdotapp.weight.ScrollerNumberPicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.Host;

import static org.junit.Assert.assertEquals;

/** An appointment window set on a private pile, which the pile confirms a few seconds later. */
public class PrivateDeviceDetailActivityTest extends ChargeTest {

    /** Picks a time in the bottom dialog the row opens, as turning its wheels would, and confirms it. */
    private static void pick(View row, int hour, int minute) {
        row.performClick();
        Dialog dialog = Host.dialog();
        ((ScrollerNumberPicker) dialog.findViewById(R.id.hour)).setDefault(hour);
        ((ScrollerNumberPicker) dialog.findViewById(R.id.minute)).setDefault(minute);
        dialog.findViewById(R.id.sure_tv).performClick();
    }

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
        pick(detail.findViewById(R.id.startTimeLayout), 22, 0);
        pick(detail.findViewById(R.id.endTimeLayout), 6, 30);
        detail.findViewById(R.id.saveBtn).performClick();
        Host.waitFor(() -> detail.findViewById(R.id.loadingLayout).getVisibility() == View.VISIBLE);
        run(10, () -> detail.findViewById(R.id.subscribeSuccessLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals("22:00-06:30", ((TextView) detail.findViewById(R.id.subscribeSuccessTimeTv)).getText().toString());
    }
}
