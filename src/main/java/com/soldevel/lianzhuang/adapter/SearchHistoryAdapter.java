/*
 * Shows search keywords, one per row of search_history_list_item, with the single TextView cached
 * in a ViewHolder tag on first inflation and reused when the list recycles the row. setData is the
 * only way to change the contents: it swaps the backing list and calls notifyDataSetChanged.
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

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Context context;
	/**
	 * Must be non-null by the time the list first asks for getCount, which reads size() without a
	 * check.
	 */
	private ArrayList<String> datas;

	public SearchHistoryAdapter(Context context, ArrayList<String> datas) {
		this.datas = datas;
		this.context = context;
		inflater = LayoutInflater.from(context);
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

		// Returns the position, so ids shift when entries are reordered.
		return id;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == contentView) {
			contentView = inflater.inflate(R.layout.search_history_list_item,
					null);
			holder = new ViewHolder();
			holder.searchKeyTv = (TextView) contentView
					.findViewById(R.id.search_key_tv);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		String data = datas.get(position);
		// TextUtils.isEmpty covers both null and "", and either clears a recycled row's text.
		if (!TextUtils.isEmpty(data)) {
			holder.searchKeyTv.setText(data);
		} else {
			holder.searchKeyTv.setText("");
		}

		return contentView;
	}

	public void setData(ArrayList<String> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView searchKeyTv;
	}

}
