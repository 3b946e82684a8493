/*
 * Shows one charging station: a list header with its name, address, type, charger counts, service
 * count and favourite count, above a paged, pull-to-refresh list of its devices. The station id
 * comes from the launching Intent. When an id is present, onCreate shows the loading view and
 * queues two independent requests, one for the first device page and one for the station detail.
 * Their callbacks send messages to the handler: message 0 ends the refresh and hides the loading
 * view, and message 1 copies the loaded station into the header. The title bar's right button
 * toggles the favourite through collect or cancleCollect, and it only acts once the station has
 * loaded.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;
import com.soldevel.lianzhuang.activity.login.LoginActivity;
import com.soldevel.lianzhuang.adapter.DeviceListAdapter;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.entitiy.Station;
import com.soldevel.lianzhuang.invokeitems.home.GetStationDetailInvokeItem;
import com.soldevel.lianzhuang.invokeitems.personal.CancleCollectInvokeItem;
import com.soldevel.lianzhuang.invokeitems.personal.CollectInvokeItem;
import com.soldevel.lianzhuang.invokeitems.personal.GetDeviceListInvokeItem;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

/**
 * 电站详情
 */
public class StateDetailActivity extends BaseActivity implements View.OnClickListener, DeviceListAdapter.OnItemViewClickListener {

	private TextView middleTextTv;
	private TextView rightTextTv;
	private XListView listView;
	private DeviceListAdapter adapter;
	private TextView stateNameTv, distanceTv, addressTv, typeTv, fastCotTv, slowCotTv, serviceCountTv, collectCountTv;
	private View loading;
	/**
	 * Zero-based page index: onRefresh resets it to 0, onLoadMore increments it, and a failed
	 * load-more steps it back.
	 */
	private int page = 0;
	/**
	 * -1 means the Intent carried no id extra; onCreate then queues no request.
	 */
	private int id = -1;
	/**
	 * Stays null until getStationDetail succeeds; onClick ignores the favourite button while it is
	 * null.
	 */
	private Station station;
	/**
	 * Built while the activity is constructed, so it is bound to the main looper; request
	 * callbacks send messages to it rather than resetting the refresh and loading views
	 * themselves.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			// Every request callback sends message 0 on success or failure (unless the activity is
			// finishing), so the spinner and pull-refresh indicator clear after each response.
			if(msg.what == 0){
				
				if(listView != null){
				
					listView.setOnRefreshComplete();
				}
				
				if(loading != null){
					
					loading.setVisibility(View.GONE);
				}
			}
			else if(msg.what == 1){
				
				// Reads the station field that getStationDetail assigns just before it sends
				// message 1.
				stateNameTv.setText(station.name);
				addressTv.setText("地址 : " + station.address);
				typeTv.setText("类型 : " + station.type);
				fastCotTv.setText(station.fastCnt + "个快充 ");
				slowCotTv.setText(station.slowCnt + "个慢充 ");
				serviceCountTv.setText("服务次数 : " + station.serveCnt);
				collectCountTv.setText("收藏量 : " + station.favorCnt);
				distanceTv.setText(station.realDistance + "Km");
				// Both branches make the button visible; only the label differs, showing
				// had_collect or collect to match favored.
				if(station.favored){
				
					findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.right_title_tv)).setText(R.string.had_collect);
				}
				else{
					
					findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.right_title_tv)).setText(R.string.collect);
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assist_rescue);
		id = getIntent().getIntExtra("id", -1);
		initView();
		initListener();
		initData();
		// The two requests are queued independently and may finish in either order; each sends
		// message 0 when it completes.
		if(id != -1){
			
			loading.setVisibility(View.VISIBLE);
			getData(page, id);
			getStationDetail(id);
		}
	}

	@Override
	public void initView() {
		
		middleTextTv = (TextView)findViewById(R.id.middle_title_tv);
		middleTextTv.setText(R.string.state_detail);
		findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		rightTextTv = (TextView) findViewById(R.id.right_title_tv);
		listView = (XListView)findViewById(R.id.listview);
		// Load-more starts disabled; getData enables it once a page returns a full 10 rows.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDivider(null);
		// The header is inflated without a parent and added as a list header, so it scrolls
		// together with the device rows.
		View headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.state_detail_head, null);
		stateNameTv = (TextView) headView.findViewById(R.id.state_name_tv);
		distanceTv = (TextView) headView.findViewById(R.id.distance_tv);
		addressTv = (TextView) headView.findViewById(R.id.address_tv);
		typeTv = (TextView) headView.findViewById(R.id.type_tv);
		fastCotTv = (TextView) headView.findViewById(R.id.fast_cnt_tv);
		slowCotTv = (TextView) headView.findViewById(R.id.slow_cnt_tv);
		serviceCountTv = (TextView) headView.findViewById(R.id.service_count_tv);
		collectCountTv = (TextView) headView.findViewById(R.id.collect_count_tv);
		listView.addHeaderView(headView);
		loading = findViewById(R.id.loading);
	}

	@Override
	public void initListener() {
		
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.right_layout).setOnClickListener(this);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				
				// Restarting at page 0 makes getData replace the adapter's rows instead of
				// appending to them.
				page = 0;
				getData(page, id);
			}
			
			@Override
			public void onLoadMore() {
				
				// Skips when the list reports a load in progress or the activity is finishing, so
				// page is not advanced twice for one pending load.
				if (!listView.getIsOnLoad() && !isFinishing()) {
					
					page = page + 1;
					getData(page, id);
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

		case R.id.right_layout:
			
			// favored is only known after the station detail has loaded, so until then the tap
			// does nothing.
			if(station != null){
				
				if(station.favored){
					
					cancleCollect();
				}
				else{
					
					collect();
				}
			}
			break;
		default:
			break;
		}
	}

	private void initData() {

		adapter = new DeviceListAdapter(getApplicationContext(), new ArrayList<Device>());
		adapter.setOnItemViewClickListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * The final page parameter is captured by the callbacks, which compare it with the page field
	 * to choose replace or append and to decide whether to roll back.
	 */
	private void getData(final int page, int id) {
	
		GetDeviceListInvokeItem item = new GetDeviceListInvokeItem(page, id);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {

			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {

				if(!isFinishing()){
					
					handler.sendEmptyMessage(0);
					GetDeviceListInvokeItem.GetDeviceListResult result = ((GetDeviceListInvokeItem) item).getOutput();
					if (result != null) {

						if (result.code == 0) { 

							if (result.list != null) {
								
								// Page 0 replaces the adapter data and later pages append. For
								// example, a refresh after three loaded pages leaves only the
								// first page's rows.
								if(page == 0){
							
									adapter.setData(result.list);						
								}
								else{
									
									adapter.addData(result.list);
								}
								
								// fewer items than a full page means there is nothing more to load
								int logCount = Integer.valueOf("10");
								// Example: a page of 7 rows gives 7 < 10, so load-more is turned
								// off; a page of 10 rows turns it on, and the next scroll asks for
								// page + 1.
								if(result.list.size() < logCount){
									
									listView.setPullLoadEnable(false);
								}
								else{
									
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
			public void OnFail(boolean isCache, String reason) {
				
				if(!isFinishing()){
					
					handler.sendEmptyMessage(0);
					// a page that did not arrive is requested again on the next load-more
					if(page > 0 && StateDetailActivity.this.page == page){
						
						// The rollback happens only if no newer request has moved the field on.
						// For example, field 2 with failed page 2 becomes 1, so the next load-more
						// asks for page 2 again. A failed page 0 is never rolled back.
						StateDetailActivity.this.page = page - 1;
					}
				}
			}
		});
	}

	/**
	 * Shows the loading view and queues the remove-favourite request for this station id. On code
	 * 0 it clears favored and relabels the button; any other code shows the server's dialog text.
	 */
	private void cancleCollect(){

		loading.setVisibility(View.VISIBLE);
		CancleCollectInvokeItem item = new CancleCollectInvokeItem(id);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
			
				if(!isFinishing()){
					
					handler.sendEmptyMessage(0);
					CancleCollectInvokeItem.CancleCollectResult result = ((CancleCollectInvokeItem)item).getOutput();
					if(result != null){
					
						if(result.code == 0){
						
							showToast(R.string.cancle_collect_success);
							// Clearing favored makes the next tap on the right button call
							// collect.
							station.favored = false;
							rightTextTv.setText(R.string.collect);
							// the favourites list, if open below, drops the station
							sendBroadcast(new Intent("com.soldevel.lianzhuang.CANCLE_COLLECT_SUCCESS_ACTION").putExtra("id", id));
						}
						else{
							
							showToast(result.dialog);
						}
					}
				}
			}
			
			@Override
			public void OnProgress(long total_bytes, long downloaded_bytes) {

			}
			
			@Override
			public void OnFail(boolean isCache, String reason) {
			
				if(!isFinishing()){
					
					handler.sendEmptyMessage(0);
					showToast(reason);
				}
			}
		});
	}
	
	/**
	 * Mirrors cancleCollect in the other direction, but reports a request failure through the
	 * application's showFailedReason rather than a toast.
	 */
	private void collect(){
		
		loading.setVisibility(View.VISIBLE);
		CollectInvokeItem item = new CollectInvokeItem(id);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
				
				if(!isFinishing()){
					
					handler.sendEmptyMessage(0);
					CollectInvokeItem.CollectResult result = ((CollectInvokeItem)item).getOutput();
					if(result != null){
					
						if(result.code == 0){
							
							showToast(R.string.collect_success);
							// Setting favored makes the next tap call cancleCollect.
							station.favored = true;
							rightTextTv.setText(R.string.had_collect);
						}
						else{
							
							showToast(result.dialog);
						}
					}
				}
			}
			
			@Override
			public void OnProgress(long total_bytes, long downloaded_bytes) {

			}
			
			@Override
			public void OnFail(boolean isCache, String reason) {

				if(!isFinishing()){
					
					handler.sendEmptyMessage(0);
					SoldeVelApplication.getInstance().showFailedReason(reason);
				}
			}
		});
	}
	
	/**
	 * Loads the header data. On code 0 with a non-null station it stores the station and sends
	 * message 1. A null station leaves the header unchanged, while a non-zero code shows the
	 * server's dialog text.
	 */
	private void getStationDetail(int id){
		
		GetStationDetailInvokeItem item = new GetStationDetailInvokeItem(id);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {

				if(!isFinishing()){
					
					handler.sendEmptyMessage(0);
					GetStationDetailInvokeItem.GetStationDetailResult result = ((GetStationDetailInvokeItem)item).getOutput();
					if(result != null){
					
						if(result.code == 0){
							
							if(result.station != null){
							
								station = result.station;
								handler.sendEmptyMessage(1);
							}
						}
						else{
							
							showToast(result.dialog);
						}
					}
				}
			}
			
			@Override
			public void OnProgress(long total_bytes, long downloaded_bytes) {
			
			}
			
			@Override
			public void OnFail(boolean isCache, String reason) {
			
				if(!isFinishing()){
					
					handler.sendEmptyMessage(0);
					showToast(reason);
				}
			}
		});
	}
	
	/**
	 * When getIsLogoutConfig returns false, opens TabMenu2Activity with the device and tab index 1
	 * and then calls back(); otherwise it opens LoginActivity and this screen stays in place.
	 */
	@Override
	public void onItemViewClickListener(View v, Device device) {
		
		if(!SoldeVelApplication.getIsLogoutConfig()){
			
			Intent intent = new Intent(StateDetailActivity.this, TabMenu2Activity.class);
			// With CLEAR_TOP, if TabMenu2Activity is already in the task, the activities above it
			// are finished and the Intent is delivered to that instance.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("is_task", true);
			intent.putExtra("device", device);
			intent.putExtra("index", 1);
			intent.putExtra("from", "from_device_list");
			startActivity(intent);
			back();
		}
		else{
			
			Intent intent = new Intent(StateDetailActivity.this, LoginActivity.class);
			startActivity(intent);
			// Unlike the other branch, this path does not call back(), so returning from login
			// shows this station again.
			setActivityBackAnimation();
		}
	}
}
