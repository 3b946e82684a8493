/*
 * Fetches a list from the server page by page and shows it in a pull-to-refresh list. Setup in
 * onCreate runs in a fixed order: views, then listeners, then the adapter over an empty list, then
 * the first request for page 0 with the loading view shown. Every request ends, on success or
 * failure, by posting message 0 to handler, which hides the loading view and ends the refresh
 * state. Only a reply whose code is 0 and whose list is non-null changes the adapter, replacing
 * its data for page 0 and appending to it otherwise.
 */
package com.soldevel.lianzhuang.activity.community;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.adapter.DistributionChannleListAdapter;
import com.soldevel.lianzhuang.invokeitems.community.GetDistributionChannleListInvokeItem;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

/**
 * 分销渠道
 */
public class DistributionChannleActivity extends BaseActivity implements View.OnClickListener {

	private TextView middleTextTv;
	private XListView listView;
	private View loading;
	private DistributionChannleListAdapter adapter;
	/**
	 * Page last requested; starts at 0, is reset to 0 by each refresh and is raised by one by each
	 * load-more that passes its guard.
	 */
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_distribution_channle);

		this.initView();
		this.initListener();
		this.initData();
		
		// Shown before the first request; the handler's message 0 is what hides it again, after
		// the first reply or failure.
		loading.setVisibility(View.VISIBLE);
		this.getData(page);
	}

	@Override
	public void initView() {
		middleTextTv = (TextView) findViewById(R.id.middle_title_tv);
		middleTextTv.setText(R.string.distribution_channel);
		
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDivider(null);
		
		loading = findViewById(R.id.loading);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Resetting to 0 makes the reply go through setData, so the refreshed first page
				// replaces the rows already shown instead of being appended to them.
				page = 0 ;
				getData(page);
			}

			@Override
			public void onLoadMore() {
				if (listView.getIsOnLoad() || isFinishing())
					return;

				page += 1;
				getData(page);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		this.back();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			this.back();
			break;
		default:
			break;
		}
	}
	
	private void initData(){
		adapter = new DistributionChannleListAdapter(getApplicationContext() ,new ArrayList<>());
		listView.setAdapter(adapter);
	}

	private void getData(final int page) {
		GetDistributionChannleListInvokeItem invokeItem = new GetDistributionChannleListInvokeItem(
				page);

		OnHttpRequestTextListener listener = new OnHttpRequestTextListener() {

			@Override
			public void OnSuccess(HttpInvokeItem item, boolean is_cache,
					String cacheFilePath) {
				// Once the activity is finishing, the reply is dropped without posting to the
				// handler or touching the adapter.
				if (isFinishing())
					return;
				
				handler.sendEmptyMessage(0);

				GetDistributionChannleListInvokeItem.GetDistributionChannleListResult invokeResult = ((GetDistributionChannleListInvokeItem)item).getOutput();
				// A nonzero code or a missing list leaves the rows already shown unchanged.
				if (invokeResult != null && invokeResult.code == 0 && invokeResult.list != null) {
					if (page == 0) {
						adapter.setData(invokeResult.list);
					} else {
						adapter.addData(invokeResult.list);
					}
				}
			}

			@Override
			public void OnProgress(long totalBytes, long downloadedBytes) {
			}

			@Override
			public void OnFail(boolean is_cache, String reason) {
				if (isFinishing())
					return;

				handler.sendEmptyMessage(0);
			}
		};

		HttpTextAsyncTask asyncTask = new HttpTextAsyncTask(invokeItem);
		asyncTask.SetRequestType(0);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(asyncTask, listener);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Each view is checked for null before use; this handler only ends the refresh
				// state and hides the loading view, and ignores every other message value.
				if (listView != null)
					listView.setOnRefreshComplete();
				if (loading != null)
					loading.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
}
