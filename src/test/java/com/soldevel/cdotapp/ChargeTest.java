package com.soldevel.cdotapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.model.impl.ChargingModelImpl;
import com.soldevel.cdotapp.model.impl.DeblockingModelImpl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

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

    /** The text of the toast shown last, once one shows (the app's toasts carry their own view). */
    protected static String toast() {
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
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

    protected interface Call {
        void start(IHttpRequestListener listener);
    }

    /** Makes a call through one of the app's models and waits for the server's acceptance. */
    protected static void call(Call call) {
        boolean[] done = new boolean[1];
        call.start(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                done[0] = result.getCode() == 0;
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onFail(boolean isCanceled, String msg, Exception e) {
            }

            @Override
            public void onProgress(long current, long total, float percent, long speed) {
            }
        });
        Host.waitFor(() -> done[0]);
    }
}
