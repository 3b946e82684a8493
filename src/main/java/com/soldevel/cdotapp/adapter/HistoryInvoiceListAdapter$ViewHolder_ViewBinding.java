/*
 * Attaches the fifteen child views of one history-invoice row to a
 * HistoryInvoiceListAdapter.ViewHolder and later detaches them. The constructor resolves every id
 * against the row's root view and writes the results into the holder's fields. unbind nulls the
 * same fields, so the holder no longer keeps the row's views. Calls must come in that order, and
 * unbind works only once.
 */
package com.soldevel.cdotapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class HistoryInvoiceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. Its null state is how a repeated unbind is
   * detected.
   */
  private HistoryInvoiceListAdapter.ViewHolder target;

  @UiThread
  public HistoryInvoiceListAdapter$ViewHolder_ViewBinding(
      HistoryInvoiceListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws, naming the quoted field, when the id is absent from the row or the
    // view is not of the requested class. A layout mismatch therefore shows up as soon as the
    // holder is built, not at a later use of the field.
    target.itemSelectIv = Utils.findRequiredViewAsType(source, R.id.item_select_iv, "field 'itemSelectIv'", ImageView.class);
    target.itemSelectLayout = Utils.findRequiredViewAsType(source, R.id.item_select_layout, "field 'itemSelectLayout'", RelativeLayout.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    target.invoiceAmountTv = Utils.findRequiredViewAsType(source, R.id.invoice_amount_tv, "field 'invoiceAmountTv'", TextView.class);
    target.invoiceTitleTv = Utils.findRequiredViewAsType(source, R.id.invoice_title_tv, "field 'invoiceTitleTv'", TextView.class);
    target.invoiceSendInfoAddressTv = Utils.findRequiredViewAsType(source, R.id.invoice_send_info_address_tv, "field 'invoiceSendInfoAddressTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.itemDeleteIvLayout = Utils.findRequiredViewAsType(source, R.id.item_delete_iv_layout, "field 'itemDeleteIvLayout'", RelativeLayout.class);
    target.itemDeleteLayout = Utils.findRequiredViewAsType(source, R.id.item_delete_layout, "field 'itemDeleteLayout'", RelativeLayout.class);
    target.rightContentLayout = Utils.findRequiredViewAsType(source, R.id.right_content_layout, "field 'rightContentLayout'", LinearLayout.class);
    // The two divider lines are kept as plain View, so only their presence is checked, not their
    // type.
    target.firstLine = Utils.findRequiredView(source, R.id.first_line, "field 'firstLine'");
    target.secondLine = Utils.findRequiredView(source, R.id.second_line, "field 'secondLine'");
    target.invoiceAmountLabel = Utils.findRequiredViewAsType(source, R.id.invoice_amount_label, "field 'invoiceAmountLabel'", TextView.class);
    target.invoiceTitleLabel = Utils.findRequiredViewAsType(source, R.id.invoice_title_label, "field 'invoiceTitleLabel'", TextView.class);
    target.invoiceSendInfoAddressLabel = Utils.findRequiredViewAsType(source, R.id.invoice_send_info_address_label, "field 'invoiceSendInfoAddressLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryInvoiceListAdapter.ViewHolder target = this.target;
    // A second unbind stops here with an exception instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSelectIv = null;
    target.itemSelectLayout = null;
    target.createTimeTv = null;
    target.invoiceAmountTv = null;
    target.invoiceTitleTv = null;
    target.invoiceSendInfoAddressTv = null;
    target.contentLayout = null;
    target.itemDeleteIvLayout = null;
    target.itemDeleteLayout = null;
    target.rightContentLayout = null;
    target.firstLine = null;
    target.secondLine = null;
    target.invoiceAmountLabel = null;
    target.invoiceTitleLabel = null;
    target.invoiceSendInfoAddressLabel = null;
  }
}
