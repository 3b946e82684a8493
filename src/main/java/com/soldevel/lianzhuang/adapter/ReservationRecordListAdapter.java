/*
 * Binds reservation records to rows of reservation_record_list_item, reusing recycled views
 * through a ViewHolder tag so findViewById runs only when a row is first inflated. Each row shows
 * the order and device numbers, the finish time and the status as given, plus cost and payment,
 * which are passed through NumberFormatUtil with the "#.##" pattern and suffixed with 元. setData
 * replaces the backing list reference and the addData overloads append to it, each then calling
 * notifyDataSetChanged.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.entitiy.ReservationRecord;
import com.soldevel.cdotapp.utils.NumberFormatUtil;

import java.util.ArrayList;

public class ReservationRecordListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Context context;
	private ArrayList<ReservationRecord> datas;

	public ReservationRecordListAdapter(Context context,
			ArrayList<ReservationRecord> datas) {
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
		// The position doubles as the id, so an id identifies a slot, not a reservation.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.reservation_record_list_item,
					null);
			holder = new ViewHolder();
			holder.orderNumberTv = (TextView) convertView
					.findViewById(R.id.order_number_tv);
			holder.deviceNumberTv = (TextView) convertView
					.findViewById(R.id.device_number_tv);
			holder.endBookTimeTv = (TextView) convertView
					.findViewById(R.id.end_book_time_tv);
			holder.bookStatucTv = (TextView) convertView
					.findViewById(R.id.book_statuc_tv);
			holder.costTv = (TextView) convertView.findViewById(R.id.cost_tv);
			holder.paymentTv = (TextView) convertView.findViewById(R.id.payment_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ReservationRecord data = datas.get(position);
		// Null entries are skipped, so a recycled row keeps its previous texts.
		if (null != data) {

			holder.orderNumberTv.setText("预  约  号 : " + data.orderNumber);
			holder.deviceNumberTv.setText("充  电  桩 : " + data.deviceNumber);
			holder.endBookTimeTv.setText("到期时间 : " + data.finishedAt);
			holder.costTv.setText("预约费用 : " + NumberFormatUtil.formatFloat(data.cost, "#.##") + "元");
			holder.paymentTv.setText("实际扣款 : " + NumberFormatUtil.formatFloat(data.payment, "#.##") + "元");
			holder.bookStatucTv.setText(data.status);
		}
		return convertView;
	}

	public void setData(ArrayList<ReservationRecord> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends to the list held by reference, so the same list object passed to the constructor or
	 * to setData grows as well.
	 */
	public void addData(ArrayList<ReservationRecord> datas) {
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}

	public void addData(ReservationRecord data) {
		this.datas.add(data);
		this.notifyDataSetChanged();
	}

	class ViewHolder {

		TextView orderNumberTv;
		TextView deviceNumberTv;
		TextView endBookTimeTv;
		TextView bookStatucTv;
		TextView costTv;
		TextView paymentTv;
	}

}
