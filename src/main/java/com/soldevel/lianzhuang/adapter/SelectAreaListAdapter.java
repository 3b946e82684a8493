/*
 * Supplies a list with one row per Area, each showing the area's name in name_tv of
 * select_area_list_item. A row the list hands back as convertView is reused instead of inflated
 * again. setData swaps in a whole new list and redraws.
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

/**
 * 地区选择列表: the names of the areas of one level.
 */
public class SelectAreaListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Area> datas;

	public SelectAreaListAdapter(Context context, ArrayList<Area> datas) {
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Area getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The row position serves as the id, so ids follow positions, not areas.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_area_list_item, null);
		}
		Area data = datas.get(position);
		// A null entry leaves a reused row showing the name it last had.
		if (data != null) {
			((TextView) convertView.findViewById(R.id.name_tv)).setText(data.name);
		}
		return convertView;
	}

	public void setData(ArrayList<Area> datas) {
		this.datas = datas;
		// Without this the list keeps its old count and rows.
		this.notifyDataSetChanged();
	}
}
