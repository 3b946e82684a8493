/*
 * Checks that each of the five privacy rows opens WebviewActivity with its own title and with the
 * address the server lists. The three arrays are parallel by index, so a row, its document path
 * and its title must stay at the same position. The test first taps the first row until its
 * address points at the server, then taps every row in turn.
 */
package com.soldevel.cdotapp.activity.personal;

import android.content.Intent;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;

import org.junit.Test;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The privacy statement: five documents, each opened at the address the server lists. */
public class PrivacyActivityTest extends AppTest {

    @Test
    public void eachDocumentOpensAtTheServersAddress() {
        loggedIn();
        MemberCenterActivity member = Host.start(MemberCenterActivity.class);
        member.findViewById(R.id.privacy_layout).performClick();
        PrivacyActivity privacy = Host.follow(member);

        int[] rows = {R.id.user_services_agreement_layout, R.id.user_privacy_policy_layout, R.id.user_abstract_layout,
                R.id.user_personal_info_collect_layout, R.id.user_personal_info_share_layout};
        // Document i is expected at server.url() + "document/" + documents[i] + ".html", so the
        // first row must open server.url() + "document/service-agreement.html".
        String[] documents = {"service-agreement", "privacy-policy", "abstract", "collection-list", "sharing-list"};
        String[] titles = {"《用户服务协议》", "《隐私政策》", "《隐私政策摘要》", "《个人信息收集清单》", "《第三方信息共享清单》"};
        // until the server's list arrives, a row opens the address built into the app
        Host.waitFor(() -> {
            privacy.findViewById(rows[0]).performClick();
            return Host.started(privacy).getStringExtra("url").startsWith(server.url());
        });
        for (int i = 0; i < rows.length; i++) {
            Host.pass(1000);
            privacy.findViewById(rows[i]).performClick();
            Intent document = Host.started(privacy);
            assertEquals(WebviewActivity.class.getName(), document.getComponent().getClassName());
            assertEquals(titles[i], document.getStringExtra("title"));
            assertEquals(server.url() + "document/" + documents[i] + ".html", document.getStringExtra("url"));
            // The extra is read with a default of true, so the assert passes only if the screen
            // put false into the intent itself.
            assertFalse(document.getBooleanExtra("initWX", true));
        }
    }
}
