/*
 * Takes a search key from the text box, the keyboard action or a tapped history entry and passes
 * it on to the calling screen, together with the station list that came in the launching Intent. A
 * key entered by hand is added to an in-memory history of at most six distinct entries. That
 * history is stored in the application config as one comma-joined string and read back into the
 * list when the screen opens for a logged-in user. While history exists, its panel is shown in
 * place of the results list, and tapping a result opens that station's detail screen by id. A
 * server query path and a local substring filter over the stations fill the same results adapter
 * and hide the loading view through the handler.
 */
package com.soldevel.lianzhuang.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.personal.StateDetailActivity;
import com.soldevel.lianzhuang.adapter.SearchHistoryAdapter;
import com.soldevel.lianzhuang.adapter.StationsListAdapter;
import com.soldevel.lianzhuang.entitiy.Station;
import com.soldevel.lianzhuang.invokeitems.home.GetStationListInvokeItem;
import com.soldevel.lianzhuang.widget.xlistview.XListView;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private EditText searchKeyEdit;
	private XListView listView;
	private StationsListAdapter adapter;
	private int page = 0;
	private LinearLayout searchHistoryLayout;
	private TextView autoListviewHead;
	private TextView autoListviewFoot;
	/**
	 * In-memory history, oldest first; it is handed to searchHistoryAdapter in initData and joined
	 * into searchHistoryData on every save.
	 */
	private ArrayList<String> searchDatas = new ArrayList<String>();
	/**
	 * Reused buffer for the comma-joined history written to config; it is cleared before each
	 * rebuild, so old entries never stay behind.
	 */
	private StringBuilder searchHistoryData = new StringBuilder();
	private SearchHistoryAdapter searchHistoryAdapter;
	private ListView autoListview;
	private JSONObject jsonData;
	private ArrayList<Station> stations = null;//所有的附近之家列表
	/**
	 * Caller tag read from the Intent; search() acts only on "from_home_map" or "from_nearby" and
	 * does nothing for any other value or null.
	 */
	private String from;
	private View loading;
	private TextView noDataTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Null when the caller sends no "stations" extra; search() then does nothing and
		// searchFromLocation cannot be used.
		this.stations=(ArrayList<Station>) this.getIntent().getSerializableExtra("stations");
		this.from=this.getIntent().getStringExtra("from");
		initView();
		initListener();
		// initData must run before initSearchHistory, because that method calls setData on the
		// searchHistoryAdapter created here.
		initData();
		// History is loaded only for a logged-in user with a config object, which are the same
		// conditions saveSearchHistory checks before writing.
		if (!SoldeVelApplication.getIsLogoutConfig() && SoldeVelApplication.myConfig != null) {
			initSearchHistory();
		}
	}

	@Override
	public void initView() {
		findViewById(R.id.left_title_tv).setVisibility(View.GONE);
		findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
		((TextView)this.findViewById(R.id.right_title_tv)).setText(R.string.search);
		// the layout is shared with the main program: its search button is this screen's, its address rows and history are not
		findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.address_history_layout).setVisibility(View.GONE);
		this.searchKeyEdit=(EditText)this.findViewById(R.id.search_key_edit);
		this.listView=(XListView) this.findViewById(R.id.listview);
		listView.setDivider(null);
		listView.setPullLoadEnable(false);
		this.loading=this.findViewById(R.id.loading);
		//自动补全
		this.searchHistoryLayout=(LinearLayout)this.findViewById(R.id.search_history_layout);
		autoListviewHead=(TextView) this.findViewById(R.id.listview_head);
		autoListviewFoot=(TextView) this.findViewById(R.id.listview_foot);
		autoListview=(ListView) this.findViewById(R.id.auto_listview);
		noDataTv = (TextView) this.findViewById(R.id.no_data_tv);
	}



	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.right_layout).setOnClickListener(this);

		searchKeyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Any editor action triggers a search; a blank or whitespace-only key is ignored, and
		// returning false leaves the event to the default handling.
		searchKeyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String key=searchKeyEdit.getText().toString().trim();
				if(!TextUtils.isEmpty(key)){
					hideKeyBoard();
					saveSearchHistory(key);
					search(key);
				}
				return false;
			}
		});

		autoListviewFoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearSearchHistory();
			}
		});

		//自动补全数据的点击事件
		autoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A chosen history entry is searched without going through saveSearchHistory, so
				// the order of the history stays as it was.
				String key=(String) parent.getAdapter().getItem(position);
				if(!TextUtils.isEmpty(key)){
					searchKeyEdit.setText(key);
					search(key);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the station id is passed to the detail screen.
				Station station=(Station) parent.getAdapter().getItem(position);
				if (station!=null) {
					Intent intent=new Intent(SearchActivity.this,StateDetailActivity.class);
					intent.putExtra("id", station.id);
					startActivity(intent);
					setStartActivityAnimation();
				}
			}
		});
	}

	private void initData() {
		// The results adapter starts empty and is later filled by setData or addData.
		adapter = new StationsListAdapter(getApplicationContext(), new ArrayList<Station>());
		listView.setAdapter(adapter);

		searchHistoryAdapter=new SearchHistoryAdapter(getApplicationContext(), searchDatas);
		autoListview.setAdapter(searchHistoryAdapter);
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
			case R.id.back_layout:
				back();
				break;
			case R.id.right_layout:
				String key=searchKeyEdit.getText().toString().trim();
				if(!TextUtils.isEmpty(key)){
					hideKeyBoard();
					saveSearchHistory(key);
					search(key);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Does not search here but hands the key on: from the home map it starts NearByActivity with
	 * the key and the stations and closes; from the nearby screen it returns the key as a
	 * RESULT_OK result. Nothing happens when stations is null or empty.
	 */
	private void search(String key) {
		if (this.stations!=null && this.stations.size()>0) {
			if ("from_home_map".equals(from)) {
				Intent intent=new Intent(this,NearByActivity.class);
				intent.putExtra("search_key", key);
				intent.putExtra("stations", this.stations);
				startActivity(intent);
				back();
			} else if ("from_nearby".equals(from)) {
				Intent intent=new Intent();
				intent.putExtra("search_key", key);
				this.setResult(RESULT_OK, intent);
				this.back();
			}
		}
	}

	/**
	 * The request carries only the key; page decides on success whether the results replace the
	 * list (0) or are appended to it.
	 */
	private void searchStations(int page,String key) {
		loading.setVisibility(View.VISIBLE);
		GetStationListInvokeItem item=new GetStationListInvokeItem(key);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
				new OnHttpRequestTextListener() {
					@Override
					public void OnSuccess(HttpInvokeItem item,boolean isCache,String cacheFilePath ) {
						// Callbacks that arrive while the screen is finishing are dropped, so no
						// views are touched.
						if(isFinishing()){
							return;
						}
						handler.sendEmptyMessage(0);
						GetStationListInvokeItem.GetStationListResult result=((GetStationListInvokeItem) item).getOutput();
						// A code of 0 counts as success; any other code, or a null result, leaves
						// the views as they are apart from the loading view.
						if(result!=null && result.code==0){
							searchHistoryLayout.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							if(result.list==null){
								return;
							}
							// On the first page an empty list shows the no-data text and keeps the
							// old adapter data; later pages are appended.
							if(page==0){
								if(result.list.size()>0){
									adapter.setData(result.list);
									noDataTv.setVisibility(View.GONE);
								}else{
									noDataTv.setVisibility(View.VISIBLE);
								}
							}else{
								adapter.addData(result.list);
							}
						}
					}

					@Override
					public void OnProgress(final long total_bytes,final long downloaded_bytes ) {
					}


					@Override
					public void OnFail(boolean isCache,String reason ) {
						if(isFinishing()){
							return;
						}
						Log.e("e", "reason------------------>>>"+reason);
						handler.sendEmptyMessage(0);
						SoldeVelApplication.getInstance().showFailedReason(R.string.get_data_fail);
						searchHistoryLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
				});

	}

	/**
	 * Handles only message 0, which hides the loading view; the network callbacks and the local
	 * filter use it to end the loading state.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				if(loading!=null){
					loading.setVisibility(View.GONE);
				}
			}
		}
	};


	/**
	 * 保存搜索历史记录
	 * @param key
	 */
	private void saveSearchHistory(String key) {
		// Keys containing a comma are not kept, since the stored history is comma-joined.
		if (key.contains(",")) {
			return;
		}
		// Nothing is stored unless the user is logged in and the config exists.
		if (!SoldeVelApplication.getIsLogoutConfig()&&SoldeVelApplication.myConfig!=null) {
			if (searchDatas.size()!=0) {
				boolean hasChange=false;
	            // hasChange becomes true when the key is already present; such a key is neither
	            // re-added nor moved to the end.
	            for (int i = 0; i < searchDatas.size(); i++) {
	            	if (searchDatas.get(i).equals(key)) {
	            		hasChange=true;
					}
				}
	            if (!hasChange) {
	            	// At six entries the oldest one (index 0) is dropped before the new key is
	            	// appended, e.g. [a,b,c,d,e,f] plus g becomes [b,c,d,e,f,g].
	            	if (searchDatas.size()>=6) {
						searchDatas.remove(0);
						searchDatas.add(key);
					}else {
						searchDatas.add(key);
					}
				}
			}else {
				searchDatas.add(key);
			}
			if (searchDatas.size()>0) {
				searchHistoryData.setLength(0);
				// Joins the entries with commas and no trailing separator, e.g. [a,b,c] becomes
				// "a,b,c", and stores the whole string again.
				for (int i = 0; i < searchDatas.size(); i++) {
					if (i==0) {
						searchHistoryData.append(searchDatas.get(i));
					} else {
						searchHistoryData.append(","+searchDatas.get(i));
					}
				}
				SoldeVelApplication.myConfig.setUserSearchHistory(searchHistoryData.toString());
			}else {
				SoldeVelApplication.myConfig.setUserSearchHistory("");
			}
		}
  	}

	/**
	 * 清除搜索历史记录
	 */
	private void clearSearchHistory() {
		// Requires the logged-in state; it empties the stored string and the in-memory list, then
		// shows the results list in place of the history panel.
		if (!SoldeVelApplication.getIsLogoutConfig()) {
			SoldeVelApplication.myConfig.setUserSearchHistory("");
			searchDatas.clear();
			searchHistoryLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化搜索历史
	 */
	public void initSearchHistory () {
		String search_history=SoldeVelApplication.myConfig.getUserSearchHistory();
		if (!TextUtils.isEmpty(search_history)) {
			// A stored string without a comma is a single entry and is added whole; otherwise
			// "a,b" splits into a and b, and split drops trailing empty pieces.
			if (search_history.contains(",")) {
				String[] strings=search_history.split(",");
				if (strings!=null) {
					for (int i = 0; i < strings.length; i++) {
						searchDatas.add(strings[i]);
					}
				}
			}else {
				searchDatas.add(search_history);
			}
		}
		// Any loaded entry shows the history panel in place of the results.
		if (searchDatas.size()>0) {
			searchHistoryLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			searchHistoryAdapter.setData(searchDatas);
		}else {
			searchHistoryLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Filters locally: it keeps each non-null station whose searchStr contains the key as a
	 * case-sensitive substring, and it needs stations to be non-null.
	 */
	private void searchFromLocation(String key){
		ArrayList<Station> datas=new ArrayList<Station>();
		for(int i=0,count=stations.size();i<count;i++){
			Station station=stations.get(i);
			if(station!=null && station.searchStr.contains(key)){
				datas.add(station);
			}
		}

		handler.sendEmptyMessage(0);
		// With no match both lists are hidden and only the no-data text remains.
		if(datas.size()>0){
			adapter.setData(datas);
			searchHistoryLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			noDataTv.setVisibility(View.GONE);
		}else{
			searchHistoryLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			noDataTv.setVisibility(View.VISIBLE);
		}

	}
}
