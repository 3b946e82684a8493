package com.soldevel.cdotapp.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.soldevel.cdotapp.AccountTest;
import com.soldevel.cdotapp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import host.Host;

import static com.soldevel.cdotapp.Screens.click;
import static com.soldevel.cdotapp.Screens.text;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;

/** Vehicle approval: the two licence pictures sent from the profile, the review's status and remarks read back. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserApproveActivityTest extends AccountTest {

    /** The profile as the member centre opens it, once it shows the approval state given. */
    private UserInfoActivity profile(String approval) {
        MemberCenterActivity center = Host.start(MemberCenterActivity.class);
        click(center, R.id.user_info_layout);
        UserInfoActivity info = Host.follow(center);
        Host.waitFor(() -> text(info, R.id.car_approve_tv).equals(approval));
        return info;
    }

    /** Picks a picture of one colour from the album for the licence behind the given row. */
    private void pick(UserApproveActivity approve, int row, int colour) {
        Host.pass(1000); // the app names the pictures it keeps by the second
        click(approve, row);
        click(Host.dialog().findViewById(R.id.top_layout));
        Intent album = Shadows.shadowOf(approve).getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        Shadows.shadowOf(approve).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    @Test
    public void submitTheLicencesAndReadTheReviewBack() {
        loggedIn();
        UserInfoActivity info = profile(RuntimeEnvironment.getApplication().getString(R.string.approve_can_get_score));
        click(info, R.id.car_approve_layout);
        UserApproveActivity approve = Host.follow(info);
        // one picture sent for both licences: the review refuses it
        pick(approve, R.id.driving_licence_layout, Color.RED);
        pick(approve, R.id.travel_licence_layout, Color.RED);
        click(approve, R.id.submit_btn);
        assertEquals(approve.getString(R.string.submit_approve_success), waitForToast());
        profile("认证中");

        server.advance(86400);
        UserInfoActivity refused = profile("认证失败");
        click(refused, R.id.car_approve_layout);
        UserApproveActivity again = Host.follow(refused);
        Host.waitFor(() -> text(again, R.id.approve_status_tv).equals("认证失败"));
        assertEquals("驾驶证与行驶证照片相同，请重新上传", text(again, R.id.approve_status_fail_reason_tv));

        // the driving licence stays as the server keeps it, a new vehicle licence goes with it
        pick(again, R.id.travel_licence_layout, Color.BLUE);
        click(again, R.id.submit_btn2);
        assertEquals(approve.getString(R.string.submit_approve_success), waitForToast());
        server.advance(86400);
        profile("已认证");
    }
}
