/*
 * Tests the splash screen's privacy statement flow. Each test starts SplashActivity and waits for
 * the statement dialog, which the screen builds from the server's "policies" data. The tests then
 * check what agreeing, refusing, an empty list or an unreachable server lead to. Agreeing saves
 * "accept", and the last test sets that value beforehand to show a later start skips the dialog.
 * The exit paths are checked through message 0 pending on the screen's handler, not through the
 * process ending.
 */
package com.soldevel.cdotapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.Screens;
import com.soldevel.cdotapp.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** First start: the privacy statement from the server, then the main screen, or the app's exit. */
public class SplashActivityTest extends AppTest {

    /**
     * The dialog appears only once the statement has been fetched, so every test that touches its
     * views waits for it first.
     */
    private SplashActivity startAndWaitForPolicy() {
        SplashActivity splash = Host.start(SplashActivity.class);
        Host.waitFor(() -> Host.dialog() != null);
        return splash;
    }

    @Test
    public void agreeingLeadsToTheMainScreen() {
        SplashActivity splash = startAndWaitForPolicy();
        Dialog dialog = Host.dialog();
        assertEquals("用户服务协议与隐私政策", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tvContent)).getText().toString().contains("《隐私政策》"));

        dialog.findViewById(R.id.btnAgree).performClick();
        // The same 2500 ms are given in anAcceptedStatementIsNotAskedAgain before the main screen
        // is expected, so both paths reach it within that time.
        Host.pass(2500);

        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Agreeing stores 1 under "accept", and that is the value
        // anAcceptedStatementIsNotAskedAgain saves to skip the dialog.
        assertEquals(1, MyApplication.getVlaue("accept", 0));
    }

    @Test
    public void disagreeingExitsTheApp() {
        SplashActivity splash = startAndWaitForPolicy();
        Host.dialog().findViewById(R.id.btnDisagree).performClick();
        // Refusing closes the dialog before the toast and the pending exit are checked.
        Host.waitFor(() -> Host.dialog() == null);

        assertEquals(MyApplication.getStr(R.string.app_will_exit), ShadowToast.getTextOfLatestToast());
        // the exit (System.exit) is the message the screen posts for 2 s later
        assertTrue(splash.handler.hasMessages(0));
        // After a refusal no other screen is started, only the exit.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anEmptyStatementListTellsOfNoNetworkAndExits() {
        JsonArray policies = server.data().getAsJsonArray("policies");
        while (policies.size() > 0) policies.remove(0);
        SplashActivity splash = Host.start(SplashActivity.class);
        // With nothing to show, the screen goes straight to its exit message, so the test waits
        // for that message instead of a dialog.
        Host.waitFor(() -> splash.handler.hasMessages(0));

        assertEquals("无网络，App即将退出", Screens.toast());
        assertNull(Host.dialog());
    }

    @Test
    public void aStatementThatCannotBeFetchedTellsOfNoNetworkAndExits() {
        // With the server stopped, the fetch fails, and the screen ends in the same toast as with
        // an empty list.
        server.stop();
        SplashActivity splash = Host.start(SplashActivity.class);
        Host.waitFor(() -> splash.handler.hasMessages(0));

        assertEquals("无网络，App即将退出", Screens.toast());
    }

    @Test
    public void anAcceptedStatementIsNotAskedAgain() {
        // Saved before the start, just as agreeing would have saved it.
        MyApplication.putValue("accept", 1);
        SplashActivity splash = Host.start(SplashActivity.class);
        Host.pass(2500);
        assertNull(Host.dialog());
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
