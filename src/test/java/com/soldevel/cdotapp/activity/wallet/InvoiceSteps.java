package com.soldevel.cdotapp.activity.wallet;

import android.Manifest;

import com.soldevel.cdotapp.R;

import java.util.List;

import host.Host;

import static com.soldevel.cdotapp.Screens.click;
import static com.soldevel.cdotapp.Screens.grant;
import static com.soldevel.cdotapp.Screens.listIn;
import static com.soldevel.cdotapp.Screens.returnResult;
import static com.soldevel.cdotapp.Screens.rowCount;

/** The steps of opening an invoice, through the app's screens, that the invoice tests share. */
final class InvoiceSteps {

    /** The seeded user's paid orders as the chooser lists them, newest first. */
    static final int ROW_16_80 = 0, ROW_64_00 = 1, ROW_25_20 = 2;

    private InvoiceSteps() {
    }

    static ChooseInvoiceOrderActivity openChooser() {
        ChooseInvoiceOrderActivity choose = Host.start(ChooseInvoiceOrderActivity.class);
        Host.waitFor(() -> rowCount(choose.pullRecyclerView) > 0);
        Host.pass(100);
        return choose;
    }

    static void choose(ChooseInvoiceOrderActivity choose, int... rows) {
        for (int row : rows) click(listIn(choose.pullRecyclerView).getChildAt(row).findViewById(R.id.item_select_iv));
        Host.pass(100);
    }

    static OpenInvoiceActivity next(ChooseInvoiceOrderActivity choose) {
        click(choose.nextStepTv);
        OpenInvoiceActivity open = Host.follow(choose);
        Host.waitFor(() -> Host.dialog() == null);
        return open;
    }

    static void addTitle(OpenInvoiceActivity open, String company) {
        click(open.addInvoiceTitleTv);
        AddInvoiceTitleActivity add = Host.follow(open);
        add.companyNameEdit.setText(company);
        add.companyPhoneEdit.setText("021-64870000");
        add.companyRegistAddressEdit.setText("上海市徐汇区漕溪北路88号");
        add.taxNumberEdit.setText("91310104MA1FR0000X");
        add.bankCardNumberEdit.setText("6222021001000000000");
        add.openBankEdit.setText("工商银行徐汇支行");
        click(add.findViewById(R.id.right_layout));
        Host.waitFor(add::isFinishing);
        returnResult(open, add);
        Host.waitFor(() -> Host.dialog() == null);
    }

    static void addAddress(OpenInvoiceActivity open, String contact) {
        grant(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        click(open.addSendInfoTv);
        AddSendInfoActivity add = Host.follow(open);
        add.contactEdit.setText(contact);
        add.contactPhoneEdit.setText("13800138000");
        click(add.findViewById(R.id.navigation_tv));
        Host.waitFor(() -> add.regionAtTv.getText().length() > 0);
        add.detailAddressEdit.setText("3号楼101室");
        click(add.findViewById(R.id.right_layout));
        Host.waitFor(add::isFinishing);
        returnResult(open, add);
        Host.waitFor(() -> Host.dialog() == null);
    }

    /** Submits and confirms; the screen then either pays the postage or opens the history. */
    static void submit(OpenInvoiceActivity open) {
        click(open.submitBtn);
        click(Host.dialog().findViewById(R.id.positive_button));
    }

    static HistoryInvoiceActivity submitted(OpenInvoiceActivity open) {
        submit(open);
        Host.waitFor(open::isFinishing);
        return shown(Host.follow(open));
    }

    /** The history screen once both its tabs have their first page. */
    static HistoryInvoiceActivity shown(HistoryInvoiceActivity history) {
        Host.waitFor(() -> !tab(history, 0).isEmpty() && !tab(history, 1).isEmpty());
        return history;
    }

    /** What a tab of the history shows: its invoices, or its empty message (the pager holds both tabs in order). */
    static List<String> tab(HistoryInvoiceActivity history, int index) {
        Host.pass(100);
        return Host.texts(history.viewpager.getChildAt(index));
    }
}
