/*
 * Connects a DeviceListAdapter.ViewHolder to the views inside one inflated list row. The
 * constructor looks up each child view by id and stores it in the holder's fields, and unbind
 * clears those fields again. The constructor must run first, and unbind may run only once per
 * binding.
 */
package com.soldevel.cdotapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class DeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null so that a second call can be detected.
   */
  private DeviceListAdapter.ViewHolder target;

  @UiThread
  public DeviceListAdapter$ViewHolder_ViewBinding(DeviceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the row layout lacks that id or
    // the view has another type.
    target.deviceRegionTv = Utils.findRequiredViewAsType(source, R.id.device_region_tv, "field 'deviceRegionTv'", TextView.class);
    target.deviceNumberTv = Utils.findRequiredViewAsType(source, R.id.device_number_tv, "field 'deviceNumberTv'", TextView.class);
    target.deviceTypeTv = Utils.findRequiredViewAsType(source, R.id.device_type_tv, "field 'deviceTypeTv'", TextView.class);
    target.deviceInfoLayout = Utils.findRequiredViewAsType(source, R.id.device_info_layout, "field 'deviceInfoLayout'", LinearLayout.class);
    target.deviceStatusIv = Utils.findRequiredViewAsType(source, R.id.device_status_iv, "field 'deviceStatusIv'", ImageView.class);
    target.deviceStatusTv = Utils.findRequiredViewAsType(source, R.id.device_status_tv, "field 'deviceStatusTv'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListAdapter.ViewHolder target = this.target;
    // A second call throws here instead of going on to the field clears with a null holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceRegionTv = null;
    target.deviceNumberTv = null;
    target.deviceTypeTv = null;
    target.deviceInfoLayout = null;
    target.deviceStatusIv = null;
    target.deviceStatusTv = null;
    target.bottomLine = null;
  }
}
