/*
 * Shows a list of charging stations received through the launching intent and lets the user narrow
 * it by distance and district, reorder it, filter it by device type, or search it by keyword.
 * Three tabs share one PopupWindow whose content is swapped between three panels, each inflated on
 * first use and then reused, so each panel's widget fields stay null until its tab is first
 * tapped. Every filter, sort and search starts from the in-memory `stations` list and replaces the
 * adapter's data, so one filter's result is not the input to the next. The handler runs deferred
 * UI work: message 0 hides the loading view, and message 1 dismisses the popup and clears the tab
 * selection.
 */
package com.soldevel.lianzhuang.activity.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.personal.StateDetailActivity;
import com.soldevel.lianzhuang.adapter.DistrictListAdapter;
import com.soldevel.lianzhuang.adapter.StationsListAdapter;
import com.soldevel.lianzhuang.entitiy.Area;
import com.soldevel.lianzhuang.entitiy.Station;
import com.soldevel.lianzhuang.invokeitems.home.GetStationListInvokeItem;
import com.soldevel.lianzhuang.utils.ComparatorStation;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

public class NearByActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private XListView listview;
	private View loading;

	private PopupWindow popupWindow;
	private View popNearByView;
	private View popSortView;
	private View popFiltrateView;

	private RelativeLayout sortByDisntanceLayout;
	private RelativeLayout sortByGradeLayout;
	private RelativeLayout sortByCostLayout;

	private RelativeLayout publicChargeDeviceLayout;
	private RelativeLayout privateChargeDeviceLayout;
	private RelativeLayout fastChargeDeviceLayout;
	private RelativeLayout freeChargeDeviceLayout;

	private ImageView sortByDisntanceIv;
	private ImageView sortByGradeIv;
	private ImageView sortByCostIv;

	private ImageView publicChargeCeviceIv;
	private ImageView privateChargeDeviceIv;
	private ImageView fastChargeDeviceIv;
	private ImageView freeChargeDeviceIv;
	private TextView checkNumberDistanceStateTv;
	private Button confirmFiltrateBtn;
	private TextView not_query_any_data_tv;

	private SeekBar seekbar;
	private GridView gridview;
	private Button sureBtn;

	private StationsListAdapter adapter;

	private DistrictListAdapter districtListAdapter;
	private String selectDistrict;

	/**
	 * Default 10, but reset to 2 when the distance panel is first inflated; after that it follows
	 * the seek bar, from 0 to maxDistance.
	 */
	private int distance = 10;
	/**
	 * One of "by_distance", "by_grade" or "by_cost", handed to ComparatorStation.
	 */
	private String sortType = "by_distance";
	private String filtrateType = "";
	/**
	 * Device-type flags read by filtrateStateType: public and private start on, fast and free
	 * start off.
	 */
	private boolean publicState = true;
	private boolean privateState = true;
	private boolean fastState = false;
	private boolean freeStation = false;
	/**
	 * Message pattern from resources; argument 0 is filled with the current distance when the
	 * label is refreshed.
	 */
	private String numberDistance = "";
	/**
	 * 0 means the next response replaces the list; larger values append to it.
	 */
	private int page = 0;
	private LayoutInflater inflater;
	private LinearLayout filtrateContentLayout;
	private int maxDistance = 60;
	/**
	 * Overwritten in onCreate by the intent extra, which may be null; every filter method checks
	 * for null first.
	 */
	private ArrayList<Station> stations = new ArrayList<>();
	private String searchKey;

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message 0 follows any network response, successful or failed.
			if (msg.what == 0) {
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			} else if (msg.what == 1) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				// Resets the direct children of the tab bar so no tab looks active once the popup
				// closes.
				for (int i = 0; i < filtrateContentLayout.getChildCount(); i++) {
					filtrateContentLayout.getChildAt(i).setSelected(false);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_nearby);
		inflater = LayoutInflater.from(getApplicationContext());
		searchKey = getIntent().getStringExtra("search_key");
		// Unchecked cast; if the extra is absent the list is null and the adapter starts empty.
		stations = (ArrayList<Station>) getIntent().getSerializableExtra("stations");
		// initView must run first because the listener and data setup use listview and
		// filtrateContentLayout; the keyword search runs last because it needs the adapter.
		initView();
		initListener();
		initData();
		if(!TextUtils.isEmpty(searchKey)){
			searchFromLocation(searchKey);
		}
	}
	

	@Override
	public void initView() {
		numberDistance = getResources().getString(R.string.check_number_distance_state);
		((TextView) findViewById(R.id.left_title_tv)).setText(R.string.back);
		findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.right_title_tv).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.right_title_tv)).setText(R.string.map);
		((TextView) findViewById(R.id.left_filtrate_tv)).setText(R.string.nearby);
		((TextView) findViewById(R.id.center_filtrate_tv)).setText(R.string.sort);
		((TextView) findViewById(R.id.right_filtrate_tv)).setText(R.string.filtrate);
		filtrateContentLayout = ((LinearLayout) findViewById(R.id.filtrate_content_layout));
		listview = (XListView) findViewById(R.id.listview);
		listview.setDivider(null);
		// Both pull gestures are turned off, so the list only shows what was passed in or later
		// set by a filter.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false);
		loading = findViewById(R.id.loading);
		not_query_any_data_tv = (TextView) findViewById(R.id.not_query_any_data_tv);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.right_layout).setOnClickListener(this);
		findViewById(R.id.search_layout).setOnClickListener(this);

		//附近，排序，筛选的点击事件
		findViewById(R.id.left_filtrate_layout).setOnClickListener(filtrateItemClickListener);
		findViewById(R.id.center_filtrate_layout).setOnClickListener(filtrateItemClickListener);
		findViewById(R.id.right_filtrate_layout).setOnClickListener(filtrateItemClickListener);
		
		// Refresh resets to page 0 and load-more moves to the next page; both go through getData,
		// which uses the page only to choose replace or append.
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 0;
				getData(page);
			}

			@Override
			public void onLoadMore() {
				if(!isFinishing()){
					page = page + 1;
					getData(page);
				}
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the item from the view's own adapter rather than indexing `stations`, so
				// the position matches whatever filtered or sorted list is currently shown.
				Station station = (Station) ((Adapter) parent.getAdapter()).getItem(position);
				if(station != null){
					Intent intent = new Intent(NearByActivity.this, StateDetailActivity.class);
					intent.putExtra("id",station.id);
					startActivity(intent);
					setStartActivityAnimation();
				}
			}
		});
	}

	private void initData() {
		// A null station list falls back to an empty one so the adapter is never built on null.
		if(stations != null){
			adapter = new StationsListAdapter(getApplicationContext(),stations);
		}else{
			adapter = new StationsListAdapter(getApplicationContext(),new ArrayList<Station>());
		}
		listview.setAdapter(adapter);
		// Districts are looked up by the application's stored location name and feed the grid in
		// the distance panel.
		ArrayList<Area> areas = SoldeVelApplication.getAreaDbManagerInstance().queryAreaByName(SoldeVelApplication.myLocation);
		if(areas != null){
			districtListAdapter = new DistrictListAdapter(getApplicationContext(), areas);
		}else{
			districtListAdapter = new DistrictListAdapter(getApplicationContext(), new ArrayList<Area>());
		}
		districtListAdapter.setOnDistriceItemClickListener(new DistrictListAdapter.OnDistriceItemClickListener() {

			@Override
			public void onDistriceItemClickListener(Area area) {
				// A deselected district clears the choice to "", which filtrateNearby and
				// showPopupWindow treat as no district.
				if (area.isSelect) {
					selectDistrict = area.name;
				} else {
					selectDistrict = "";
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
	protected void onDestroy() {
		super.onDestroy();
		SoldeVelApplication.removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The free toggle keeps its state in the icon's selected flag, while the other three
		// device toggles use their icon's visibility; this click only arrives once the filter
		// panel exists.
		case R.id.free_charge_device_iv:
			if (freeChargeDeviceIv.isSelected()) {
				freeChargeDeviceIv.setSelected(false);
				freeStation = false;
			} else {
				freeChargeDeviceIv.setSelected(true);
				freeStation = true;
			}
			break;
		case R.id.confirm_filtrate_btn:
			// Dismissal is queued through the handler and runs after this click returns, while the
			// filter is applied at once.
			handler.sendEmptyMessage(1);
			filtrateStateType();
			break;
		case R.id.sure_btn:
			// Applies the distance and district chosen in the distance panel, then closes it.
			filtrateNearby(distance, selectDistrict);
			handler.sendEmptyMessage(1);
			break;
		case R.id.back_layout:
			back();
			break;
		case R.id.search_layout:
			// Search opens only when there are stations to search; the full list travels with it,
			// and the chosen keyword comes back in onActivityResult under request code 0x77.
			if(stations != null && stations.size()>0){
				Intent intent = new Intent(this, SearchActivity.class);
				intent.putExtra("stations", stations);
				intent.putExtra("from", "from_nearby");
				startActivityForResult(intent, 0x77);
				setStartActivityAnimation();
			}
			break;
		case R.id.right_layout:
			back();
			break;
		default:
			break;
		}
	}

	private void showPopupWindow(View view) {
		// Created once at full size. The background drawable lets outside touches dismiss the
		// popup, and because it is not focusable the tab bar stays clickable while it is open.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
		}
		if (view.getId() == R.id.left_filtrate_layout) {
			if (popNearByView == null) {
				popNearByView = inflater.inflate(R.layout.pop_nearby_layout, null);
				checkNumberDistanceStateTv = (TextView) popNearByView.findViewById(R.id.check_number_distance_state_tv);
				seekbar = (SeekBar) popNearByView.findViewById(R.id.seekbar);
				gridview = (GridView) popNearByView.findViewById(R.id.gridview);
				gridview.setAdapter(districtListAdapter);
				sureBtn = (Button) popNearByView.findViewById(R.id.sure_btn);
				sureBtn.setOnClickListener(this);
				seekbar.setEnabled(true);
				seekbar.setMax(maxDistance);
				// Progress is set before the change listener is attached, so this does not reach
				// onProgressChanged; distance and the label are therefore set by hand just below,
				// e.g. the label shows the pattern filled with 2.
				seekbar.setProgress(2);
				seekbar.setOnSeekBarChangeListener(this);
				distance = 2;
				checkNumberDistanceStateTv.setText(MessageFormat.format(numberDistance, distance));
			}
			// Re-marks the previously chosen district each time the panel is shown, since the
			// panel view is reused.
			if (!TextUtils.isEmpty(selectDistrict)) {
				districtListAdapter.changeDataStatu(selectDistrict);
			}
			popupWindow.setContentView(popNearByView);
		} else if (view.getId() == R.id.center_filtrate_layout) {
			if (popSortView == null) {
				popSortView = inflater.inflate(R.layout.pop_sort_layout, null);

				sortByDisntanceLayout = (RelativeLayout) popSortView.findViewById(R.id.sort_by_disntance_layout);
				sortByGradeLayout = (RelativeLayout) popSortView.findViewById(R.id.sort_by_grade_layout);
				sortByCostLayout = (RelativeLayout) popSortView.findViewById(R.id.sort_by_cost_layout);

				sortByDisntanceIv = (ImageView) popSortView.findViewById(R.id.sort_by_disntance_iv);
				sortByGradeIv = (ImageView) popSortView.findViewById(R.id.sort_by_grade_iv);
				sortByCostIv = (ImageView) popSortView.findViewById(R.id.sort_by_cost_iv);

				sortByDisntanceLayout.setOnClickListener(sortItemClickListener);
				sortByGradeLayout.setOnClickListener(sortItemClickListener);
				sortByCostLayout.setOnClickListener(sortItemClickListener);
				// Tapping the panel outside its rows closes the popup directly, without the tab
				// reset that message 1 performs.
				popSortView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
			}
			popupWindow.setContentView(popSortView);
		} else if (view.getId() == R.id.right_filtrate_layout) {
			if (popFiltrateView == null) {
				popFiltrateView = inflater.inflate(R.layout.pop_filtrate_layout, null);

				publicChargeDeviceLayout = (RelativeLayout) popFiltrateView.findViewById(R.id.public_charge_device_layout);
				privateChargeDeviceLayout = (RelativeLayout) popFiltrateView.findViewById(R.id.private_charge_device_layout);
				fastChargeDeviceLayout = (RelativeLayout) popFiltrateView.findViewById(R.id.fast_charge_device_layout);

				publicChargeCeviceIv = (ImageView) popFiltrateView.findViewById(R.id.public_charge_device_iv);
				privateChargeDeviceIv = (ImageView) popFiltrateView.findViewById(R.id.private_charge_device_iv);
				fastChargeDeviceIv = (ImageView) popFiltrateView.findViewById(R.id.fast_charge_device_iv);
				freeChargeDeviceIv = (ImageView) popFiltrateView.findViewById(R.id.free_charge_device_iv);
				confirmFiltrateBtn = (Button) popFiltrateView.findViewById(R.id.confirm_filtrate_btn);

				publicChargeDeviceLayout.setOnClickListener(deviceTypeClickListener);
				privateChargeDeviceLayout.setOnClickListener(deviceTypeClickListener);
				fastChargeDeviceLayout.setOnClickListener(deviceTypeClickListener);

				confirmFiltrateBtn.setOnClickListener(this);
				freeChargeDeviceIv.setOnClickListener(this);
				popFiltrateView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
			}
			popupWindow.setContentView(popFiltrateView);
		}
		// Anchors the popup just below the tapped tab; the same call serves all three panels.
		popupWindow.showAsDropDown(view, 0, 0);
		popupWindow.update();
	}

	/**
	 * 附近，排序，筛选的点击事件
	 */
	View.OnClickListener filtrateItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each child of the tab bar must be a LinearLayout whose id matches one of the three
			// registered tabs. The tapped tab toggles, and every other tab is cleared. For
			// example, tapping Sort while Nearby is open deselects Nearby, selects Sort and swaps
			// the popup content; tapping Sort again deselects it and posts message 1 to close the
			// popup.
			for (int i = 0; i < filtrateContentLayout.getChildCount(); i++) {
				if (v.getId() == filtrateContentLayout.getChildAt(i).getId()) {
					LinearLayout checkView = ((LinearLayout) (filtrateContentLayout.getChildAt(i)));
					if (!checkView.isSelected()) {
						for (int j = 0; j < checkView.getChildCount(); j++) {
							View view = checkView.getChildAt(j);
							view.setSelected(true);
						}
						checkView.setSelected(true);
						showPopupWindow(v);
					} else {
						for (int j = 0; j < checkView.getChildCount(); j++) {
							View view = checkView.getChildAt(j);
							view.setSelected(false);
						}
						checkView.setSelected(false);
						handler.sendEmptyMessage(1);
					}
				} else {
					LinearLayout checkView = ((LinearLayout) (filtrateContentLayout.getChildAt(i)));
					for (int j = 0; j < checkView.getChildCount(); j++) {
						View view = checkView.getChildAt(j);
						view.setSelected(false);
					}
					checkView.setSelected(false);
				}
			}
		}
	};

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Runs for both user drags and programmatic changes made after the listener is attached;
		// the label view must already exist, which the lazy inflation ensures.
		distance = progress;
		checkNumberDistanceStateTv.setText(MessageFormat.format(numberDistance, distance));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seeekbar) {
	}

	/**
	 * 排序的监听
	 */
	View.OnClickListener sortItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Records the sort key and shows only the matching tick icon, then closes the popup
			// and applies the sort at once.
			switch (v.getId()) {
			case R.id.sort_by_disntance_layout:
				sortType = "by_distance";
				sortByDisntanceIv.setVisibility(View.VISIBLE);
				sortByGradeIv.setVisibility(View.GONE);
				sortByCostIv.setVisibility(View.GONE);
				break;

			case R.id.sort_by_grade_layout:
				sortType = "by_grade";
				sortByDisntanceIv.setVisibility(View.GONE);
				sortByGradeIv.setVisibility(View.VISIBLE);
				sortByCostIv.setVisibility(View.GONE);
				break;

			case R.id.sort_by_cost_layout:
				sortType = "by_cost";
				sortByDisntanceIv.setVisibility(View.GONE);
				sortByGradeIv.setVisibility(View.GONE);
				sortByCostIv.setVisibility(View.VISIBLE);
				break;
			}
			handler.sendEmptyMessage(1);
			sortBy(sortType);
		}
	};

	/**
	 * 筛选充电桩的点击设置
	 */
	View.OnClickListener deviceTypeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.public_charge_device_layout:
				// Toggles only the icon and flag; nothing is filtered until the confirm button
				// calls filtrateStateType.
				if (publicChargeCeviceIv.getVisibility() == View.VISIBLE) {
					publicChargeCeviceIv.setVisibility(View.GONE);
					publicState = false;
				} else {
					publicChargeCeviceIv.setVisibility(View.VISIBLE);
					publicState = true;
				}
				break;

			case R.id.private_charge_device_layout:
				if (privateChargeDeviceIv.getVisibility() == View.VISIBLE) {
					privateChargeDeviceIv.setVisibility(View.GONE);
					privateState = false;
				} else {
					privateChargeDeviceIv.setVisibility(View.VISIBLE);
					privateState = true;
				}
				break;

			case R.id.fast_charge_device_layout:
				if (fastChargeDeviceIv.getVisibility() == View.VISIBLE) {
					fastChargeDeviceIv.setVisibility(View.GONE);
					fastState = false;
				} else {
					fastChargeDeviceIv.setVisibility(View.VISIBLE);
					fastState = true;
				}
				break;
			}
		}
	};

	/**
	 * The page number is not part of the request; it only decides whether the response replaces or
	 * extends the list.
	 */
	private void getData(final int page) {
		final GetStationListInvokeItem item = new GetStationListInvokeItem("");
		HttpRequestAsyncTaskQueue.getInstance().AddTask(
				(new HttpTextAsyncTask(item)).SetRequestType(0),
				new OnHttpRequestTextListener() {

					@Override
					public void OnSuccess(HttpInvokeItem invoke, boolean isCache, String cacheFilePath) {
						// Skips all view work once the activity is finishing.
						if(!isFinishing()){
							handler.sendEmptyMessage(0);
							GetStationListInvokeItem.GetStationListResult result = ((GetStationListInvokeItem) invoke).getOutput();
							// Only a result with code 0 and a non-null list changes the data; any
							// other response leaves the current list as it is.
							if (result != null && result.code == 0 && result.list != null) {
								if (page == 0) {
									// Page 0 swaps the master list for the new one, so later
									// filters and sorts work on the fresh data; later pages append
									// to both the master list and the adapter.
									stations = result.list;
									adapter.setData(result.list);
								} else {
									stations.addAll(result.list);
									adapter.addData(result.list);
								}
							}
						}
					}

					@Override
					public void OnProgress(long max, long progress) {
					}

					@Override
					public void OnFail(boolean isCache,String reason) {
						if(!isFinishing()){
							handler.sendEmptyMessage(0);
						}
					}
				});
	}

	/**
	 * 根据距离筛选
	 */
	private void filtrateNearby(int numberDistance,String selectDistrict) {
		// The int parameter hides the pattern field of the same name. A distance below 2 skips the
		// distance pass. With a district set, a non-empty distance result is rebuilt to need both
		// district and distance; an empty one falls back to district alone. Example: stations at 3
		// in B, 4 in A and 8 in A. Distance 5 with district A gives the station at 4 in A.
		// Distance 1 with district A gives both A stations. Distance 1 with no district gives an
		// empty list and shows the no-data text.
		if (stations == null) {
			return;
		}
		ArrayList<Station> tempData = new ArrayList<Station>();
		int count = stations.size();
		if(numberDistance >= 2){
			for (int i = 0; i < count; i++) {
				if(stations.get(i).realDistance < numberDistance){
					tempData.add(stations.get(i));
				}
			}
		}
		if(!TextUtils.isEmpty(selectDistrict)){
			if(tempData.size() > 0){
				tempData.clear();
				for (int i = 0; i < count; i++) {
					Station station = stations.get(i);
					if(selectDistrict.equals(station.district) && station.realDistance < numberDistance){
						tempData.add(station);
					}
				}
			}else{
				for (int i = 0; i < count; i++) {
					Station station = stations.get(i);
					if(selectDistrict.equals(station.district)){
						tempData.add(station);
					}
				}
			}
		}
		adapter.setData(tempData);
		if(tempData.size() > 0){
			not_query_any_data_tv.setVisibility(View.GONE);
		}else{
			not_query_any_data_tv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 排序
	 */
	private void sortBy(String sortType) {
		if (this.stations == null) {
			return;
		}
		// The new list is replaced at once by the field itself, so the sort reorders the master
		// list in place and the new order carries over to later filters and searches.
		ArrayList<Station> stations = new ArrayList<Station>();
		stations = this.stations;
		ComparatorStation comp = new ComparatorStation(sortType);
		if(comp != null){
			Collections.sort(stations,comp);
		}
		// Shows the whole sorted list, replacing any filtered view on screen.
		adapter.setData(stations);
	}

	/**
	 * 筛选
	 */
	private void filtrateStateType() {
		// Filters are combined as a union, one pass per enabled flag; a station matching several
		// flags is listed once. With every flag off the list is empty and the no-data text shows.
		if (stations == null) {
			return;
		}
		ArrayList<Station> tempData = new ArrayList<Station>();
		int count = stations.size();
		
		// Station type is matched exactly against fixed literals. Result order follows the passes,
		// not the master list: all public matches come first, then private, fast and free matches.
		// For example, a public station with fastCnt 2 is added in the first pass and skipped by
		// contains in the fast pass.
		if (publicState) {
			for (int i = 0; i < count; i++) {
				Station station = stations.get(i);
				if (station != null && "公共".equals(station.type)) {
					tempData.add(station);
				}
			}
		}
		if (privateState) {
			for (int i = 0; i < count; i++) {
				Station  station = stations.get(i);
				// contains relies on Station's equality and scans the result list for each
				// station, so each pass is quadratic in the number of stations.
				if (station != null && "专用".equals(station.type) && !tempData.contains(station)) {
					tempData.add(station);
				}
			}
		}
		if (fastState) {
			for (int i = 0; i < count; i++) {
				Station  station = stations.get(i);
				if (station != null && station.fastCnt > 0 && !tempData.contains(station)) {
					tempData.add(station);
				}
			}
		}
		if (freeStation) {
			for (int i = 0; i < count; i++) {
				Station  station = stations.get(i);
				// The free toggle selects stations by their ctrlable flag.
				if (station != null && station.ctrlable && !tempData.contains(station)) {
					tempData.add(station);
				}
			}
		}
		adapter.setData(tempData);
		if(tempData.size() > 0){
			not_query_any_data_tv.setVisibility(View.GONE);
		}else{
			not_query_any_data_tv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置窗口背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole activity window; 1 is fully opaque.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	
	/**
	 * 根据附近页面的数据去搜索
	 */
	private void searchFromLocation(String key) {
		if(stations != null){
			ArrayList<Station> datas = new ArrayList<>();
			int count = stations.size();
			for (int i = 0; i < count; i++) {
				Station station = stations.get(i);
				// Case-sensitive substring match on each station's search text, always taken from
				// the full master list rather than from the current filtered view.
				if(station != null && station.searchStr.contains(key)){
					datas.add(station);
				}
			}
			adapter.setData(datas);
			if(datas.size() > 0){
				not_query_any_data_tv.setVisibility(View.GONE);
			}else{
				not_query_any_data_tv.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the search screen started with request code 0x77 applies a
		// keyword; an empty keyword leaves the list unchanged.
		if(resultCode == RESULT_OK && 0x77 == requestCode){
			if(data != null){
				String searchKey = data.getStringExtra("search_key");
				if(!TextUtils.isEmpty(searchKey)){
					searchFromLocation(searchKey);
				}
			}
		}
	}
	
}
