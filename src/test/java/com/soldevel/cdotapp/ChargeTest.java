package com.soldevel.cdotapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.soldevel.cdotapp.model.impl.ChargingModelImpl;
import com.soldevel.cdotapp.model.impl.DeblockingModelImpl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import host.Host;

/**
 * Base of the charging jobs' tests: following the screens the app starts, letting time pass on the app's
 * and the server's clocks together, and readying a charge through the app's own models.
 */
public abstract class ChargeTest extends AppTest {

    /** The next screen of the given type the app starts (screens started before it are passed over), opened. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent[] found = new Intent[1];
        Host.waitFor(() -> {
            for (Intent i; (i = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            return false;
        });
        return Host.open(found[0]);
    }

    /** Lets up to the given seconds pass, second by second, on the app's and the server's clocks until done holds. */
    protected void run(int seconds, BooleanSupplier done) {
        for (int i = 0; i < seconds && !done.getAsBoolean(); i++) {
            server.advance(1);
            Host.pass(1000);
            long end = System.currentTimeMillis() + 100;
            Host.waitFor(() -> done.getAsBoolean() || System.currentTimeMillis() > end);
        }
        if (!done.getAsBoolean()) throw new AssertionError("not done after " + seconds + " s");
    }

    /** Unlocks the pile for the logged-in user through the app's model; the car is plugged in and charges. */
    protected void charging(String deviceNumber) {
        call(l -> DeblockingModelImpl.getInstance().deblock(deviceNumber, l));
        server.advance(8);
    }

    /** Stops the user's charge through the app's model: its order awaits payment. */
    protected void stop(String deviceNumber) {
        call(l -> ChargingModelImpl.getInstance().stopCharge(deviceNumber, l));
    }
}
