/*
 * Checks the main map. The location is fixed on the Bund through a system property. Setup waits
 * until all six stations of the data file are markers, then lets late marker pictures land. Each
 * test reads the markers back by the Station kept in each marker's extra info under "station". The
 * tests cover a marker's pop-up and its link to the station detail, the filter dialog that keeps
 * only stations with a free DC pile, and the city chooser, where picking a Suzhou district leaves
 * the map empty. The location property is cleared after each test.
 */
package com.soldevel.cdotapp.activity.main;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.Screens;
import com.soldevel.cdotapp.activity.station.StationDetailActivity;
import com.soldevel.cdotapp.entities.Station;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main map: the user's location, the stations around it as markers, filters, a marker's pop-up, the city chooser. */
public class MainActivityMapTest extends AppTest {

    /** Every station of the data file: all lie within the search radius of central Shanghai. */
    private static final Set<String> ALL = names("人民广场充电站", "陆家嘴中心充电站", "徐家汇公园充电站", "静安寺充电站",
            "虹桥枢纽P9充电站", "张江科学城充电站");

    /**
     * Both fields are set in setup and used by every test and helper. The map comes from the main
     * screen's map view.
     */
    private MainActivity main;
    private BaiduMap map;

    @Before
    public void openTheMapAtTheUsersPlace() {
        // the user stands on the Bund, 1.5 km west of the Lujiazui station
        System.setProperty("stub.location", "31.2397,121.4900,上海市,黄浦区,中山东一路");
        // accept set to 1 marks the privacy statement as accepted, so the main screen opens
        // without asking.
        MyApplication.putValue("accept", 1);
        Screens.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Host.start(MainActivity.class);
        map = main.bmapView.getMap();
        // The location button starts the search around the fixed location, and it only works with
        // both location permissions granted.
        Screens.click(main.findViewById(R.id.location_iv));
        // Setup waits until the marker names match the full set exactly, so no test starts on a
        // half-filled map.
        Host.waitFor(() -> markers().equals(ALL));
        // the map loads each marker's picture; earlier searches' pictures land before the test goes on
        Screens.settle(1000);
    }

    @After
    public void backToTheDefaultPlace() {
        System.clearProperty("stub.location");
    }

    /**
     * A TreeSet makes comparisons independent of order and merges duplicate names.
     */
    private static Set<String> names(String... names) {
        return new TreeSet<>(Arrays.asList(names));
    }

    private Set<String> markers() {
        Set<String> names = new TreeSet<>();
        // Every marker must carry a Station under "station". A marker without one throws here
        // instead of being skipped.
        for (Marker marker : map.getMarkers()) names.add(((Station) marker.getExtraInfo().get("station")).getName());
        return names;
    }

    private Marker markerOf(String name) {
        for (Marker marker : map.getMarkers())
            if (((Station) marker.getExtraInfo().get("station")).getName().equals(name)) return marker;
        // Throws an AssertionError rather than returning null, so a missing station fails the test
        // at once.
        throw new AssertionError("no marker of " + name);
    }

    @Test
    public void aMarkerShowsItsStationAndLeadsToItsDetail() {
        // A marker click opens the pop-up window. It is fetched as the application's latest one,
        // because the map does not return it.
        map.clickMarker(markerOf("陆家嘴中心充电站"));
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View view = pop.getContentView();
        // The texts come in view order. 1.47km is the distance from the Bund to this station,
        // matching the 1.5 km in setup's comment.
        assertEquals(Arrays.asList("导航", "陆家嘴中心充电站", "上海市浦东新区陆家嘴环路1000号", "1.47km",
                "交流空闲 ", "1", "共1个", "直流空闲 ", "1", "共2个", "停车费：", "0", "开放时间：", "00:00-24:00",
                "运营商：", "上海充电服务"), Host.texts(view));

        // Clicking anywhere on the pop-up's content opens the station's detail and closes the
        // pop-up.
        view.performClick();
        StationDetailActivity detail = Host.follow(main);
        // The detail is opened with station id 2, the id of the Lujiazui station in the data.
        assertEquals(2, detail.getIntent().getIntExtra("station_id", -1));
        assertTrue(!pop.isShowing());
    }

    @Test
    public void theFiltersKeepFreeDcStations() {
        Screens.click(main.findViewById(R.id.filter_iv));
        Dialog filter = Host.dialog();
        // The exchange-device row, the toggle and confirm are clicked in that order. The resulting
        // set has only the stations whose DC piles are free.
        Screens.click(filter.findViewById(R.id.exchange_device_type_layout));
        Screens.click(filter.findViewById(R.id.toggle_btn));
        Screens.click(filter.findViewById(R.id.sure_button));

        // Xujiahui has no DC pile; Jing'an's only one is offline
        Host.waitFor(() -> markers().equals(names("人民广场充电站", "陆家嘴中心充电站", "虹桥枢纽P9充电站", "张江科学城充电站")));
    }

    @Test
    public void aDistrictOfAnotherCityMovesTheSearchThere() {
        Screens.click(main.findViewById(R.id.live_location));
        // The chooser is built once the city list has arrived, so the test waits for both the
        // dialog and its city layout.
        Host.waitFor(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.city_list_content_layout) != null);
        Dialog chooser = Host.dialog();
        LinearLayout cities = chooser.findViewById(R.id.city_list_content_layout);
        LinearLayout districts = chooser.findViewById(R.id.district_list_content_layout);
        assertEquals(Arrays.asList(Arrays.asList("上海市"), Arrays.asList("苏州市")), Screens.rows(cities));
        // Before a city is picked, the district list already holds five rows.
        assertEquals(5, districts.getChildCount());

        // Picking Suzhou refills the district list with its two districts. Picking a district then
        // closes the chooser and moves the search there.
        Screens.rowWith(cities, "苏州市").performClick();
        assertEquals(Arrays.asList(Arrays.asList("姑苏区"), Arrays.asList("工业园区")), Screens.rows(districts));
        Screens.rowWith(districts, "姑苏区").performClick();

        // no station lies within the search radius of Suzhou
        assertTrue(!chooser.isShowing());
        // The test waits for the map to empty, then lets a second of scheduled time pass and
        // checks again. That way a late answer from an earlier search cannot put markers back.
        Host.waitFor(() -> map.getMarkers().isEmpty());
        Screens.settle(1000);
        assertTrue(map.getMarkers().isEmpty());
    }
}
