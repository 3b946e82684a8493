/*
 * Finds the views of an OpenInvoiceActivity under a root view, stores 34 of them in the activity's
 * fields, and attaches click listeners to ten views. Nine of those ten are also fields, and the
 * tenth is the back button. All ten listeners forward to the activity's single onClick, so the
 * activity tells the views apart by the view it receives. The constructor binds everything in one
 * pass and throws if any required view is missing or has an unexpected type. unbind must then be
 * called once to clear the fields and listeners, and a second call throws.
 */
package com.soldevel.cdotapp.activity.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.library.weight.common.MyScrollView;

public class OpenInvoiceActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are gone.
     */
    private OpenInvoiceActivity target;

    /**
     * These ten views are the ones that get click listeners, kept only so that unbind can detach
     * them.
     */
    private View view2131296616;
    private View view2131296880;
    private View view2131296297;
    private View view2131296522;
    private View view2131296305;
    private View view2131296368;
    private View view2131296946;
    private View view2131296294;
    private View view2131296520;
    private View view2131296326;

    public OpenInvoiceActivity_ViewBinding(OpenInvoiceActivity target) {
        // This resolves views from the window's decor view, which only works after the activity
        // has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    public OpenInvoiceActivity_ViewBinding(final OpenInvoiceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException that quotes the description
        // string when the id is absent or the view is not the given class.
        target.invoiceAmountTv = Utils.findRequiredViewAsType(source, R.id.invoice_amount_tv, "field 'invoiceAmountTv'", TextView.class);
        target.invoiceTitleRightIv = Utils.findRequiredViewAsType(source, R.id.invoice_title_right_iv, "field 'invoiceTitleRightIv'", ImageView.class);
        // For a view that is both a field and a click target, it is found once, cast into the
        // field, saved for unbind, and given the listener, in that order.
        view = Utils.findRequiredView(source, R.id.invoice_title_layout, "field 'invoiceTitleLayout' and method 'onClick'");
        target.invoiceTitleLayout = Utils.castView(view, R.id.invoice_title_layout, "field 'invoiceTitleLayout'", RelativeLayout.class);
        view2131296616 = view;
        // Each listener captures the final target, so every click reaches the same activity
        // instance until unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.selectedInvoiceTitleTv = Utils.findRequiredViewAsType(source, R.id.selected_invoice_title_tv, "field 'selectedInvoiceTitleTv'", TextView.class);
        target.selectedInvoiceTitleLabel = Utils.findRequiredViewAsType(source, R.id.selected_invoice_title_label, "field 'selectedInvoiceTitleLabel'", TextView.class);
        target.selectedInvoiceTitleLayout = Utils.findRequiredViewAsType(source, R.id.selected_invoice_title_layout, "field 'selectedInvoiceTitleLayout'", LinearLayout.class);
        target.invoiceListLayout = Utils.findRequiredViewAsType(source, R.id.invoice_list_layout, "field 'invoiceListLayout'", LinearLayout.class);
        target.addAndEditInvoiceTitleLayout = Utils.findRequiredViewAsType(source, R.id.add_and_edit_invoice_title_layout, "field 'addAndEditInvoiceTitleLayout'", RelativeLayout.class);
        target.sendInfoRightIv = Utils.findRequiredViewAsType(source, R.id.send_info_right_iv, "field 'sendInfoRightIv'", ImageView.class);
        // The send-info row follows the same pattern as the invoice-title row: a clickable layout
        // whose click goes to onClick.
        view = Utils.findRequiredView(source, R.id.send_info_layout, "field 'sendInfoLayout' and method 'onClick'");
        target.sendInfoLayout = Utils.castView(view, R.id.send_info_layout, "field 'sendInfoLayout'", RelativeLayout.class);
        view2131296880 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.selectedSendInfoUsernameTv = Utils.findRequiredViewAsType(source, R.id.selected_send_info_username_tv, "field 'selectedSendInfoUsernameTv'", TextView.class);
        target.selectedSendInfoLabelTv = Utils.findRequiredViewAsType(source, R.id.selected_send_info_label_tv, "field 'selectedSendInfoLabelTv'", TextView.class);
        target.selectedSendInfoAddressTv = Utils.findRequiredViewAsType(source, R.id.selected_send_info_address_tv, "field 'selectedSendInfoAddressTv'", TextView.class);
        target.selectedSendInfoLayout = Utils.findRequiredViewAsType(source, R.id.selected_send_info_layout, "field 'selectedSendInfoLayout'", LinearLayout.class);
        target.sendInfoListLayout = Utils.findRequiredViewAsType(source, R.id.send_info_list_layout, "field 'sendInfoListLayout'", LinearLayout.class);
        // The add and edit send-info texts are separate click targets, and onClick receives
        // whichever view was tapped.
        view = Utils.findRequiredView(source, R.id.add_send_info_tv, "field 'addSendInfoTv' and method 'onClick'");
        target.addSendInfoTv = Utils.castView(view, R.id.add_send_info_tv, "field 'addSendInfoTv'", TextView.class);
        view2131296297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_send_info_tv, "field 'editSendInfoTv' and method 'onClick'");
        target.editSendInfoTv = Utils.castView(view, R.id.edit_send_info_tv, "field 'editSendInfoTv'", TextView.class);
        view2131296522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.addAndEditSendInfoLayout = Utils.findRequiredViewAsType(source, R.id.add_and_edit_send_info_layout, "field 'addAndEditSendInfoLayout'", RelativeLayout.class);
        target.sendFeeTv = Utils.findRequiredViewAsType(source, R.id.send_fee_tv, "field 'sendFeeTv'", TextView.class);
        // The selection icons for the two payment options are clickable themselves, and a layout
        // change must keep them as ImageViews.
        view = Utils.findRequiredView(source, R.id.alipay_selected_iv, "field 'alipaySelectedIv' and method 'onClick'");
        target.alipaySelectedIv = Utils.castView(view, R.id.alipay_selected_iv, "field 'alipaySelectedIv'", ImageView.class);
        view2131296305 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cash_selected_iv, "field 'cashSelectedIv' and method 'onClick'");
        target.cashSelectedIv = Utils.castView(view, R.id.cash_selected_iv, "field 'cashSelectedIv'", ImageView.class);
        view2131296368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // submitBtn must be a Button in the layout, because the cast checks that class.
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
        view2131296946 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The scroll view is bound as the library's MyScrollView, so the layout must use that
        // class or a subclass.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
        target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
        // The add and edit invoice-title texts follow the same pattern as the send-info pair
        // above.
        view = Utils.findRequiredView(source, R.id.add_invoice_title_tv, "field 'addInvoiceTitleTv' and method 'onClick'");
        target.addInvoiceTitleTv = Utils.castView(view, R.id.add_invoice_title_tv, "field 'addInvoiceTitleTv'", TextView.class);
        view2131296294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_invoice_title_tv, "field 'editInvoiceTitleTv' and method 'onClick'");
        target.editInvoiceTitleTv = Utils.castView(view, R.id.edit_invoice_title_tv, "field 'editInvoiceTitleTv'", TextView.class);
        view2131296520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // line1, line2 and line4 are bound as plain Views with no cast, but line3 is cast to
        // LinearLayout, so only line3 constrains its layout element's type.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.sendFeeLayout = Utils.findRequiredViewAsType(source, R.id.send_fee_layout, "field 'sendFeeLayout'", LinearLayout.class);
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.alipayLayout = Utils.findRequiredViewAsType(source, R.id.alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
        target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", LinearLayout.class);
        target.cashLayout = Utils.findRequiredViewAsType(source, R.id.cash_layout, "field 'cashLayout'", RelativeLayout.class);
        target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
        // The back button is bound only for its click and never assigned to a field.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
        view2131296326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OpenInvoiceActivity target = this.target;
        // Clearing target first means a failed repeat call leaves nothing half-cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that reads these fields gets null.
        target.invoiceAmountTv = null;
        target.invoiceTitleRightIv = null;
        target.invoiceTitleLayout = null;
        target.selectedInvoiceTitleTv = null;
        target.selectedInvoiceTitleLabel = null;
        target.selectedInvoiceTitleLayout = null;
        target.invoiceListLayout = null;
        target.addAndEditInvoiceTitleLayout = null;
        target.sendInfoRightIv = null;
        target.sendInfoLayout = null;
        target.selectedSendInfoUsernameTv = null;
        target.selectedSendInfoLabelTv = null;
        target.selectedSendInfoAddressTv = null;
        target.selectedSendInfoLayout = null;
        target.sendInfoListLayout = null;
        target.addSendInfoTv = null;
        target.editSendInfoTv = null;
        target.addAndEditSendInfoLayout = null;
        target.sendFeeTv = null;
        target.alipaySelectedIv = null;
        target.cashSelectedIv = null;
        target.submitBtn = null;
        target.scrollView = null;
        target.middleTextTv = null;
        target.topView = null;
        target.addInvoiceTitleTv = null;
        target.editInvoiceTitleTv = null;
        target.line1 = null;
        target.sendFeeLayout = null;
        target.line2 = null;
        target.alipayLayout = null;
        target.line3 = null;
        target.cashLayout = null;
        target.line4 = null;

        // Detaching each listener drops the reference that the anonymous listener holds to the
        // activity. No null check is needed, because the constructor either set all ten views or
        // threw.
        view2131296616.setOnClickListener(null);
        view2131296616 = null;
        view2131296880.setOnClickListener(null);
        view2131296880 = null;
        view2131296297.setOnClickListener(null);
        view2131296297 = null;
        view2131296522.setOnClickListener(null);
        view2131296522 = null;
        view2131296305.setOnClickListener(null);
        view2131296305 = null;
        view2131296368.setOnClickListener(null);
        view2131296368 = null;
        view2131296946.setOnClickListener(null);
        view2131296946 = null;
        view2131296294.setOnClickListener(null);
        view2131296294 = null;
        view2131296520.setOnClickListener(null);
        view2131296520 = null;
        view2131296326.setOnClickListener(null);
        view2131296326 = null;
    }
}
