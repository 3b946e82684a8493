/*
 * Checks the charge monitor screen against a charge the server runs. Each test logs in, starts
 * pile 3100110001 through ChargeTest's helper, advances the server half an hour, and opens
 * ChargingActivity for that pile. It waits for the energy reading before checking anything.
 * Tapping stop then leads either to WaitPayActivity with the unpaid order, or, with the
 * no-confirmation setting saved first, straight to the paid receipt.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.content.Intent;
import android.widget.TextView;

import com.soldevel.cdotapp.ChargeTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.model.impl.SettingModelImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.Host;

import static com.soldevel.cdotapp.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Watching a charge: energy, time and fees grow at the station's tariff; stopping it leads to its payment. */
public class ChargingActivityTest extends ChargeTest {

    @Test
    public void aChargeShowsWhatItCostsAndStopsIntoAnOrderToPay() {
        loggedIn();
        charging("3100110001");
        // 1800 s of server time is half an hour of charging before the screen opens.
        server.advance(1800);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargingActivity.class);
        intent.putExtra("device_number", "3100110001");
        ChargingActivity charging = Host.open(intent);
        // The screen fills in from the server after it opens, so the test waits for the energy
        // text.
        Host.waitFor(() -> text(charging, R.id.charge_quantity_tv).startsWith("已充3.5"));
        assertTrue(text(charging, R.id.charge_duration_tv).startsWith("30分"));
        // 7 kW for half an hour: 3.5 kWh at 0.80 + 0.40 yuan
        assertTrue(text(charging, R.id.charge_fee_tv).startsWith("4.2"));
        assertTrue(text(charging, R.id.charge_type_fee_tv).startsWith("2.8"));

        charging.findViewById(R.id.handle_btn).performClick();
        WaitPayActivity pay = next(WaitPayActivity.class);
        assertTrue(charging.isFinishing());
        ChargeOrder order = (ChargeOrder) pay.getIntent().getSerializableExtra("order");
        assertEquals("待支付", order.getStatus());
        assertEquals("3100110001", order.getDevice_number());
        // 4.20 is 420 in hundredths; the range leaves room for energy charged between the wait and
        // the stop.
        assertTrue(order.getPayment() >= 420 && order.getPayment() < 430);
    }

    @Test
    public void withoutConfirmationTheStoppedChargeIsPaidAtOnce() {
        loggedIn();
        // the setting "pay without confirming"
        call(l -> SettingModelImpl.getInstance().updateUserInfo("{\"confirm\":1}", l));
        charging("3100110001");
        server.advance(1800);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargingActivity.class);
        intent.putExtra("device_number", "3100110001");
        ChargingActivity charging = Host.open(intent);
        Host.waitFor(() -> text(charging, R.id.charge_quantity_tv).startsWith("已充3.5"));
        charging.findViewById(R.id.handle_btn).performClick();
        PayCompleteActivity receipt = next(PayCompleteActivity.class);
        // The receipt shows the same 4.20 the order to pay would have asked for.
        Host.waitFor(() -> ((TextView) receipt.findViewById(R.id.had_pay_amount_tv)).getText().toString().startsWith("已支付4.2"));
    }
}
