/*
 * Shows a paged list of help entries and opens a detail screen for the tapped one. onCreate builds
 * the views, wires the listeners and attaches an empty adapter, then shows the loading view and
 * requests page 0. Pull-to-refresh resets the page counter to 0 and fetches again. A page-0 result
 * replaces the adapter's data and any later page is appended. Each reply that arrives while the
 * activity is not finishing goes through the handler to end the refresh state and hide the loading
 * view.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.adapter.HelpCenterListAdapter;
import com.soldevel.lianzhuang.entitiy.Help;
import com.soldevel.lianzhuang.invokeitems.personal.GetHelpListInvokeItem;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.lianzhuang.widget.xlistview.XListView.IXListViewListener;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

public class HelpCenterListActivity extends BaseActivity implements OnClickListener{
	private TextView middleTextTv;
	private XListView listView;
	/**
	 * Zero-based index of the page last requested; refresh resets it to 0 and load-more increments
	 * it.
	 */
	private int page = 0;
	private HelpCenterListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center);
		initView();
		initListener();
		// Must follow initView, because it attaches the adapter to listView, which initView
		// assigns.
		initData();
		// The loading view is shown only for this first fetch; refreshes rely on the list's own
		// pull indicator instead.
		loading.setVisibility(View.VISIBLE);
		getData(page);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			back();
			break;
		default:
			break;
		}
	}
	
	// Message 0 ends the pull-to-refresh state and hides the loading view
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (listView != null) {
					listView.setOnRefreshComplete();
				}
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Declared after the handler but only read when a message arrives, by which time initView has
	 * assigned it.
	 */
	private View loading;
	
	@Override
	public void initView() {
		middleTextTv = (TextView) this.findViewById(R.id.middle_title_tv);
		middleTextTv.setText(R.string.help);
		listView = (XListView) this.findViewById(R.id.listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDivider(null);
		loading = this.findViewById(R.id.loading);
	}

	@Override
	public void initListener() {
		this.findViewById(R.id.back_layout).setOnClickListener(this);
		listView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 0;
				getData(page);
			}
			
			@Override
			public void onLoadMore() {
				// Skips when the list reports a load already under way or the screen is closing,
				// so the page counter is not advanced for a request that is not sent.
				if (listView.getIsOnLoad() || HelpCenterListActivity.this.isFinishing())
					return;
				page++;
				getData(page);
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Help item = (Help) parent.getAdapter().getItem(position);
				// A null item is ignored, so a tap that resolves to no help entry opens nothing.
				if (item != null) {
					Intent intent = new Intent(HelpCenterListActivity.this,HelpDetailActicvity.class);
					// The detail screen receives the entry's id and title as extras.
					intent.putExtra("id",item.id);
					intent.putExtra("title", item.title);
					startActivity(intent);
					setStartActivityAnimation();
				}
			}
		});
	}
	
	private void initData() {
		adapter  = new HelpCenterListAdapter(getApplicationContext(), new ArrayList<Help>());
		listView.setAdapter(adapter);
	}
	
	/**
	 * The page parameter is final so the callback can tell the first page, which replaces the
	 * rows, from a later one, which appends to them.
	 */
	private void getData(final int page) {
		GetHelpListInvokeItem item = new GetHelpListInvokeItem(page);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			@Override
			public void OnProgress(long total_bytes, long downloaded_bytes) {
			}
			
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
				if (HelpCenterListActivity.this.isFinishing())
					return;
				handler.sendEmptyMessage(0);
				GetHelpListInvokeItem.GetHelpListResult out = ((GetHelpListInvokeItem) item).getOutput();
				if (out != null) {
					// Data changes only on code 0 with a non-null list; for example a refresh
					// returning page 0 replaces the old rows, while page 2 is added after them.
					// Non-zero codes change nothing and show no message.
					if (out.code == 0) {
						if (out.list != null) {
							if (page == 0)
								adapter.setData(out.list);
							else
								adapter.addData(out.list);
						}
					}
				}
			}
			
			@Override
			public void OnFail(boolean isCache, String reason) {
				if (HelpCenterListActivity.this.isFinishing())
					return;
				// Failure only ends the refresh and hides the loading view; no message is shown
				// and the list keeps its current rows.
				handler.sendEmptyMessage(0);
			}
		});
	}
}
