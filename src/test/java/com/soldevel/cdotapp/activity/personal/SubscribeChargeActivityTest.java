/*
 * Saves a timed charge on a bound private pile, then reopens the screen to check that it loads
 * back. open waits until the pile number shows and no dialog is up, so the screen has loaded
 * before any tap. The saved window crosses midnight, from 23:00 to 06:15, with repetition
 * selected.
 */
package com.soldevel.cdotapp.activity.personal;

import com.soldevel.cdotapp.ChargeTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.model.impl.CaptureModelImpl;

import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.pickTime;
import static com.soldevel.cdotapp.Screens.text;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A timed charge of the user's private pile: saved, then shown again when the screen opens. */
public class SubscribeChargeActivityTest extends ChargeTest {

    private SubscribeChargeActivity open() {
        SubscribeChargeActivity subscribe = Host.start(SubscribeChargeActivity.class);
        // Both parts matter: the number shows the pile has loaded, and with no dialog up the taps
        // that follow reach the screen.
        Host.waitFor(() -> "3100990001".equals(text(subscribe, R.id.device_number_tv)) && Host.dialog() == null);
        return subscribe;
    }

    @Test
    public void aSavedTimedChargeIsShownAgain() {
        loggedIn();
        call(l -> CaptureModelImpl.getInstance().bindDevice("3100990001", l));
        SubscribeChargeActivity subscribe = open();
        // the screen's clicks are debounced until the main thread has run
        pickTime(subscribe.findViewById(R.id.start_time_layout), 23, 0);
        Host.pass(0);
        pickTime(subscribe.findViewById(R.id.end_time_layout), 6, 15);
        Host.pass(0);
        subscribe.findViewById(R.id.repetition_iv).performClick();
        Host.pass(0);
        subscribe.findViewById(R.id.right_layout).performClick();
        assertEquals("预约成功", waitForToast());

        // A second screen starts with nothing set, so 23:00, 06:15 and the selected repetition
        // must be read back from what was saved.
        SubscribeChargeActivity again = open();
        Host.waitFor(() -> "23:00".equals(text(again, R.id.start_time_tv)));
        assertEquals("06:15", text(again, R.id.end_time_tv));
        assertTrue(again.findViewById(R.id.repetition_iv).isSelected());
    }
}
