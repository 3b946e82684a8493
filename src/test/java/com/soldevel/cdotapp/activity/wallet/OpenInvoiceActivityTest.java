/*
 * Drives the invoice flow through InvoiceSteps for the logged-in user's three paid orders. The row
 * constants are named by amount, so the sums follow directly: 64.00 + 25.20 = 89.20 can be
 * invoiced, 16.80 + 25.20 = 42.00 is below the minimum, and all three make 106.00, which needs no
 * postage. Every test logs in first. Calling openChooser() again at the end reads the
 * still-uninvoiced orders back from the server. Titles and addresses live on the server, so each
 * next(chosen()) starts a fresh OpenInvoiceActivity that shows what earlier visits stored.
 */
package com.soldevel.cdotapp.activity.wallet;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import host.Host;

import static com.soldevel.cdotapp.Screens.click;
import static com.soldevel.cdotapp.Screens.rowCount;
import static com.soldevel.cdotapp.Screens.waitForToast;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.ROW_16_80;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.ROW_25_20;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.ROW_64_00;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.addAddress;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.addTitle;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.choose;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.next;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.openChooser;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.submit;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.submitted;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Opening an invoice: the orders, a title and a mailing address, the postage, and the application. */
public class OpenInvoiceActivityTest extends AppTest {

    @Test
    public void theChosenOrdersAreInvoicedWithPostagePaidOnDelivery() {
        loggedIn();
        ChooseInvoiceOrderActivity choose = openChooser();
        // Two orders are picked, so the total is 64.00 + 25.20 = 89.20. The invoice screen then
        // shows the same amount without the prefix and unit.
        choose(choose, ROW_64_00, ROW_25_20);
        assertEquals("合计89.20元", choose.totalAmountTv.getText().toString());
        OpenInvoiceActivity open = next(choose);
        assertEquals("89.20", open.invoiceAmountTv.getText().toString());
        // Submit stays disabled until both a title and an address are set.
        assertFalse(open.submitBtn.isEnabled());

        addTitle(open, "上海启明科技有限公司");
        addAddress(open, "王小明");
        // The displayed address joins the region filled in by the location lookup in addAddress
        // with the detail typed after it.
        assertEquals("上海市黄浦区人民大道3号楼101室", open.selectedSendInfoAddressTv.getText().toString());
        click(open.cashSelectedIv);
        HistoryInvoiceActivity history = submitted(open);

        // Submitting finishes the chooser as well as the invoice screen, so back does not return
        // to already invoiced orders.
        assertTrue(choose.isFinishing());
        List<String> checking = tab(history, 0);
        assertTrue(checking.containsAll(Arrays.asList("89.20元", "上海启明科技有限公司", "上海市黄浦区人民大道3号楼101室")));
        assertEquals(Arrays.asList(MyApplication.getStr(R.string.not_invoice_info)), tab(history, 1));
        // the invoiced orders are no longer offered
        assertEquals(1, rowCount(openChooser().pullRecyclerView));
    }

    @Test
    public void underTheMinimumSumTheNextStepStaysOff() {
        loggedIn();
        ChooseInvoiceOrderActivity choose = openChooser();
        // 16.80 + 25.20 = 42.00 is under the minimum sum, so next step is disabled.
        choose(choose, ROW_16_80, ROW_25_20);
        assertEquals("合计42.00元", choose.totalAmountTv.getText().toString());
        assertFalse(choose.nextStepTv.isEnabled());
        // The tap goes through the touch event path, so the disabled state is what stops it. The
        // null next activity shows nothing was started.
        tap(choose.nextStepTv);
        assertNull(Shadows.shadowOf(choose).getNextStartedActivity());

        // Adding the third order raises the selection to 16.80 + 25.20 + 64.00 = 106.00, which
        // enables next step.
        choose(choose, ROW_64_00);
        assertTrue(choose.nextStepTv.isEnabled());
    }

    @Test
    public void fromTheFreePostageSumNoPostageIsAsked() {
        loggedIn();
        ChooseInvoiceOrderActivity choose = openChooser();
        // Select all picks all three orders, 106.00, which reaches the free postage sum.
        click(choose.selectAllIv);
        assertEquals("合计106.00元", choose.totalAmountTv.getText().toString());
        OpenInvoiceActivity open = next(choose);
        // With no postage the fee and Alipay layouts are hidden, so no payment choice is clicked
        // before submitting.
        assertEquals(View.GONE, open.sendFeeLayout.getVisibility());
        assertEquals(View.GONE, open.alipayLayout.getVisibility());
        addTitle(open, "上海启明科技有限公司");
        addAddress(open, "王小明");
        assertTrue(tab(submitted(open), 0).contains("106.00元"));
    }

    @Test
    public void unpaidPostageLeavesTheOrdersUninvoiced() {
        loggedIn();
        ChooseInvoiceOrderActivity choose = openChooser();
        choose(choose, ROW_64_00);
        OpenInvoiceActivity open = next(choose);
        addTitle(open, "上海启明科技有限公司");
        addAddress(open, "王小明");
        // postage by Alipay, the first choice: its stand-in answers "cancelled"
        assertTrue(open.alipaySelectedIv.isSelected());
        submit(open);
        waitForToast(MyApplication.getStr(R.string.submit_fail));
        assertFalse(open.isFinishing());
        // All three orders are still offered, so a failed postage payment invoices none of them.
        assertEquals(3, rowCount(openChooser().pullRecyclerView));
    }

    @Test
    public void titlesAndAddressesAreKeptAndDeleted() {
        loggedIn();
        OpenInvoiceActivity open = next(chosen());
        addTitle(open, "上海启明科技有限公司");
        // Two titles are added in one visit. The first one added becomes the selected title.
        addTitle(open, "上海长风物流有限公司");
        addAddress(open, "王小明");

        // a second visit finds them on the server, the first one chosen
        open = next(chosen());
        assertEquals("上海启明科技有限公司", open.selectedInvoiceTitleTv.getText().toString());
        click(open.invoiceTitleLayout);
        // The title list expands on tapping its layout, and its two children are the two stored
        // titles.
        assertEquals(2, open.invoiceListLayout.getChildCount());
        click(open.editInvoiceTitleTv);
        click(open.invoiceListLayout.getChildAt(0).findViewById(R.id.delete_iv));
        click(Host.dialog().findViewById(R.id.positive_button));
        // shown is an effectively final copy for the lambdas below, since open is reassigned later
        // in the test.
        OpenInvoiceActivity shown = open;
        Host.waitFor(() -> shown.invoiceListLayout.getChildCount() == 1);
        // Deleting the selected first title moves the selection to the one that remains.
        assertEquals("上海长风物流有限公司", open.selectedInvoiceTitleTv.getText().toString());

        click(open.sendInfoLayout);
        click(open.editSendInfoTv);
        click(open.sendInfoListLayout.getChildAt(0).findViewById(R.id.delete_iv));
        click(Host.dialog().findViewById(R.id.positive_button));
        // With the only address deleted, the screen swaps its address list for the add prompt.
        Host.waitFor(() -> shown.addAndEditSendInfoLayout.getVisibility() == View.VISIBLE
                && shown.sendInfoListLayout.getVisibility() == View.GONE);
        // Without an address, submit is disabled again.
        assertFalse(open.submitBtn.isEnabled());
        // the server kept both deletions: one title left, no address
        open = next(chosen());
        assertEquals("上海长风物流有限公司", open.selectedInvoiceTitleTv.getText().toString());
        // A remaining title keeps its edit button visible. With no address left, the address edit
        // button is hidden.
        assertEquals(View.VISIBLE, open.editInvoiceTitleTv.getVisibility());
        assertEquals(View.GONE, open.editSendInfoTv.getVisibility());
    }

    private static ChooseInvoiceOrderActivity chosen() {
        ChooseInvoiceOrderActivity choose = openChooser();
        choose(choose, ROW_64_00);
        return choose;
    }

    /** A finger's tap, which a disabled view ignores. */
    private static void tap(View view) {
        // Both events share the same down time, and the up comes 50 ms later at the same point (1,
        // 1) inside the view, which the view treats as one tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // The pause lets any click the view posted on the main looper run before the caller checks
        // the result.
        Host.pass(100);
    }
}
