/*
 * Drives binding a private charger: the empty list, the bind screen's checks on the number, the
 * bound charger appearing with its status, and unbinding it from its row. The bind screen is
 * opened from the intent the list screen started for a result. returnResult hands the bind
 * screen's result back to the list so it shows the new charger.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SignedInTest;

import org.junit.Test;

import host.Host;

import static com.soldevel.cdotapp.Screens.returnResult;
import static com.soldevel.cdotapp.Screens.toast;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Own chargers: binding one by its number (required; public piles refused), the list, unbinding. */
public class MySoldeVelActivityTest extends SignedInTest {

    @Test
    public void bindsListsAndUnbinds() {
        MySoldeVelActivity mine = Host.start(MySoldeVelActivity.class);
        Host.waitFor(() -> mine.findViewById(R.id.no_data_tv).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.right_layout).performClick();
        BindSoldeVelActivity bind = Host.open(shadowOf(mine).getNextStartedActivityForResult().intent);
        EditText number = bind.findViewById(R.id.editText);

        // Submitted with the field still empty, so the first message is the missing-number one.
        bind.findViewById(R.id.right_layout).performClick();
        assertEquals("请输入设备编号", toast());
        number.setText("3100110001");
        bind.findViewById(R.id.right_layout).performClick();
        waitForToast("公共充电桩不能绑定");
        // A refused number leaves the bind screen open for another try.
        assertFalse(bind.isFinishing());
        number.setText("3100990001");
        bind.findViewById(R.id.right_layout).performClick();
        Host.waitFor(bind::isFinishing);
        assertEquals("绑定成功", toast());

        returnResult(mine, bind);
        ListView list = mine.findViewById(R.id.listview);
        Host.waitFor(() -> Host.texts(list).contains("[3100990001]"));
        assertTrue(Host.texts(list).contains("空闲中"));
        assertEquals(View.GONE, mine.findViewById(R.id.no_data_tv).getVisibility());

        // The first row after the headers is the bound charger; its delete control unbinds it.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.delete_layout).performClick();
        waitForToast("解绑成功");
        assertFalse(Host.texts(list).contains("[3100990001]"));
        // The server's own device list confirms the unbind, not just the screen.
        assertEquals(0, call("account/device/search").getAsJsonArray().size());
    }
}
