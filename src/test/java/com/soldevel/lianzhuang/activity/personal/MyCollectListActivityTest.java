/*
 * Checks favourites end to end. A station detail screen opened directly by id collects the
 * station, and the favourites list reached from the Me tab then shows it. Uncollecting it from a
 * detail screen opened off that list removes it. The helpers share the tabs field, so favourites()
 * works only after the test has started the main screen. detail() and favourites() both return
 * only once their screen has stopped showing its loading view, so callers read labels and rows
 * after the data came back.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.OlderJobTest;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import host.Host;

import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;

/** Favourites: a station collected on its detail screen is listed under the Me tab, and uncollected there. */
public class MyCollectListActivityTest extends OlderJobTest {

    /**
     * Set by the test before favourites() is called, since that helper clicks a row on this
     * screen.
     */
    private TabMenu2Activity tabs;

    private MyCollectListActivity favourites() {
        tabs.findViewById(R.id.my_clooect_layout).performClick();
        MyCollectListActivity favourites = Host.follow(tabs);
        Host.waitFor(() -> favourites.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        return favourites;
    }

    private static List<String> listed(MyCollectListActivity favourites) {
        return OlderJobTest.listed((AdapterView<?>) favourites.findViewById(R.id.listview));
    }

    private static StateDetailActivity detail(Intent intent) {
        StateDetailActivity detail = Host.open(intent);
        TextView label = detail.findViewById(R.id.right_title_tv);
        // Both conditions are needed: an empty label means the collect state is not yet shown, and
        // the first assertion reads that label.
        Host.waitFor(() -> label.getText().length() > 0 && detail.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        return detail;
    }

    @Test
    public void aCollectedStationIsAmongTheFavouritesUntilUncollected() {
        loggedIn();
        tabs = Host.start(TabMenu2Activity.class);
        tabs.findViewById(R.id.me_fragement_layout).performClick();
        Host.pass(100);

        StateDetailActivity detail = detail(new Intent(RuntimeEnvironment.getApplication(), StateDetailActivity.class).putExtra("id", 3));
        assertEquals("收藏", ((TextView) detail.findViewById(R.id.right_title_tv)).getText().toString());
        detail.findViewById(R.id.right_layout).performClick();
        waitForToast("收藏成功");
        assertEquals("已收藏", ((TextView) detail.findViewById(R.id.right_title_tv)).getText().toString());

        MyCollectListActivity favourites = favourites();
        // Two rows after one collect means the account already held one favourite; the order is
        // the list's own.
        assertEquals(Arrays.asList("陆家嘴中心充电站", "徐家汇公园充电站"), listed(favourites));

        tap((AdapterView<?>) favourites.findViewById(R.id.listview), "徐家汇公园充电站");
        detail = detail(Shadows.shadowOf(favourites).getNextStartedActivity());
        detail.findViewById(R.id.right_layout).performClick();
        waitForToast("已取消收藏");
        // Read from the list screen that is still open, so the removal shows without reopening it;
        // the next line opens the list again to see the server's state.
        assertEquals(Arrays.asList("陆家嘴中心充电站"), listed(favourites));
        assertEquals(Arrays.asList("陆家嘴中心充电站"), listed(favourites()));
    }
}
