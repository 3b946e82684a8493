package com.soldevel.cdotapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import host.Host;

/**
 * Base of the message, news, settings and unopened-screen tests, with what they share beside AppTest
 * and Host: the next screen a screen starts, a list's rows, the last toast, granted permissions.
 */
public abstract class ScreenTest extends AppTest {

    /**
     * Butterknife drops a click while its static flag says one is being handled; the main looper
     * that would have cleared it after an earlier test's last click is gone, so a test starts with
     * clicks allowed.
     */
    @Before
    public void allowClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The intent of the screen the activity started last, which must exist. */
    public static Intent started(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        return intent;
    }

    /** The first RecyclerView in the view tree (the one inside a PullToLoadRecyclerView). */
    public static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Rows of a PullToLoadRecyclerView's list: its headers and data rows, without the spinner row. */
    public static int rows(Activity activity) {
        Host.pass(100);
        return list(activity.getWindow().getDecorView()).getAdapter().getItemCount() - 1;
    }

    /** Scrolls the list to its end, as a user does to load the next page, and waits until it holds more rows. */
    public static void loadMore(Activity activity) {
        final int before = rows(activity);
        list(activity.getWindow().getDecorView()).scrollBy(0, 100000);
        Host.waitFor(() -> rows(activity) > before);
    }

    /** The row at the position, laid out on screen. */
    public static View row(Activity activity, int position) {
        RecyclerView list = list(activity.getWindow().getDecorView());
        list.scrollToPosition(position);
        Host.pass(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the toast shown last (the app's Toasty shows it in its own view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toastText)).getText().toString();
    }

    /**
     * Mounts the device's storage, as a phone has it; the app took its download folder from the
     * storage when it started, which is before a test can mount it.
     */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyApplication.mDownloadFilePath = Environment.getExternalStorageDirectory() + "/" + MyApplication.applicationName + "/download";
    }

    public static void grant(String... permissions) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }
}
