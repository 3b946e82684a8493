package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.al.http.library.OkHttpUtils;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * The app's host, as far as the runs and tests need one: Robolectric stands in for the device that
 * would run the app. It points the app at a backend, lets the main thread run while the network
 * answers, follows the screens the app starts, and reads or saves what a screen shows.
 */
public final class Host {

    private Host() {
    }

    /** Points the app's developer-mode setting (read by ApiUrlConfig.BaseUrl) at the given server. */
    public static void useBackend(String url) {
        MyApplication.putValue("open_developer_model", true);
        MyApplication.putValue("developer_model_url", url);
    }

    /**
     * Runs the main thread's due work until the condition holds with no HTTP call of the app under way
     * (answers come from other threads; a condition met half-way through the app's calls is not yet met).
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            boolean quiet = noCallInFlight();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (quiet && done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting on the app");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the given time pass on the main thread's clock (delayed messages, timers). */
    public static void pass(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen the activity started, created, started and resumed like the system would. */
    public static <T extends Activity> T follow(Activity from) {
        return open(started(from));
    }

    /** The intent of the next screen the activity started, which must exist. */
    public static Intent started(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a screen of the app as its launcher or another app would. */
    public static <T extends Activity> T start(Class<T> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Neither program has an HTTP call under way (the main program's over OkHttp, the older one's queue). */
    private static boolean noCallInFlight() {
        if (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) return false;
        HttpRequestAsyncTaskQueue queue = HttpRequestAsyncTaskQueue.getInstance();
        for (ExecutorService executor : new ExecutorService[]{queue.GetHttpTextTaskExecutor(),
                queue.GetHttpUploadTaskExecutor(), queue.GetHttpStreamTaskExecutor()}) {
            if (executor instanceof ThreadPoolExecutor && (((ThreadPoolExecutor) executor).getActiveCount() > 0
                    || !((ThreadPoolExecutor) executor).getQueue().isEmpty())) return false;
        }
        return true;
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Closes every screen opened through the host (pause, stop, destroy), as the system does when the
     * app goes away, so that their timers and polls stop before the next run.
     */
    public static void closeAll() {
        // calls in flight end and their answers run now, not in a later run; so does the work a last tap
        // left (ButterKnife takes the next tap only once it ran)
        waitFor(() -> true);
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            if (controller.get().isDestroyed()) continue;
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyPausedOrStopped) {
                controller.get().finish();
            }
        }
        opened.clear();
        // and so do the calls a screen made on its way out
        waitFor(() -> true);
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a view shows, top to bottom: visible TextViews' texts, and an empty input's hint. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if (shown.length() > 0) out.add(shown.toString());
            else if (view instanceof EditText && text.getHint() != null) out.add("[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Prints what the screen (and its dialog, if one shows) holds, and saves each as a PNG under target/screens. */
    public static void show(String name, Activity activity) throws IOException {
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView())) System.out.println("   " + text);
        save(name, activity.getWindow().getDecorView());
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("   -- dialog:");
            for (String text : texts(dialog.getWindow().getDecorView())) System.out.println("   " + text);
            save(name + "-dialog", dialog.getWindow().getDecorView());
        }
    }

    private static void save(String name, View view) throws IOException {
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
