/*
 * Drives the charge order screens against the server's order data. Each test logs in or not, opens
 * the order list either directly or through the member centre, and waits for rows before reading
 * them, since the list fills after the screen starts. One test follows a row tap into
 * ChargeOrderDetailActivity. Another deletes an order in selection mode and reopens the list to
 * count again. The last opens the list from a notification without a login and backs out of the
 * login screen it leads to.
 */
package com.soldevel.cdotapp.activity.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.Host;

import static com.soldevel.cdotapp.Screens.click;
import static com.soldevel.cdotapp.Screens.listIn;
import static com.soldevel.cdotapp.Screens.returnResult;
import static com.soldevel.cdotapp.Screens.rowCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The charge order history: the list, one order's detail, and deleting the orders chosen. */
public class OrderManageActivityTest extends AppTest {

    /**
     * Returns once the list has at least one row; the short pass after the wait lets the rest of
     * the rows settle before callers count or tap them.
     */
    private OrderManageActivity openOrders() {
        OrderManageActivity orders = Host.start(OrderManageActivity.class);
        Host.waitFor(() -> rowCount(orders.pullRecyclerView) > 0);
        Host.pass(100);
        return orders;
    }

    @Test
    public void anOrderOfTheListOpensItsDetail() {
        loggedIn();
        MemberCenterActivity member = Host.start(MemberCenterActivity.class);
        click(member.findViewById(R.id.order_manager_layout));
        OrderManageActivity orders = Host.follow(member);
        Host.waitFor(() -> rowCount(orders.pullRecyclerView) > 0);
        // The server's data holds three orders for this user, and the first row is the 16.80元
        // order whose detail is checked below.
        assertEquals(3, rowCount(orders.pullRecyclerView));
        List<String> first = Host.texts(listIn(orders.pullRecyclerView).getChildAt(0));
        assertTrue(first.contains("16.80元"));
        assertTrue(first.contains("上海市徐汇区肇嘉浜路889号"));

        click(listIn(orders.pullRecyclerView).getChildAt(0).findViewById(R.id.parent_view));
        ChargeOrderDetailActivity detail = Host.follow(orders);
        Host.waitFor(() -> detail.deviceNumberTv.getText().length() > 0);
        assertEquals("3100330002", detail.deviceNumberTv.getText().toString());
        assertEquals("16.80元", detail.realPayTv.getText().toString());
        assertEquals("14.00度", detail.elecQuantityTv.getText().toString());
        // 14 kWh at 750 g a kWh
        assertEquals("10500.0g", detail.saveCarbonEmissionsTv.getText().toString());
    }

    @Test
    public void theChosenOrdersAreDeleted() {
        loggedIn();
        OrderManageActivity orders = openOrders();
        // With nothing chosen the delete control is off; the right layout switches the list into
        // selection mode, and ticking the second row turns it on.
        assertFalse(orders.deleteLayout.isEnabled());
        click(orders.rightLayout);
        RecyclerView list = listIn(orders.pullRecyclerView);
        click(list.getChildAt(1).findViewById(R.id.item_select_iv));
        assertTrue(orders.deleteLayout.isEnabled());

        click(orders.deleteLayout);
        // Waiting for exactly two rows shows one of the three orders left; the 64.00元 check then
        // shows it was the ticked second row.
        Host.waitFor(() -> rowCount(orders.pullRecyclerView) == 2);
        Host.pass(100);
        assertFalse(Host.texts(list).contains("64.00元"));
        // the server keeps the deletion
        assertEquals(2, rowCount(openOrders().pullRecyclerView));
    }

    @Test
    public void aLoginLeftFromANotificationsOrdersClosesThem() {
        OrderManageActivity orders = Host.open(new Intent(RuntimeEnvironment.getApplication(), OrderManageActivity.class)
                .putExtra("is_from_notification", true));
        // No login was made in this test, so the list sends the user to LoginActivity; backing out
        // and handing the login's result to the list must make the list finish.
        LoginActivity login = Host.follow(orders);
        click(login, R.id.back_layout);
        returnResult(orders, login);
        assertTrue(orders.isFinishing());
    }
}
