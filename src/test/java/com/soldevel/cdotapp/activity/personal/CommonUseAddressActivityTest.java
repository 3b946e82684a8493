/*
 * Tests the common-address screen against the server's seeded home, company and one custom
 * address. open stores the screen and its row container in fields that reloaded and every test
 * share. pick drives the address search by keyword and taps its first suggestion, and returnResult
 * then passes that choice back to whichever screen started the search. Setting the company, adding
 * a labelled address and deleting rows each end by waiting for the reloaded rows.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.Screens;
import com.soldevel.cdotapp.activity.common.SearchAddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Common addresses: the list, home and company set through the address search, a custom one added, one deleted. */
public class CommonUseAddressActivityTest extends AppTest {

    private CommonUseAddressActivity screen;
    private LinearLayout rows;

    private void open() {
        loggedIn();
        screen = Host.start(CommonUseAddressActivity.class);
        rows = screen.findViewById(R.id.common_use_address_list_layout);
        // Rows come from the server, so the wait lasts until the dialog is gone and at least one
        // row exists.
        Host.waitFor(() -> Host.dialog() == null && rows.getChildCount() > 0);
    }

    /**
     * Waits for an exact count rather than any rows, so a list still holding old rows does not
     * pass. After adding, 3 rows become 4; after deleting the custom address, 2 remain.
     */
    private void reloaded(int rowCount) {
        Host.waitFor(() -> Host.dialog() == null && rows.getChildCount() == rowCount);
    }

    /** Searches the address in the address search screen and picks its first suggestion. */
    private static void pick(SearchAddressActivity search, String keyword) {
        EditText key = search.findViewById(R.id.search_key_edit);
        key.setText(keyword);
        key.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Suggestions arrive after the search reply, so the first one is tapped only once the list
        // has children.
        Host.waitFor(() -> Screens.listIn(search.getWindow().getDecorView()).getChildCount() > 0);
        Screens.listIn(search.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.parent_view).performClick();
        // Choosing a suggestion finishes the search screen, after which callers return its result.
        Host.waitFor(search::isFinishing);
    }

    @Test
    public void theCompanyAddressIsSetThroughTheAddressSearch() {
        open();
        // Each row reads as label, then address. The unset company shows its prompt text in place
        // of an address.
        assertEquals(Arrays.asList(Arrays.asList("我家", "上海市徐汇区漕溪北路88号"), Arrays.asList("公司", "设置公司地址"),
                Arrays.asList("健身房", "上海市黄浦区西藏中路268号")), Screens.rows(rows));

        // The right title-bar button is tapped first; the company row's tap then opens the address
        // search.
        Screens.click(screen.findViewById(R.id.right_layout));
        Screens.rowWith(rows, "公司").performClick();
        SearchAddressActivity search = Host.follow(screen);
        pick(search, "复旦");
        Screens.returnResult(screen, search);

        Host.waitFor(() -> Screens.rows(rows).contains(Arrays.asList("公司", "复旦大学")));
    }

    @Test
    public void aCustomAddressIsAddedWithItsLabel() {
        open();
        Screens.click(screen.findViewById(R.id.add_address_layout));
        AddCommonUseAddressActivity add = Host.follow(screen);

        // the label comes first
        Screens.click(add.findViewById(R.id.right_layout));
        // Saving without a label shows a toast asking for one and keeps the screen open.
        assertEquals(Arrays.asList("请输入地址标签"), Host.texts(ShadowToast.getLatestToast().getView()));
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.address_label_edit)).setText("学校");
        Screens.click(add.findViewById(R.id.address_set_layout));
        SearchAddressActivity search = Host.follow(add);
        pick(search, "复旦");
        Screens.returnResult(add, search);
        assertEquals("复旦大学", Screens.text(add, R.id.address_tv));

        Screens.click(add.findViewById(R.id.right_layout));
        Host.waitFor(add::isFinishing);
        Screens.returnResult(screen, add);
        reloaded(4);
        // The new address is the fourth row, at index 3, after the three seeded ones.
        assertEquals(Arrays.asList("学校", "复旦大学"), Host.texts(rows.getChildAt(3)));
    }

    @Test
    public void deletingTakesACustomAddressAwayAndClearsHome() {
        open();
        Screens.click(screen.findViewById(R.id.right_layout));
        // Deleting the custom row leaves two rows, home and company.
        Screens.click(Screens.rowWith(rows, "健身房").findViewById(R.id.handle_tv));
        reloaded(2);
        Screens.click(screen.findViewById(R.id.right_layout));
        // Deleting home does not remove its row: the address is cleared, and the row falls back to
        // its prompt text.
        Screens.click(Screens.rowWith(rows, "我家").findViewById(R.id.handle_tv));
        Host.waitFor(() -> Screens.rows(rows).contains(Arrays.asList("我家", "设置家庭地址")));
        List<List<String>> shown = Screens.rows(rows);
        assertEquals(Arrays.asList(Arrays.asList("我家", "设置家庭地址"), Arrays.asList("公司", "设置公司地址")), shown);

        // The back button finishes the screen.
        Screens.click(screen.findViewById(R.id.back_layout));
        assertTrue(screen.isFinishing());
    }
}
