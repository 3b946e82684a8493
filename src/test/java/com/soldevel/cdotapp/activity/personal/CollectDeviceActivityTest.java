/*
 * Checks the favourite-stations screen against the server's seeded favourite. It covers the first
 * row's texts, a tap that opens station details with its id, and removing the last favourite in
 * edit mode so the empty state shows, both now and on a fresh screen. The tall screen qualifier
 * gives the list room to lay out its row, so getChildAt can reach it.
 */
package com.soldevel.cdotapp.activity.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.Screens;
import com.soldevel.cdotapp.activity.station.StationDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import host.Host;

import static org.junit.Assert.assertEquals;

/** The favourite stations: the list, a station opened from it, one taken out of it. */
@Config(qualifiers = "h1000dp")
public class CollectDeviceActivityTest extends AppTest {

    private CollectDeviceActivity open() {
        loggedIn();
        CollectDeviceActivity screen = Host.start(CollectDeviceActivity.class);
        // Returns only once no dialog shows, so the list already holds the server's reply.
        Host.waitFor(() -> Host.dialog() == null);
        return screen;
    }

    @Test
    public void listsTheFavouritesAndOpensOne() {
        CollectDeviceActivity screen = open();
        RecyclerView list = Screens.listIn(screen.findViewById(R.id.pull_recycler_view));
        // Host.texts flattens every text of the row in order, so each count is its own entry. Here
        // that is 1 idle of 1 AC, 1 idle of 2 DC, and a parking fee of 0.
        assertEquals(Arrays.asList("陆家嘴中心充电站", "上海市浦东新区陆家嘴环路1000号", "交流空闲 ", "1", "共1个",
                "直流空闲 ", "1", "共2个", "停车费：", "0"), Host.texts(list.getChildAt(0)));

        Screens.click(list.getChildAt(0).findViewById(R.id.parent_view));
        StationDetailActivity detail = Host.follow(screen);
        // The opened station carries id 2. The -1 default would show instead if the extra were
        // missing.
        assertEquals(2, detail.getIntent().getIntExtra("station_id", -1));
    }

    @Test
    public void takingOutTheLastFavouriteLeavesTheEmptyList() {
        CollectDeviceActivity screen = open();
        RecyclerView list = Screens.listIn(screen.findViewById(R.id.pull_recycler_view));
        // The right title-bar button enters edit mode, where rows offer a selector and a delete
        // button.
        Screens.click(screen.findViewById(R.id.right_layout));
        Screens.click(list.getChildAt(0).findViewById(R.id.item_select_iv));
        Screens.click(list.getChildAt(0).findViewById(R.id.item_delete_iv_layout));
        // Once the only favourite is gone, the empty layout shows and the list is hidden.
        Host.waitFor(() -> screen.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂无收藏", Screens.text(screen, R.id.empty_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.pull_recycler_view).getVisibility());

        // the server forgot it too
        CollectDeviceActivity again = Host.start(CollectDeviceActivity.class);
        // A newly started screen also shows the empty state, which can only come from the server's
        // reply.
        Host.waitFor(() -> again.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
    }
}
