/*
 * Lists collected charging stations, showing each station's name, address, type and its counts of
 * fast and slow chargers. Besides replacing and appending data, it can remove a station by object
 * equality or by id, each change followed by notifyDataSetChanged. Rows are recycled through a
 * ViewHolder kept in the row view's tag, and the caller's list is held by reference.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.entitiy.Station;

import java.util.ArrayList;

public class MyCollectListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Station> datas;

    public MyCollectListAdapter(Context context, ArrayList<Station> datas) {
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
        // A new row is inflated and its views looked up once; recycled rows reuse the holder saved
        // in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_collect_list_item, null);
            holder = new ViewHolder();

            holder.stateNameTv = (TextView) convertView.findViewById(R.id.state_name_tv);
            holder.addressTv = (TextView) convertView.findViewById(R.id.address_tv);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.fastCotTv = (TextView) convertView.findViewById(R.id.fast_cnt_tv);
            holder.slowCotTv = (TextView) convertView.findViewById(R.id.slow_cnt_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Station data = this.datas.get(position);

        if (data != null) {
            holder.stateNameTv.setText(data.name);
            holder.addressTv.setText("地址 : "+data.address);
            holder.typeTv.setText("类型 : "+data.type);
            // Counts are printed as given, so fastCnt 3 and slowCnt 0 read as 3个快充 and 0个慢充.
            holder.fastCotTv.setText(data.fastCnt+"个快充 ");
            holder.slowCotTv.setText(data.slowCnt+"个慢充 ");
        }

        return convertView;
    }

    public void setData(ArrayList<Station> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void addData(ArrayList<Station> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    public void addData(Station data) {
        this.datas.add(data);
        this.notifyDataSetChanged();
    }

    /**
     * Matches by equals and drops only the first equal station.
     */
    public void removeData(Station data){
        this.datas.remove(data);
        this.notifyDataSetChanged();
    }

    /**
     * Removes only the first station with the given id. The break is required because size was
     * read before the loop: continuing after a removal would index past the end of the shortened
     * list. The list is refreshed even when no id matches.
     */
    public void removeDataById(int id){
        int size = this.datas.size();
        for (int i = 0; i < size; i++) {
            if(this.datas.get(i).id == id){
                this.datas.remove(i);
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView stateNameTv;
        TextView addressTv;
        TextView typeTv;
        TextView fastCotTv;
        TextView slowCotTv;
    }
}
