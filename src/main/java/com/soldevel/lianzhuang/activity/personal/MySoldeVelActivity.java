/*
 * Lists the devices bound to the user with pull-to-refresh, and lets the user bind a new device,
 * unbind one, or open the main tab screen with a device selected. A page 0 response replaces the
 * adapter's data, and other pages append. Every network reply posts message 0 to hide the loading
 * view and end the refresh. The bind screen is started for result with request code 115, and
 * onActivityResult either appends the returned device or reloads the list. Clicks on views inside
 * list items arrive from the adapter through onViewItemClickListener, keyed by the clicked view's
 * id.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;
import com.soldevel.lianzhuang.adapter.MySoldeVelListAdapter;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.invokeitems.personal.GetMySoldeVelListInvokeItem;
import com.soldevel.lianzhuang.invokeitems.personal.UnBindDeviceInvokeItem;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

/**
 * 我的电眸activity
 *
 */
public class MySoldeVelActivity extends BaseActivity implements View.OnClickListener, MySoldeVelListAdapter.OnViewItemClickListener {
	private XListView listView;
	private int page = 0;
	private MySoldeVelListAdapter adapter;
	private View loading;
	private TextView no_data_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_soldevel);
		initView();
		initListener();
		// initData registers this activity as the adapter's item-view listener, so delete and
		// status clicks reach onViewItemClickListener only after it runs.
		initData();
		loading.setVisibility(View.VISIBLE);
		getData(page);
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.middle_title_tv)).setText(R.string.my_soldevel);
		// The right-hand title slot becomes the bind button, and its click is handled in onClick.
		findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.right_title_tv)).setText(R.string.bind);
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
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
				page = 0;
				getData(page);
			}

			@Override
			public void onLoadMore() {
				// Same guard as refresh: a load already in progress or a closing activity does not
				// advance page; load-more is off in initView.
				if (!listView.getIsOnLoad() && !isFinishing()) {
					page++;
					getData(page);
				}
			}
		});
		findViewById(R.id.right_layout).setOnClickListener(this);
	}

	private void initData() {
		adapter = new MySoldeVelListAdapter(getApplicationContext(), new ArrayList<Device>());
		listView.setAdapter(adapter);
		adapter.setOnViewItemClickListener(this);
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
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back_layout:
			back();
			break;

		case R.id.right_layout:
			intent = new Intent(this, BindSoldeVelActivity.class);
			// 115 is matched in onActivityResult, so changing one without the other means a newly
			// bound device never reaches the list.
			startActivityForResult(intent, 115);
			setStartActivityAnimation();
			break;
		default:
			break;
		}
	}

	/**
	 * The parameter shadows the field, so the callback branches on the page this request asked
	 * for.
	 */
	private void getData(int page) {
		GetMySoldeVelListInvokeItem item = new GetMySoldeVelListInvokeItem(page);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String filepath) {
				if (!isFinishing()) {
					// Sent before parsing, so the spinner clears even on a null result or a
					// nonzero code.
					handler.sendEmptyMessage(0);
					GetMySoldeVelListInvokeItem.GetMySoldeVelListResult result = ((GetMySoldeVelListInvokeItem) item).getOutput();
					if (result != null) {
						if (result.code == 0) {
							if (result.list != null) {
								// Page 0 replaces the list and sets the empty-state text; later
								// pages only append.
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
					// Unlike the unbind request, a failed list fetch reports the failure message
					// through the application object before clearing the loading view.
					SoldeVelApplication.getInstance().showFailedReason(msg);
					handler.sendEmptyMessage(0);
				}
			}
		});
	}

	@Override
	public void onViewItemClickListener(View view, Device device) {
		switch (view.getId()) {
		case R.id.delete_layout:
			unBindDeviceNumber(device);
			break;

		case R.id.cur_status_layout:
			// A device whose status equals this fixed string gets no navigation; any other status,
			// null included, opens the tab screen.
			if (!"\u5931\u53bb\u8fde\u63a5".equals(device.status)) {
				Intent intent = new Intent(this, TabMenu2Activity.class);
				// NEW_TASK with CLEAR_TOP brings an existing TabMenu2Activity forward and finishes
				// activities above it; the extras pick tab index 1 and mark this screen as the
				// origin, and back() then closes this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("is_task", true);
				intent.putExtra("device", device);
				intent.putExtra("index", 1);
				intent.putExtra("from", "from_my_device");
				startActivity(intent);
				back();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * The device is final so the callback can remove exactly that entry once the server confirms.
	 */
	private void unBindDeviceNumber(final Device device) {
		// Hidden again by message 0, whether the request succeeds or fails.
		loading.setVisibility(View.VISIBLE);
		UnBindDeviceInvokeItem item = new UnBindDeviceInvokeItem(device.deviceNumber);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String filepath) {
				if (!isFinishing()) {
					handler.sendEmptyMessage(0);
					UnBindDeviceInvokeItem.UnBindDeviceResult result = ((UnBindDeviceInvokeItem) item).getOutput();
					if (result != null) {
						if (result.code == 0) {
							showToast(R.string.un_bind_success);
							adapter.removeData(device);
						} else {
							// A nonzero code shows the server's dialog text instead and leaves the
							// list unchanged.
							showToast(result.dialog);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three checks must pass; a cancelled bind or another request code changes nothing.
		if (resultCode == RESULT_OK && data != null && requestCode == 115) {
			Device mySoldeVel = (Device) data.getSerializableExtra("my_soldevel");
			if (mySoldeVel != null) {
				// Appended locally without a round trip; hiding no_data_tv covers a list that was
				// empty before.
				adapter.addData(mySoldeVel);
				no_data_tv.setVisibility(View.GONE);
			} else {
				loading.setVisibility(View.VISIBLE);
				// With no device in the result, the current page value is fetched again, so page 0
				// replaces the list while a later page would append.
				getData(page);
			}
		}
	}

	/**
	 * Only what 0 is handled: it ends the pull-to-refresh and hides the spinner.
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
}
