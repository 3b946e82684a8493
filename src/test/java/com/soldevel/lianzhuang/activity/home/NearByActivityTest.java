/*
 * Drives the nearby list reached from the map tab and checks which station names it shows after
 * each filter, sort or type choice. Each test first calls openFromTheMap, which fills the nearby
 * field. The other helpers then read that screen: listed gives the row names, tab opens a filter
 * tab's popup and returns its content view, and pickDistrict taps a grid cell by its Area name.
 * Expected lists are compared with equals, so order is checked as well as membership: a change in
 * sorting fails these tests even when the same stations appear.
 */
package com.soldevel.lianzhuang.activity.home;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.OlderJobTest;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;
import com.soldevel.lianzhuang.activity.personal.StateDetailActivity;
import com.soldevel.lianzhuang.entitiy.Area;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The nearby list from the map: the distance and district filter, the sort orders and the type filter. */
public class NearByActivityTest extends OlderJobTest {

    /** The map's stations, nearest first (the position is People's Square). */
    private static final List<String> ALL = Arrays.asList("人民广场充电站", "静安寺充电站", "陆家嘴中心充电站",
            "徐家汇公园充电站", "张江科学城充电站", "虹桥枢纽P9充电站");

    /**
     * Set only by openFromTheMap; listed, tab and the taps in the tests read it, so each test must
     * open the list first.
     */
    private NearByActivity nearby;

    private void openFromTheMap() {
        TabMenu2Activity tabs = Host.start(TabMenu2Activity.class);
        BaiduMap map = ((MapView) tabs.findViewById(R.id.map_view)).getMap();
        // The list is opened only once the map carries markers, so the stations are already loaded
        // when the nearby screen starts.
        Host.waitFor(() -> !map.getMarkers().isEmpty());
        tabs.findViewById(R.id.right_layout).performClick();
        nearby = Host.follow(tabs);
    }

    private List<String> listed() {
        return listed((AdapterView<?>) nearby.findViewById(R.id.listview));
    }

    /** Opens the popup of a filter tab and gives its view. */
    private View tab(int id) {
        // Runs the main looper's pending work before the click, so work posted by earlier taps,
        // such as a previous popup closing or the list refreshing, has finished;
        // getLatestPopupWindow then gives the popup this click opened, and the assertion fails the
        // test if none is showing.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        nearby.findViewById(id).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Taps the district in the nearby popup's grid. */
    private static void pickDistrict(View pop, String name) {
        // The cell's own view is clicked rather than calling performItemClick, so the tap goes
        // through whatever listener that view carries. Every item is cast to Area, a name not in
        // the grid taps nothing, and a repeated name taps each match.
        GridView districts = pop.findViewById(R.id.gridview);
        for (int i = 0; i < districts.getCount(); i++)
            if (name.equals(((Area) districts.getItemAtPosition(i)).name))
                districts.getAdapter().getView(i, null, districts).performClick();
    }

    @Test
    public void stationsWithinADistanceInADistrictLeadToTheirDetail() {
        openFromTheMap();
        // Before any filter the list equals ALL, in distance order.
        assertEquals(ALL, listed());

        // Progress 5 with 浦东新区 leaves one station. The next test uses the same district with
        // progress 0 and keeps two stations, so here the distance narrows the district's stations
        // further.
        View pop = tab(R.id.left_filtrate_layout);
        ((SeekBar) pop.findViewById(R.id.seekbar)).setProgress(5);
        pickDistrict(pop, "浦东新区");
        pop.findViewById(R.id.sure_btn).performClick();
        assertEquals(Arrays.asList("陆家嘴中心充电站"), listed());

        tap((AdapterView<?>) nearby.findViewById(R.id.listview), "陆家嘴中心充电站");
        StateDetailActivity detail = Host.follow(nearby);
        // The station id travels in the intent extra "id"; the -1 default makes a missing extra
        // fail the comparison with 2.
        assertEquals(2, detail.getIntent().getIntExtra("id", -1));
    }

    @Test
    public void theDistrictAloneCountsWithoutADistance() {
        openFromTheMap();
        View pop = tab(R.id.left_filtrate_layout);
        ((SeekBar) pop.findViewById(R.id.seekbar)).setProgress(0);
        pickDistrict(pop, "浦东新区");
        pop.findViewById(R.id.sure_btn).performClick();
        // With no distance set, both 浦东新区 stations stay, still in the nearest-first order of ALL.
        assertEquals(Arrays.asList("陆家嘴中心充电站", "张江科学城充电站"), listed());
    }

    @Test
    public void sortingByGradeAndByCost() {
        openFromTheMap();
        // Each call to tab reopens the center popup; the grade order differs from ALL, so this
        // checks that the list was really re-sorted.
        tab(R.id.center_filtrate_layout).findViewById(R.id.sort_by_grade_layout).performClick();
        assertEquals(Arrays.asList("静安寺充电站", "陆家嘴中心充电站", "人民广场充电站", "徐家汇公园充电站",
                "张江科学城充电站", "虹桥枢纽P9充电站"), listed());
        // the cost order is the distance order
        tab(R.id.center_filtrate_layout).findViewById(R.id.sort_by_cost_layout).performClick();
        // Sorting by cost afterwards brings back exactly the order of ALL.
        assertEquals(ALL, listed());
    }

    @Test
    public void theTypeFilterKeepsTheCheckedKinds() {
        openFromTheMap();
        View pop = tab(R.id.right_filtrate_layout);
        // The type popup keeps its choices between openings: each expected list follows from the
        // kinds chosen by all earlier taps, not only the tap just before it.
        pop.findViewById(R.id.public_charge_device_layout).performClick();
        pop.findViewById(R.id.confirm_filtrate_btn).performClick();
        // no private station around
        assertEquals(new ArrayList<String>(), listed());
        // An empty result shows the no-data text instead of rows.
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.not_query_any_data_tv).getVisibility());

        pop = tab(R.id.right_filtrate_layout);
        pop.findViewById(R.id.fast_charge_device_layout).performClick();
        pop.findViewById(R.id.confirm_filtrate_btn).performClick();
        // A copy of ALL is edited, so removing the one station keeps the distance order of the
        // rest and leaves the shared constant unchanged.
        List<String> fast = new ArrayList<>(ALL);
        fast.remove("徐家汇公园充电站");
        assertEquals(fast, listed());

        // public and fast together: a public fast station is listed once
        pop = tab(R.id.right_filtrate_layout);
        pop.findViewById(R.id.public_charge_device_layout).performClick();
        pop.findViewById(R.id.confirm_filtrate_btn).performClick();
        // With public added back the list equals ALL, so no station appears twice.
        assertEquals(ALL, listed());
    }
}
