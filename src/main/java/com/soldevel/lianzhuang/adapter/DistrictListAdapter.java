/*
 * Shows a list of areas by name and mirrors each Area's isSelect flag onto the row's text view
 * with setSelected. Tapping a row first runs changeDataStatu(Area), which toggles that area and
 * clears all others, and only then tells the registered listener, so the listener already sees the
 * new flag. changeDataStatu(String) lets other code select areas by name. Every mutator ends with
 * notifyDataSetChanged so the rows redraw.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.entitiy.Area;

import java.util.ArrayList;

public class DistrictListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Area> datas;
    private OnDistriceItemClickListener onDistriceItemClickListener;
    public DistrictListAdapter(Context context, ArrayList<Area> datas) {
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
        // A new row is inflated and its text view looked up once; recycled rows reuse the holder
        // in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.district_list_item, null);
            holder = new ViewHolder();

            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Area data = this.datas.get(position);

        if (data != null) {
            holder.name_tv.setText(data.name);

            // Set both ways because a recycled row keeps the selected state of the area it showed
            // before.
            if(data.isSelect){
                holder.name_tv.setSelected(true);
            }else{
                holder.name_tv.setSelected(false);
            }

            // A fresh listener is attached on every bind so a recycled row reports the area it
            // shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs before the callback so the listener sees the updated isSelect of data.
                    changeDataStatu(data);
                    if(onDistriceItemClickListener != null){
                        onDistriceItemClickListener.onDistriceItemClickListener(data);
                    }
                }
            });
        }
        return convertView;
    }

    public void setData(ArrayList<Area> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void addData(ArrayList<Area> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    public void addData(Area data){
        this.datas.add(data);
        this.notifyDataSetChanged();
    }

    /**
     * Toggles the area with the same id and deselects all others. For example, with ids 1, 2, 3
     * and 2 selected, tapping 2 leaves none selected, while tapping 3 leaves only 3 selected.
     */
    public void changeDataStatu(Area data){
        int count = this.datas.size();
        for (int i = 0; i < count; i++) {
            if(this.datas.get(i).id == data.id){
                if(this.datas.get(i).isSelect){
                    this.datas.get(i).isSelect = false;
                }else{
                    this.datas.get(i).isSelect = true;
                }
            }else{
                this.datas.get(i).isSelect = false;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Unlike the Area overload this does not toggle: every area whose name equals data becomes
     * selected and all others are cleared, so a name that matches nothing clears the whole
     * selection.
     */
    public void changeDataStatu(String data){
        int count = this.datas.size();
        for (int i = 0; i < count; i++) {
            if(this.datas.get(i).name.equals(data)){
                this.datas.get(i).isSelect = true;
            }else{
                this.datas.get(i).isSelect = false;
            }
        }
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView name_tv;
    }

    public void setOnDistriceItemClickListener(OnDistriceItemClickListener onDistriceItemClickListener){
        this.onDistriceItemClickListener = onDistriceItemClickListener;
    }

    /**
     * Called after a tap has updated the selection, with the tapped area.
     */
    public interface OnDistriceItemClickListener{
        void onDistriceItemClickListener(Area data);
    }
}
