/*
 * Exercises the invoice history screen through InvoiceSteps. applied() runs the whole application
 * (choose the 64.00 order, add a title and an address, pick cash postage, submit) and returns the
 * history once both tabs have loaded. fromWallet() reaches the same screen from the wallet, so its
 * contents are read again from the server. Tab 0 lists invoices being checked and tab 1 issued
 * ones. An empty tab shows only the NONE text.
 */
package com.soldevel.cdotapp.activity.wallet;

import android.view.View;

import com.soldevel.cdotapp.AppTest;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.personal.MyWalletActivity;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import host.Host;

import static com.soldevel.cdotapp.Screens.click;
import static com.soldevel.cdotapp.Screens.listIn;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.ROW_64_00;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.addAddress;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.addTitle;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.choose;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.next;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.openChooser;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.shown;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.submitted;
import static com.soldevel.cdotapp.activity.wallet.InvoiceSteps.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The invoice history: invoices being checked and issued ones in their tabs, and withdrawing one being checked. */
public class HistoryInvoiceActivityTest extends AppTest {

    /**
     * An empty tab's whole text list is exactly this one string, so comparing against it proves
     * the tab holds no invoice rows.
     */
    private static final List<String> NONE = Collections.singletonList(MyApplication.getStr(R.string.not_invoice_info));

    private HistoryInvoiceActivity applied() {
        ChooseInvoiceOrderActivity choose = openChooser();
        choose(choose, ROW_64_00);
        OpenInvoiceActivity open = next(choose);
        addTitle(open, "上海启明科技有限公司");
        addAddress(open, "王小明");
        // Cash postage avoids the preselected Alipay choice, whose payment leaves the application
        // unsubmitted (see unpaidPostageLeavesTheOrdersUninvoiced).
        click(open.cashSelectedIv);
        return submitted(open);
    }

    private static HistoryInvoiceActivity fromWallet() {
        MyWalletActivity wallet = Host.start(MyWalletActivity.class);
        click(wallet.findViewById(R.id.history_invoice_layout));
        return shown(Host.follow(wallet));
    }

    @Test
    public void anInvoiceBeingCheckedIsWithdrawn() {
        loggedIn();
        HistoryInvoiceActivity history = applied();
        assertTrue(tab(history, 0).contains("64.00元"));

        // The right button puts the checking list into its selection mode, where rows show select
        // and delete controls.
        click(history.rightLayout);
        View row = listIn(history.viewpager.getChildAt(0)).getChildAt(0);
        click(row.findViewById(R.id.item_select_iv));
        // Pausing lets the selection redraw. The row is then looked up again rather than reusing
        // the old row view, which the list may have rebound.
        Host.pass(100);
        click(listIn(history.viewpager.getChildAt(0)).getChildAt(0).findViewById(R.id.item_delete_iv_layout));
        Host.waitFor(() -> Host.dialog() == null && tab(history, 0).isEmpty());
        // A new history screen from the wallet reads the server again, so NONE there shows the
        // withdrawal was stored and is not just hidden locally.
        assertEquals(NONE, tab(fromWallet(), 0));

        click(history.findViewById(R.id.back_btn));
        assertTrue(history.isFinishing());
    }

    @Test
    public void aCheckedInvoiceIsListedAsIssued() {
        loggedIn();
        applied();
        // Advancing the server's clock by 24 * 3600 moves the application out of checking. The
        // newly fetched history then has an empty tab 0 and lists the company under tab 1.
        server.advance(24 * 3600);
        HistoryInvoiceActivity history = fromWallet();
        assertEquals(NONE, tab(history, 0));
        click(history.radioInvoiceCreatedBtn);
        // The radio button switches the pager itself, which is why getCurrentItem becomes 1.
        assertEquals(1, history.viewpager.getCurrentItem());
        assertTrue(tab(history, 1).contains("上海启明科技有限公司"));
    }
}
