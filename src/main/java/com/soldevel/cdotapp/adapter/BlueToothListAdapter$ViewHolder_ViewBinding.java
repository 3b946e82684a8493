/*
 * Binds the three row views of a Bluetooth list view holder and later releases them. The
 * constructor finds each view by id in the row view and stores it in the holder's fields; a view
 * that is missing or of the wrong type makes the lookup throw at once rather than at first use.
 * unbind clears the fields and forgets the holder, so it may run only once.
 */
package com.soldevel.cdotapp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class BlueToothListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BlueToothListAdapter.ViewHolder target;

    @UiThread
    public BlueToothListAdapter$ViewHolder_ViewBinding(BlueToothListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.deviceNumberTv = Utils.findRequiredViewAsType(source, R.id.device_number_tv, "field 'deviceNumberTv'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    }

    @Override
    public void unbind() {
        BlueToothListAdapter.ViewHolder target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceNumberTv = null;
        target.statusTv = null;
        target.bottomLine = null;
    }
}
