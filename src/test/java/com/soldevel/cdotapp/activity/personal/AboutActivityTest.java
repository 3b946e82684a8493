/*
 * Checks the about page. It shows the version from its start extra with a V prefix, opens the
 * website page with its title and the configured company URL, and calls the customer-service
 * number directly.
 */
package com.soldevel.cdotapp.activity.personal;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.config.ApiUrlConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.Host;

import static com.soldevel.cdotapp.Screens.grant;
import static org.junit.Assert.assertEquals;

/** The about page: the version it is handed, the website and a call to customer service. */
public class AboutActivityTest extends AppTest {

    @Test
    public void showsTheVersionAndOpensTheWebsiteAndCalls() {
        grant(Manifest.permission.CALL_PHONE);
        // The version comes only from this extra, so the page shows whatever value it is given.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class).putExtra("version", "1.0.0");
        AboutActivity about = Host.open(start);
        assertEquals("V 1.0.0", ((TextView) about.findViewById(R.id.cur_version_tv)).getText().toString());

        about.findViewById(R.id.official_website_layout).performClick();
        Intent site = Host.started(about);
        assertEquals("官方网站", site.getStringExtra("title"));
        // The website link is the configured constant, opened in a page titled 官方网站.
        assertEquals(ApiUrlConfig.URL_COMPANY_WEBSIE, site.getStringExtra("url"));

        // Time moves on a second before the phone row is clicked, so that click is not right after
        // the website click.
        Host.pass(1000);
        about.findViewById(R.id.customer_service_phone_layout).performClick();
        Intent call = Host.started(about);
        // With the phone permission granted, the page starts a direct call, not the dial action
        // the stop notice uses.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4000000000"), call.getData());
    }
}
