package com.soldevel.cdotapp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldevel.cdotapp.weight.ScrollerNumberPicker;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import host.Host;

/**
 * What the job tests of both programs share on top of host.Host: taps and typing, texts and toasts, lists
 * on screen, screens that answer their caller, storage and permissions, and calls to the backend stand-in.
 */
public final class Screens {

    private Screens() {
    }

    /** A tap, then the main thread runs (ButterKnife's listeners take the next tap only after that). */
    public static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the toast shown last, or null: Toasty puts it in its own view, a plain toast keeps it as made. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.toastText);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    private static Toast toastSeen;

    /** Waits until the app shows a toast other than the one this gave last, and gives its text. */
    public static String waitForToast() {
        Host.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toastSeen);
        toastSeen = ShadowToast.getLatestToast();
        return toast();
    }

    /** Waits until the toast shown last is the given one. */
    public static void waitForToast(String text) {
        Host.waitFor(() -> text.equals(toast()));
    }

    /**
     * Picks a time in the bottom dialog the row opens, as turning its wheels would, and confirms it; the main
     * thread does not run (a screen whose answers could land between the picks would take them over the times).
     */
    public static void pickTime(View row, int hour, int minute) {
        row.performClick();
        Dialog dialog = Host.dialog();
        ((ScrollerNumberPicker) dialog.findViewById(R.id.hour)).setDefault(hour);
        ((ScrollerNumberPicker) dialog.findViewById(R.id.minute)).setDefault(minute);
        dialog.findViewById(R.id.sure_tv).performClick();
    }

    /** The first list (RecyclerView) under the view, as PullToLoadRecyclerView wraps one. */
    public static RecyclerView listIn(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = listIn(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Rows of a PullToLoadRecyclerView's list: its headers and data rows, without the load-more row. */
    public static int rowCount(View list) {
        return listIn(list).getAdapter().getItemCount() - 1;
    }

    public static int rowCount(Activity screen) {
        return rowCount(screen.getWindow().getDecorView());
    }

    /** Scrolls the list to its end, as a user does to load the next page, and waits until it holds more rows. */
    public static void loadMore(Activity screen) {
        final int before = rowCount(screen);
        listIn(screen.getWindow().getDecorView()).scrollBy(0, 100000);
        Host.waitFor(() -> rowCount(screen) > before);
    }

    /** The row at the position, laid out on screen. */
    public static View row(Activity screen, int position) {
        RecyclerView list = listIn(screen.getWindow().getDecorView());
        list.scrollToPosition(position);
        Host.pass(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows a list shows now, each as the texts it shows. */
    public static List<List<String>> rows(ViewGroup list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(Host.texts(list.getChildAt(i)));
        return rows;
    }

    /** The row of a list that shows the text. */
    public static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (Host.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text + ": " + rows(list));
    }

    /** Hands the result the finished screen set back to the screen that started it for one, as the system does. */
    public static void returnResult(Activity caller, Activity opened) {
        if (!opened.isFinishing()) throw new AssertionError(opened.getClass().getSimpleName() + " did not finish");
        Shadows.shadowOf(caller).receiveResult(opened.getIntent(), Shadows.shadowOf(opened).getResultCode(),
                Shadows.shadowOf(opened).getResultIntent());
    }

    /** Lets the app run for the given real time: answers from the backend, images the map loads. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        Host.waitFor(() -> System.currentTimeMillis() >= end);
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

    /**
     * A form posted to the backend in the user's session, as the programs' requests make it (name, value, ...);
     * the answer's "data", once its code says the call was done.
     */
    public static JsonElement post(String url, String session, String... params) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("SESSIONID", session);
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2)
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (answer.get("code").getAsInt() != 0) throw new AssertionError(url + ": " + answer);
            return answer.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
