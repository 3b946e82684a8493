/*
 * Feeds a list view with charge records, each row showing order number, charging pile number,
 * total charged energy and a status string. The adapter keeps the list it is given rather than a
 * copy: setData swaps that reference, both addData overloads append to it, and each of the three
 * calls notifyDataSetChanged so the list redraws. Rows are recycled through a ViewHolder stored as
 * the row view's tag.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.cdotapp.utils.NumberFormatUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ChargeRecordListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ChargeRecord> datas;

    /**
     * datas must be non-null, since getCount and getView use it directly; it is held by reference,
     * so changes the caller makes to it appear after the next notify.
     */
    public ChargeRecordListAdapter(Context context, ArrayList<ChargeRecord> datas) {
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
        // Returns the row position as the id, so an item's id changes when items before it are
        // added or removed.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its text views looked up once; a recycled row reuses the
        // holder saved in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.charge_record_list_item, null);
            holder = new ViewHolder();

            holder.deviceNumberTv = (TextView) convertView.findViewById(R.id.device_number_tv);
            holder.orderNumberTv = (TextView) convertView.findViewById(R.id.order_number_tv);
            holder.payTypeTv = (TextView) convertView.findViewById(R.id.pay_type_tv);
            holder.elecQuantityTv = (TextView) convertView.findViewById(R.id.elec_quantity_tv);
            holder.payStatucTv = (TextView) convertView.findViewById(R.id.pay_statuc_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ChargeRecord data = this.datas.get(position);

        // A null entry skips binding, so the row keeps whatever text it showed for its previous
        // position.
        if (data != null) {
            holder.orderNumberTv.setText("订单号 : " + data.orderNumber);
            holder.deviceNumberTv.setText("充电桩 : " + data.deviceNumber);
            // Sums the three tariff periods and divides by 1000 to get kWh; for example 1200 + 800
            // + 500 Wh gives 2500 / 1000 = 2.5, which is formatted with #.## and passed as
            // argument 0 of the R.string.elec pattern.
            double elecQuantity = (data.peakElecQuantity + data.normalElecQuantity + data.troughElecQuantity) / 1000.0;  //所有的充电量单位都是wh
            holder.elecQuantityTv.setText("充电量 : " +
                    MessageFormat.format(context.getResources().getString(R.string.elec), NumberFormatUtil.formatFloat(elecQuantity, "#.##")));
            holder.payStatucTv.setText(data.status);
        }

        return convertView;
    }

    public void setData(ArrayList<ChargeRecord> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void addData(ArrayList<ChargeRecord> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    public void addData(ChargeRecord data) {
        this.datas.add(data);
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView orderNumberTv;
        TextView deviceNumberTv;
        TextView payTypeTv;
        TextView elecQuantityTv;
        TextView payStatucTv;
    }
}
