/*
 * Checks the station search. A keyword entered on the search screen opens the result screen.
 * Opening a result and going back stores it in search_history. A stored entry of the form
 * name-address, with entries joined by commas, shows up as a history row on the next search
 * screen. A keyword with no match shows the empty state and is stored as it was typed. For a
 * logged-in user, the home row searches near the home address, and the unset company row goes
 * through the address picker and then keeps the chosen place. For a logged-out user, the home row
 * asks for a login.
 */
package com.soldevel.cdotapp.activity.main;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.Screens;
import com.soldevel.cdotapp.activity.common.SearchAddressActivity;
import com.soldevel.cdotapp.activity.login.LoginActivity;
import com.soldevel.cdotapp.activity.station.StationDetailActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;

import host.Host;

import static org.junit.Assert.assertEquals;

/** Searching stations by keyword, the search history, and the home and company rows of the search screen. */
public class SearchActivityTest extends AppTest {

    /**
     * Sends the done action, not a click, because the screen starts its search from the editor
     * action.
     */
    private static void enter(EditText edit, String text) {
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Waits for the progress dialog to go away, so the result lists are filled before they are
     * read.
     */
    private static SearchResultActivity search(SearchActivity screen, String keyword) {
        enter(screen.findViewById(R.id.search_key_edit), keyword);
        SearchResultActivity result = Host.follow(screen);
        Host.waitFor(() -> Host.dialog() == null);
        return result;
    }

    @Test
    public void aKeywordFindsStationsAndTheOneOpenedIsKeptInTheHistory() {
        SearchActivity screen = Host.start(SearchActivity.class);
        // A fresh search screen shows the no-history text, so the history below can only come from
        // this test.
        assertEquals(MyApplication.getStr(R.string.not_search_history), Screens.text(screen, R.id.not_search_history_tv));

        // Of the six stations, only the two in Pudong match 浦东, and they come back in this order,
        // each as a name and an address.
        SearchResultActivity result = search(screen, "浦东");
        LinearLayout list = result.findViewById(R.id.search_result_list_layout);
        assertEquals(Arrays.asList(Arrays.asList("陆家嘴中心充电站", "上海市浦东新区陆家嘴环路1000号"),
                Arrays.asList("张江科学城充电站", "上海市浦东新区张江路665号")), Screens.rows(list));

        Screens.rowWith(list, "张江科学城充电站").performClick();
        StationDetailActivity detail = Host.follow(result);
        // The detail is opened with the station's id, which is 6 for the Zhangjiang station.
        assertEquals(6, detail.getIntent().getIntExtra("station_id", -1));

        // The right-hand text closes the result screen, and the history is stored on the way out.
        Screens.click(result.findViewById(R.id.right_tv));
        SearchActivity again = Host.start(SearchActivity.class);
        LinearLayout history = again.findViewById(R.id.search_history_list_layout);
        assertEquals(Collections.singletonList(Arrays.asList("张江科学城充电站", "上海市浦东新区张江路665号")),
                Screens.rows(history));
        history.getChildAt(0).performClick();
        // A history row starts a new search with the station's name as the key. It does not open
        // the detail straight away.
        assertEquals("张江科学城充电站", Shadows.shadowOf(again).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void eachStationOpenedFromTheResultsIsKeptInTheHistory() {
        SearchActivity screen = Host.start(SearchActivity.class);
        SearchResultActivity result = search(screen, "浦东");
        LinearLayout list = result.findViewById(R.id.search_result_list_layout);
        Screens.rowWith(list, "陆家嘴中心充电站").performClick();
        // Each opened detail is taken off the started list, so both opens count before the back
        // press.
        Host.started(result);
        Screens.rowWith(list, "张江科学城充电站").performClick();
        Host.started(result);

        result.onBackPressed();
        // Both stations are kept in the order they were opened, as name-address pairs joined by a
        // comma.
        assertEquals("陆家嘴中心充电站-上海市浦东新区陆家嘴环路1000号,张江科学城充电站-上海市浦东新区张江路665号",
                MyApplication.getVlaue("search_history", ""));
    }

    @Test
    public void aKeywordThatMatchesNothingShowsTheEmptyStateAndStaysInTheHistory() {
        SearchActivity screen = Host.start(SearchActivity.class);
        // No station matches 北京, so the result screen shows the empty state and not the list.
        SearchResultActivity result = search(screen, "北京");

        assertEquals(View.VISIBLE, result.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.search_result_list_layout).getVisibility());
        assertEquals("没有找到相关结果", Screens.text(result, R.id.empty_tv));
        result.onBackPressed();
        // With nothing opened, the keyword itself is what gets stored in the history.
        assertEquals("北京", MyApplication.getVlaue("search_history", ""));
    }

    @Test
    public void theHomeRowSearchesNearHomeAndTheUnsetCompanyRowSetsIt() {
        // The home row's address comes from the profile the main screen fetches, which needs a
        // logged-in user.
        loggedIn();
        MainActivity main = Host.start(MainActivity.class);
        // the main screen fetches the user, with the home and company addresses
        Host.waitFor(() -> !MyApplication.myConfig.getVlaue("user_home_address", "").equals(""));
        Screens.click(main.findViewById(R.id.search_key_edit));
        SearchActivity screen = Host.follow(main);
        assertEquals("上海市徐汇区漕溪北路88号", Screens.text(screen, R.id.home_address_tv));
        // The company address is not set, so the set-address prompt is shown instead.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.set_company_address_tv).getVisibility());

        // the home address lies in Xuhui, whose station it finds
        Screens.click(screen.findViewById(R.id.home_address_layout));
        SearchResultActivity result = Host.follow(screen);
        Host.waitFor(() -> ((LinearLayout) result.findViewById(R.id.search_result_list_layout)).getChildCount() > 0);
        assertEquals(Collections.singletonList(Arrays.asList("徐家汇公园充电站", "上海市徐汇区肇嘉浜路889号")),
                Screens.rows(result.findViewById(R.id.search_result_list_layout)));

        Screens.click(screen.findViewById(R.id.company_address_layout));
        SearchAddressActivity address = Host.follow(screen);
        // The address picker searches 陆家嘴. The first row of its list is chosen, and the picker
        // finishes with its result.
        enter(address.findViewById(R.id.search_key_edit), "陆家嘴");
        Host.waitFor(() -> Screens.listIn(address.getWindow().getDecorView()).getChildCount() > 0);
        Screens.listIn(address.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.parent_view).performClick();
        Host.waitFor(address::isFinishing);
        // The result is handed back to the search screen by hand, as the host would after the
        // picker closes.
        Screens.returnResult(screen, address);

        Screens.click(screen.findViewById(R.id.company_address_layout));
        // Once set, the company row starts a search with the chosen place as its key instead of
        // opening the picker.
        assertEquals("陆家嘴中心绿地", Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("key"));
        // a new search screen shows it too
        SearchActivity again = Host.start(SearchActivity.class);
        assertEquals("陆家嘴中心绿地", Screens.text(again, R.id.company_address_tv));
    }

    @Test
    public void loggedOutTheHomeRowAsksForALogin() {
        // No login is seeded, so the home row has no address to search near.
        SearchActivity screen = Host.start(SearchActivity.class);
        Screens.click(screen.findViewById(R.id.home_address_layout));
        Intent login = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // to_activity 3 is the same extra the login tests use for the screen the main screen
        // opens.
        assertEquals(3, login.getIntExtra("to_activity", 0));
    }
}
