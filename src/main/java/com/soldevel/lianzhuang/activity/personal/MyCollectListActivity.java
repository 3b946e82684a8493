/*
 * Shows the user's collected stations as a pull-to-refresh list and opens a station's detail
 * screen when one is tapped. onCreate sets up views, listeners and an empty adapter before
 * fetching page 0. A page 0 response replaces the adapter's data, and later pages append to it.
 * Every network reply, success or failure, posts message 0 to the handler, which ends the refresh
 * animation and hides the loading view. A broadcast receiver, registered in onResume and
 * unregistered in onDestroy, removes an entry when its collection is cancelled elsewhere.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.adapter.MyCollectListAdapter;
import com.soldevel.lianzhuang.entitiy.Station;
import com.soldevel.lianzhuang.invokeitems.personal.GetMyCollectListInvokeItem;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

public class MyCollectListActivity extends BaseActivity implements View.OnClickListener {
	private TextView middleTextTv;
	private XListView listView;
	/**
	 * Zero-based page index of the last request; refresh resets it to 0 and load-more increments
	 * it.
	 */
	private int page = 0;
	private MyCollectListAdapter adapter;
	private View loading;
	private TextView no_data_tv;
	/**
	 * Created lazily in onResume and kept for the activity's life, so it is registered at most
	 * once.
	 */
	private MyReceirver myReceirver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		// initView must run first because initListener and initData dereference listView, and
		// initData must precede getData because the response callback writes into adapter.
		initView();
		initListener();
		initData();
		loading.setVisibility(View.VISIBLE);
		getData(page);
	}

	@Override
	public void initView() {
		middleTextTv = (TextView) findViewById(R.id.middle_title_tv);
		middleTextTv.setText(R.string.my_collect);
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDivider(null);
		loading = findViewById(R.id.loading);
		no_data_tv = (TextView) findViewById(R.id.no_data_tv);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Resetting to 0 makes the response replace the list rather than append to it.
				page = 0;
				getData(page);
			}

			@Override
			public void onLoadMore() {
				// Skips when a load is already running or the activity is closing, so page is not
				// advanced twice for one request; load-more is switched off in initView.
				if (!listView.getIsOnLoad() && !isFinishing()) {
					page++;
					getData(page);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read from the adapter the list view reports, so the position is
				// resolved by the adapter it actually holds; a null item opens nothing.
				Station station = (Station) ((Adapter) parent.getAdapter()).getItem(position);
				if (station != null) {
					Intent intent = new Intent(MyCollectListActivity.this, StateDetailActivity.class);
					intent.putExtra("id", station.id);
					startActivity(intent);
					setStartActivityAnimation();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on every return to the screen, so the null check stops a second
		// registration; the same instance is unregistered in onDestroy.
		if(myReceirver == null){
			myReceirver = new MyReceirver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.soldevel.lianzhuang.CANCLE_COLLECT_SUCCESS_ACTION");
			registerReceiver(myReceirver, intentFilter);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		back();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(myReceirver != null){
			unregisterReceiver(myReceirver);
		}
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

	private void initData() {
		adapter = new MyCollectListAdapter(getApplicationContext(), new ArrayList<Station>());
		listView.setAdapter(adapter);
	}

	/**
	 * The parameter shadows the field, so the callbacks below test the page this request was made
	 * for, not whatever the field holds when the reply arrives.
	 */
	private void getData(int page) {
		GetMyCollectListInvokeItem item = new GetMyCollectListInvokeItem(page);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String filepath) {
				if (!isFinishing()) {
					// Sent before the result is inspected, so the spinner and refresh header are
					// cleared even when the result is null or carries a nonzero code.
					handler.sendEmptyMessage(0);
					GetMyCollectListInvokeItem.GetMyCollectListResult result = ((GetMyCollectListInvokeItem) item).getOutput();
					if (result != null) {
						if (result.code == 0) {
							if (result.list != null) {
								// Only the first page decides the empty-state text: an empty list
								// for page 0 shows no_data_tv and clears the adapter, while an
								// empty page 2 just appends nothing.
								if (page == 0) {
									if (result.list.size() == 0) {
										no_data_tv.setVisibility(View.VISIBLE);
									} else {
										no_data_tv.setVisibility(View.GONE);
									}
									adapter.setData(result.list);
								} else {
									adapter.addData(result.list);
								}
							}
						}
					}
				}
			}

			@Override
			public void OnProgress(long total_bytes, long downloaded_bytes) {
			}

			@Override
			public void OnFail(boolean isCache, String msg) {
				if (!isFinishing()) {
					handler.sendEmptyMessage(0);
				}
			}
		});
	}
	
	/**
	 * Built during field initialisation with the default constructor, so messages run on the
	 * looper of the thread that creates the activity; 0 is the only message used.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				if (listView != null) {
					listView.setOnRefreshComplete();
				}
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			}
		};
	};
	
	class MyReceirver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if ("com.soldevel.lianzhuang.CANCLE_COLLECT_SUCCESS_ACTION".equals(action)) {
					// -1 is the fallback when the broadcast carries no id, and such broadcasts are
					// ignored.
					int id = intent.getIntExtra("id", -1);
					if(id != -1){
						adapter.removeDataById(id);
					}
				} 
			}
		}
	}

}
