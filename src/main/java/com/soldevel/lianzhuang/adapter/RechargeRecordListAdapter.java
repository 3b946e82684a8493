/*
 * Feeds a ListView with recharge records: each row is inflated from recharge_record_list_item
 * once, its TextViews are cached in a ViewHolder stored as the view's tag, and later calls for a
 * recycled view only rebind the text. The adapter holds the list it was given by reference, so
 * setData swaps that reference while both addData overloads append to it. Every mutator ends with
 * notifyDataSetChanged so the list redraws. getItemId returns the position itself, so an id names
 * a slot rather than a record and shifts when entries are inserted.
 */
package com.soldevel.lianzhuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.entitiy.RechargeRecord;
import com.soldevel.cdotapp.utils.NumberFormatUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

public class RechargeRecordListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<RechargeRecord> datas;

	/**
	 * datas must be non-null, since getCount calls size() on it with no check; context is kept
	 * because getView resolves the yuan string resource through it.
	 */
	public RechargeRecordListAdapter(Context context,
			ArrayList<RechargeRecord> datas) {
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
		// A null convertView means no row is available to recycle, so the layout is inflated and
		// its views are looked up once; otherwise the holder saved by setTag is reused without any
		// findViewById calls.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.recharge_record_list_item,
					null);
			holder = new ViewHolder();
			holder.createTimeTv = (TextView) convertView
					.findViewById(R.id.create_time_tv);
			holder.orderNumberTv = (TextView) convertView
					.findViewById(R.id.order_number_tv);
			holder.payTypeTv = (TextView) convertView
					.findViewById(R.id.pay_type_tv);
			holder.paymentTv = (TextView) convertView
					.findViewById(R.id.payment_tv);
			holder.paymentTv = (TextView) convertView
					.findViewById(R.id.payment_tv);
			holder.payStatucTv = (TextView) convertView
					.findViewById(R.id.pay_statuc_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RechargeRecord data = datas.get(position);
		// A null entry skips binding entirely, leaving the row showing whatever text a recycled
		// view last held.
		if (null != data) {

			holder.createTimeTv.setText(data.createdAt);
			holder.orderNumberTv.setText("订  单  号 : " + data.orderNumber);
			holder.payTypeTv.setText("支付方式 : " + data.payType);
			// payment is already in yuan (DeseralizeRechargeRecord divides the fen by 100).
			// The yuan string is used as a MessageFormat pattern whose {0} receives that amount.
			holder.paymentTv.setText("支付金额 : "
					+ MessageFormat.format(
							context.getResources().getString(R.string.yuan),
							NumberFormatUtil.formatFloat(data.payment,
									"#.##")));
			holder.payStatucTv.setText(data.status);
		}
		return convertView;
	}

	public void setData(ArrayList<RechargeRecord> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	public void addData(ArrayList<RechargeRecord> datas) {
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}

	public void addData(RechargeRecord data) {
		this.datas.add(data);
		this.notifyDataSetChanged();
	}

	class ViewHolder {

		TextView createTimeTv;
		TextView orderNumberTv;
		TextView payStatucTv;
		TextView payTypeTv;
		TextView paymentTv;
	}

}
