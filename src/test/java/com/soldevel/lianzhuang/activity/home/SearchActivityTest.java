/*
 * Searches by keyword from the map tab and checks both where the search leads and the history it
 * keeps. The single test logs in, starts the main screen and waits for map markers, then opens
 * three search screens in turn through search(). The first runs a typed keyword and lands on the
 * nearby list with the matching stations. The second offers that keyword as history and passes it
 * on when tapped. The third clears the history through the list footer.
 */
package com.soldevel.lianzhuang.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.OlderJobTest;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;

import org.junit.Test;

import java.util.Arrays;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Keyword search from the map by its search button: the matching stations in the nearby list, and its own search history. */
public class SearchActivityTest extends OlderJobTest {

    /**
     * Assigned by the test before search() is called, because search() taps on this screen.
     */
    private TabMenu2Activity tabs;

    private SearchActivity search() {
        tabs.findViewById(R.id.search_layout).performClick();
        return Host.follow(tabs);
    }

    @Test
    public void aKeywordListsTheMatchingStationsAndIsRemembered() {
        loggedIn();
        tabs = Host.start(TabMenu2Activity.class);
        BaiduMap map = ((MapView) tabs.findViewById(R.id.map_view)).getMap();
        Host.waitFor(() -> !map.getMarkers().isEmpty());

        SearchActivity search = search();
        // On the first search both the swipe layout and the no-history text are hidden.
        assertFalse(search.findViewById(R.id.home_swipe_layout).isShown());
        assertFalse(search.findViewById(R.id.not_search_history_tv).isShown());
        ((EditText) search.findViewById(R.id.search_key_edit)).setText("浦东");
        // The right-hand button is checked as shown only after the keyword is typed. Tapping it
        // finishes the search screen, and the search then continues on the nearby list.
        assertTrue(search.findViewById(R.id.right_layout).isShown());
        search.findViewById(R.id.right_layout).performClick();
        assertTrue(search.isFinishing());
        NearByActivity nearby = Host.follow(search);
        assertEquals(Arrays.asList("陆家嘴中心充电站", "张江科学城充电站"),
                listed((AdapterView<?>) nearby.findViewById(R.id.listview)));

        // the next search offers the keyword again
        search = search();
        assertTrue(search.findViewById(R.id.search_history_layout).isShown());
        // Once a keyword is stored, the history layout shows, while the top part of the history
        // list stays hidden.
        assertFalse(search.findViewById(R.id.search_history_list_layout_top).isShown());
        ListView history = search.findViewById(R.id.auto_listview);
        // History rows are plain strings; the latest keyword is at position 0.
        assertEquals("浦东", history.getItemAtPosition(0));
        history.performItemClick(null, 0, 0);
        nearby = Host.follow(search);
        // Tapping a history row hands the keyword to the nearby list as the "search_key" extra.
        assertEquals("浦东", nearby.getIntent().getStringExtra("search_key"));

        search = search();
        search.findViewById(R.id.listview_foot).performClick();
        // The footer tap clears the history: a new search screen, opened right away, has its
        // history layout GONE.
        assertEquals(View.GONE, search().findViewById(R.id.search_history_layout).getVisibility());
    }
}
