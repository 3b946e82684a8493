/*
 * Edits the seeded user's profile through its screens and checks that changes show and are kept by
 * the server. profile() logs in, opens the profile from the Me tab and waits for the user's name.
 * edit() opens a text item's editor, types a value and taps save, without waiting. pick turns a
 * date wheel to a given row. The avatar tests answer the gallery, camera and crop intents
 * themselves, using installCropper so a crop activity can be found and jpeg to write the pictures.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AdapterView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.ScrollerNumberPicker;
import com.soldevel.lianzhuang.OlderJobTest;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.commonality.PictureShowActivity;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import host.Host;

import static com.soldevel.cdotapp.Screens.returnResult;
import static com.soldevel.cdotapp.Screens.text;
import static com.soldevel.cdotapp.Screens.type;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The profile from the Me tab: its items, gender, birthday and area, kept by the server. */
public class MeDetailActivityTest extends OlderJobTest {

    private MeDetailActivity profile() {
        loggedIn();
        TabMenu2Activity tabs = Host.start(TabMenu2Activity.class);
        tabs.findViewById(R.id.me_fragement_layout).performClick();
        Host.pass(100);
        tabs.findViewById(R.id.my_info_layout).performClick();
        MeDetailActivity profile = Host.follow(tabs);
        // Waiting for the name means the server's profile is loaded before any field is read or
        // edited.
        Host.waitFor(() -> shows(profile, "小明"));
        return profile;
    }

    /**
     * Returns without waiting; callers either wait for the editor to finish or wait for a refusal
     * toast.
     */
    private static EditMeDetailInfoItemActivity edit(MeDetailActivity profile, int row, String value) {
        profile.findViewById(row).performClick();
        EditMeDetailInfoItemActivity edit = Host.follow(profile);
        type(edit, R.id.editText, value);
        edit.findViewById(R.id.right_layout).performClick();
        return edit;
    }

    @Test
    public void editedItemsAreShownAndKept() {
        MeDetailActivity profile = profile();
        EditMeDetailInfoItemActivity edit = edit(profile, R.id.my_username_layout, "大明");
        Host.waitFor(edit::isFinishing);
        // The new name appears only after the editor's result is handed back to the profile.
        returnResult(profile, edit);
        assertEquals("大明", text(profile, R.id.username_tv));

        edit = edit(profile, R.id.my_singture_layout, "绿色出行");
        Host.waitFor(edit::isFinishing);
        returnResult(profile, edit);

        // A newly started profile loads from the server, so seeing both values here shows the
        // server kept them.
        MeDetailActivity again = Host.start(MeDetailActivity.class);
        Host.waitFor(() -> shows(again, "大明") && shows(again, "绿色出行"));
    }

    @Test
    public void aWrongEmailOrAnEmptyItemGetsTheProgramsMessage() {
        MeDetailActivity profile = profile();
        EditMeDetailInfoItemActivity edit = edit(profile, R.id.my_email_layout, "ming.example.com");
        waitForToast("邮箱格式不正确");
        // A value of only spaces counts as empty, and the editor's empty-email message is shown.
        type(edit, R.id.editText, "  ");
        edit.findViewById(R.id.right_layout).performClick();
        waitForToast(edit.getString(R.string.input_email));
        // Neither refused value reached the profile; it still shows the seeded email.
        assertEquals("xiaoming@example.com", text(profile, R.id.email_tv));
    }

    @Test
    public void genderAndBirthdayArePicked() {
        MeDetailActivity profile = profile();
        profile.findViewById(R.id.my_sex_layout).performClick();
        ChangeGenderActivvity gender = Host.follow(profile);
        gender.findViewById(R.id.female_layout).performClick();
        gender.findViewById(R.id.right_layout).performClick();
        Host.waitFor(gender::isFinishing);
        returnResult(profile, gender);
        // The female choice shows as "女" once the result is handed back.
        assertEquals("女", text(profile, R.id.sex_tv));

        profile.findViewById(R.id.my_date_of_birth_layout).performClick();
        SelectDateActivity date = Host.follow(profile);
        pick(date.findViewById(R.id.year), "1992");
        pick(date.findViewById(R.id.mounth), "6");
        // The wheels hold "6" for the month, while the profile shows it padded as "06" in
        // "1992-06-18".
        pick(date.findViewById(R.id.day), "18");
        date.findViewById(R.id.right_layout).performClick();
        Host.waitFor(date::isFinishing);
        returnResult(profile, date);
        assertEquals("1992-06-18", text(profile, R.id.date_of_birth_tv));
    }

    /** Turns the wheel to the row with the text. */
    private static void pick(ScrollerNumberPicker wheel, String text) {
        // Starts at row 0 and selects rows one by one until the wheel shows the text. The loop has
        // no bound, so the text must be one of the wheel's rows.
        for (int i = 0; !text.equals(wheel.getSelectedText()); i++) wheel.setDefault(i);
    }

    @Test
    public void theAreaIsPickedFromTheLocalTable() {
        MeDetailActivity profile = profile();
        profile.findViewById(R.id.my_nation_layout).performClick();
        SelectAreaActivity provinces = Host.follow(profile);
        tap((AdapterView<?>) provinces.findViewById(R.id.listview), "上海市");
        // a municipality: its districts come next
        SelectAreaActivity districts = Host.follow(provinces);
        // Picking a municipality skips the city level: the next screen is opened with select_type
        // "district".
        assertEquals("district", districts.getIntent().getStringExtra("select_type"));
        tap((AdapterView<?>) districts.findViewById(R.id.listview), "浦东新区");
        Host.waitFor(districts::isFinishing);
        assertEquals("上海市 浦东新区", text(profile, R.id.nation_tv));

        // a province: its cities, then the districts of the city picked
        profile.findViewById(R.id.my_nation_layout).performClick();
        provinces = Host.follow(profile);
        tap((AdapterView<?>) provinces.findViewById(R.id.listview), "江苏省");
        SelectAreaActivity cities = Host.follow(provinces);
        // A province lists its cities first, in this order.
        assertEquals(Arrays.asList("南京市", "苏州市"), listed((AdapterView<?>) cities.findViewById(R.id.listview)));
        tap((AdapterView<?>) cities.findViewById(R.id.listview), "南京市");
        districts = Host.follow(cities);
        tap((AdapterView<?>) districts.findViewById(R.id.listview), "玄武区");
        Host.waitFor(districts::isFinishing);
        // The profile shows the three levels joined by spaces.
        assertEquals("江苏省 南京市 玄武区", text(profile, R.id.nation_tv));
    }

    /**
     * Native graphics mode gives a real Bitmap, so jpeg writes actual JPEG data to disk.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureFromTheGalleryBecomesTheAvatar() throws Exception {
        // the system's picture cropper, which writes its square where it is told to
        installCropper();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // An 800-pixel square in the app's cache directory stands for the picture chosen in the
        // gallery.
        jpeg(picked, 800);

        MeDetailActivity profile = profile();
        profile.findViewById(R.id.my_info_layout).performClick();
        // The dialog's bottom choice picks from the gallery; the camera test uses top_layout.
        Host.dialog().findViewById(R.id.bottom_layout).performClick();
        ShadowActivity shadow = Shadows.shadowOf(profile);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop request carries the picked file as its data.
        assertEquals(Uri.fromFile(picked), crop.getData());
        Uri square = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 640-pixel square at the output path the crop was given, as the cropper would.
        jpeg(new File(square.getPath()), 640);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, square));
        waitForToast("保存成功");
        String face = SoldeVelApplication.myConfig.getUserAvatar();
        // The avatar is stored as a URL under the server's files path, and fetching that URL
        // returns 200.
        assertTrue(face.startsWith(server.url() + "files/"));
        assertEquals(200, ((HttpURLConnection) new URL(face).openConnection()).getResponseCode());

        // the profile shows it and opens it in full
        MeDetailActivity again = Host.start(MeDetailActivity.class);
        Host.waitFor(() -> shows(again, "小明"));
        again.findViewById(R.id.user_avatar_iv).performClick();
        Intent full = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(PictureShowActivity.class.getName(), full.getComponent().getClassName());
        // Tapping the avatar opens the full view, with the avatar URL passed in the "content"
        // extra.
        assertEquals(face, full.getStringExtra("content"));
    }

    @Test
    public void aPhotoTakenWhileTheSystemRebuiltTheProfileGoesOnToTheCropper() throws Exception {
        installCropper();
        loggedIn();
        // Built through a controller so the profile can be recreated later in the test.
        ActivityController<MeDetailActivity> profile = Robolectric.buildActivity(MeDetailActivity.class).setup();
        profile.get().findViewById(R.id.my_info_layout).performClick();
        Host.dialog().findViewById(R.id.top_layout).performClick();
        Intent camera = Shadows.shadowOf(profile.get()).getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        // An empty file at the camera's output path plays the part of the photo that was taken.
        photo.createNewFile();

        // the system lets the profile go while the camera is in front, and builds it anew for the photo
        profile.recreate();
        // Takes the shadow of the rebuilt instance, since the result must reach that instance; the
        // crop must still point at the photo file, so the output path survives recreation.
        ShadowActivity shadow = Shadows.shadowOf(profile.get());
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo), shadow.getNextStartedActivityForResult().intent.getData());
        // Ends the controller's activity, which was not started through Host.
        profile.pause().stop().destroy();
    }

    @Test
    public void withNoCropperOnThePhoneAPickedPictureGetsTheProgramsMessage() {
        // installCropper is not called here, so no activity resolves for the crop intent.
        MeDetailActivity profile = profile();
        profile.findViewById(R.id.my_info_layout).performClick();
        Host.dialog().findViewById(R.id.bottom_layout).performClick();
        ShadowActivity shadow = Shadows.shadowOf(profile);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/picked.jpg"))));
        waitForToast("获取图片失败");
    }

    private static void installCropper() {
        ResolveInfo cropper = new ResolveInfo();
        cropper.activityInfo = new ActivityInfo();
        cropper.activityInfo.packageName = "com.android.gallery3d";
        cropper.activityInfo.name = "com.android.gallery3d.filtershow.crop.CropActivity";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), cropper);
    }

    private static void jpeg(File file, int side) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // A single solid colour is enough, since only the file's existence and format are used.
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
