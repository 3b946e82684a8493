/*
 * Lists special offers, each row inflated from special_offer_list_item with a MaskImageView
 * thumbnail and three TextViews for title, intro and publish time. Views are looked up once per
 * inflated row and cached in a ViewHolder tag, and recycled rows only rebind. The backing list is
 * held by reference: setData replaces it, the addData overloads append to it, and each call then
 * triggers notifyDataSetChanged.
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
import com.soldevel.lianzhuang.entitiy.SpecialOffer;
import com.soldevel.library.ui.MaskImageView;

import java.util.ArrayList;

public class SpecialOfferListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Context context;
	private ArrayList<SpecialOffer> datas;

	public SpecialOfferListAdapter(Context context,
 ArrayList<SpecialOffer> datas) {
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
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.special_offer_list_item,
					null);
			holder = new ViewHolder();
			holder.logo_iv = (MaskImageView) convertView
					.findViewById(R.id.logo_iv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.introTv = (TextView) convertView.findViewById(R.id.intro_tv);
			holder.publishAtTv = (TextView) convertView
					.findViewById(R.id.publish_at_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SpecialOffer data = datas.get(position);
		if (null != data) {
			// 加载图片
			if (!TextUtils.isEmpty(data.thumbnail)) {
				holder.logo_iv.SetUrl(data.thumbnail);
			} else {
				holder.logo_iv.setImageDrawable(null);
			}
			holder.titleTv.setText(data.title);
			holder.introTv.setText(data.intro);
			holder.publishAtTv.setText(data.published_at);
		}
		return convertView;
	}

	public void setData(ArrayList<SpecialOffer> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	public void addData(ArrayList<SpecialOffer> datas) {
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}

	/**
	 * A null offer can be appended; getView then skips binding it, and the row keeps any text left
	 * from a recycled view.
	 */
	public void addData(SpecialOffer data) {
		this.datas.add(data);
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		MaskImageView logo_iv;
		TextView titleTv;
		TextView introTv;
		TextView publishAtTv;
	}

}
