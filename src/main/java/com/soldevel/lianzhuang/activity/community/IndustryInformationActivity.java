/*
 * Lists entries fetched over HTTP in pages and opens the one the user taps in WebViewActivity.
 * onCreate finds the views, wires the back button, list listener and item click listener, installs
 * an adapter over an empty list, then shows the loading view and requests page 0. Refresh resets
 * page to 0 and load-more raises it; each request's listener posts message 0 so handler can hide
 * the loading view and end the refresh state. A successful reply with code 0 and a list replaces
 * the adapter's rows for page 0 and is appended for later pages.
 */
package com.soldevel.lianzhuang.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.activity.WebViewActivity;
import com.soldevel.lianzhuang.adapter.IndustryInformationListAdapter;
import com.soldevel.lianzhuang.entitiy.IndustryInformation;
import com.soldevel.lianzhuang.invokeitems.community.GetIndustryInformationListInvokeItem;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

/**
 * 行业资讯
 */
public class IndustryInformationActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView middleTextTv;
	private XListView listView;
	private View loading;
	private IndustryInformationListAdapter adapter;
	/**
	 * Shared by the refresh and load-more callbacks; 0 names the first page.
	 */
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_industry_information);

		// initListener and initData both use listView, so initView has to run before them.
		this.initView();
		this.initListener();
		this.initData();
		
		loading.setVisibility(View.VISIBLE);
		this.getData(page);
	}

	@Override
	public void initView() {
		middleTextTv = (TextView) findViewById(R.id.middle_title_tv);
		middleTextTv.setText(R.string.industry_information);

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
				// Returns before raising page while a load is reported in progress or the activity
				// is finishing, so no page number is skipped.
				if (listView.getIsOnLoad() || isFinishing())
					return;

				page += 1;
				getData(page);
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This local shadows the adapter field; the tapped row is read through the adapter
				// the list view itself reports for the position it passes in.
				Adapter adapter = parent.getAdapter();
				IndustryInformation information = (IndustryInformation)adapter.getItem(position);
				// A null item opens nothing.
				if (information != null){
					// The extras carry the screen title from the string resource, the entry's link
					// as url, and need_set_title as false; WebViewActivity must read the same
					// three keys.
					Intent intent = new Intent(IndustryInformationActivity.this, WebViewActivity.class);
					intent.putExtra("title", getResources().getString(R.string.industry_information)) ;
					intent.putExtra("url", information.link);
					intent.putExtra("need_set_title", false);
					IndustryInformationActivity.this.startActivity(intent);
					IndustryInformationActivity.this.setStartActivityAnimation();
				}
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

	private void initData() {
		adapter = new IndustryInformationListAdapter(getApplicationContext(),
				new ArrayList<>());
		listView.setAdapter(adapter);
	}

	/**
	 * The page parameter shadows the field and is captured by the listener, so a reply is applied
	 * by the page it asked for; a reply for page 0 replaces the rows even if the field has since
	 * moved on.
	 */
	private void getData(final int page) {
		GetIndustryInformationListInvokeItem invokeItem = new GetIndustryInformationListInvokeItem(
				page);

		OnHttpRequestTextListener listener = new OnHttpRequestTextListener() {

			@Override
			public void OnSuccess(HttpInvokeItem item, boolean is_cache,
					String cacheFilePath) {
				if (isFinishing())
					return;
				
				// Queued before the result is read, so the loading view is hidden even when the
				// reply cannot be used.
				handler.sendEmptyMessage(0);

				GetIndustryInformationListInvokeItem.GetIndustryInformationListlResult invokeResult = ((GetIndustryInformationListInvokeItem)item).getOutput();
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

				// A failed request changes no rows; it only ends the refresh state and hides the
				// loading view.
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
