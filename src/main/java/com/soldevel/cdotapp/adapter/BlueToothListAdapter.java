/*
 * Shows Bluetooth devices as rows, labelling each as bound or not bound by matching its name
 * against a separately supplied list of device records. The rows come from the base adapter's
 * datas list, and every item in it must be a MyBluetoothDevice or the cast in onBindViewHolder
 * fails. The records in devices only drive the status label, so setDevices refreshes the whole
 * list to relabel every row. addData skips duplicates, and clear empties the rows.
 */
package com.soldevel.cdotapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.bluetooth.MyBluetoothDevice;
import com.soldevel.cdotapp.entities.MyDevice;

import java.util.ArrayList;

public class BlueToothListAdapter<T> extends BaseAdapter<BlueToothListAdapter<T>.ViewHolder, T> {
    /**
     * Records whose device numbers count as bound; null is allowed and makes every row read as not
     * bound.
     */
    private ArrayList<MyDevice> devices;

    public BlueToothListAdapter(Context context) {
        super(context);
    }

    public BlueToothListAdapter(Context context, ArrayList<T> devices) {
        super(context, devices);

    }

    @Override
    public BlueToothListAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bluetooth_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // A null item skips the text setup, so a reused holder keeps the name and status of the
        // row it showed before.
        final MyBluetoothDevice device = (MyBluetoothDevice) datas.get(position);
        if (device != null) {
            holder.deviceNumberTv.setText(device.getName());
            if (hadBind(device.getName())) {
                holder.statusTv.setText(R.string.had_bound);
                holder.statusTv.setTextColor(Color.rgb(146, 197, 36));
            } else {
                holder.statusTv.setText(R.string.not_bound);
                holder.statusTv.setTextColor(Color.argb(99, 120, 121, 116));
            }
        }
        // Only the last row hides its divider; the else branch is needed because a holder reused
        // from the last position would otherwise keep its divider hidden.
        if (datas.size() - 1 == position) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    public ArrayList<MyDevice> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<MyDevice> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public void addData(T data) {
        // contains compares by equals, so an item already present is dropped without a refresh.
        if (datas.contains(data)) {
            return;
        }
        this.datas.add(data);
        notifyDataSetChanged();
    }

    public void clear() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns true as soon as a non-null record's device number equals the given name. A null
     * name, a null list or an empty list gives false. Example: name "A1" against records [null,
     * "A1"] skips the null entry and returns true on the second.
     */
    public boolean hadBind(String deviceNumber) {
        if (deviceNumber == null) {
            return false;
        }
        if (devices == null || devices.size() == 0) {
            return false;
        }
        for (MyDevice data : devices) {
            if (data == null) {
                continue;
            }
            if (deviceNumber.equals(data.getDevice_number())) {
                return true;
            }
        }
        return false;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.device_number_tv)
        TextView deviceNumberTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.bottom_line)
        View bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
