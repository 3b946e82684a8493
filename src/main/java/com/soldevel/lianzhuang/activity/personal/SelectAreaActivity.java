/*
 * Lets the user pick a province, then a city, then a district from the local area database, and
 * saves the choice to the user profile. Each level is a new instance of this activity. It gets the
 * selection so far, the level type and the parent id as intent extras, and finishes itself once
 * the next level opens. A tap on the district level splits the accumulated text into province,
 * city and district JSON and sends it through the HTTP task queue. On success it broadcasts a
 * space-joined display string and closes.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.adapter.SelectAreaListAdapter;
import com.soldevel.lianzhuang.entitiy.Area;
import com.soldevel.lianzhuang.invokeitems.personal.UpdateUserInfoInvokeItem;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 选择区域页面
 */
public class SelectAreaActivity extends BaseActivity {

	private XListView listView;
	private SelectAreaListAdapter adapter;

	private View loading;
	private TextView loadTip;

	private TextView middleTextTv;

	/**
	 * Comma-separated names picked so far, e.g. "P," after the province level and "P,C," after the
	 * city level; onCreate turns a missing extra into "" so the appends never start from null.
	 */
	private String value = "";// 存储选择保存的值
	/**
	 * Any value other than "district" makes a tap open another level; only "district" leads to a
	 * save.
	 */
	private String selectType = "";// 当前列表类型
	/**
	 * Id whose children the list shows; it defaults to 0 when the extra is missing.
	 */
	private int parentId;
	private JSONObject jsonData;

	/**
	 * Kept after a district tap so the success callback can build the display text from the same
	 * parts that were sent.
	 */
	private String[] values;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_area);
		value = getIntent().getStringExtra("value");
		selectType = getIntent().getStringExtra("select_type");
		parentId = getIntent().getIntExtra("parent_id", 0);
		if (TextUtils.isEmpty(value)) {
			value = "";
		}
		initView();
		initListener();
		initData();
		// Must run after initData, because it calls setData on the adapter created there.
		getDataByParentId(parentId);
	}

	@Override
	public void initView() {
		middleTextTv = (TextView) findViewById(R.id.middle_title_tv);
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setDivider(null);
		loading = findViewById(R.id.loading);
		loadTip = (TextView) findViewById(R.id.tip);
		// The loading overlay only appears during saveInfo, so its label is set once here.
		loadTip.setText("正在保存");
		middleTextTv.setText("选择地址");
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				back();
			}
		});
		// 城市选择
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Area area = (Area) ((Adapter) parent.getAdapter()).getItem(position);
				if (area != null) {
					// Levels above district append a trailing comma; the district name is last and
					// has none, so a later split yields exactly the picked names.
					if (!"district".equals(selectType)) {
						value += area.name + ",";
					} else {
						value += area.name;
					}
					if (!"district".equals(selectType)) {
						Intent intent = new Intent(SelectAreaActivity.this, SelectAreaActivity.class);
						// For the ids accepted by notSelectCity the city level is skipped. The
						// next screen opens in district mode under the first child the database
						// returns, and that child's name is appended as if it had been picked. If
						// there is no child, no parent_id is passed, so the next screen lists
						// children of 0.
						if (notSelectCity(area.id)) {// 直辖市没有城市选择，直接选区
							intent.putExtra("select_type", "district");
							Area subArea = SoldeVelApplication.getAreaDbManagerInstance().queryAreaByParentId(area.id);
							if (subArea != null) {
								intent.putExtra("parent_id", subArea.id);
								value += subArea.name + ",";
							}
							intent.putExtra("value", value);
						} else {
							intent.putExtra("value", value);
							intent.putExtra("parent_id", area.id);
							if ("province".equals(selectType)) {// 选择省份
								intent.putExtra("select_type", "city");
							} else if ("city".equals(selectType)) {// 选择城市
								intent.putExtra("select_type", "district");
							}
						}
						// Replacing itself keeps only one level on the back stack, so closing the
						// district screen does not step back through earlier levels.
						startActivity(intent);
						setStartActivityAnimation();
						finish();
					} else {
						// Example: "P,C,D" splits into three parts, then the substring trims the
						// value back to "P,C,", so a retry after a failed save does not stack two
						// district names.
						values = value.split(",");
						value = value.substring(0, value.length() - area.name.length());
						if (values != null) {
							jsonData = new JSONObject();
							// Parts are mapped by position and only the first three are used;
							// fewer parts just leave keys out.
							for (int i = 0; i < values.length; i++) {
								try {
									if (i == 0) {
										jsonData.put("province", values[i]);
									} else if (i == 1) {
										jsonData.put("city", values[i]);
									} else if (i == 2) {
										jsonData.put("district", values[i]);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							saveInfo(jsonData.toString());
						}
					}
				}

			}
		});
	}

	private void initData() {
		adapter = new SelectAreaListAdapter(SelectAreaActivity.this.getApplicationContext(), new ArrayList<Area>());
		listView.setAdapter(adapter);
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

	private void getDataByParentId(int parentId) {
		// A synchronous query on the local area database; no network is involved in listing.
		ArrayList<Area> areaList = SoldeVelApplication.getAreaDbManagerInstance().queryAllByParentId(parentId);
		adapter.setData(areaList);
	}

	// 这些区域没有城市级别，直接选区
	private boolean notSelectCity(int id) {
		// True only for the seven ids in the switch, false for every other id.
		boolean notSelectCity = false;
		switch (id) {
		case 1:
			notSelectCity = true;
			break;
		case 2:
			notSelectCity = true;
			break;
		case 9:
			notSelectCity = true;
			break;
		case 22:
			notSelectCity = true;
			break;
		case 32:
			notSelectCity = true;
			break;
		case 33:
			notSelectCity = true;
			break;
		case 34:
			notSelectCity = true;
			break;
		default:
			break;
		}

		return notSelectCity;
	}

	private void saveInfo(String data) {
		loading.setVisibility(View.VISIBLE);
		UpdateUserInfoInvokeItem changeSocialInvokeItem = new UpdateUserInfoInvokeItem(data);
		// Both callbacks check isFinishing first, so a reply that arrives after the screen closes
		// touches no views.
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(changeSocialInvokeItem).SetRequestType(0), new OnHttpRequestTextListener() {

			@Override
			public void OnProgress(long total_bytes, long downloaded_bytes) {

			}

			@Override
			public void OnSuccess(HttpInvokeItem iItem, boolean isCache, String filePath) {
				if (!isFinishing()) {
					loading.setVisibility(View.GONE);
					UpdateUserInfoInvokeItem input = (UpdateUserInfoInvokeItem) iItem;
					UpdateUserInfoInvokeItem.UpdateUserInfoResult result = input.getOutput();
					if (result != null) {
						// A non-zero code keeps the screen open and shows the server's dialog text
						// instead.
						if (result.code == 0) {
							SelectAreaActivity.this.showToast(R.string.save_success);
							Intent intent = new Intent();
							intent.setAction("com.soldevel.lianzhuang.UPDATE_AREA_SUCCESS");
							// Display text example: ["P","C","D"] becomes "P C D"; a second part
							// equal to the first is dropped, so ["M","M","D"] becomes "M D". "中国"
							// is used only when values is null.
							String v = "中国";
							if (values != null) {
								v = "";
								for (int i = 0; i < values.length; i++) {
									if (i == 0) {
										v += values[i];
									} else if (i == 1) {
										if (values[i].equals(values[i - 1])) {// 直辖市
										} else {
											v += " " + values[i];
										}
									} else {
										v += " " + values[i];
									}
								}
							}
							intent.putExtra("value", v);
							// A broadcast is used rather than setResult, because the activity the
							// caller started has already finished and handed off, so a result set
							// here would not reach that caller.
							SelectAreaActivity.this.sendBroadcast(intent);
							back();
						} else {
							SelectAreaActivity.this.showToast(result.dialog);
						}
					}
				}
			}

			@Override
			public void OnFail(boolean isCache, String sMsg) {
				if (!isFinishing()) {
					loading.setVisibility(View.GONE);
					// Failures keep the screen open after the application-level handler reports
					// the message.
					SoldeVelApplication.getInstance().showFailedReason(sMsg);
				}
			}
		});
	}

}
