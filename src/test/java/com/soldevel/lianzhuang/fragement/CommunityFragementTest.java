/*
 * Checks the community tab of the main screen. The banner page opens its article in the web
 * screen, each article row opens a list of titles, and each channel row opens a list of places.
 * openTheTab must run first, since row() clicks on the main screen it stores. loaded() waits until
 * a list has rows before reading them, so lists filled from the server can be compared.
 */
package com.soldevel.lianzhuang.fragement;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.OlderJobTest;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;
import com.soldevel.lianzhuang.activity.WebViewActivity;
import com.soldevel.lianzhuang.activity.community.SpecialOfferActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The community tab: its banner, the four article lists and the three channel lists. */
public class CommunityFragementTest extends OlderJobTest {

    private TabMenu2Activity tabs;

    private void openTheTab() {
        tabs = Host.start(TabMenu2Activity.class);
        tabs.findViewById(R.id.community_fragement_layout).performClick();
        // Gives the tab time to show before its rows are clicked.
        Host.pass(100);
    }

    private <T extends android.app.Activity> T row(int id) {
        tabs.findViewById(id).performClick();
        // Returns the screen the row started, typed by the caller.
        return Host.follow(tabs);
    }

    private static List<String> loaded(android.app.Activity list) {
        AdapterView<?> rows = list.findViewById(R.id.listview);
        // An empty list means the server's answer has not arrived yet, so the wait ends on the
        // first row.
        Host.waitFor(() -> !listed(rows).isEmpty());
        return listed(rows);
    }

    @Test
    public void theBannerOpensItsArticle() {
        openTheTab();
        ViewGroup banner = tabs.findViewById(R.id.ad_image_layout);
        Host.waitFor(() -> banner.getChildCount() > 0);
        ViewPager pager = banner.findViewById(R.id.viewpager);
        // instantiateItem for the current position gives the page the pager shows, which is the
        // view that takes the click.
        View page = (View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        page.performClick();
        WebViewActivity article = Host.follow(tabs);
        // The article address is built on the test server's own address.
        assertEquals(server.url() + "article/news-1.html", article.getIntent().getStringExtra("url"));
    }

    @Test
    public void eachArticleRowListsItsTypeAndOpensTheArticle() {
        openTheTab();
        SpecialOfferActivity offers = row(R.id.special_offer_layout);
        // The special offers list is compared in full and in order before one of its rows is
        // tapped.
        assertEquals(Arrays.asList("周末充电服务费八折", "新用户首充送积分"), loaded(offers));
        tap((AdapterView<?>) offers.findViewById(R.id.listview), "新用户首充送积分");
        WebViewActivity article = Host.follow(offers);
        assertEquals(server.url() + "article/community-2.html", article.getIntent().getStringExtra("url"));

        // latest news, tips and industry news: their own articles
        Object[][] rows = {{R.id.newst_dynamic_layout, "张江科学城充电站上线"}, {R.id.driver_tip_layout, "冬季充电注意事项"},
                {R.id.industry_information_layout, "上海新增百座公共充电站"}};
        // Each pair is a row id and one title its list must hold; every such list must also be
        // exactly two titles long.
        for (Object[] row : rows) {
            List<String> titles = loaded(row((Integer) row[0]));
            assertEquals(2, titles.size());
            assertTrue(titles.contains(row[1]));
        }
    }

    @Test
    public void theChannelListsShowTheirPlaces() {
        openTheTab();
        // The channel lists are compared in full and in order.
        assertEquals(Arrays.asList("徐汇体验店", "静安销售中心"), loaded(row(R.id.distribution_channel_layout)));
        assertEquals(Arrays.asList("黄浦维修服务站", "闵行维修服务站"), loaded(row(R.id.maintaining_layout)));
        assertEquals(Arrays.asList("上海道路救援中心", "浦东应急补电服务"), loaded(row(R.id.assist_rescue_layout)));
    }
}
