/*
 * Shows a Baidu map centred on the device's location, loads a list of charging stations near that
 * point from the server, and draws one marker per station. When a marker is tapped, a bottom popup
 * shows the station's details and offers navigation. onCreateView starts a location request. The
 * first fix with nonzero coordinates calls getData(0, 0), which queues an HTTP request. Its
 * callback posts handler messages that hide the loading view and call initOverlay to draw the
 * markers. The fields mLatitude, mLongitude, mAddress and stations are shared across these steps.
 * While stations is null, each fix recentres the map and requests the list again; once a list
 * arrives, fixes only update the stored coordinates.
 */
package com.soldevel.lianzhuang.fragement;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;
import com.soldevel.lianzhuang.activity.home.NearByActivity;
import com.soldevel.lianzhuang.activity.home.SearchActivity;
import com.soldevel.lianzhuang.activity.login.LoginActivity;
import com.soldevel.lianzhuang.activity.personal.StateDetailActivity;
import com.soldevel.cdotapp.callback.IBottomDialogListener;
import com.soldevel.cdotapp.callback.IGetLocationListener;
import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.entitiy.Station;
import com.soldevel.lianzhuang.invokeitems.home.GetStationListInvokeItem;
import com.soldevel.lianzhuang.map.baidu.BaiduLoacationUtil;
import com.soldevel.cdotapp.map.BMapUtil;
import com.soldevel.cdotapp.utils.DensityUtil;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.lianzhuang.utils.RequestCodeEntity;
import com.soldevel.lianzhuang.widget.view.SelectNavigationTypeDialog;
import com.soldevel.lianzhuang.zxing.CaptureActivity;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图fragement
 * 
 */
public class HomeFragement extends Fragment implements View.OnClickListener, OnGetGeoCoderResultListener {
    // 渲染view
    private View view;

    // 标题栏
    private TextView leftTitleTv, righttTitleTv;
    // loading
    private View loading;

    // 地图相关
    private MapView mMapView;
    /**
     * Set to null in onDestroy, so the location callback and the handler check it before drawing
     * in case they run afterwards.
     */
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    private InfoWindow mInfoWindow;

    // 定位相关
    private double mLatitude = 0.0;
    /**
     * Together with mLatitude, holds the last known position. A zero in either coordinate means
     * there is no fix yet, so location() does nothing and getLocation sends no request.
     */
    private double mLongitude = 0.0;
    /**
     * Stays empty until a fix carries an address; it is used as the start name for navigation.
     */
    private String mAddress = "";
    /**
     * Rebuilt by initOverlay on each response, so index i matches index i of the station list
     * being drawn.
     */
    private List<LatLng> latLngs = new ArrayList<LatLng>();

    private View locationLayout;

    // 百度地图相关
    private GeoCoder mSearch = null;

    // 搜索数据
    private int page = 1;

    /**
     * Stays null until a response has code 0 and a non-null list. While it is null, each location
     * fix recentres the map and requests again, and the search and nearby buttons open nothing. It
     * also stays as is if a later request fails.
     */
    private ArrayList<Station> stations = null;
    /**
     * Reused for every request. getData(int, int) replaces only the offset, limit, latitude and
     * longitude keys and keeps any other keys.
     */
    private JSONObject searchDataJson = new JSONObject();

    // popwindow
    private PopupWindow popupWindow;
    private View popView;
    private ImageView book_btn, navigationIv, charge_type_iv;
    private TextView stateNameTv, distanceTv, device_provider_tv, charge_type_tv, typeTv, curStatusTv;
    private RatingBar ratingBar;
    private View parentView;

    private Station curShowStation;

    /**
     * Saved from the first onCreateView so showBottomPop can inflate the popup layout later.
     */
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so the map and its markers survive when the fragment's view
        // is recreated. The views, listeners and map settings are set up only on the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragement_home, null);
            this.inflater = inflater;
            initView();
            initListener();
        }
        // A view can have only one parent. The cached view is detached from its old container
        // first; otherwise adding it to the new container would throw.
        ViewGroup parents = (ViewGroup) view.getParent();
        if (parents != null) {
            parents.removeView(view);
        }

        // The location request and the first-time guide dialog run on every onCreateView, not only
        // the first.
        getLocation();
        if (SoldeVelApplication.getIsFirstTimeConfig()) {
            showGuidDialog();
        }
        return view;
    }

    private void initView() {
        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        // The geocoder reports results to this fragment and is destroyed in onDestroy.
        mSearch.setOnGetGeoCodeResultListener(this);

        parentView = view.findViewById(R.id.parent_view);

        leftTitleTv = (TextView) view.findViewById(R.id.left_title_tv);
        righttTitleTv = (TextView) view.findViewById(R.id.right_title_tv);

        leftTitleTv.setText(R.string.scanning);
        righttTitleTv.setText(R.string.nearby);

        loading = view.findViewById(R.id.loading);

        locationLayout = view.findViewById(R.id.location_layout);

        initMapView();
    }

    private void initMapView() {
        mMapView = (MapView) view.findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();

        // The my-location layer must be enabled for setMyLocationData to show the user's position.
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);

        // 禁用地图的旋转手势和指南针
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setCompassEnabled(false);

        // Starts at zoom 15; the location button later sets zoom 16.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
    }

    private void initListener() {
        view.findViewById(R.id.back_layout).setOnClickListener(this);
        view.findViewById(R.id.right_layout).setOnClickListener(this);
        view.findViewById(R.id.search_layout).setOnClickListener(this);

        locationLayout.setOnClickListener(this);

        // Reads the station that initOverlay stored under "station" in the marker's extras. The
        // popup opens only when none is showing, so tapping another marker does nothing until the
        // current popup is dismissed by an outside touch. Returning true consumes the click.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                Station station = (Station) marker.getExtraInfo().get("station");
                if (station != null) {
                    if (popupWindow == null) {
                        showBottomPop(station);
                    } else {
                        if (!popupWindow.isShowing()) {
                            showBottomPop(station);
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Sends the given JSON text through the shared request queue with request type 0. Results go
     * through the handler instead of touching the views or the map inside the callback.
     */
    private void getData(String data) {
        GetStationListInvokeItem item = new GetStationListInvokeItem(data);
        HttpTextAsyncTask task = new HttpTextAsyncTask(item).SetRequestType(0);
        HttpRequestAsyncTaskQueue.getInstance().AddTask(task, new OnHttpRequestTextListener() {

            @Override
            public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
                // Message 0 hides the loading view on both success and failure. Message 1,
                // carrying the list, is sent only when code is 0 and the list is non-null.
                // stations is assigned here, before the handler draws.
                handler.sendEmptyMessage(0);
                GetStationListInvokeItem.GetStationListResult result = ((GetStationListInvokeItem) item).getOutput();
                if (result != null && result.code == 0 && result.list != null) {
                    stations = result.list;
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = result.list;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void OnProgress(long total_bytes, long downloaded_bytes) {
            }

            @Override
            public void OnFail(boolean isCache, String reason) {
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.location_layout:
            // Requests the list again for the current coordinates and recentres the map.
            // getData(0, 0) sends offset 0 and limit 0.
            getData(0, 0);
            location();
            break;
        case R.id.back_layout:
            // Scanning needs a logged-in user; when the logout flag is set, the login screen opens
            // instead. intent is reset to null so the shared launch at the end of the method does
            // not start a second activity.
            if (!SoldeVelApplication.getIsLogoutConfig()) {
                intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("from", "from_home");
                startActivityForResult(intent, RequestCodeEntity.REQUEST_SCANNING);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                intent = null;
            } else {
                intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                intent = null;
            }
            break;
        case R.id.search_layout:
            // Passes the whole station list as a serializable extra. With no list loaded, intent
            // stays null and nothing opens.
            if (stations != null && stations.size() > 0) {
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("stations", stations);
                intent.putExtra("from", "from_home_map");
            }
            break;
        case R.id.right_layout:
            if (stations != null && stations.size() > 0) {
                intent = new Intent(getActivity(), NearByActivity.class);
                intent.putExtra("stations", stations);
            }
            break;
        default:
            break;
        }
        if (intent != null) {
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Message codes: 0 hides the loading view, 1 draws the station list in msg.obj, and 2
     * dismisses the popup.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            } else if (msg.what == 1) {
                ArrayList<Station> list = (ArrayList<Station>) msg.obj;
                if (mBaiduMap != null) {
                    initOverlay(list);
                }
            } else if (msg.what == 2) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }
    };

    public void clearOverlay(View view) {
        // Removes every overlay from the map, station markers included.
        mBaiduMap.clear();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Overwrites the stored coordinates with the geocoded location. Later requests and
        // navigation use them.
        mLatitude = result.getLocation().latitude;
        mLongitude = result.getLocation().longitude;
    }

    @Override
    public void onResume() {
        // The MapView is told about each lifecycle change so the map pauses and resumes with the
        // fragment.
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Overlays are cleared and the location layer turned off before the MapView is destroyed.
        // Each field is then set to null so late callbacks skip their map work through their null
        // checks.
        if (mBaiduMap != null) {
            mBaiduMap.clear();
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap = null;
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        super.onDestroy();
    }

    private void initOverlay(ArrayList<Station> stations) {
        // Clearing first means each response replaces all markers instead of adding to them. Each
        // station's latitude and longitude must parse as numbers, or Double.valueOf throws and
        // drawing stops.
        mBaiduMap.clear();
        latLngs.clear();
        for (int i = 0; i < stations.size(); i++) {
            Station station = stations.get(i);
            LatLng ll = new LatLng(Double.valueOf(station.latitude), Double.valueOf(station.longitude));
            latLngs.add(ll);
        }
        for (int i = 0; i < latLngs.size(); i++) {
            Station station = stations.get(i);
            BitmapDescriptor bd = null;
            // Only categories 1, 2 and 3 get an icon; a station with any other category gets no
            // marker and so can't be tapped.
            if (station.category == 1) {
                bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_has_auth_and_not_ctrlable);
            } else if (station.category == 2) {
                bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_has_auth_and_ctrlable);
            } else if (station.category == 3) {
                bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_not_auth);
            }

            if (bd != null) {
                OverlayOptions option = null;
                // Where markers overlap, category 2 draws on top (zIndex 3), then category 1 (2),
                // then category 3 (1).
                if (station.category == 1) {
                    option = new MarkerOptions().position(latLngs.get(i)).icon(bd).zIndex(2);
                } else if (station.category == 2) {
                    option = new MarkerOptions().position(latLngs.get(i)).icon(bd).zIndex(3);
                } else if (station.category == 3) {
                    option = new MarkerOptions().position(latLngs.get(i)).icon(bd).zIndex(1);
                }

                if (option != null) {
                    Marker marker = (Marker) mBaiduMap.addOverlay(option);

                    // The key "station" must match the one read in the marker click listener.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("station", station);
                    marker.setExtraInfo(bundle);
                }
            }
        }
    }

    /**
     * Requests one location. While no station list exists, it shows the position dot and pans the
     * map there. Each success stores the city, address and coordinates in the application's static
     * fields for other screens.
     */
    private void getLocation() {
        BaiduLoacationUtil.getInstance(getActivity().getApplicationContext()).getLoaction(new IGetLocationListener() {

            @Override
            public void onSuccess(BDLocation location) {
                if (stations == null) {
                    MyLocationData locData = new MyLocationData.Builder().latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                    if (mBaiduMap != null)
                        mBaiduMap.setMyLocationData(locData);

                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    if (u != null && mBaiduMap != null) {
                        mBaiduMap.animateMapStatus(u);
                    }
                }
                if (!TextUtils.isEmpty(location.getCity())) {
                    SoldeVelApplication.myLocation = location.getCity();
                }
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();

                if (location.getAddress() != null && !TextUtils.isEmpty(location.getAddress().address)) {
                    mAddress = location.getAddress().address;
                    if (!TextUtils.isEmpty(mAddress)) {
                        SoldeVelApplication.mAddress = mAddress;
                    }
                }
                SoldeVelApplication.mLatitude = location.getLatitude();
                SoldeVelApplication.mLongitude = location.getLongitude();

                // For example, a fix with latitude 0.0 sends no request, and neither does any fix
                // after a list has been stored.
                if (mLongitude != 0 && mLatitude != 0) {
                    if (stations == null) {
                        getData(0, 0);
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Does nothing without a nonzero fix. The zoom to 16 is applied at once, and the pan to the
     * position is animated after it.
     */
    private void location() {
        if (mLatitude != 0 && mLongitude != 0) {
            MyLocationData locData = new MyLocationData.Builder().latitude(mLatitude).longitude(mLongitude).build();
            mBaiduMap.setMyLocationData(locData);

            LatLng ll = new LatLng(mLatitude, mLongitude);
            MapStatusUpdate msu2 = MapStatusUpdateFactory.zoomTo(16.0f);
            mBaiduMap.setMapStatus(msu2);

            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(msu);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan result is handled. The device and charge record are passed to the
        // tab activity to switch to charging. The same intent, extras included, is then broadcast
        // under a new action.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
            case RequestCodeEntity.REQUEST_SCANNING:
                Device device = (Device) data.getSerializableExtra("device");
                ChargeRecord chargeRecord = (ChargeRecord) data.getSerializableExtra("charge_record");
                TabMenu2Activity.getInstance().toChargeFragement(device, chargeRecord);
                data.setAction("com.soldevel.lianzhuang.SCANNING_CODE_SUCCESS_ACTION_FROM_CONTROL");
                getActivity().sendBroadcast(data);
                break;
            }
        }
    }

    private void showBottomPop(final Station station) {
        // Created once and reused. The full width and wrapped height are fixed here. The
        // background drawable, set together with outside-touchable, lets a touch outside the popup
        // dismiss it, while setFocusable(false) leaves the map usable underneath.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }

        // The layout and its child views are inflated once. The listener set on book_btn here is
        // replaced on every call below.
        if (popView == null) {
            popView = inflater.inflate(R.layout.pop_station_info, null);
            stateNameTv = (TextView) popView.findViewById(R.id.state_name_tv);

            distanceTv = (TextView) popView.findViewById(R.id.distance_tv);
            navigationIv = (ImageView) popView.findViewById(R.id.navigation_iv);
            book_btn = (ImageView) popView.findViewById(R.id.book_btn);
            charge_type_iv = (ImageView) popView.findViewById(R.id.charge_type_iv);
            device_provider_tv = (TextView) popView.findViewById(R.id.device_provider_tv);
            charge_type_tv = (TextView) popView.findViewById(R.id.charge_type_tv);
            typeTv = (TextView) popView.findViewById(R.id.type_tv);
            curStatusTv = (TextView) popView.findViewById(R.id.cur_status_tv);
            ratingBar = (RatingBar) popView.findViewById(R.id.device_ratingBar);

            book_btn.setOnClickListener(this);
        }

        if (station != null) {
            stateNameTv.setText(station.name);
            // realDistance is shown as it is, with "Km" appended.
            distanceTv.setText(station.realDistance + "Km");

            device_provider_tv.setText(station.provider);
            // The first two fee-type strings deselect the icon and the third selects it. Because
            // the popup view is reused, any other value keeps the selection left by the previously
            // shown station.
            if ("免费".equals(station.fee_type) || "未知".equals(station.fee_type)) {
                charge_type_iv.setSelected(false);
            } else if ("收费".equals(station.fee_type)) {
                charge_type_iv.setSelected(true);
            }
            charge_type_tv.setText(station.fee_type);
            // For example, type "AC" with slowCnt 2 and fastCnt 1 shows "AC / 2个慢充 / 1个快充".
            typeTv.setText(station.type + " / " + station.slowCnt + "个慢充" + " / " + station.fastCnt + "个快充");

            curStatusTv.setText(station.status_type);

            // Listeners are bound again on each call so they capture the station now being shown,
            // not the first one.
            popView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), StateDetailActivity.class);
                    intent.putExtra("id", station.id);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            navigationIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    locationNavigation(station);
                }
            });

            book_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    SoldeVelApplication.showToast(R.string.reservation_funcation_will_open);
                }
            });

            popupWindow.setContentView(popView);
            // Shown at the bottom of the parent view and raised by 55dp, converted to pixels for
            // this screen. update() applies the new content to a window that is already set up.
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, DensityUtil.dp2px(getActivity().getApplicationContext(), 55f));
            popupWindow.update();
        }
    }

    /**
     * Offers three choices. The first two launch navigation in an external app only if its package
     * is installed, and otherwise show a dialog. The third choice does nothing.
     */
    private void locationNavigation(final Station station) {
        SelectNavigationTypeDialog.showSelectNavigationTypeDialog(getActivity(), new IBottomDialogListener() {

            @Override
            public void onClicked() {
                if (BMapUtil.checkAPP(SoldeVelApplication.getAppContext(), "com.baidu.BaiduMap")) {
                    // The start point is the last fix and mAddress. Before any fix these are 0 and
                    // an empty string.
                    BMapUtil.startBaiDuMapNavi(mLatitude, mLongitude, Double.valueOf(station.latitude), Double.valueOf(station.longitude), mAddress, station.address, getActivity());
                } else {
                    BMapUtil.showDialog("Baidu", getActivity(), null);
                }
            }
        }, new IBottomDialogListener() {

            @Override
            public void onClicked() {
                if (BMapUtil.checkAPP(SoldeVelApplication.getAppContext(), "com.autonavi.minimap")) {
                    double endLatitude = Double.valueOf(station.latitude);
                    double endLongitude = Double.valueOf(station.longitude);
                    // The station's coordinates are converted to the second app's coordinate
                    // system before launch; end[0] is used as the latitude and end[1] as the
                    // longitude.
                    double[] end = BMapUtil.baiduToGaode(endLatitude, endLongitude);
                    endLatitude = end[0];
                    endLongitude = end[1];
                    BMapUtil.startGaodeMapNavi(getActivity(), station.address, endLatitude, endLongitude);
                } else {
                    BMapUtil.showDialog("Gaode", getActivity(), null);
                }
            }
        }, new IBottomDialogListener() {

            @Override
            public void onClicked() {
            }
        });
    }

    /**
     * Builds the request body from the current fix. For example, after a fix at 31.2, 121.5,
     * getData(0, 0) sends offset 0, limit 0, latitude 31.2 and longitude 121.5, plus any other
     * keys already in the object. On JSONException, the error is only printed and no request is
     * sent, so the loading view is not hidden by this call.
     */
    private void getData(int offset, int limit) {
        if (searchDataJson.has("longitude")) {
            searchDataJson.remove("longitude");
        }

        if (searchDataJson.has("latitude")) {
            searchDataJson.remove("latitude");
        }

        if (searchDataJson.has("offset")) {
            searchDataJson.remove("offset");
        }

        if (searchDataJson.has("limit")) {
            searchDataJson.remove("limit");
        }

        try {
            searchDataJson.put("offset", offset);
            searchDataJson.put("limit", limit);
            searchDataJson.put("latitude", mLatitude);
            searchDataJson.put("longitude", mLongitude);
            getData(searchDataJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showGuidDialog() {
        // Shown on each onCreateView while the first-time flag is set. Only the neutral button
        // clears the flag, so dismissing the dialog with back brings it up again next time.
        MyDialog.Builder alertDialog = new MyDialog.Builder(getActivity(), null);
        alertDialog.setTitle(R.string.dialog_title);
        alertDialog.setMessage(R.string.bind_device_guid);
        alertDialog.setNeutralButton(R.string.i_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
                SoldeVelApplication.setIsFirstTimeConfig(false);
            }
        });
        alertDialog.create().show();
        // The cancelable flag is set on the dialog after it is shown, through the builder's
        // reference to it.
        alertDialog.getDialog().setCancelable(true);
    }
}
