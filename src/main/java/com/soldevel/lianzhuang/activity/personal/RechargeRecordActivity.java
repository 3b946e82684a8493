/*
 * Shows the user's recharge records in a pull-to-refresh list, fetching one page per request.
 * onCreate shows the spinner and loads page 0. Pull-to-refresh resets page to 0 and load-more
 * advances it, both through getData. The request callback either replaces (page 0) or appends to
 * the adapter's rows. It then sends message 0 so handler ends the refresh and hides the spinner.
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
import com.soldevel.lianzhuang.adapter.RechargeRecordListAdapter;
import com.soldevel.lianzhuang.invokeitems.personal.GetRechargeRecordListInvokeItem;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

public class RechargeRecordActivity extends BaseActivity implements
		View.OnClickListener {
	
	private XListView listView;
	private RechargeRecordListAdapter adapter;
	private View loading;

	/**
	 * The page last requested; 0 means a fresh load that replaces the list.
	 */
	private int page = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		titleTv.setText(R.string.recharge_record);
		
		listView=(XListView) findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setDivider(null);
		loading=findViewById(R.id.loading);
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
				// Advances only when the list reports no load in progress and the activity is
				// alive, so page changes only when a request is actually sent.
				if(!listView.getIsOnLoad()&&!isFinishing()){
					page++;
					getData(page);
				}
			}
		});
	}

	private void initData() {
		// Starts with an empty list so the view can render before the first response.
		adapter=new RechargeRecordListAdapter(getApplicationContext(), new ArrayList<>());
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
	 * The final parameter shadows the field and is captured by the callback, so each response is
	 * placed by the page it asked for even if the field has changed since.
	 */
	private void getData(final int page){
		GetRechargeRecordListInvokeItem item = new GetRechargeRecordListInvokeItem(page);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(
				new HttpTextAsyncTask(item).SetRequestType(0),
				new OnHttpRequestTextListener() {
					@Override
					public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
						if (!isFinishing()) {
							// Sent first so the spinner and refresh indicator clear even when the
							// result is null or has a nonzero code, which leave the rows
							// unchanged.
							handler.sendEmptyMessage(0);
							
							GetRechargeRecordListInvokeItem.GetRechargeRecordListResult result=((GetRechargeRecordListInvokeItem) item).getOutput();
							if(result!=null&&result.code==0){
								if(result.list!=null){
									if(page==0){
										adapter.setData(result.list);
									}else{
										adapter.addData(result.list);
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
						if (!isFinishing()) {
							// On failure only the indicators are cleared; the rows are left as
							// they were.
							handler.sendEmptyMessage(0);
						}

					}
				});
	}
	
	/**
	 * what 0 ends the list's refresh state and hides the spinner; other values do nothing.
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
