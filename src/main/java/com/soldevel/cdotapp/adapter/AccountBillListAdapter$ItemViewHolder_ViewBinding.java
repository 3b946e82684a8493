/*
 * Fills the four fields of AccountBillListAdapter.ItemViewHolder from a row view with ButterKnife
 * lookups and clears them in unbind. A lookup throws if any id is missing from the row layout. The
 * holder's constructor triggers this binding through ButterKnife.bind. unbind may run once; a
 * second call throws because the target is already null.
 */
package com.soldevel.cdotapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class AccountBillListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AccountBillListAdapter.ItemViewHolder target;

  @UiThread
  public AccountBillListAdapter$ItemViewHolder_ViewBinding(AccountBillListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    target.payAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'payAmountTv'", TextView.class);
    // bottomLine is kept as a plain View because only its visibility is changed.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBillListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payTypeTv = null;
    target.createTimeTv = null;
    target.payAmountTv = null;
    target.bottomLine = null;
  }
}
