/*
 * Lists the user's own devices with number, address, install date, SIM expiry, charge, interface,
 * install and plug types, and current status. Each row has two tappable areas, a status area and a
 * delete area. Both call the single OnViewItemClickListener with the tapped area and the row's
 * Device, so the receiver tells them apart by the view it is given. Each area also carries the
 * Device as its tag. The caller's list is held by reference, and every mutator ends with
 * notifyDataSetChanged.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.entitiy.Device;

import java.util.ArrayList;

public class MySoldeVelListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Device> datas;
    /**
     * Shared by both tappable areas of every row; taps do nothing while it is null.
     */
    private OnViewItemClickListener onViewItemClickListener;

    public MySoldeVelListAdapter(Context context, ArrayList<Device> datas) {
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
        ViewHolder holder;
        // A new row is inflated and its views looked up once; recycled rows reuse the holder kept
        // in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_soldevel_list_item, null);
            holder = new ViewHolder();

            holder.deviceNumberTv = (TextView) convertView.findViewById(R.id.device_number_tv);
            holder.detailAddressTv = (TextView) convertView.findViewById(R.id.detail_address_tv);
            holder.builtDateTv = (TextView) convertView.findViewById(R.id.built_date_tv);
            holder.simExpiredAtTv = (TextView) convertView.findViewById(R.id.sim_expired_at_tv);
            holder.chargeTypeTv = (TextView) convertView.findViewById(R.id.charge_type_tv);
            holder.standardTypeTv = (TextView) convertView.findViewById(R.id.standard_type_tv);
            holder.installTypeTv = (TextView) convertView.findViewById(R.id.install_type_tv);
            holder.plugTypeTv = (TextView) convertView.findViewById(R.id.plug_type_tv);
            holder.curStatusTv = (TextView) convertView.findViewById(R.id.cur_status_tv);

            // Typed as plain View because only a tag and a click listener are set on these two
            // areas.
            holder.curStatusLayout = convertView.findViewById(R.id.cur_status_layout);
            holder.deleteLayout = convertView.findViewById(R.id.delete_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Device data = this.datas.get(position);

        if (data != null) {
            // Re-tagged on every bind so a recycled row never exposes, through its tags, the
            // device of its previous position.
            holder.curStatusLayout.setTag(data);
            holder.deleteLayout.setTag(data);

            // The device number is shown in brackets, so number 12 appears as [12].
            holder.deviceNumberTv.setText("["+data.deviceNumber+"]");
            holder.detailAddressTv.setText("详细地址 : "+data.address);
            holder.builtDateTv.setText("安装时间 : "+data.builtDate);
            holder.simExpiredAtTv.setText("SIM卡到期时间 : "+data.simExpiredAt);
            holder.chargeTypeTv.setText("充电类型 : "+data.chargeType);
            holder.standardTypeTv.setText("接口标准 : "+data.standardType);
            holder.installTypeTv.setText("安装方式 : "+data.installType);
            holder.plugTypeTv.setText("带枪情况 : "+data.plugType);
            holder.curStatusTv.setText(data.status);

            // Both listeners are re-created on each bind and capture the final data, so a tap
            // always reports the device this row shows now.
            holder.curStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onViewItemClickListener != null){
                        onViewItemClickListener.onViewItemClickListener(v,data);
                    }
                }
            });

            // Same callback as the status area; the view passed in, here the delete area, is what
            // marks this as a delete tap.
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onViewItemClickListener != null){
                        onViewItemClickListener.onViewItemClickListener(v,data);
                    }
                }
            });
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

    public void addData(Device data){
        this.datas.add(data);
        this.notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to data by equals; the Device received in the delete
     * callback is the list's own element, so it can be passed straight back here.
     */
    public void removeData(Device data){
        this.datas.remove(data);
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView deviceNumberTv;
        TextView detailAddressTv;
        TextView builtDateTv;
        TextView simExpiredAtTv;
        TextView chargeTypeTv;
        TextView standardTypeTv;
        TextView installTypeTv;
        TextView plugTypeTv;
        TextView curStatusTv;
        View curStatusLayout;
        View deleteLayout;
    }

    public void setOnViewItemClickListener(OnViewItemClickListener onViewItemClickListener){
        this.onViewItemClickListener = onViewItemClickListener;
    }

    /**
     * convertView receives the tapped sub-area, either the status area or the delete area, not the
     * whole row.
     */
    public interface OnViewItemClickListener{
        void onViewItemClickListener(View convertView, Device data);
    }
}
