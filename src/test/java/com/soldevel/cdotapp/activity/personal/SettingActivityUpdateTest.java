/*
 * Tests the settings screen's update flow, its two toggles, and its about and contact rows. The
 * version check runs when settings open; if the server offers a newer version, a dialog appears,
 * and accepting it starts DownNewApkService. download runs that service by hand on the intent the
 * app gave it and watches its notification. The update test compares the saved apk byte for byte
 * with the resource the server serves. The toggles are checked both in the server's user record
 * and in the app's stored config, and the last test reads the intents for the about page and the
 * dialer.
 */
package com.soldevel.cdotapp.activity.personal;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.service.DownNewApkService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import host.Host;

import static com.soldevel.cdotapp.Screens.grant;
import static com.soldevel.cdotapp.Screens.mountStorage;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings: the version check and the download of a newer version, the two switches, about and contact. */
public class SettingActivityUpdateTest extends AppTest {

    private SettingActivity openFromMemberCenter() {
        loggedIn();
        MemberCenterActivity member = Host.start(MemberCenterActivity.class);
        member.findViewById(R.id.setting_layout).performClick();
        return Host.follow(member);
    }

    private static NotificationManager notifications() {
        // Robolectric shadows this manager, so the test can list what the app posted.
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Runs the download service on the intent the app started it with, until its notification has the title. */
    private static Notification download(String title) {
        // Robolectric only records a service start; building the service with that intent and
        // calling startCommand is what runs the download.
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownNewApkService.class, start).create().startCommand(0, 1);
        Host.waitFor(() -> {
            List<Notification> all = Shadows.shadowOf(notifications()).getAllNotifications();
            // Only the first notification is read, so the wait ends when that one carries the
            // title, such as "下载完成,点击安装" after a finished download.
            return !all.isEmpty() && title.equals(all.get(0).extras.getString(Notification.EXTRA_TITLE));
        });
        return Shadows.shadowOf(notifications()).getAllNotifications().get(0);
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        // Saving the apk needs storage permission and mounted external storage, so both are set
        // before settings open.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mountStorage();
        SettingActivity setting = openFromMemberCenter();
        // The dialog comes without a tap, because the server's version is newer than the one the
        // app reports.
        Host.waitFor(() -> Host.dialog() != null);
        assertEquals("发现新版本", ((TextView) Host.dialog().findViewById(R.id.title_tv)).getText().toString());
        assertTrue(((TextView) Host.dialog().findViewById(R.id.message_tv)).getText().toString().contains("优化扫码充电流程"));
        Host.dialog().findViewById(R.id.positive_button).performClick();

        Notification done = download("下载完成,点击安装");
        // The file name carries the offered version, 1.0.1.
        File apk = new File(MyApplication.mDownloadFilePath, "cdotapp-1.0.1.apk");
        try (InputStream served = getClass().getResourceAsStream("/backend/files/app.apk")) {
            assertArrayEquals(readAll(served), Files.readAllBytes(apk.toPath()));
        }
        // After a finished download the app opens the package installer for the apk by itself,
        // before any tap on the notification.
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // tapping the notification closes it and opens the installer again
        done.contentIntent.send();
        Host.pass(100);
        assertTrue(Shadows.shadowOf(notifications()).getAllNotifications().isEmpty());
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies chunks of up to 4096 bytes until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    @Test
    public void aFailedDownloadIsNotified() {
        mountStorage();
        // The download starts directly on an address the server does not serve, so no version
        // check or dialog is involved.
        MyApplication.getInstance().updateApk(server.url() + "download/missing.apk", "cdotapp-1.0.1.apk");
        Notification failed = download("下载错误");
        assertEquals("请点击重新尝试下载", failed.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theInstalledVersionIsTheNewest() {
        // With the server reporting 1.0.0, tapping the current version row answers with the
        // up-to-date toast instead of the update dialog.
        server.data().getAsJsonObject("version").addProperty("version", "1.0.0");
        SettingActivity setting = openFromMemberCenter();
        setting.findViewById(R.id.cur_version_layout).performClick();
        waitForToast("已是最新版本");
    }

    @Test
    public void theSwitchesAreSavedOnTheServer() {
        SettingActivity setting = openFromMemberCenter();
        JsonObject user = server.data().getAsJsonArray("users").get(0).getAsJsonObject();
        setting.findViewById(R.id.not_confirm_toggle_btn).performClick();
        // Each toggle is checked in two places: the server's user record and the stored config
        // must both read 1.
        Host.waitFor(() -> user.get("confirm").getAsInt() == 1 && (int) MyApplication.myConfig.getVlaue("user_confirm", 0) == 1);
        Host.pass(1000);
        setting.findViewById(R.id.auto_scnner_toggle_btn).performClick();
        Host.waitFor(() -> user.get("autocall").getAsInt() == 1 && (int) MyApplication.myConfig.getVlaue("user_auto_call", 0) == 1);
        Host.pass(1000);
        setting.findViewById(R.id.not_confirm_toggle_btn).performClick();
        // Turning the confirm toggle off again must leave the auto-call toggle selected.
        Host.waitFor(() -> user.get("confirm").getAsInt() == 0 && !setting.findViewById(R.id.not_confirm_toggle_btn).isSelected());
        assertTrue(setting.findViewById(R.id.auto_scnner_toggle_btn).isSelected());
    }

    @Test
    public void aboutAndContact() {
        SettingActivity setting = openFromMemberCenter();
        setting.findViewById(R.id.about_layout).performClick();
        Intent about = Host.started(setting);
        assertEquals(WebviewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("title"));
        // The about page opens the fixed address from ApiUrlConfig, not one the server sends.
        assertEquals(ApiUrlConfig.URL_ABOUT_US_URL, about.getStringExtra("url"));

        Host.pass(1000);
        setting.findViewById(R.id.contact_us_layout).performClick();
        Intent dial = Host.started(setting);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Contact opens the dialer with the number filled in, through ACTION_DIAL, rather than
        // calling at once.
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }
}
