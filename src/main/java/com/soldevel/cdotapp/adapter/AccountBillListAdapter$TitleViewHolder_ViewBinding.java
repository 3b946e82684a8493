/*
 * Fills the month label and month total fields of AccountBillListAdapter.TitleViewHolder from the
 * title row view, and throws if either id is missing. unbind nulls both fields and may run once;
 * the cleared target makes a second call throw.
 */
package com.soldevel.cdotapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class AccountBillListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private AccountBillListAdapter.TitleViewHolder target;

  @UiThread
  public AccountBillListAdapter$TitleViewHolder_ViewBinding(
      AccountBillListAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.mouthTv = Utils.findRequiredViewAsType(source, R.id.mouth_tv, "field 'mouthTv'", TextView.class);
    target.mouthTotalConsumeTv = Utils.findRequiredViewAsType(source, R.id.mouth_total_consume_tv, "field 'mouthTotalConsumeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBillListAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mouthTv = null;
    target.mouthTotalConsumeTv = null;
  }
}
