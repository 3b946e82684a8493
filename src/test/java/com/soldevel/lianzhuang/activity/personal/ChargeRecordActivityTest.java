/*
 * Opens the charge history, waits for its three orders, and opens the first one to check the
 * detail's figures and its hidden pay button.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SignedInTest;

import org.junit.Test;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The charge history, newest first, and an order's detail. */
public class ChargeRecordActivityTest extends SignedInTest {

    @Test
    public void listsTheOrdersAndOpensOne() {
        ChargeRecordActivity records = Host.start(ChargeRecordActivity.class);
        ListView list = records.findViewById(R.id.listview);
        int rows = list.getHeaderViewsCount();
        // getCount includes header and footer views, so this waits for exactly three orders; with
        // one header and one footer, for example, the count must reach 5.
        Host.waitFor(() -> list.getCount() == rows + 3 + list.getFooterViewsCount());
        assertTrue(Host.texts(list).contains("订单号 : 202412011000003"));

        // Position rows is the first order after the headers; that is the newest order, the one
        // just asserted present.
        list.performItemClick(list.getChildAt(rows), rows, 0);
        ChargeRecordDetailActivity detail = Host.follow(records);
        TextView status = detail.findViewById(R.id.status_tv);
        Host.waitFor(() -> status.getText().toString().equals("当前状态 : 已支付"));
        assertEquals("202412011000003", ((TextView) detail.findViewById(R.id.order_number_tv)).getText().toString());
        // 14.00 kWh for 16.80 yuan is 1.20 yuan per kWh.
        assertEquals("充电量 : 14.00度", ((TextView) detail.findViewById(R.id.charge_plow_tv)).getText().toString());
        assertEquals("实际支付 : 16.80元", ((TextView) detail.findViewById(R.id.charge_payment_tv)).getText().toString());
        // The order is already paid, so the pay button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.pay_now_btn).getVisibility());
    }
}
