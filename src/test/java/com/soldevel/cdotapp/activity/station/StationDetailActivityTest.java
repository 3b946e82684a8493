/*
 * Drives the station detail screen against the app test base's server, through the host helpers.
 * open() starts the screen for a station id and returns only once the loading dialog is gone and
 * the list holds the header and at least one pile row, so tests can read child views straight
 * away. The favourite test must call loggedIn() before open(), and it checks that the star
 * persists by opening a second screen for the same station. Without a login the star leads to
 * LoginActivity instead. Installing a package in Robolectric's package manager switches the
 * navigation branch from a message to a map intent.
 */
package com.soldevel.cdotapp.activity.station;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.Screens;
import com.soldevel.cdotapp.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A station's detail: the station and its piles, its favourite star, the navigation choice. */
@Config(qualifiers = "h1600dp")
public class StationDetailActivityTest extends AppTest {

    /**
     * The tall 1600dp screen from the class config lets the recycler view lay out the header and
     * every pile as children, so index lookups such as getChildAt(0) and rows 1 to 3 find real
     * views.
     */
    private StationDetailActivity open(int stationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationDetailActivity.class).putExtra("station_id", stationId);
        StationDetailActivity detail = Host.open(intent);
        RecyclerView list = Screens.listIn(detail.findViewById(R.id.pull_recycle_view));
        // the header, then the station's piles
        Host.waitFor(() -> Host.dialog() == null && list.getChildCount() > 1);
        return detail;
    }

    @Test
    public void showsTheStationAndItsPiles() {
        StationDetailActivity detail = open(2);
        RecyclerView list = Screens.listIn(detail.findViewById(R.id.pull_recycle_view));
        List<String> head = Host.texts(list.getChildAt(0));
        // subList(0, 2) pins the name and address as the first two texts in that order. The next
        // assertion only checks that the prices and the opening hours appear somewhere in the
        // header.
        assertEquals(Arrays.asList("陆家嘴中心充电站", "上海市浦东新区陆家嘴环路1000号"), head.subList(0, 2));
        assertTrue(head.containsAll(Arrays.asList("交流电费", "0.80元/度", "直流电费", "1.00元/度", "00:00-24:00")));
        // Row 0 is the header, so subList(1, 4) takes exactly the three pile rows of station 2.
        // Each row's texts come in view order.
        assertEquals(Arrays.asList(
                Arrays.asList("3100220001", "220001", "7kW 交流", "空闲"),
                Arrays.asList("3100220002", "220002", "60kW 直流", "故障中"),
                Arrays.asList("3100220003", "220003", "60kW 直流", "空闲")),
                Screens.rows(list).subList(1, 4));

        Screens.click(detail.findViewById(R.id.back_layout));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theStarAddsTheStationToTheFavouritesAndTakesItOut() {
        // The login has to come before open(): a logged-out star click only shows the login prompt
        // (see the next test).
        loggedIn();
        StationDetailActivity detail = open(1);
        assertFalse(detail.findViewById(R.id.right_iv).isSelected());

        Screens.click(detail.findViewById(R.id.right_layout));
        // The selected state flips only after the screen handles the click asynchronously, so the
        // test waits instead of asserting at once.
        Host.waitFor(() -> detail.findViewById(R.id.right_iv).isSelected());
        // A freshly opened screen starts from the server's data, so a selected star here shows the
        // favourite was stored and not just drawn.
        assertTrue(open(1).findViewById(R.id.right_iv).isSelected());

        Screens.click(detail.findViewById(R.id.right_layout));
        Host.waitFor(() -> !detail.findViewById(R.id.right_iv).isSelected());
        assertFalse(open(1).findViewById(R.id.right_iv).isSelected());
    }

    @Test
    public void loggedOutTheStarAsksForALogin() {
        StationDetailActivity detail = open(1);
        Screens.click(detail.findViewById(R.id.right_layout));
        // The prompt's texts are read in view order: title, message, cancel button, confirm
        // button.
        assertEquals(Arrays.asList("提示", "您还没有登录，请先登录", "取消", "去登录"),
                Host.texts(Host.dialog().getWindow().getDecorView()));
        Host.dialog().findViewById(R.id.positive_button).performClick();

        Intent login = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing to_activity extra fails the check for 3.
        assertEquals(3, login.getIntExtra("to_activity", 0));
    }

    @Test
    public void navigationHandsTheRouteToTheChosenMapApp() {
        StationDetailActivity detail = open(1);
        Screens.click(detail.findViewById(R.id.navigation_layout));
        // Nothing is installed yet, so choosing the first map app only shows a message inside the
        // dialog, and the dialog is dismissed by hand.
        Host.dialog().findViewById(R.id.baidu_map_nav_tv).performClick();
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains("您尚未安装百度地图，请安装后再导航"));
        Host.dialog().dismiss();

        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        // Registering the package with the shadow package manager makes the app's installed check
        // succeed on the second try.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
        Screens.click(detail.findViewById(R.id.navigation_layout));
        Host.dialog().findViewById(R.id.baidu_map_nav_tv).performClick();
        Intent route = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        Uri uri = route.getData();
        assertEquals("baidumap", uri.getScheme());
        // Only the prefix of the destination parameter is checked, so any trailing parameters the
        // app adds are allowed.
        assertTrue(uri.getQueryParameter("destination").startsWith("latlng:31.2304,121.4737|name:上海市黄浦区人民大道200号"));
    }
}
