/*
 * List adapter for help entries, built on the special_offer_list_item row layout. Each row shows
 * the entry's thumbnail in a MaskImageView, with its title and introduction beside it. Rows are
 * reused through a ViewHolder kept as the view's tag. setData swaps the list and addData appends
 * to it; both refresh the list view.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.entitiy.Help;
import com.soldevel.library.ui.MaskImageView;

import java.util.ArrayList;

/**
 * 帮助中心列表: thumbnail, title and introduction of each help entry, in the article row layout.
 */
public class HelpCenterListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Help> datas;

	public HelpCenterListAdapter(Context context, ArrayList<Help> datas) {
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Help getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The id is simply the position passed in.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled one is given; its three views are looked up once
		// and kept in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.special_offer_list_item, null);
			holder = new ViewHolder();
			holder.logoIv = (MaskImageView) convertView.findViewById(R.id.logo_iv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.introTv = (TextView) convertView.findViewById(R.id.intro_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Help data = datas.get(position);
		// A null entry leaves the row showing whatever it showed before.
		if (data != null) {
			// A reused row still holds the previous entry's picture, so an entry with an empty or
			// null thumbnail clears the image instead of showing the wrong one.
			if (!TextUtils.isEmpty(data.thumbnail)) {
				holder.logoIv.SetUrl(data.thumbnail);
			} else {
				holder.logoIv.setImageDrawable(null);
			}
			holder.titleTv.setText(data.title);
			holder.introTv.setText(data.intro);
		}
		return convertView;
	}

	public void setData(ArrayList<Help> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	public void addData(ArrayList<Help> datas) {
		// Appends to the list currently held, which is the same list object given to the
		// constructor or to setData.
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		MaskImageView logoIv;
		TextView titleTv;
		TextView introTv;
	}
}
