/*
 * Shows a list fetched over HTTP one page at a time, with pull-to-refresh. onCreate finds the
 * views, wires the listeners, installs an adapter over an empty list, shows the loading view and
 * requests page 0. Each request's listener posts message 0 to handler, which ends the list's
 * refresh state and hides the loading view. A reply with code 0 and a non-null list replaces the
 * adapter's data for page 0 and is appended for any later page. The page field is shared by
 * refresh, which resets it to 0, and load-more, which raises it by one.
 */
package com.soldevel.lianzhuang.activity.community;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.adapter.AssistRescueListAdapter;
import com.soldevel.lianzhuang.invokeitems.community.GetAssistRescueListInvokeItem;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

/**
 * 互助救援
 */
public class AssistRescueActivity extends BaseActivity implements View.OnClickListener {

	private TextView middleTextTv;
	private XListView listView;
	private View loading;
	private AssistRescueListAdapter adapter;
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_assist_rescue);

		// initView must run first, since initListener and initData both call methods on listView,
		// which stays null until initView finds it.
		this.initView();
		this.initListener();
		this.initData();
		
		loading.setVisibility(View.VISIBLE);
		this.getData(page);
	}

	@Override
	public void initView() {
		middleTextTv = (TextView) findViewById(R.id.middle_title_tv);
		middleTextTv.setText(R.string.assist_rescue);
		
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
				page = 0 ;
				getData(page);
			}

			@Override
			public void onLoadMore() {
				// Returns before page is raised while the list reports a load in progress or the
				// activity is finishing, so no page number is consumed by a request that is not
				// sent.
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
		adapter = new AssistRescueListAdapter(getApplicationContext() ,new ArrayList<>());
		listView.setAdapter(adapter);
	}

	/**
	 * The parameter shadows the field and is captured by the listener, so each reply is applied by
	 * the page it was requested for: a late reply for page 0 still replaces the data even after
	 * load-more has moved the field to 1.
	 */
	private void getData(final int page) {
		GetAssistRescueListInvokeItem invokeItem = new GetAssistRescueListInvokeItem(
				page);

		OnHttpRequestTextListener listener = new OnHttpRequestTextListener() {

			@Override
			public void OnSuccess(HttpInvokeItem item, boolean is_cache,
					String cacheFilePath) {
				if (isFinishing())
					return;
				
				// Sent before the result is checked, so the loading view is hidden and the refresh
				// state ended even when the reply is null, has a nonzero code or carries no list.
				handler.sendEmptyMessage(0);

				GetAssistRescueListInvokeItem.GetAssistRescueListResult invokeResult = ((GetAssistRescueListInvokeItem)item).getOutput();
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

	/**
	 * Created during field initialisation with the no-argument constructor, so its messages are
	 * handled on the looper of the thread that constructs the activity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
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
