/*
 * Wires the bindLayout view of a PrivateDeviceManageListAdapter.BindViewHolder to its row view by
 * id, and clears it again on unbind. Because target is cleared first, a second unbind throws
 * instead of silently succeeding.
 */
package com.soldevel.cdotapp.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class PrivateDeviceManageListAdapter$BindViewHolder_ViewBinding implements Unbinder {
  private PrivateDeviceManageListAdapter.BindViewHolder target;

  public PrivateDeviceManageListAdapter$BindViewHolder_ViewBinding(
      PrivateDeviceManageListAdapter.BindViewHolder target, View source) {
    this.target = target;

    target.bindLayout = Utils.findRequiredViewAsType(source, R.id.bind_layout, "field 'bindLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrivateDeviceManageListAdapter.BindViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindLayout = null;
  }
}
