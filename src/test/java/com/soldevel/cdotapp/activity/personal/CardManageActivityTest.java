/*
 * Exercises the charge-card screen as the wallet opens it: binding a number delivered to the
 * scanner, binding a typed number twice, unbinding in edit mode, and applying for a card. The
 * helpers run in a fixed order. openCards reaches the card screen through the wallet, openScanner
 * opens the scanner from it, and bound hands the finished scanner's result back to the card
 * screen. Card numbers are read as the list's texts with the fixed card label and unbind text
 * removed.
 */
package com.soldevel.cdotapp.activity.personal;

import android.Manifest;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.utils.UserInfoUtil;
import com.soldevel.cdotapp.activity.zxing.CaptureActivity;
import com.soldevel.cdotapp.model.impl.UserApproveModelImpl;
import com.soldevel.cdotapp.weight.zbar.ZBarScannerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import host.Host;

import static com.soldevel.cdotapp.Screens.click;
import static com.soldevel.cdotapp.Screens.grant;
import static com.soldevel.cdotapp.Screens.returnResult;
import static com.soldevel.cdotapp.Screens.toast;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Charge cards: bound by scanning or typing their number, unbound, and applied for by an approved user. */
public class CardManageActivityTest extends AppTest {

    @Before
    public void allowCameraAndLocation() {
        // Camera and location are granted before every test, so no test depends on a permission
        // request.
        grant(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The card screen as the wallet opens it (the wallet fetches the user the screen reads). */
    private CardManageActivity openCards() {
        MyWalletActivity wallet = Host.start(MyWalletActivity.class);
        // The balance text fills once the wallet's user fetch has answered. The card screen reads
        // that user, so it is opened only after this.
        Host.waitFor(() -> wallet.accountBalanceTv.getText().length() > 0);
        click(wallet.findViewById(R.id.charge_card_manage_layout));
        CardManageActivity cards = Host.follow(wallet);
        // Callers get the screen only after any dialog it opened has closed, so the card list is
        // read once loaded.
        Host.waitFor(() -> Host.dialog() == null);
        return cards;
    }

    private static List<String> cardNumbers(CardManageActivity cards) {
        List<String> texts = Host.texts(cards.cardListContentLayout);
        // Each row also carries the card label and the unbind string, and removing them leaves
        // only the numbers. For example, [充电卡, 88000001, unbind] becomes [88000001]. removeAll
        // drops every copy, so a card number equal to either string would vanish as well.
        texts.removeAll(Arrays.asList("充电卡", MyApplication.getStr(R.string.unbind_card)));
        return texts;
    }

    private CaptureActivity openScanner(CardManageActivity cards) {
        click(cards.findViewById(R.id.bind_card_layout));
        return Host.follow(cards);
    }

    /** Waits for the scanner's answer, then lets the card screen take the scanner's result. */
    private void bound(CardManageActivity cards, CaptureActivity capture) {
        Host.waitFor(capture::isFinishing);
        // The finished scanner's result is passed to the card screen, which binds the number and
        // reloads its list.
        returnResult(cards, capture);
        Host.waitFor(() -> Host.dialog() == null);
    }

    @Test
    public void aScannedCardIsBoundThenUnbound() {
        loggedIn();
        CardManageActivity cards = openCards();
        assertEquals(Collections.emptyList(), cardNumbers(cards));

        CaptureActivity capture = openScanner(cards);
        ((ZBarScannerView) capture.findViewById(R.id.zBarScannerView)).deliver("88000001");
        bound(cards, capture);
        assertEquals(MyApplication.getStr(R.string.bind_card_success), toast());
        assertEquals(Collections.singletonList("88000001"), cardNumbers(cards));

        // Edit mode: the right title-bar button, then select the first row, delete it and confirm
        // in the dialog.
        click(cards.rightLayout);
        click(cards.cardListContentLayout.getChildAt(0).findViewById(R.id.item_select_iv));
        click(cards.cardListContentLayout.getChildAt(0).findViewById(R.id.item_delete_iv_layout));
        click(Host.dialog().findViewById(R.id.positive_button));
        Host.waitFor(() -> cards.cardListContentLayout.getChildCount() == 0);
        // A fresh card screen is opened, so the empty list reflects the server and not only the
        // old screen's rows.
        assertEquals(Collections.emptyList(), cardNumbers(openCards()));
    }

    @Test
    public void aTypedNumberIsBoundOnlyOnce() {
        loggedIn();
        CardManageActivity cards = openCards();
        // The same number is entered twice. The first time the scanner finishes and the card is
        // bound. The second time the refusal shows as a toast and the scanner stays open.
        for (int time = 0; time < 2; time++) {
            CaptureActivity capture = openScanner(cards);
            // The scanner's right title-bar button switches to typed entry, which is why the
            // number field must then be visible.
            click(capture.findViewById(R.id.right_layout));
            EditText number = capture.findViewById(R.id.number_edit);
            assertEquals(View.VISIBLE, number.getVisibility());
            number.setText("88000002");
            number.onEditorAction(EditorInfo.IME_ACTION_DONE);
            if (time == 0) {
                bound(cards, capture);
            } else {
                waitForToast("该卡已被绑定");
                assertFalse(capture.isFinishing());
            }
        }
        // The card is listed once, so the refused second bind added no row.
        assertEquals(Collections.singletonList("88000002"), cardNumbers(cards));
    }

    @Test
    public void applyingNeedsAnApprovedUser() {
        loggedIn();
        // not approved yet: the approval screen opens instead
        CardManageActivity cards = openCards();
        click(cards.findViewById(R.id.apply_card_layout));
        // An unapproved user is sent to the approval screen. The test only checks the next started
        // activity and does not follow it.
        assertEquals(UserApproveActivity.class.getName(),
                Shadows.shadowOf(cards).getNextStartedActivity().getComponent().getClassName());

        approve();
        cards = openCards();
        // the profile the wallet fetched brings the new status
        Host.waitFor(() -> "已认证".equals(UserInfoUtil.getStringValue("user_approve_status")));
        click(cards.findViewById(R.id.apply_card_layout));
        ApplyCardActivity apply = Host.follow(cards);
        apply.contactEdit.setText("王小明");
        apply.contactPhoneEdit.setText(PHONE);
        apply.detailAddressEdit.setText("3号楼");
        // Contact, phone and address alone leave submit disabled. The region still has to be
        // filled, here through the navigation button.
        assertFalse(apply.submitBtn.isEnabled());
        click(apply.navigationTv);
        Host.waitFor(() -> apply.regionAtTv.getText().length() > 0);
        assertTrue(apply.submitBtn.isEnabled());

        click(apply.submitBtn);
        // cards was reassigned above, so the lambda needs this effectively final copy.
        CardManageActivity shown = cards;
        Host.waitFor(() -> "审核中".equals(shown.applyCardStatusTv.getText().toString()));
        assertEquals(MyApplication.getStr(R.string.apply_card_success), toast());
    }

    /** The user's licences sent through the app's own approval call; the server's review then passes them a day later. */
    private void approve() {
        // two different pictures: the review refuses one sent for both licences
        call(l -> UserApproveModelImpl.getInstance().postApprove("{/9j/2Q==,/9j/4AAQ/9k=}", l));
        // Advancing the server's clock by 24 × 3600 = 86400 seconds moves past the one-day review.
        server.advance(24 * 3600);
    }
}
