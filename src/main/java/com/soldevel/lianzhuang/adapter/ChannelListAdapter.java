/*
 * Base list adapter for the channel rows. It holds the entry list, inflates channel_list_item, and
 * asks the subclass through getTexts for four strings, which fill the name, address, telephone and
 * introduction views by index 0 to 3. Rows are reused through a ViewHolder kept as the view's tag.
 * setData swaps the list and addData appends to it; both refresh the list view.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldevel.cdotapp.R;

import java.util.ArrayList;

/**
 * Rows of the community channel lists (assist rescue, distribution, maintenance), whose entries
 * all have a name, an address, a telephone number and an introduction.
 */
abstract class ChannelListAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<T> datas;

	ChannelListAdapter(Context context, ArrayList<T> datas) {
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	/**
	 * The name, address, telephone and introduction of data, in this order.
	 */
	abstract String[] getTexts(T data);

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled one is given; its four TextViews are looked up
		// once and kept in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.channel_list_item, null);
			holder = new ViewHolder();
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.addressTv = (TextView) convertView.findViewById(R.id.address_tv);
			holder.telephoneTv = (TextView) convertView.findViewById(R.id.telephone_tv);
			holder.introTv = (TextView) convertView.findViewById(R.id.intro_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		T data = datas.get(position);
		// A null entry leaves the row's text views as they were.
		if (data != null) {
			// The array must hold at least four strings, or the index reads below fail.
			String[] texts = getTexts(data);
			holder.nameTv.setText(texts[0]);
			holder.addressTv.setText(texts[1]);
			holder.telephoneTv.setText(texts[2]);
			holder.introTv.setText(texts[3]);
		}
		return convertView;
	}

	public void setData(ArrayList<T> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends to the list currently held, which is the same list object given to the constructor
	 * or to setData.
	 */
	public void addData(ArrayList<T> datas) {
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView nameTv;
		TextView addressTv;
		TextView telephoneTv;
		TextView introTv;
	}
}
