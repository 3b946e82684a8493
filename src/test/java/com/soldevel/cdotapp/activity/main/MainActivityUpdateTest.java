/*
 * Checks the update check the main screen makes when it starts. It grants storage permission,
 * mounts storage and accepts the privacy statement. It then waits for the dialog titled 版本更新,
 * whose message must contain the release note. Accepting it must start DownNewApkService with the
 * download URL on the test server and the file name of the apk.
 */
package com.soldevel.cdotapp.activity.main;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.service.DownNewApkService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.Host;

import static com.soldevel.cdotapp.Screens.grant;
import static com.soldevel.cdotapp.Screens.mountStorage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The update check the main screen makes at start (misc/aggregate/init). */
public class MainActivityUpdateTest extends AppTest {

    /** The main screen after the privacy statement was accepted at the first start. */
    private static void startMain() {
        // Without accept the main screen would show the privacy statement first, not the update
        // dialog.
        MyApplication.putValue("accept", 1);
        Host.start(MainActivity.class);
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        // Storage is granted and mounted before the main screen starts, since the download needs
        // somewhere to write the apk.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mountStorage();
        startMain();
        // The test keeps waiting until the current dialog is the update dialog and not some other
        // dialog shown first.
        Host.waitFor(() -> Host.dialog() != null
                && "版本更新".equals(((TextView) Host.dialog().findViewById(R.id.title_tv)).getText().toString()));
        assertTrue(((TextView) Host.dialog().findViewById(R.id.message_tv)).getText().toString().contains("修复已知问题"));

        Host.dialog().findViewById(R.id.positive_button).performClick();
        // The download is checked by reading the next service the application started, so the
        // positive button must start DownNewApkService itself.
        Intent download = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownNewApkService.class.getName(), download.getComponent().getClassName());
        // The download URL is expected under the test server's address, so the server's answer
        // must be resolved against it.
        assertEquals(server.url() + "download/app.apk", download.getStringExtra("url"));
        assertEquals("cdotapp-1.0.1.apk", download.getStringExtra("apk_name"));
    }
}
