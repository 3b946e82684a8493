/*
 * The tests drive the map tab through a station's popup. tapStation starts TabMenu2Activity, polls
 * until the map holds markers, clicks the marker whose Station extra has the given name, and
 * returns the content of the latest popup window Robolectric recorded. Each test calls it before
 * using tabs. The navigation test first registers a Baidu Map package with the shadow package
 * manager, so Baidu Map counts as installed while Gaode does not.
 */
package com.soldevel.lianzhuang.fragement;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.OlderAppTest;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;
import com.soldevel.lianzhuang.activity.personal.StateDetailActivity;
import com.soldevel.lianzhuang.entitiy.Station;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The map tab: station markers, a station's popup, its detail screen, and navigation in a map app. */
public class HomeFragementTest extends OlderAppTest {

    /**
     * Set by each tapStation call and null until then; the tests use it to find the activity or
     * intent it started next.
     */
    private TabMenu2Activity tabs;

    /** Opens the main screen, waits for the markers and taps the one of the given station. */
    private View tapStation(String name) {
        tabs = Host.start(TabMenu2Activity.class);
        BaiduMap map = ((MapView) tabs.findViewById(R.id.map_view)).getMap();
        // The search below runs only once at least one marker is on the map; on an empty list it
        // would click nothing.
        Host.waitFor(() -> !map.getMarkers().isEmpty());
        for (Marker marker : map.getMarkers()) {
            // Every marker must carry a Station under the key "station", or the cast or the read
            // of its name throws. If no name matches, nothing is clicked and the popup check below
            // fails.
            if (name.equals(((Station) marker.getExtraInfo().get("station")).name)) map.clickMarker(marker);
        }
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void aMarkerShowsItsStationAndLeadsToItsDetail() {
        View pop = tapStation("人民广场充电站");
        assertEquals("人民广场充电站", ((TextView) pop.findViewById(R.id.state_name_tv)).getText().toString());

        // The click goes to the popup's root view, not to a child, and the screen it opens is
        // taken from tabs.
        pop.performClick();
        StateDetailActivity detail = Host.follow(tabs);
        // The address must match character for character, including the spaces on both sides of
        // the colon.
        Host.waitFor(() -> Host.texts(detail.getWindow().getDecorView()).contains("地址 : 上海市黄浦区人民大道200号地下停车场"));
    }

    @Test
    public void navigationOpensTheChosenMapApp() {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Installing this package before the popup opens is what lets the Baidu choice start
        // navigation, while Gaode stays absent for the second half.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        View pop = tapStation("人民广场充电站");

        pop.findViewById(R.id.navigation_iv).performClick();
        Dialog choice = Host.dialog();
        choice.findViewById(R.id.baidu_map_navigation_layout).performClick();
        Intent navi = Shadows.shadowOf(tabs).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navi.getPackage());
        // The destination is passed in the intent's data as latlng:latitude,longitude.
        assertTrue(navi.getDataString().contains("destination=latlng:31.2304,121.4737"));

        // Gaode is not installed: the program says so
        pop.findViewById(R.id.navigation_iv).performClick();
        // Host.dialog() is asked again at each step, since the choice dialog and then the message
        // dialog are each the newest one shown.
        Host.dialog().findViewById(R.id.gaode_map_navigation_layout).performClick();
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains("您尚未安装高德地图，请安装后再导航"));
    }
}
