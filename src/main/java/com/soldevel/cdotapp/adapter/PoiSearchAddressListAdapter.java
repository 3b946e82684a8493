/*
 * Lists Baidu map search suggestions, one row per SuggestionInfo. Each row shows the suggestion
 * key as its title and the city, district and key joined as its detail text. Tapping a row passes
 * the suggestion and its position to the sub-click listener with code 1, when one is set.
 */
package com.soldevel.cdotapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.soldevel.cdotapp.R;

import java.util.ArrayList;

public class PoiSearchAddressListAdapter<T> extends BaseAdapter<PoiSearchAddressListAdapter<T>.ViewHolder, T> {

    public PoiSearchAddressListAdapter(Context context){
        super(context);
    }

    public PoiSearchAddressListAdapter(Context context,ArrayList<T> dateList){
        super(context,dateList);
    }

    @Override
    public PoiSearchAddressListAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.poi_search_address_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        super.onBindViewHolder(holder, pos);
        final SuggestionResult.SuggestionInfo data = (SuggestionResult.SuggestionInfo) datas.get(pos);
        // A null entry leaves the row's views as they were bound before.
        if(data != null) {
            // The last row shows bottomLine2 in place of bottomLine1. Both lines are set on every
            // bind because rows are recycled.
            if(pos == datas.size() - 1){
                holder.bottomLine1.setVisibility(View.GONE);
                holder.bottomLine2.setVisibility(View.VISIBLE);
            }else{
                holder.bottomLine1.setVisibility(View.VISIBLE);
                holder.bottomLine2.setVisibility(View.GONE);
            }
            holder.titleTv.setText(data.key);
            // The parts are joined with no separator, so city A, district B and key C give ABC.
            holder.detailTv.setText(data.city + data.district + data.key);
            // Set on each bind so that the click reports the current row's data and position.
            holder.parent_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListItemSubsetClickListener != null) {
                        onListItemSubsetClickListener.onItemSubClick(data, pos, 1);
                    }
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView titleTv;
        TextView detailTv;
        View parent_view;
        View bottomLine1;
        View bottomLine2;
        public ViewHolder(View view){
            super(view);
            titleTv = (TextView)view.findViewById(R.id.title_tv);
            detailTv = (TextView)view.findViewById(R.id.detail_tv);
            parent_view = view.findViewById(R.id.parent_view);
            bottomLine1 = view.findViewById(R.id.bottom_line1);
            bottomLine2 = view.findViewById(R.id.bottom_line2);
        }
    }
}
