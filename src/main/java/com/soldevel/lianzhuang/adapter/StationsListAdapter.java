/*
 * Binds charging stations to rows of station_list_item, caching eight views (seven TextViews and
 * an ImageView) in a ViewHolder tag so recycled rows skip the lookups. Each row shows the name,
 * address, provider, fee type and status as given, a combined line of type and charger counts, and
 * the distance with a Km suffix. The fee type also drives the ImageView's selected state. The
 * backing list is held by reference and changed through setData, addData, removeData and
 * removeDataById, each of which calls notifyDataSetChanged.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.entitiy.Station;

import java.util.ArrayList;

public class StationsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Context context;
	private ArrayList<Station> datas;

	public StationsListAdapter(Context context, ArrayList<Station> datas) {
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
			convertView = inflater.inflate(R.layout.station_list_item, null);
			holder = new ViewHolder();
			holder.stateNameTv = (TextView) convertView
					.findViewById(R.id.state_name_tv);
			holder.addressTv = (TextView) convertView
					.findViewById(R.id.address_tv);
			holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
			holder.cur_status_tv = (TextView) convertView
					.findViewById(R.id.cur_status_tv);
			holder.device_provider_tv = (TextView) convertView
					.findViewById(R.id.device_provider_tv);
			holder.charge_type_tv = (TextView) convertView
					.findViewById(R.id.charge_type_tv);
			holder.distanceTv = (TextView) convertView
					.findViewById(R.id.distance_tv);
			holder.charge_type_iv = (ImageView) convertView
					.findViewById(R.id.charge_type_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Station data = datas.get(position);
		if (null != data) {
			holder.stateNameTv.setText(data.name);
			holder.addressTv.setText(data.address);
			// Example: type "A" with slowCnt 4 and fastCnt 2 renders "A / 4个慢充 / 2个快充", with the
			// slow count placed before the fast one.
			holder.typeTv.setText(data.type + " / " + data.slowCnt + "个慢充"
					+ " / " + data.fastCnt + "个快充");
			holder.device_provider_tv.setText(data.provider);
			holder.distanceTv.setText(data.realDistance + "Km");

			// 免费 and 未知 clear the selected state and 收费 sets it; any other fee_type leaves
			// whatever state a recycled row already carried.
			if ("免费".equals(data.fee_type) || "未知".equals(data.fee_type)) {
				holder.charge_type_iv.setSelected(false);
			} else if ("收费".equals(data.fee_type)) {
				holder.charge_type_iv.setSelected(true);
			}
			holder.charge_type_tv.setText(data.fee_type);
			holder.cur_status_tv.setText(data.status_type);
		}
		return convertView;
	}

	public void setData(ArrayList<Station> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<Station> datas) {
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	public void addData(Station data) {
		this.datas.add(data);
		notifyDataSetChanged();
	}

	public void removeData(Station data) {
		this.datas.remove(data);
		notifyDataSetChanged();
	}

	/**
	 * Removes only the first entry whose id matches; breaking right after the remove keeps the
	 * cached size and the indices from going stale. Example: ids [3, 7, 7] with id 7 leave [3, 7].
	 * Every entry scanned must be non-null because its id is read directly, and the view is
	 * notified even when nothing was removed.
	 */
	public void removeDataById(int id) {
		int size = datas.size();
		for (int i = 0; i < size; i++) {
			if (datas.get(i).id == id) {
				datas.remove(i);
				break;
			}
		}
		notifyDataSetChanged();
	}

	class ViewHolder {

		TextView stateNameTv;
		TextView addressTv;
		TextView typeTv;
		TextView device_provider_tv;
		TextView charge_type_tv;
		TextView cur_status_tv;
		TextView distanceTv;
		ImageView charge_type_iv;
	}

}
