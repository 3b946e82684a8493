/*
 * Checks the news screen reached from the main screen's community button. Eight extra dated
 * articles are added to the server's data, and the test checks how the list pages them, with the
 * banner as row 0. It also checks that an article opens the web view with its resolved link and a
 * right-hand share button, and that sharing without the messaging app installed ends in a toast. A
 * second test checks that the banner pager shows two top articles and opens the first one's page.
 */
package com.soldevel.cdotapp.activity.community;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;

import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.loadMore;
import static com.soldevel.cdotapp.Screens.row;
import static com.soldevel.cdotapp.Screens.rowCount;
import static com.soldevel.cdotapp.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** News: the banner and the paged article list; an article opens in the web view and is shared to WeChat. */
public class NewsListActivityTest extends AppTest {

    /**
     * Goes through the main screen, as a user would, and hands back the news screen that the click
     * started.
     */
    private NewsListActivity openFromMain() {
        MainActivity main = Host.start(MainActivity.class);
        main.findViewById(R.id.community_iv).performClick();
        return Host.follow(main);
    }

    @Test
    public void articlesComeTenAPageAndOpenAndShare() {
        // The articles are added to the server's data before the screen opens, so the first
        // request already sees them.
        JsonArray articles = server.data().getAsJsonArray("articles");
        for (int i = 1; i <= 8; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("title", "文章" + i);
            article.addProperty("link", "{base}/article/more-" + i + ".html");
            // Each added article is i hours older than the server's clock: more-1 is one hour old
            // and more-8 eight hours old, so more-1 is the newest of them.
            article.addProperty("published_at", server.now() - i * 3600000L);
            article.addProperty("type", "1");
            articles.add(article);
        }
        loggedIn();
        NewsListActivity news = openFromMain();
        // the banner row, then the articles
        Host.waitFor(() -> rowCount(news) == 11);
        // One more page brings the list to 13 rows. Row 12 is the last one, and its title comes
        // from the data the server already held, not from the added articles.
        loadMore(news);
        assertEquals(13, rowCount(news));
        assertTrue(Host.texts(row(news, 12)).contains("如何延长动力电池寿命"));

        // Row 1 is the first article under the banner. Its {base} placeholder must come back
        // replaced by the server's URL.
        row(news, 1).performClick();
        Intent page = Host.started(news);
        assertEquals(server.url() + "article/more-1.html", page.getStringExtra("url"));
        // show_right turns on the web view's right-hand button, which the share step below
        // presses.
        assertTrue(page.getBooleanExtra("show_right", false));

        WebviewActivity web = Host.open(page);
        web.findViewById(R.id.right_layout).performClick();
        // The share dialog's messaging-app row is chosen. With that app not installed, the only
        // visible outcome is the toast.
        Host.dialog().findViewById(R.id.wechat_frient_layout).performClick();
        assertEquals(MyApplication.getStr(R.string.weixin_app_not_install), toast());
    }

    @Test
    public void theBannerShowsTheTopArticles() {
        NewsListActivity news = openFromMain();
        ViewGroup banner = news.findViewById(R.id.banner_layout);
        // The banner's pager sits two view levels down inside banner_layout. The test waits until
        // its adapter holds two pages, which happens once the banner request has answered.
        Host.waitFor(() -> ((ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getAdapter().getCount() == 2);

        ViewPager pager = (ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        pager.getChildAt(0).performClick();
        assertEquals(server.url() + "article/news-1.html", Host.started(news).getStringExtra("url"));
    }
}
