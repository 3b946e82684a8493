package com.soldevel.cdotapp.activity.personal;

import android.app.Dialog;
import android.widget.TextView;

import com.soldevel.cdotapp.ChargeTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.model.impl.CaptureModelImpl;
import com.soldevel.cdotapp.weight.ScrollerNumberPicker;

import org.junit.Test;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A timed charge of the user's private pile: saved, then shown again when the screen opens. */
public class SubscribeChargeActivityTest extends ChargeTest {

    private SubscribeChargeActivity open() {
        SubscribeChargeActivity subscribe = Host.start(SubscribeChargeActivity.class);
        Host.waitFor(() -> "3100990001".equals(text(subscribe, R.id.device_number_tv)) && Host.dialog() == null);
        return subscribe;
    }

    private static String text(SubscribeChargeActivity subscribe, int id) {
        return ((TextView) subscribe.findViewById(id)).getText().toString();
    }

    private static void pick(SubscribeChargeActivity subscribe, int row, int hour, int minute) {
        subscribe.findViewById(row).performClick();
        Dialog dialog = Host.dialog();
        ((ScrollerNumberPicker) dialog.findViewById(R.id.hour)).setDefault(hour);
        ((ScrollerNumberPicker) dialog.findViewById(R.id.minute)).setDefault(minute);
        dialog.findViewById(R.id.sure_tv).performClick();
        // the screen's clicks are debounced until the main thread has run
        Host.pass(0);
    }

    @Test
    public void aSavedTimedChargeIsShownAgain() {
        loggedIn();
        call(l -> CaptureModelImpl.getInstance().bindDevice("3100990001", l));
        SubscribeChargeActivity subscribe = open();
        pick(subscribe, R.id.start_time_layout, 23, 0);
        pick(subscribe, R.id.end_time_layout, 6, 15);
        subscribe.findViewById(R.id.repetition_iv).performClick();
        Host.pass(0);
        subscribe.findViewById(R.id.right_layout).performClick();
        assertEquals("预约成功", toast());

        SubscribeChargeActivity again = open();
        Host.waitFor(() -> "23:00".equals(text(again, R.id.start_time_tv)));
        assertEquals("06:15", text(again, R.id.end_time_tv));
        assertTrue(again.findViewById(R.id.repetition_iv).isSelected());
    }
}
