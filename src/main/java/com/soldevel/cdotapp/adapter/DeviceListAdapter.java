/*
 * Shows devices in a RecyclerView, one device_list_item row per entry in the inherited datas list.
 * onCreateViewHolder inflates a row, and its ViewHolder binds the child views. onBindViewHolder
 * then fills the row from the Device at that position: it chooses whether the region is visible,
 * which status icon and text to show, and whether the divider is shown. The adapter is generic in
 * T, but binding casts each entry to Device, so the list must hold Device objects.
 */
package com.soldevel.cdotapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.entities.Device;

import java.util.ArrayList;

/**
 * 设备列表适配器
 */
public class DeviceListAdapter<T> extends BaseAdapter<DeviceListAdapter<T>.ViewHolder, T> {

    public DeviceListAdapter(Context context) {
        super(context);
    }

    public DeviceListAdapter(Context context, ArrayList<T> datas) {
        super(context, datas);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row takes its layout params from
        // the RecyclerView without being added to it. The RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.device_list_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Device device  = (Device)datas.get(position);
        if(device != null) {
            holder.deviceNumberTv.setText(device.getDevice_number());
            holder.deviceTypeTv.setText(device.getElec_power()+ " "+ device.getCharge_type());

            // INVISIBLE rather than GONE keeps the region slot's space. The else branch is needed
            // because a recycled row may still show an earlier device's alias.
            if(!TextUtils.isEmpty(device.getAlias_number())) {
                holder.deviceRegionTv.setText(device.getAlias_number());
                holder.deviceRegionTv.setVisibility(View.VISIBLE);
            }else {
                holder.deviceRegionTv.setVisibility(View.INVISIBLE);
            }

            // Only the two known status strings get their own icon and string-resource label. Any
            // other status, null included, gets the not-connected icon with the raw status text.
            if("空闲中".equals(device.getStatus())) {
                holder.deviceStatusIv.setImageResource(R.mipmap.icon_device_free);
                holder.deviceStatusTv.setText(R.string.device_free);
            }else if("充电中".equals(device.getStatus())) {
                holder.deviceStatusIv.setImageResource(R.mipmap.icon_device_charging);
                holder.deviceStatusTv.setText(R.string.device_charging);
            }else {
                holder.deviceStatusIv.setImageResource(R.mipmap.icon_device_not_con);
                holder.deviceStatusTv.setText(device.getStatus());
            }

            // The last row hides its divider. For example, with 5 devices only position 4 hides
            // it, and every other row resets it to visible because rows are reused.
            if(position == datas.size()-1) {
                holder.bottomLine.setVisibility(View.GONE);
            }else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.device_region_tv)
        TextView deviceRegionTv;

        @BindView(R.id.device_number_tv)
        TextView deviceNumberTv;

        @BindView(R.id.device_type_tv)
        TextView deviceTypeTv;

        @BindView(R.id.device_info_layout)
        LinearLayout deviceInfoLayout;

        @BindView(R.id.device_status_iv)
        ImageView deviceStatusIv;

        @BindView(R.id.device_status_tv)
        TextView deviceStatusTv;

        @BindView(R.id.bottom_line)
        View bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
