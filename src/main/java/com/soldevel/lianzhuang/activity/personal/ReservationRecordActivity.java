/*
 * Shows the user's reservation records in a paged pull-to-refresh list, reusing the
 * recharge-record layout. onCreate loads page 0 with the spinner shown. Refresh resets page to 0
 * and load-more advances it, both through getData. Each response replaces or appends rows and, on
 * the first page, toggles the no-data label. Load-more turns on only after a full page of 10;
 * message 0 through handler then stops the refresh and hides the spinner.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.adapter.ReservationRecordListAdapter;
import com.soldevel.lianzhuang.invokeitems.personal.GetReservationRecordListInvokeItem;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

public class ReservationRecordActivity extends BaseActivity implements
		View.OnClickListener {
	
	private XListView listView;
	private ReservationRecordListAdapter adapter;
	private View loading;
	/**
	 * The page last requested; refresh sets it back to 0.
	 */
	private int page = 0;
	/**
	 * Shown only after an empty first page; appended pages never change it.
	 */
	private TextView no_data_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the recharge-record layout, so it must also contain no_data_tv besides the list,
		// spinner and title ids.
		setContentView(R.layout.activity_recharge_record);

		initView();
		initListener();
		initData();
		loading.setVisibility(View.VISIBLE);
		getData(page);
	}

	@Override
	public void initView() {
		TextView titleTv = (TextView) findViewById(R.id.middle_title_tv);
		titleTv.setText(R.string.reservation_record);
		
		listView=(XListView) findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a response brings a full page.
		listView.setPullLoadEnable(false);
		listView.setDivider(null);
		loading=findViewById(R.id.loading);
		no_data_tv = (TextView) findViewById(R.id.no_data_tv);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				page=0;
				getData(page);
			}
			
			@Override
			public void onLoadMore() {
				// page advances only when a request is actually sent.
				if(!listView.getIsOnLoad()&&!isFinishing()){
					page++;
					getData(page);
				}
			}
		});
	}

	private void initData() {
		adapter=new ReservationRecordListAdapter(getApplicationContext(), new ArrayList<>());
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		back();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoldeVelApplication.removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			back();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The captured final page decides replace versus append for this response, whatever later
	 * happens to the field.
	 */
	private void getData(final int page){
		GetReservationRecordListInvokeItem item = new GetReservationRecordListInvokeItem(page);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(
				new HttpTextAsyncTask(item).SetRequestType(0),
				new OnHttpRequestTextListener() {
					@Override
					public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
						if (!isFinishing()) {
							// Clears the indicators before the result checks, so a null result or
							// nonzero code still ends the spinner.
							handler.sendEmptyMessage(0);
							
							GetReservationRecordListInvokeItem.GetReservationRecordListResult result=((GetReservationRecordListInvokeItem) item).getOutput();
							if(result!=null&&result.code==0){
								if(result.list!=null){
									if(page==0){
										// An empty first page shows the label and clears the
										// rows the adapter already had.
										if(result.list.size()==0){
											no_data_tv.setVisibility(View.VISIBLE);
											adapter.setData(result.list);
										}else{
											no_data_tv.setVisibility(View.GONE);
											adapter.setData(result.list);
										}
										
									}else{
										adapter.addData(result.list);
									}
									// A full page of 10 lets the user load the next one.
									if(result.list.size() < 10){
										listView.setPullLoadEnable(false);
									}else{
										listView.setPullLoadEnable(true);
									}
								}
							}
						}

					}

					@Override
					public void OnProgress(long total_bytes, long downloaded_bytes) {
						
					}

					@Override
					public void OnFail(boolean isCache, String reason) {
						// Only the indicators are cleared; the label, rows and load-more setting
						// keep their state.
						if (!isFinishing()) {
							handler.sendEmptyMessage(0);
						}

					}
				});
	}
	
	/**
	 * what 0 completes the list's refresh and hides the spinner; other values are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (listView != null) {
					listView.setOnRefreshComplete();
				}
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			} else {
				switch (msg.what) {
				}
			}
		};
	};

}
