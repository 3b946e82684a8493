/*
 * Checks the message centre's latest notice and activity and the paged lists behind them, on top
 * of the server's seeded notices and activities. publish adds numbered items to a server list
 * before a screen starts. The list tests then wait for a full first page, load one more page and
 * count the rows. The activity test follows a row to the web page screen with the title and url
 * the list passed on.
 */
package com.soldevel.cdotapp.activity.personal;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;

import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.loadMore;
import static com.soldevel.cdotapp.Screens.row;
import static com.soldevel.cdotapp.Screens.rowCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The message centre: the latest notice and activity, the paged notice and activity lists, an activity's page. */
public class MessageCenterActivityTest extends AppTest {

    private MessageCenterActivity openFromMemberCenter() {
        loggedIn();
        MemberCenterActivity member = Host.start(MemberCenterActivity.class);
        member.findViewById(R.id.right_layout).performClick();
        return Host.follow(member);
    }

    /** Publishes notices or activities on the server, an hour apart, the newest first. */
    private void publish(String list, int count) {
        JsonArray items = server.data().getAsJsonArray(list);
        for (int i = 1; i <= count; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", 100 + i);
            item.addProperty("title", "标题" + i);
            // Notices and activities use different field names for their text and their date, so
            // the list name chooses which ones to write.
            item.addProperty(list.equals("notices") ? "content" : "intro", "内容" + i);
            // Item i is dated i hours before the server's clock, so item 1 is the newest. Nine
            // notices sit at -1h to -9h.
            item.addProperty(list.equals("notices") ? "created_at" : "published_at", server.now() - i * 3600000L);
            item.addProperty("link", "{base}/article/item-" + i + ".html");
            items.add(item);
        }
    }

    @Test
    public void showsTheLatestNoticeAndActivityAndOpensTheirLists() {
        MessageCenterActivity center = openFromMemberCenter();
        TextView activity = center.findViewById(R.id.system_activity_content_tv);
        // The activity text arrives with the server's reply, so the wait is on it and the notice
        // is read afterwards.
        Host.waitFor(() -> activity.getText().toString().equals("注册后首次充电即送100积分。"));
        // the newest notice; the ended activity of the seed is not the latest one
        assertEquals("张江科学城充电站已上线，欢迎使用。", ((TextView) center.findViewById(R.id.system_notice_content_tv)).getText().toString());
        assertTrue(((TextView) center.findViewById(R.id.system_activity_time_tv)).getText().toString().startsWith("2024年"));

        center.findViewById(R.id.system_notice_layout).performClick();
        assertEquals(SystemNoticeActivity.class.getName(), Host.started(center).getComponent().getClassName());
        // A pause between the two taps, so the second start is read on its own.
        Host.pass(1000);
        center.findViewById(R.id.system_activity_layout).performClick();
        assertEquals(SystemActiveActivity.class.getName(), Host.started(center).getComponent().getClassName());
    }

    @Test
    public void noticesComeTenAPageNewestFirst() {
        publish("notices", 9);
        loggedIn();
        SystemNoticeActivity notices = Host.start(SystemNoticeActivity.class);
        // Pages hold ten rows: the nine published notices plus the newest seeded one.
        Host.waitFor(() -> rowCount(notices) == 10);
        assertTrue(Host.texts(row(notices, 0)).contains("标题1"));

        loadMore(notices);
        // The second page brings the other two seeded notices, 9 + 3 = 12 rows, with the oldest
        // last.
        assertEquals(12, rowCount(notices));
        assertTrue(Host.texts(row(notices, 11)).contains("充电安全提示"));
    }

    @Test
    public void runningActivitiesArePagedAndOpenTheirPage() {
        publish("activities", 10);
        loggedIn();
        SystemActiveActivity activities = Host.start(SystemActiveActivity.class);
        // Ten published activities fill the first page. Loading more adds the one running seeded
        // activity.
        Host.waitFor(() -> rowCount(activities) == 10);
        loadMore(activities);
        // the seed's second activity has ended and is not listed
        assertEquals(11, rowCount(activities));

        // Row index 10 is that seeded activity, whose detail opens the web view with its title and
        // its article url on the server.
        row(activities, 10).findViewById(R.id.detail_layout).performClick();
        Intent page = Host.started(activities);
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("新用户首充送积分", page.getStringExtra("title"));
        assertEquals(server.url() + "article/activity-1.html", page.getStringExtra("url"));
        // The web view is started from the captured intent. Its title bar shows the passed title
        // and the screen stays open.
        WebviewActivity web = Host.open(page);
        assertEquals("新用户首充送积分", ((TextView) web.findViewById(R.id.middle_text_tv)).getText().toString());
        assertFalse(web.isFinishing());
    }
}
