/*
 * Fills the problem-report form and checks both the app's own checks and what the server keeps
 * under the first user's _feedback. form() logs in, grants location and camera, mounts storage,
 * chooses problem type 2, feeds back an address from the search screen and types a description.
 * Each test then sets or clears the phone and adds a photo. A photo is produced by writing
 * straight into the file behind the camera intent's output uri before RESULT_OK is delivered.
 * Native graphics mode lets the Bitmaps drawn here be compressed into real JPEG bytes.
 */
package com.soldevel.cdotapp.activity.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.activity.common.SearchAddressActivity;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.utils.ImageUtil;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import host.Host;

import static com.soldevel.cdotapp.Screens.grant;
import static com.soldevel.cdotapp.Screens.mountStorage;
import static com.soldevel.cdotapp.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Reporting a problem (feedback/add): type, photo, place and phone, checked by the app and kept by the server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpAndFeedbackActivityTest extends AppTest {

    private HelpAndFeedbackActivity form() {
        loggedIn();
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        mountStorage();
        HelpAndFeedbackActivity form = Host.start(HelpAndFeedbackActivity.class);
        // This choice is the one the kept record reports as issue_type 2.
        form.findViewById(R.id.proble_type2_tv).performClick();
        Host.pass(100);
        // the place is picked on the address search screen
        form.findViewById(R.id.device_navigation_layout).performClick();
        Intent search = Host.started(form);
        assertEquals(SearchAddressActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is never run; its result is fed straight back with the address extra
        // the form reads.
        Shadows.shadowOf(form).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("address", "人民广场1号桩"));
        ((TextView) form.findViewById(R.id.problem_supplement_edit)).setText("充电枪拔不出来");
        return form;
    }

    private JsonArray feedback() {
        JsonObject user = server.data().getAsJsonArray("users").get(0).getAsJsonObject();
        // Before any report the user has no _feedback array, so an empty one is returned and
        // callers count 0.
        return user.has("_feedback") ? user.getAsJsonArray("_feedback") : new JsonArray();
    }

    @Test
    public void aReportWithAPhotoIsKept() throws Exception {
        HelpAndFeedbackActivity form = form();
        ((TextView) form.findViewById(R.id.comtact_phone_edit)).setText("13900139000");
        Host.pass(100);
        // the camera writes its picture into the file behind the uri the app handed it (file_paths' "external" root)
        form.findViewById(R.id.camera_layout).performClick();
        Intent camera = Host.started(form);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.soldevel.cdotapp.fileprovider", output.getAuthority());
        // The uri path starts with /external. Stripping that prefix leaves the path under external
        // storage, so /external/x.jpg becomes <storage>/x.jpg.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                output.getPath().substring("/external".length())))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data intent is null because the picture is read from the output file, not from the
        // result.
        Shadows.shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        Host.pass(100);
        // With phone, type, address, description and photo present, submit is enabled.
        assertTrue(form.findViewById(R.id.submit_btn).isEnabled());

        form.findViewById(R.id.submit_btn).performClick();
        Host.waitFor(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.title_tv) != null);
        assertEquals("提交成功", ((TextView) Host.dialog().findViewById(R.id.title_tv)).getText().toString());
        JsonObject kept = feedback().get(0).getAsJsonObject();
        assertEquals("13900139000", kept.get("phone").getAsString());
        assertEquals("人民广场1号桩", kept.get("address").getAsString());
        assertEquals("充电枪拔不出来", kept.get("remarks").getAsString());
        assertEquals(2, kept.get("issue_type").getAsInt());
        // the picture went up as a JPEG the server now serves
        String pic = kept.get("pic").getAsString();
        // The kept pic value is a path. Only its last segment is used to fetch the file from the
        // server's files/ route.
        try (InputStream in = new URL(server.url() + "files/" + pic.substring(pic.lastIndexOf('/') + 1)).openStream()) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the served file begins as a JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        // The success dialog's neutral button closes the form.
        Host.dialog().findViewById(R.id.neutral_button).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void aPhotoThatCannotBeReadSendsNoPictureNotTheLastReportsCopy() throws Exception {
        HelpAndFeedbackActivity form = form();
        ((TextView) form.findViewById(R.id.comtact_phone_edit)).setText("13900139000");
        Host.pass(100);
        // an earlier report left its compressed copy behind
        File earlier = new File(Environment.getExternalStorageDirectory() + ImageUtil.getTempPath(), "compressPic.jpg");
        earlier.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(earlier)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the camera leaves its file cut short
        form.findViewById(R.id.camera_layout).performClick();
        Intent camera = Host.started(form);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                output.getPath().substring("/external".length())))) {
            // Only the two header bytes are written, so the file cannot be decoded into an image.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8});
        }
        Shadows.shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        Host.pass(100);

        form.findViewById(R.id.submit_btn).performClick();
        Host.waitFor(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.title_tv) != null);
        assertEquals("提交成功", ((TextView) Host.dialog().findViewById(R.id.title_tv)).getText().toString());
        // The report still goes through, but without a pic field rather than with the leftover
        // copy.
        assertFalse(feedback().get(0).getAsJsonObject().has("pic"));
    }

    @Test
    public void anEmptyPhoneIsRefusedByTheAppAndTheFormLeft() {
        HelpAndFeedbackActivity form = form();
        ((TextView) form.findViewById(R.id.comtact_phone_edit)).setText("");
        Host.pass(100);
        // Clearing the phone disables submit.
        assertFalse(form.findViewById(R.id.submit_btn).isEnabled());
        // even a submit that gets through the disabled button is stopped by the app's check
        form.findViewById(R.id.submit_btn).performClick();
        Host.pass(1000);
        assertEquals("请输入手机号码", toast());
        // No result dialog appeared, and the server kept nothing.
        assertNull(Host.dialog());
        assertEquals(0, feedback().size());

        // the user gives up and leaves by the title bar's back (a tap on its text lands on back_fl)
        Host.pass(1000);
        form.findViewById(R.id.back_fl).performClick();
        assertTrue(form.isFinishing());
    }
}
