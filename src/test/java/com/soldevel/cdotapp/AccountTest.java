package com.soldevel.cdotapp;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soldevel.cdotapp.activity.main.MainActivity;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import host.Host;

/** What the account jobs' tests share: taps, typing, the app's toasts, and the main screen to start from. */
public abstract class AccountTest extends AppTest {

    private int toastsSeen;

    /** The main screen as the app opens it after its start, the privacy statement already accepted. */
    protected MainActivity main() {
        MyApplication.putValue("accept", 1);
        return Host.start(MainActivity.class);
    }

    /** A tap on the view; the main thread then runs, as ButterKnife only takes the next tap after that. */
    protected static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    protected static void tap(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the toast the app showed last (its toasts carry their own view), or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toastText)).getText().toString();
    }

    /** Waits until the app shows a toast it had not shown when this was last asked, and gives its text. */
    protected String waitForToast() {
        Host.waitFor(() -> ShadowToast.shownToastCount() > toastsSeen);
        toastsSeen = ShadowToast.shownToastCount();
        return toast();
    }
}
