/*
 * Shows a paged list of charging records fetched from the server, with pull-to-refresh and
 * load-more, and opens a record's detail screen on tap. The page field tracks the last page
 * requested. onCreate and refresh request page 0, which replaces the adapter's data and toggles
 * the empty-list text, while load-more increments the page and appends. Every response, success or
 * failure, goes through handler message 0 to end the refresh state and hide the spinner. A full
 * page enables load-more and a short page disables it.
 */
package com.soldevel.lianzhuang.activity.personal;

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
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.adapter.ChargeRecordListAdapter;
import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.lianzhuang.invokeitems.personal.GetChargeRecordListInvokeItem;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

/**
 * @description 充电记录
 * 
 */
public class ChargeRecordActivity extends BaseActivity implements View.OnClickListener {

	private ChargeRecordListAdapter adapter ;//充电记录列表适配器
	private XListView listView ;//列表
	private TextView no_data_tv ;//没有记录文本提示
	private View loading ;//加载菊花
	/**
	 * Zero-based index of the most recently requested page; onRefresh resets it and OnFail rolls
	 * back a failed load-more.
	 */
	private int page = 0 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.activity_charge_record) ;
		
		initView() ;
		initListener() ;
		initData() ;
		
		// Only the first load shows the full-screen spinner; later loads rely on the list's own
		// refresh and load-more indicators.
		loading.setVisibility(View.VISIBLE) ;
		getData(page) ;
	}
	
	@Override
	public void initView() {
		((TextView)findViewById(R.id.middle_title_tv)).setText(R.string.charge_record);
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
		// Load-more starts off and is turned on only after a response returns a full page.
		listView.setPullLoadEnable(false);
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
				page = 0 ;
				
				//获取充电记录列表
				getData(page) ;
			}
			
			@Override
			public void onLoadMore() {
				// Skips the request while the list reports a load already in progress, so the page
				// does not advance twice for one fetch.
				if(!listView.getIsOnLoad() && !isFinishing()) {
					page++ ;
					
					//获取充电记录列表
					getData(page) ;
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChargeRecord record = (ChargeRecord) ((Adapter) parent.getAdapter()).getItem(position);
                if (record != null) {

                    Intent intent = new Intent(ChargeRecordActivity.this, ChargeRecordDetailActivity.class);
                    // The detail screen receives only the record's order number, under
                    // "order_number".
                    intent.putExtra("order_number", record.orderNumber);
                    startActivity(intent);
                    setStartActivityAnimation();
                }
            }
        });
	} 
	
	/**
	 * @description 初始化数据
	 */
	private void initData() {
		adapter = new ChargeRecordListAdapter(getApplicationContext(), new ArrayList<ChargeRecord>()) ;
		listView.setAdapter(adapter) ;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed() ;
		back() ;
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
			back() ;
			break;

		default:
			break;
		}
	}
	
	/**
	 * Message 0 ends the pull-to-refresh state and hides the spinner.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(listView != null) listView.setOnRefreshComplete() ;
				if(loading != null) loading.setVisibility(View.GONE) ;
				break;
			default:
				break;
			}
		};
	} ;
	
	/**
	 * @description 获取充电记录列表
	 */
	private void getData(final int page) {
		// The page parameter shadows the field, so the callbacks can compare this request's page
		// with the field's current value.
		GetChargeRecordListInvokeItem item = new GetChargeRecordListInvokeItem(page) ;
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean is_cache, String filepath) {
				if(!isFinishing()) {
					handler.sendEmptyMessage(0) ;

					GetChargeRecordListInvokeItem.GetChargeRecordListResult result = ((GetChargeRecordListInvokeItem)item).getOutput() ;
					if(result != null) {
						if(result.code == 0) {
							if(result.list != null){
								// Page 0 replaces the list and decides whether the empty-text
								// shows; later pages only append.
								if(page == 0){
									//无充电记录显示
									if(result.list.size() == 0){
										no_data_tv.setVisibility(View.VISIBLE) ;
									} else {
										no_data_tv.setVisibility(View.GONE) ;
									}
									
									adapter.setData(result.list);
								} else {
									adapter.addData(result.list);
								}
								
								//是否达到数量
								if(result.list.size() < Integer.valueOf("10")){
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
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
			public void OnFail(boolean is_cache, String reason) {
				if(!isFinishing()) {
					// Undoes the increment of a failed load-more so the next attempt asks for the
					// same page again. For example, page 2 fails while the field is 2, leaving it
					// at 1. The equality check leaves the field alone if a refresh or another load
					// has already changed it. Failures show no toast.
					if(page > 0 && ChargeRecordActivity.this.page == page) ChargeRecordActivity.this.page-- ;
					handler.sendEmptyMessage(0);
				}
			}
		});
	}

}
