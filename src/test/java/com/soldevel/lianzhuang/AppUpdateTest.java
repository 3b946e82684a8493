/*
 * Checks the update check that the launch screen and the settings screen run against the signed-in
 * test server. offer() waits for the dialog and checks its title, part of its message and the
 * application's new-version flag. Every test starts with external storage reported as mounted. The
 * launch test confirms the download and expects it to fail. The major-release test changes the
 * server's version to "2.0" before launch. The settings test declines the offer.
 */
package com.soldevel.lianzhuang;

import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;
import com.soldevel.lianzhuang.activity.setting.SettingActicvity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import host.Host;

import static com.soldevel.cdotapp.Screens.toast;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check, at launch and from the settings: the server's newer version (1.0.1) is offered and downloaded. */
public class AppUpdateTest extends SignedInTest {

    @Before
    public void storageMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static Dialog offer() {
        Host.waitFor(() -> Host.dialog() != null);
        Dialog dialog = Host.dialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.message_tv)).getText().toString().contains("优化扫码充电流程"));
        assertTrue(SoldeVelApplication.getHasNewVersion());
        return dialog;
    }

    @Test
    public void aNewerVersionIsOfferedAtLaunchAndDownloaded() throws Exception {
        Host.start(TabMenu2Activity.class);
        offer();
        // The launch check also leaves a non-empty UUID in the application.
        assertFalse(SoldeVelApplication.getUUId().isEmpty());
        // an earlier download of the same name "<name>.apk" gives way to this one
        File apk = new File(SoldeVelApplication.myConfig.mDirRootPath + "cdotapp-1.0.1.apk");
        assertTrue(apk.createNewFile());
        confirm();
        assertEquals("正在下载新版本…", toast());
        // the stand-in's archive is not signed as the installed program: it is deleted, not installed
        waitForToast("下载更新失败");
        // After the failure toast the file is gone and no activity, such as an installer, was
        // started.
        assertFalse(apk.exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aMajorReleaseWithFewerPartsIsOffered() {
        // Changing the server's version field to "2.0", with two parts where 1.0.1 has three, must
        // still lead to the offer.
        server.data().getAsJsonObject("version").addProperty("version", "2.0");
        Host.start(TabMenu2Activity.class);
        offer();
    }

    @Test
    public void theSettingsCheckOffersItToo() {
        SettingActicvity settings = Host.start(SettingActicvity.class);
        settings.findViewById(R.id.chect_update_layout).performClick();
        // The negative button closes the dialog and starts no download, leaving Host.dialog()
        // null.
        offer().findViewById(R.id.negative_button).performClick();
        assertNull(Host.dialog());
    }
}
