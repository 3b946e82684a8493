/*
 * Loads a list over HTTP, one page per request, and refreshes it on pull. After setting the
 * layout, onCreate finds the views, registers the back button and list listeners, attaches an
 * adapter over an empty list, shows the loading view and asks for page 0. Success and failure
 * callbacks both post message 0 to handler, which ends the refresh state and hides the loading
 * view. A successful reply whose code is 0 and whose list is non-null replaces the adapter's rows
 * for page 0; any other page is appended.
 */
package com.soldevel.lianzhuang.activity.community;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.adapter.MaintaningListAdapter;
import com.soldevel.lianzhuang.invokeitems.community.GetMaintaningListInvokeItem;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

/**
 * 检修维护
 */
public class MaintaningActivity extends BaseActivity implements View.OnClickListener {

	private TextView middleTextTv;
	private XListView listView;
	private View loading;
	private MaintaningListAdapter adapter;
	/**
	 * Page last requested, counting from 0; refresh sets it back to 0 and each allowed load-more
	 * adds one.
	 */
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_maintaning);

		this.initView();
		this.initListener();
		// Runs after initView, which sets listView; the adapter starts empty and is filled only by
		// replies.
		this.initData();
		
		loading.setVisibility(View.VISIBLE);
		this.getData(page);
	}

	@Override
	public void initView() {
		middleTextTv = (TextView) findViewById(R.id.middle_title_tv);
		middleTextTv.setText(R.string.maintaining);
		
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
				// Exits before page is incremented while the list reports a load in progress or
				// the activity is finishing.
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
		adapter = new MaintaningListAdapter(getApplicationContext() ,new ArrayList<>());
		listView.setAdapter(adapter);
	}

	/**
	 * Captures its own page parameter rather than the field, so setData or addData is chosen by
	 * the page this request sent, not by later changes to the field.
	 */
	private void getData(final int page) {
		GetMaintaningListInvokeItem invokeItem = new GetMaintaningListInvokeItem(
				page);

		OnHttpRequestTextListener listener = new OnHttpRequestTextListener() {

			@Override
			public void OnSuccess(HttpInvokeItem item, boolean is_cache,
					String cacheFilePath) {
				// Replies that arrive once the activity is finishing are ignored entirely.
				if (isFinishing())
					return;
				
				// Sent before the result is checked, so the loading view is hidden for a reply
				// with a nonzero code or no list as well.
				handler.sendEmptyMessage(0);

				GetMaintaningListInvokeItem.GetMaintaningListResult invokeResult = ((GetMaintaningListInvokeItem)item).getOutput();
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
	 * Built at field initialisation with the no-argument constructor, so messages are handled on
	 * the looper of the thread that creates the activity; only message 0 has an effect.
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
