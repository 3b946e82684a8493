/*
 * Drives the pile-build application form from start to finish. It fills the contact, phone and
 * address fields, picks a region from the city and district dialog that the server's regions fill,
 * and checks that submit stays disabled until an applier option is tapped. It then submits and
 * reads the stored record back from the server's data. The chosen region has to show both on the
 * form and in the kept record's location field, and the typed texts have to come back unchanged.
 */
package com.soldevel.cdotapp.activity.personal;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.AppTest;

import org.junit.Test;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Applying to have a pile built (application/add): contact, region from the server's list, applier, kept by the server. */
public class ApplyBuildDeviceActivityTest extends AppTest {

    @Test
    public void anApplicationIsKept() {
        loggedIn();
        ApplyBuildDeviceActivity form = Host.start(ApplyBuildDeviceActivity.class);
        ((TextView) form.findViewById(R.id.contact_edit)).setText("张三");
        ((TextView) form.findViewById(R.id.contact_phone_edit)).setText("13900139000");
        ((TextView) form.findViewById(R.id.detail_address_edit)).setText("3号楼地下车库");

        // the region: a city, then one of its districts, from the server's regions
        form.findViewById(R.id.region_at_tv).performClick();
        // The region dialog's city list fills only after the server answers. The test therefore
        // waits until a dialog exists and holds that layout before it touches any row.
        Host.waitFor(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.city_list_content_layout) != null);
        Dialog regions = Host.dialog();
        ((ViewGroup) regions.findViewById(R.id.city_list_content_layout)).getChildAt(0).performClick();
        ((ViewGroup) regions.findViewById(R.id.district_list_content_layout)).getChildAt(1).performClick();
        // A short pass after the district tap, so the choice reaches the form before its region
        // text is read.
        Host.pass(100);
        assertEquals("上海市浦东新区", ((TextView) form.findViewById(R.id.region_at_tv)).getText().toString());
        // a form without the applier's situation can't be sent
        assertFalse(form.findViewById(R.id.submit_btn).isEnabled());

        Host.pass(1000);
        form.findViewById(R.id.applier_desc2_tv).performClick();
        assertTrue(form.findViewById(R.id.submit_btn).isEnabled());
        Host.pass(1000);
        form.findViewById(R.id.submit_btn).performClick();
        Host.waitFor(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.title_tv) != null);
        assertEquals("提交成功", ((TextView) Host.dialog().findViewById(R.id.title_tv)).getText().toString());

        // The record is read as the first application of the first user in the server's data. This
        // relies on the logged-in user being that first user, with no earlier application.
        JsonObject kept = server.data().getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("_applications").get(0).getAsJsonObject();
        assertEquals("张三", kept.get("contacts").getAsString());
        assertEquals("13900139000", kept.get("phone").getAsString());
        assertEquals("上海市浦东新区", kept.get("location").getAsString());
        assertEquals("3号楼地下车库", kept.get("address").getAsString());
        assertEquals(0, kept.get("park_rights").getAsInt());
        assertEquals(1, kept.get("current_supply").getAsInt());
    }
}
