/*
 * Lists charging devices with name, number, address, type, charge type and status, and shows a
 * control icon only for bookable devices. Only bookable rows get a click listener, which forwards
 * the row view and its Device to the listener registered through setOnItemViewClickListener; rows
 * of other devices have their listener cleared and are made non-clickable. The adapter holds the
 * caller's list by reference; setData replaces it, addData appends and removeData deletes, each
 * followed by notifyDataSetChanged.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.library.ui.MaskImageView;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Device> datas;
    /**
     * Optional; taps do nothing while it is null, and it may be set before or after rows are bound
     * because the click handler reads this field only when a tap happens.
     */
    private OnItemViewClickListener onItemViewClickListener;

    public DeviceListAdapter(Context context, ArrayList<Device> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.datas.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as the id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views looked up once; recycled rows reuse the holder kept
        // in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.device_list_item, null);
            holder = new ViewHolder();

            holder.deviceLogoIv = (MaskImageView) convertView.findViewById(R.id.device_logo_iv);
            holder.deviceNameTv = (TextView) convertView.findViewById(R.id.device_name_tv);
            holder.deviceNumberTv = (TextView) convertView.findViewById(R.id.device_number_tv);
            holder.addressTv = (TextView) convertView.findViewById(R.id.address_tv);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.ctrlableIv = (ImageView)convertView.findViewById(R.id.ctrlable_iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the anonymous click listener can capture the device of this position.
        final Device data = this.datas.get(position);

        if (data != null) {
            holder.deviceNameTv.setText(data.name);
            holder.deviceNumberTv.setText("桩号 : " + data.deviceNumber);
            holder.addressTv.setText("位置 : " + data.address);
            holder.typeTv.setText("类型 : " + data.type + " / "+data.chargeType);
            holder.statusTv.setText("状态 : "+data.status);
            // Bookable rows get the icon and a fresh listener on every bind, replacing any
            // listener left from the row's previous position.
            if(data.bookable){
                holder.ctrlableIv.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemViewClickListener != null){
                            onItemViewClickListener.onItemViewClickListener(v,data);
                        }
                    }
                });
            }else{
                holder.ctrlableIv.setVisibility(View.GONE);
                // a recycled view may still carry the listener of a bookable device
                convertView.setOnClickListener(null);
                // Clearing the listener is not enough on its own, because setOnClickListener had
                // marked the view clickable; a clickable row would still take the tap itself.
                convertView.setClickable(false);
            }
        }


        return convertView;
    }

    public void setData(ArrayList<Device> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void addData(ArrayList<Device> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    public void addData(Device data) {
        this.datas.add(data);
        this.notifyDataSetChanged();
    }

    public void removeData(Device data) {
        // Removes the first element equal to data by equals; if none matches the list is unchanged
        // but is still refreshed.
        this.datas.remove(data);
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        MaskImageView deviceLogoIv;
        TextView deviceNameTv;
        TextView deviceNumberTv;
        TextView addressTv;
        TextView typeTv;
        TextView statusTv;
        ImageView ctrlableIv;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener){
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Callback for taps on bookable rows; it receives the tapped row view and the device bound to
     * that row.
     */
    public interface OnItemViewClickListener{
        void onItemViewClickListener(View itemView, Device data);
    }
}
