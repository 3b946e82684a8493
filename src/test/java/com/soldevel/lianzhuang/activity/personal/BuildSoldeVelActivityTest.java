/*
 * Fills in the request to install a charger step by step. An empty contact is refused at once, and
 * once all fields are filled the request is accepted and the form is cleared.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.widget.EditText;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SignedInTest;

import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.toast;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;

/** The request to install a charger: a contact, a phone and an e-mail are required. */
public class BuildSoldeVelActivityTest extends SignedInTest {

    @Test
    public void sendsTheRequestOnceTheRequiredFieldsAreFilled() {
        BuildSoldeVelActivity request = Host.start(BuildSoldeVelActivity.class);
        EditText contact = request.findViewById(R.id.contact_edit);
        request.findViewById(R.id.right_layout).performClick();
        // toast() is read without waiting, so the empty-contact check must show its message as
        // soon as the button is tapped.
        assertEquals("请输入联系人", toast());

        contact.setText("王小明");
        ((EditText) request.findViewById(R.id.phone_num_edit)).setText("13800138000");
        ((EditText) request.findViewById(R.id.email_en_edit)).setText("xiaoming@example.com");
        ((EditText) request.findViewById(R.id.apply_reason_edit)).setText("小区车位安装");
        request.findViewById(R.id.right_layout).performClick();
        waitForToast("申请已提交，我们会尽快与您联系");
        // After a successful send, the form is cleared, which the contact field shows.
        assertEquals("", contact.getText().toString());
    }
}
