/*
 * Exercises the settings screen reached from the Me tab of the main screen. settings() logs in,
 * opens the Me tab, taps the settings row and returns the screen it started. It leaves the main
 * screen in the tabs field for the logout test to use afterwards. The tests cover logging out
 * through a confirm dialog, the feedback form's required fields, the customer service text, and
 * the about page served by the test server.
 */
package com.soldevel.lianzhuang.activity.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.OlderJobTest;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;
import com.soldevel.lianzhuang.activity.WebViewActivity;
import com.soldevel.lianzhuang.activity.personal.FeedBackActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.net.HttpURLConnection;
import java.net.URL;

import host.Host;

import static com.soldevel.cdotapp.Screens.type;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The settings screen, from the Me tab: log out, feedback, contact and about. */
public class SettingActicvityTest extends OlderJobTest {

    /**
     * Set by settings(); read after logout to check the Me tab's rows.
     */
    private TabMenu2Activity tabs;

    private SettingActicvity settings() {
        loggedIn();
        tabs = Host.start(TabMenu2Activity.class);
        tabs.findViewById(R.id.me_fragement_layout).performClick();
        // Gives the Me tab time to show before its settings row is tapped.
        Host.pass(100);
        tabs.findViewById(R.id.setting_layout).performClick();
        return Host.follow(tabs);
    }

    @Test
    public void loggingOutEndsTheSession() {
        SettingActicvity settings = settings();
        settings.findViewById(R.id.login_out_btn).performClick();
        // The logout happens only after the dialog's positive button.
        Host.dialog().findViewById(R.id.positive_button).performClick();
        Host.waitFor(settings::isFinishing);
        assertTrue(SoldeVelApplication.getIsLogoutConfig());

        // back on the Me tab, its rows ask for a login again
        tabs.findViewById(R.id.my_info_layout).performClick();
        assertEquals("com.soldevel.lianzhuang.activity.login.LoginActivity",
                Shadows.shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentOnceTheRequiredFieldsAreFilled() {
        SettingActicvity settings = settings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.feedback_layout).getVisibility());
        // Of these rows only feedback is visible; the other four are gone from the settings
        // screen.
        for (int row : new int[]{R.id.common_use_address_layout, R.id.not_confirm_pay_layout, R.id.auto_scanner_layout, R.id.delete_account_layout})
            assertEquals(View.GONE, settings.findViewById(row).getVisibility());
        settings.findViewById(R.id.feedback_layout).performClick();
        FeedBackActivity feedback = Host.follow(settings);
        type(feedback, R.id.phone_num_edit, PHONE);
        type(feedback, R.id.email_en_edit, "ming@example.com");
        // Phone and email alone are not enough: the contact is asked for first.
        feedback.findViewById(R.id.right_layout).performClick();
        waitForToast("请输入联系人");

        type(feedback, R.id.contact_edit, "王小明");
        type(feedback, R.id.apply_reason_edit, "希望增加更多充电站");
        feedback.findViewById(R.id.right_layout).performClick();
        waitForToast("反馈已提交，感谢您的意见");
        // A cleared contact field shows the form was reset after sending.
        assertEquals("", ((EditText) feedback.findViewById(R.id.contact_edit)).getText().toString());
    }

    @Test
    public void contactShowsTheServiceText() {
        SettingActicvity settings = settings();
        settings.findViewById(R.id.contact_customer_service_layout).performClick();
        ContactCustomerServiceActicvity contact = Host.follow(settings);
        // Waits until any text on the screen holds the service number, whatever the rest of that
        // text says.
        Host.waitFor(() -> Host.texts(contact.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("400-800-1234")));
    }

    @Test
    public void aboutOpensTheServersAboutPage() throws Exception {
        SettingActicvity settings = settings();
        settings.findViewById(R.id.about_soldevel_layout).performClick();
        WebViewActivity about = Host.follow(settings);
        String url = Shadows.shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.url() + "about/about.html", url);
        // Opens a real connection to the loaded address, so a 200 proves the test server serves
        // the page, not only that the address is built right.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }
}
