/*
 * Edits the profile's nickname and gender and uploads an avatar, checking each against what the
 * app reads back later. open reaches the profile from the member centre and waits for the
 * nickname, so the server's profile has arrived before any tap. The avatar test answers both
 * outside screens itself: it returns a bitmap to the album pick, writes the crop result into the
 * file the crop request names, and then waits for the stored avatar address.
 */
package com.soldevel.cdotapp.activity.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.soldevel.cdotapp.AccountTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

import host.Host;

import static com.soldevel.cdotapp.Screens.click;
import static com.soldevel.cdotapp.Screens.grant;
import static com.soldevel.cdotapp.Screens.text;
import static org.junit.Assert.assertEquals;

/** The profile: nickname and gender edited, and an avatar picture sent to the server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest extends AccountTest {

    /** The profile as the member centre opens it, once it shows the nickname given. */
    private UserInfoActivity open(String nickname) {
        MemberCenterActivity center = Host.start(MemberCenterActivity.class);
        click(center, R.id.user_info_layout);
        UserInfoActivity info = Host.follow(center);
        Host.waitFor(() -> text(info, R.id.nickname_tv).equals(nickname));
        return info;
    }

    @Test
    public void editNicknameAndGender() {
        loggedIn();
        UserInfoActivity info = open("小明");
        assertEquals("男", text(info, R.id.sex_tv));
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****8000", text(info, R.id.phone_tv));

        click(info, R.id.nickname_layout);
        Dialog dialog = Host.dialog();
        // Confirming with an empty name keeps the dialog open and puts the hint into its message
        // line.
        dialog.findViewById(R.id.positive_button).performClick();
        assertEquals(info.getString(R.string.nickname_not_null_hint), ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());
        ((EditText) dialog.findViewById(R.id.username_edit)).setText("阿明");
        dialog.findViewById(R.id.positive_button).performClick();
        Host.waitFor(() -> text(info, R.id.nickname_tv).equals("阿明"));

        click(info, R.id.sex_layout);
        // The bottom choice of the gender dialog sets 女.
        click(Host.dialog().findViewById(R.id.bottom_layout));
        Host.waitFor(() -> text(info, R.id.sex_tv).equals("女"));
        // what the server keeps: a fresh profile screen shows both
        UserInfoActivity again = open("阿明");
        assertEquals("女", text(again, R.id.sex_tv));
    }

    @Test
    public void anAvatarPictureIsSentToTheServer() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loggedIn();
        UserInfoActivity info = open("小明");
        click(info, R.id.user_avatar_layout);
        click(Host.dialog().findViewById(R.id.top_layout));

        // the album hands back a picture, the crop screen writes its square where it is asked to
        ShadowActivity screen = Shadows.shadowOf(info);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        // The first request must be an ACTION_PICK into the album.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // Once the album result is in, the screen asks for a crop next and names in EXTRA_OUTPUT
        // the file it will read back.
        Intent crop = screen.getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            // Cutting 60 by 60 from x=10 of the 80 by 60 picture gives its centred square, the
            // shape a crop returns.
            Bitmap.createBitmap(picture, 10, 0, 60, 60).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries no data; the screen reads the file written above.
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The upload is done when the stored avatar address starts with the server's files/face-
        // path, so the server kept the picture and sent its address back.
        Host.waitFor(() -> ((String) MyApplication.myConfig.getVlaue("user_avatar", "")).startsWith(server.url() + "files/face-"));
    }
}
