/*
 * Binds the five row views of an invoice-order view holder and later releases them. The
 * constructor finds each view by id and casts it to the field's type; a missing view or a
 * different type throws during construction. unbind clears every field and the stored holder, and
 * a second call throws because the holder is already gone.
 */
package com.soldevel.cdotapp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class ChooseInvoiceOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChooseInvoiceOrderListAdapter.ViewHolder target;

    @UiThread
    public ChooseInvoiceOrderListAdapter$ViewHolder_ViewBinding(ChooseInvoiceOrderListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemSelectIv = Utils.findRequiredViewAsType(source, R.id.item_select_iv, "field 'itemSelectIv'", ImageView.class);
        target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
        target.hadPayAmountTv = Utils.findRequiredViewAsType(source, R.id.had_pay_amount_tv, "field 'hadPayAmountTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        // The divider must be a LinearLayout in the row layout, because the lookup checks that
        // type.
        target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChooseInvoiceOrderListAdapter.ViewHolder target = this.target;
        // Clearing the target first means any later unbind fails loudly instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemSelectIv = null;
        target.createTimeTv = null;
        target.hadPayAmountTv = null;
        target.addressTv = null;
        target.bottomLine = null;
    }
}
