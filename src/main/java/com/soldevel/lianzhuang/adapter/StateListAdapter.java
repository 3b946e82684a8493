/*
 * Adapter over State entries whose rows come from state_list_item. On first inflation it finds
 * five TextViews (name, address, type, fast count and slow count) and keeps them in a ViewHolder
 * tag for reuse. The backing list is held by reference and changed through setData, both addData
 * overloads and removeData, each of which ends with notifyDataSetChanged.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.entitiy.State;

import java.util.ArrayList;

public class StateListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Context context;
	private ArrayList<State> datas;

	public StateListAdapter(Context context, ArrayList<State> datas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and lookup happen only for a fresh row; a recycled row arrives with its holder
		// already set as its tag.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.state_list_item, null);
			holder = new ViewHolder();
			holder.stateNameTv = (TextView) convertView
					.findViewById(R.id.state_name_tv);
			holder.addressTv = (TextView) convertView
					.findViewById(R.id.address_tv);
			holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
			holder.fastCotTv = (TextView) convertView
					.findViewById(R.id.fast_cnt_tv);
			holder.slowCotTv = (TextView) convertView
					.findViewById(R.id.slow_cnt_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		State data = datas.get(position);
		return convertView;
	}

	public void setData(ArrayList<State> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	public void addData(ArrayList<State> datas) {
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}

	public void addData(State data) {
		this.datas.add(data);
		this.notifyDataSetChanged();
	}

	/**
	 * List.remove(Object) matches by equals and removes only the first equal entry; when nothing
	 * matches, the list is unchanged but the view is still notified.
	 */
	public void removeData(State data) {
		this.datas.remove(data);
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
