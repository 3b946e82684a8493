/*
 * Shows a pull-to-refresh list of community notices of one type, chosen by the intent extra
 * "type", and opens a tapped item's link in WebViewActivity. onCreate sets up views, listeners and
 * an empty adapter, shows the loading view, then requests page 0. getData queues an HTTP request
 * whose callbacks route through handler to end the refresh and hide the loading view. A page-0
 * result replaces the adapter's data and any later page is appended. The page field is shared by
 * the refresh and load-more listeners.
 */
package com.soldevel.lianzhuang.activity.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.activity.WebViewActivity;
import com.soldevel.lianzhuang.adapter.SpecialOfferListAdapter;
import com.soldevel.lianzhuang.entitiy.SpecialOffer;
import com.soldevel.lianzhuang.invokeitems.community.GetSpecialOfferListInvokeItem;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.lianzhuang.widget.xlistview.XListView.IXListViewListener;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

/**
 * 社区特惠类
 */
@SuppressLint("HandlerLeak")
public class SpecialOfferActivity extends BaseActivity implements OnClickListener {

	private TextView middleTextTv;
	private int type;//公告类型 1优惠信息 2最新动态 3充电小贴士 4行业资讯
	private XListView listView;
	private View loading;
	private String title;
	/**
	 * Zero-based page index; a response for page 0 replaces the list, any higher page is appended.
	 */
	private int page = 0;//页数
	private SpecialOfferListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_offer);
		// A missing extra defaults to type 1.
		type = getIntent().getIntExtra("type", 1);
		// Set before initView, so a type outside 1 to 4, such as 5, keeps this title instead of
		// leaving it null.
		title = getResources().getString(R.string.special_offer);
		// initView must run first because initListener, initData and the next line all use
		// listView or loading, which it looks up.
		initView();
		initListener();
		initData();
		loading.setVisibility(View.VISIBLE);
		getData(page, type);
	}

	@Override
	public void initView() {
		middleTextTv = (TextView)findViewById(R.id.middle_title_tv);
		if(type == 1){
			title = getResources().getString(R.string.special_offer);
		}else if(type == 2){
			title = getResources().getString(R.string.newst_dynamic);
		}else if(type == 3){
			title = getResources().getString(R.string.driver_tip);
		}else if(type == 4){
			title = getResources().getString(R.string.industry_information);
		}
		if(!TextUtils.isEmpty(title)){
			middleTextTv.setText(title);
		}
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDivider(null);
		loading = findViewById(R.id.loading);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		listView.setXListViewListener(new IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Resetting to 0 makes the response replace the list rather than append to it.
				page = 0;
				getData(page, type);
			}
			
			@Override
			public void onLoadMore() {
				// Skips the request while the list reports a load in progress or the activity is
				// closing, so page is not advanced twice for one load.
				if(!listView.getIsOnLoad() && !isFinishing()){
					page += 1;
					getData(page, type);
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Asks the parent's adapter for the item so the position is resolved as the list
				// reports it; a null item is ignored.
				SpecialOffer item = (SpecialOffer) parent.getAdapter().getItem(position);
				if(item != null){
					Intent intent = new Intent(SpecialOfferActivity.this,WebViewActivity.class);
					// The list's title is reused for the web page.
					intent.putExtra("title", title);
					intent.putExtra("url", item.link);
					intent.putExtra("need_set_title", false);
					startActivity(intent);
					setStartActivityAnimation();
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
		back();
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.back_layout:
				back();
				break;
		}
	}

	private void initData(){
		adapter = new SpecialOfferListAdapter(getApplicationContext(), new ArrayList<SpecialOffer>());
		listView.setAdapter(adapter);
	}

	/**
	 * The final page parameter shadows the field, so the callback decides replace-or-append by the
	 * page actually requested, even if the field changed meanwhile.
	 */
	private void getData(final int page,int type) { 
		GetSpecialOfferListInvokeItem invokeItem = new GetSpecialOfferListInvokeItem(page, type);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(invokeItem). //
				SetRequestType(0), //
				new OnHttpRequestTextListener() {

					@Override
					public void OnProgress(long total_bytes, long downloaded_bytes) {

					}

					@Override
					public void OnSuccess(HttpInvokeItem data, boolean is_cached_data, String data_file_path) {
						if(!isFinishing()){
							// The indicator is cleared before the result is checked, so a non-zero
							// code or null list still ends the refresh but leaves the adapter
							// unchanged.
							handler.sendEmptyMessage(0);
							GetSpecialOfferListInvokeItem item = (GetSpecialOfferListInvokeItem) data;
							GetSpecialOfferListInvokeItem.GetSpecialOfferListResult result = item.getOutput();
							if(result != null && result.code == 0 && result.list != null){
								if(page == 0){
									adapter.setData(result.list);
								}else{
									adapter.addData(result.list);
								}
							}
						}
					}

					@Override
					public void OnFail(boolean is_cached_data, String reason) {
						if(!isFinishing()){
							// On failure only the indicators are cleared; the current data stays
							// and the page field is not rolled back.
							handler.sendEmptyMessage(0);
						}
					}
				});
	}
	/**
	 * Message 0 is the only one handled, and both success and failure send it.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				// The null checks cover a message arriving before initView has run.
				if(listView != null){
					listView.setOnRefreshComplete();
				}
				if(loading != null){
					loading.setVisibility(View.GONE);
				}
			}
		};
	};
}
