/*
 * Runs the home screen: a Baidu map that shows the user's position and charging stations, plus the
 * scan, filter, charging-status, privacy and permission flows. Network and timing work is left to
 * MainActivityPresenter, which calls back through the MainActivityView methods here, such as
 * initOverlay, initCombineOverlay, doLoginResult and showPrivacyPolicyDialog. Filter coordinates,
 * zoom, charging flags and the current device live in presenter fields that both classes read and
 * write. initView prepares the map and starts the presenter, and onResume registers the broadcast
 * receiver, checks the privacy policy and logs in. A location fix, or any pan or zoom, updates the
 * filter point and calls searchStation with getRequestData(2). Handler messages tell the presenter
 * how to draw the result: what 3 with a zoom builds cluster markers at zoom 12 or below, what 1
 * redraws cached single stations, and what 17 is sent when a cluster tap zooms past 12.
 */
package com.soldevel.cdotapp.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.bluetooth.SearchBluetoothActivity;
import com.soldevel.cdotapp.activity.charge_control.ChargingActivity;
import com.soldevel.cdotapp.activity.charge_control.DeblockingActivity;
import com.soldevel.cdotapp.activity.charge_control.WaitPayActivity;
import com.soldevel.cdotapp.activity.charge_control.WaitPayParkFeeActivity;
import com.soldevel.cdotapp.activity.charge_control.WaitRechargeActivity;
import com.soldevel.cdotapp.activity.common.DeviceNotConActivity;
import com.soldevel.cdotapp.activity.common.StutterStopActivity;
import com.soldevel.cdotapp.activity.community.NewsListActivity;
import com.soldevel.cdotapp.activity.login.LoginActivity;
import com.soldevel.cdotapp.activity.personal.MemberCenterActivity;
import com.soldevel.cdotapp.activity.station.StationDetailActivity;
import com.soldevel.cdotapp.activity.view.main.MainActivityView;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;
import com.soldevel.cdotapp.activity.zxing.CaptureActivity;
import com.soldevel.cdotapp.activity.zxing.ScannerDialogActivity;
import com.soldevel.cdotapp.callback.IGetLocationListener;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.AppInfo;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.CombineStation;
import com.soldevel.cdotapp.entities.PrivacyPolicy;
import com.soldevel.cdotapp.entities.Region;
import com.soldevel.cdotapp.entities.Station;
import com.soldevel.cdotapp.entities.Tactive;
import com.soldevel.cdotapp.map.BMapUtil;
import com.soldevel.cdotapp.map.BaiduLoacationUtil;
import com.soldevel.cdotapp.presenter.main.MainActivityPresenter;
import com.soldevel.cdotapp.utils.ApkUtils;
import com.soldevel.cdotapp.utils.CommonUtil;
import com.soldevel.cdotapp.utils.DateTimeUtil;
import com.soldevel.cdotapp.utils.DensityUtil;
import com.soldevel.cdotapp.utils.GlideUtils;
import com.soldevel.cdotapp.utils.UserInfoUtil;
import com.soldevel.cdotapp.weight.ClearEditText;
import com.soldevel.cdotapp.weight.MyDialog;
import com.library.weight.image.RoundImageView;
import com.library.weight.waveview.WaveLoadingView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Each user action either changes presenter state and starts a presenter request, or opens another
 * activity with a Bundle whose keys that activity reads.
 */
public class MainActivity extends BaseActivity<MainActivityPresenter, MainActivityView> implements MainActivityView, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.location_iv)
    ImageView locationIv;
    @BindView(R.id.user_avatar_iv)
    RoundImageView userAvatarIv;
    /**
     * Built on the first filterDistrict call and kept for later calls, so its radio buttons and
     * list containers below are filled only after that first call.
     */
    private Dialog filterDialog;
    private RadioGroup filterTypeGroup;
    private RadioButton cityRadio;
    private RadioButton districtRadio;
    private LinearLayout cityListContentLayout;
    private LinearLayout districtListContentLayout;
    @BindView(R.id.filter_iv)
    ImageView filterIv;
    @BindView(R.id.scanner_btn)
    RelativeLayout scannerBtn;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.bmapParentView)
    PercentRelativeLayout bmapParentView;
    /**
     * Made once in initMapView from my_location_view and reused on every location fix as the icon
     * of the my-location layer.
     */
    private BitmapDescriptor mCurrentMarker;
    private BaiduMap mBaiduMap;
    private PopupWindow stationPop;
    private View stationPopView;
    private TextView stationNameTv;
    private TextView stationAddressTv;
    private TextView stationDistanceTv;
    private TextView canUseExchangeDeviceTv;
    private TextView canUseCocurrentDeviceTv;
    private TextView exchangeDeviceCountTv;
    private TextView cocurrentDeviceCountTv;
    private UiSettings mUiSettings;
    /**
     * One view shared by all station markers. Its image is set just before each
     * BitmapDescriptorFactory.fromView call, so each descriptor gets the picture for the station
     * being drawn at that moment.
     */
    private View overContentView = null;
    /**
     * Shared cluster-marker view; only its count text changes between the descriptors made from
     * it.
     */
    private View combineStationBitmapView;
    private TextView openTimeTv;
    private TextView operatorTv;
    private TextView parkingFeeTv;
    private LinearLayout navigationLayout;
    private LinearLayout exchangeDeviceLayout;
    private LinearLayout cocurrentDeviceLayout;
    private LinearLayout parkingFeeLayout;
    private PercentRelativeLayout pop_view;
    private Dialog dialogShowPrivacyPolicy;
    private Dialog dialogAccessLocationPermission;
    /**
     * Mirrors the stored "permission_location_denied" flag, which requestLocationPermission
     * reloads each time it runs.
     */
    private boolean doNotShowAccessLocationDialog = false;
    @BindView(R.id.charging_info_layout)
    RelativeLayout chargingInfoLayout;
    @BindView(R.id.add_chard_quantity_tv)
    TextView addChargeQuantityTv;
    @BindView(R.id.add_distance_tv)
    TextView addDistanceTv;
    @BindView(R.id.chargeDurationTv)
    TextView chargeDurationTv;
    @BindView(R.id.wave_loading_view)
    WaveLoadingView waveLoadingView;
    @BindView(R.id.charge_duration_hour_tv)
    TextView chargeDurationTimeHourTv;
    @BindView(R.id.hour_unit_tv)
    TextView hourUnitTv;
    @BindView(R.id.nearby_have_station_toast_layout)
    LinearLayout nearbyHaveStationToastLayout;
    @BindView(R.id.close_auto_scanner_toast_layout)
    PercentRelativeLayout closeAutoScannerToastLayout;
    @BindView(R.id.waveloadview_layout)
    RelativeLayout waveLoadingLayout;
    @BindView(R.id.home_and_company_toast_layout)
    PercentRelativeLayout homeAndCompanyToastLayout;
    @BindView(R.id.home_and_company_toast_tv)
    TextView homeAndCompanyToastTv;
    @BindView(R.id.customer_service_iv)
    ImageView customerServiceIv;
    @BindView(R.id.device_status_tv)
    TextView deviceStatusTv;
    @BindView(R.id.device_status_layout)
    LinearLayout deviceStatusLayout;
    @BindView(R.id.close_waveloadview_iv)
    LinearLayout closeWaveloadviewIv;
    /**
     * Created and registered once, in the first onResume, and unregistered only in onDestroy, so
     * it also gets broadcasts while the screen is paused.
     */
    private MyReceiver myReceiver;
    /**
     * Time of the last back press that showed the exit toast. The start value of -1 makes the
     * first press always count as more than 2000 ms later.
     */
    private long lastTime = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it happens before any BaseActivity setup.
        MyApplication.exitApp();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected MainActivityPresenter initPresenter() {
        return new MainActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Must be set before showStationInfoPop runs, because that method formats the device
        // counts with this pattern through MessageFormat.
        mPresenter.deviceCountFormat = getResources().getString(R.string.device_count);
        // Assigns mBaiduMap, which the listeners, overlay methods and onDestroy all use.
        initMapView();
        mPresenter.initApp();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initListener() {
        // Tapping the charging wave opens the charging screen for the presenter's current device
        // and folds the panel away.
        waveLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toChargingActivity(mPresenter.curDeivceNumber);
                hideChargingInfoLayout();
            }
        });
        // Each marker carries a Bundle with either a "station" or a "combine_station" entry, set
        // by setMarkInfo and initCombineOverlay. Every branch returns true, which consumes the
        // tap, even for markers that have no extra info.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getExtraInfo() == null) {
                    return true;
                }
                if (marker.getExtraInfo().containsKey("station")) {
                    Station station = (Station) marker.getExtraInfo().get("station");
                    if (station != null) {
                        // The station is compared by reference. Tapping the same marker again
                        // while its popup is open closes the popup instead of reopening it.
                        if (mPresenter.curMarker.station == station && mPresenter.stationPopIsShowing) {
                            stationPop.dismiss();
                            return true;
                        }
                        mPresenter.curMarker.marker = marker;
                        mPresenter.curMarker.station = station;
                        //开始移动范围
                        MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(new LatLng(Double.valueOf(station.getLatitude()), Double.valueOf(station.getLongitude())));
                        mBaiduMap.animateMapStatus(u1);
                        //结束移动范围
                        showStationInfoPop(station);
                    }
                } else if (marker.getExtraInfo().containsKey("combine_station")) {
                    CombineStation combineStation = (CombineStation) marker.getExtraInfo().get("combine_station");
                    if (combineStation != null) {
                        // Tapping a cluster steps the zoom in by level: up to 4 goes to 6, above 4
                        // to 8 goes to 9, above 8 to 10 goes to 11, and above 10 to 12 goes to 14.
                        // Above 12 the zoom stays 0. For example, lastZoom 9.5 gives 11 and sends
                        // what 3 with 11, while lastZoom 11 gives 14, which is above 12, so what
                        // 17 is sent with no obj.
                        float zoom = 0;
                        if (mPresenter.lastZoom <= 4) {
                            zoom = 6;
                        } else if (mPresenter.lastZoom > 4 && mPresenter.lastZoom <= 8) {
                            zoom = 9;
                        } else if (mPresenter.lastZoom > 8 && mPresenter.lastZoom <= 10) {
                            zoom = 11;
                        } else if (mPresenter.lastZoom > 10 && mPresenter.lastZoom <= 12) {
                            zoom = 14;
                        }
                        // Stored before the zoom is applied. onMapStatusChangeFinish then sees
                        // lastZoom equal to the new zoom while hadCombine is true, so it does not
                        // queue a second what 3 for the same level.
                        mPresenter.lastZoom = zoom;
                        Message message = mPresenter.handler.obtainMessage();
                        if (zoom > 12) {
                            message.what = 17;
                        } else {
                            message.what = 3;
                            message.obj = zoom;
                        }
                        //开始移动范围
                        MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(new LatLng(Double.valueOf(combineStation.latitude), Double.valueOf(combineStation.longitude)));
                        mBaiduMap.animateMapStatus(u1);
                        // The zoom is applied with setMapStatus straight after the animated pan.
                        // The message is sent after both have been requested.
                        MapStatusUpdate u2 = MapStatusUpdateFactory.zoomTo(zoom);
                        mBaiduMap.setMapStatus(u2);
                        mPresenter.handler.sendMessage(message);
                    }
                }
                return true;
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // At zoom 12 or below the presenter is asked (what 3) to build clusters. If
                // clusters are already shown, this happens only when the zoom changed, so panning
                // at the same level does not rebuild them. For example, with clusters at 10 and a
                // pan that ends at 10, no message is sent, but the search below still runs.
                float zoom = mapStatus.zoom;
                if (zoom <= 12) {
                    if (mPresenter.hadCombine) {
                        if (mPresenter.lastZoom != zoom) {
                            Message message = mPresenter.handler.obtainMessage();
                            message.what = 3;
                            message.obj = zoom;
                            mPresenter.handler.sendMessage(message);
                        }
                    } else {
                        Message message = mPresenter.handler.obtainMessage();
                        message.what = 3;
                        message.obj = zoom;
                        mPresenter.handler.sendMessage(message);
                    }
                    mPresenter.lastZoom = zoom;
                } else {
                    mPresenter.lastZoom = zoom;
                    if (mPresenter.hadCombine) {
                        mPresenter.hadCombine = false;
                        if (mPresenter.tempStations != null) {
                            Message message = mPresenter.handler.obtainMessage();
                            message.obj = mPresenter.tempStations;
                            message.what = 1;
                            mPresenter.handler.sendMessage(message);
                        }
                    }
                }
                // The centre of the map becomes the filter point, so getRequestData(2) searches
                // around the area the user is looking at, not around the device.
                LatLng target = mapStatus.target;
                mPresenter.filterLatitude = target.latitude;
                mPresenter.filterLongitude = target.longitude;
                mPresenter.searchStation(getRequestData(2));
            }
        });
    }

    @OnClick({R.id.live_location, R.id.scanner_btn, R.id.location_iv,
            R.id.bluetooth_iv, R.id.user_avatar_iv, R.id.filter_iv, R.id.close_waveloadview_iv,
            R.id.search_key_edit, R.id.close_home_and_company_toast_layout, R.id.device_status_layout,
            R.id.home_and_company_toast_tv, R.id.customer_service_iv, R.id.community_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_location:
                mPresenter.getRegion();
                break;
            case R.id.scanner_btn:
                // Scanning needs a login. Logged-out users go to LoginActivity with to_activity 3.
                if (MyApplication.getIsLoginOut()) {
                    toLoginActivity(3);
                    return;
                }
                // Set by the receiver when it gets the DEVICE_IS_OCCUPY_AND_NOT_CONNECTION
                // broadcast. While set, the scan button opens DeviceNotConActivity instead of the
                // camera.
                if (mPresenter.isOccupyAndNotCon) {
                    openDeviceNotConActivity();
                    return;
                }
                // Without camera permission, an explanation dialog comes first, and the system
                // request is made only when the user agrees. Clearing isFirstRequestCamera lets
                // onActivityResult open CaptureActivity once the grant comes back.
                if (!checkPermission(Manifest.permission.CAMERA)) {
                    final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
                    View contentView = inflater.inflate(R.layout.dialog_scanner_access_camera, viewGroup, false);
                    Button btnDisagree = contentView.findViewById(R.id.btnDisagree);
                    Button btnAgree = contentView.findViewById(R.id.btnAgree);
                    btnDisagree.setOnClickListener(v -> dialog.dismiss());
                    btnAgree.setOnClickListener(v -> {
                        dialog.dismiss();
                        mPresenter.isFirstRequestCamera = false;
                        accessCameraPerimission();
                    });
                    dialog.setContentView(contentView);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    mPresenter.isFirstRequestCamera = false;
                    accessCameraPerimission();
                }
                break;
            case R.id.filter_iv:
                showFilterChargeTypeDialog();
                break;
            case R.id.location_iv:
                // isFirstLocation makes the next fix search stations and re-centre the map. A
                // filterLatitude of 0 makes getLocation replace the filter point, city and
                // district with the device's own.
                mPresenter.isFirstLocation = true;
                mPresenter.filterLatitude = 0;
                accessLocaltionPerimission();
                break;
            case R.id.bluetooth_iv:
                toBluetoothActivity();
                break;
            case R.id.user_avatar_iv:
                toMemberCenterActivity();
                break;
            case R.id.search_key_edit:
                openActivity(SearchActivity.class);
                break;
            case R.id.device_status_layout:
                // Compares the shown status text with the localized charging string. While
                // charging, a tap reopens the info panel; if the text matches but the presenter no
                // longer reports charging, the tap does nothing. Any other status asks the
                // presenter for the active order with getActive2.
                if (MyApplication.getStr(R.string.charging).equals(deviceStatusTv.getText().toString().trim())) {
                    if (mPresenter.isCharging) {
                        showChargingInfoLayout(true);
                    }
                    return;
                }
                mPresenter.getActive2("");
                break;
            case R.id.close_waveloadview_iv:
                // Records that the user closed the panel by hand before hiding it.
                // showStationInfoPop sets the same flag when it hides the panel.
                mPresenter.isHandleCloseChargingInfoLayout = true;
                hideChargingInfoLayout();
                break;
            case R.id.close_home_and_company_toast_layout:
                closeHomeAndCompanyToastLayout();
                break;
            case R.id.home_and_company_toast_tv:
                toSearchResultActivity();
                break;
            case R.id.customer_service_iv:
                toWebviewActivity(ApiUrlConfig.URL_HELP1);
                break;
            case R.id.community_iv:
                openActivity(NewsListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id rather than the checkedId argument, then shows either the
        // city list or the district list of the filter dialog.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.city_radio:
                cityListContentLayout.setVisibility(View.VISIBLE);
                districtListContentLayout.setVisibility(View.GONE);
                break;
            case R.id.district_radio:
                cityListContentLayout.setVisibility(View.GONE);
                districtListContentLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here and set in onPause, so the presenter can tell whether the screen is in the
        // foreground.
        mPresenter.isPause = false;
        //注册广播
        if (myReceiver == null) {
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.soldevel.cdotapp.DEBLOCK_SUCCESS_AND_TO_CHARGING_ACTIVITY");
            intentFilter.addAction("com.soldevel.cdotapp.DEVICE_IS_OCCUPY_AND_NOT_CONNECTION");
            intentFilter.addAction("com.soldevel.cdotapp.LOGOUT_SUCCESS_ACTION");
            // From Android 13, RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from
            // reaching this receiver. Older versions use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(myReceiver, intentFilter);
            }
        }
        // "close_auto_scanner" defaults to true. The first resume where it is true flips it to
        // false and leaves the toast as it is; every later resume hides the toast, so it shows on
        // one resume only.
        if ((boolean) MyApplication.getVlaue("close_auto_scanner", true)) {
            MyApplication.putValue("close_auto_scanner", false);
        } else {
            closeAutoScannerToastLayout.setVisibility(View.GONE);
        }
        // A home or company toast that was shown once is closed on the next resume.
        if (mPresenter.hadShowHomeToast || mPresenter.hadShowCompanyToast) {
            closeHomeAndCompanyToastLayout();
        }
        // Both run on every resume. The login result comes back through doLoginResult, which
        // checks the privacy policy again for logged-in users.
        mPresenter.checkPrivacyPolicy();
        mPresenter.login();
        // 255 makes the top bar background fully opaque.
        topView.getBackground().setAlpha(255);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing the popup runs its dismiss listener, which clears stationPopIsShowing.
        if (stationPop != null) {
            stationPop.dismiss();
        }
        mPresenter.isPause = true;
        // Called together with setting isPause.
        mPresenter.closeTime();
    }

    // 在点击返回按钮时调用
    @Override
    public void onBackPressed() {
        // Back first closes an open station popup. Otherwise two presses within 2000 ms finish the
        // activity. For example, a press at t shows the toast, a press at t+1500 finishes, and a
        // press at t+2500 shows the toast again and starts a new window.
        if (mPresenter.stationPopIsShowing) {
            stationPop.dismiss();
        } else {
            if (System.currentTimeMillis() - lastTime > 2000) {
                lastTime = System.currentTimeMillis();
                Toast.makeText(this, getString(R.string.exit_app_prompt_again), Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The null check matches the lazy registration in onResume. Clearing the field keeps a
        // second call from unregistering twice.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
            myReceiver = null;
        }
        // Location updates are stopped and the my-location layer turned off before the MapView is
        // destroyed. Setting bmapView to null makes any late location callback return at its
        // bmapView == null check.
        BaiduLoacationUtil.getInstance(mContext.getApplicationContext()).stopLoacation();
        mBaiduMap.setMyLocationEnabled(false);
        bmapView.onDestroy();
        stationPop = null;
        bmapView = null;
        super.onDestroy();
    }

    private void initMapView() {
        // Gets the map and its UI settings, then hides zoom buttons, scale bar, compass and
        // rotation so the map only pans and zooms.
        mBaiduMap = bmapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        mBaiduMap.setMyLocationEnabled(true);
        bmapView.showZoomControls(false);
        bmapView.showScaleControl(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setCompassEnabled(false);
        // 14.1 is above 12, so the first view falls in the single-station range used by
        // onMapStatusChangeFinish.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14.1f);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mCurrentMarker = BitmapDescriptorFactory.fromView(getMyLocationView());
    }

    private View getMyLocationView() {
        // Inflated with no parent, so the root's layout parameters are ignored. The view is only
        // turned into a bitmap.
        return inflater.inflate(R.layout.my_location_view, null);
    }

    private void getLocation() {
        // Every successful fix writes both the presenter's copy and MyApplication's app-wide copy
        // of the address and coordinates.
        BaiduLoacationUtil.getInstance(mContext.getApplicationContext()).getLoaction(new IGetLocationListener() {
            @Override
            public void onSuccess(BDLocation location) {
                // The activity was destroyed, since onDestroy sets bmapView to null.
                if (bmapView == null) {
                    return;
                }
                // A zero latitude or longitude counts as no fix. Double.MIN_VALUE is not zero, so
                // it passes this check and is replaced below with the last app-wide coordinates.
                if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                    if (location.getLatitude() == Double.MIN_VALUE) {
                        location.setLatitude(MyApplication.mLatitude);
                        location.setLongitude(MyApplication.mLongitude);
                    }
                    mPresenter.mAddress = location.getAddrStr();
                    MyApplication.mAddress = location.getAddrStr();
                    mPresenter.mLatitude = location.getLatitude();
                    mPresenter.mLongitude = location.getLongitude();
                    MyApplication.mLatitude = location.getLatitude();
                    MyApplication.mLongitude = location.getLongitude();
                    // The app-wide city is changed only for a non-empty value, while the
                    // presenter's city and district take whatever the fix reports.
                    if (!TextUtils.isEmpty(location.getCity())) {
                        MyApplication.mCity = location.getCity();
                    }
                    mPresenter.mCity = location.getCity();
                    mPresenter.mDistrict = location.getDistrict();
                    // Zero means no filter point has been chosen yet, which the location button
                    // sets. In that case the filter point, city and district follow the device.
                    if (mPresenter.filterLatitude == 0) {
                        mPresenter.filterLatitude = mPresenter.mLatitude;
                        mPresenter.filterLongitude = mPresenter.mLongitude;
                        mPresenter.filterCity = mPresenter.mCity;
                        mPresenter.filterDistrict = mPresenter.mDistrict;
                    }
                    // On the first fix after start or a tap on the location button, stations are
                    // searched by coordinates (request type 2) around the current filter point.
                    if (mPresenter.isFirstLocation) {
                        //地图定位，请求门店信息
                        mPresenter.filterCity = location.getCity();
                        mPresenter.filterDistrict = location.getDistrict();
                        String requestData = getRequestData(2);
                        mPresenter.searchStation(requestData);
                    }
                    // Built from MyApplication's coordinates, which were just updated, so the blue
                    // dot and the re-centre use the same point.
                    final MyLocationData locData = new MyLocationData.Builder().latitude(MyApplication.mLatitude).longitude(MyApplication.mLongitude).build();
                    if (mBaiduMap != null) {
                        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
                        mBaiduMap.setMyLocationData(locData);
                    }
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(MyApplication.mLatitude, MyApplication.mLongitude));
                    // Only the first fix after a request re-centres the map. Clearing isFirst also
                    // changes getRequestData's "status" from an empty string to "usable" or
                    // "unusable".
                    if (update != null && mBaiduMap != null && mPresenter.isFirstLocation) {
                        mBaiduMap.animateMapStatus(update);
                        mPresenter.isFirstLocation = false;
                        mPresenter.isFirst = false;
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    @Override
    public String getRequestData(int requestPosition) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (requestPosition == 1) {
                jsonObject.put("city", String.valueOf(mPresenter.filterCity));
                jsonObject.put("district", String.valueOf(mPresenter.filterDistrict));
            } else if (requestPosition == 2) {
                jsonObject.put("longitude", String.valueOf(mPresenter.filterLongitude));
                jsonObject.put("latitude", String.valueOf(mPresenter.filterLatitude));
            }
            if (mPresenter.isFirst) {
                jsonObject.put("status", "");
            } else {
                if (mPresenter.nolyShowFreeStation) {
                    jsonObject.put("status", "usable");
                } else {
                    jsonObject.put("status", "unusable");
                }
            }
            // Both types selected send "both". When neither is selected, no charge_type key is
            // added.
            if (mPresenter.filterExchangeStation && mPresenter.filterCocurrentStation) {
                jsonObject.put("charge_type", "both");
            } else if (mPresenter.filterExchangeStation) {
                jsonObject.put("charge_type", "ac");
            } else if (mPresenter.filterCocurrentStation) {
                jsonObject.put("charge_type", "dc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void filterDistrict() {
        if (filterDialog == null) {
            filterDialog = new Dialog(mContext, R.style.Dialog);
            filterDialog.setContentView(R.layout.fileter_district_layout);
            filterDialog.setCanceledOnTouchOutside(true);
            Window mwindow = filterDialog.getWindow();
            WindowManager.LayoutParams localLayoutParams = mwindow.getAttributes();
            mwindow.setGravity(Gravity.TOP);
            localLayoutParams.y = DensityUtil.dp2px(mContext, 45);
            mwindow.setAttributes(localLayoutParams);
            mwindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            filterTypeGroup = (RadioGroup) filterDialog.findViewById(R.id.filter_type_group);
            cityRadio = (RadioButton) filterDialog.findViewById(R.id.city_radio);
            districtRadio = (RadioButton) filterDialog.findViewById(R.id.district_radio);
            cityListContentLayout = (LinearLayout) filterDialog.findViewById(R.id.city_list_content_layout);
            districtListContentLayout = (LinearLayout) filterDialog.findViewById(R.id.district_list_content_layout);
            filterTypeGroup.setOnCheckedChangeListener(this);
            // When the dialog closes and the selection is the device's own city and district, the
            // filter point goes back to the device coordinates instead of the district centre.
            // Then it searches, resets zoom to 14.1 and pans there. A tap on a district row closes
            // the dialog and ends up here.
            filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mPresenter.filterCity.equals(mPresenter.mCity) && mPresenter.filterDistrict.equals(mPresenter.mDistrict)) {
                        mPresenter.filterLatitude = mPresenter.mLatitude;
                        mPresenter.filterLongitude = mPresenter.mLongitude;
                    }
                    mPresenter.searchStation(getRequestData(2));
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14.1f);
                    mBaiduMap.setMapStatus(mapStatusUpdate);
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(mPresenter.filterLatitude, mPresenter.filterLongitude));
                    if (update != null && mBaiduMap != null) {
                        mBaiduMap.animateMapStatus(update);
                    }
                }
            });
        }
        // Each open re-marks the selection flags in presenter.regions from filterCity and
        // filterDistrict. The matching city and district also set the filter point to their
        // centre, and the district's coordinates override the city's. The district list is rebuilt
        // only for the matching city.
        cityRadio.setText(mPresenter.filterCity);
        for (Region region : mPresenter.regions) {
            if (region.getCity_name().equals(mPresenter.filterCity)) {
                region.setCitySelected(true);
                mPresenter.filterCity = region.getCity_name();
                mPresenter.filterLatitude = region.getCity_latitude();
                mPresenter.filterLongitude = region.getCity_longitude();
                List<Region.District> districts = region.getDistrict();
                for (Region.District district : districts) {
                    if (district.getDistrict_name().equals(mPresenter.filterDistrict)) {
                        district.setDistrictIsSelect(true);
                        mPresenter.filterDistrict = district.getDistrict_name();
                        mPresenter.filterLatitude = district.getDistrict_latitude();
                        mPresenter.filterLongitude = district.getDistrict_longitude();
                    } else {
                        district.setDistrictIsSelect(false);
                    }
                }
                setDistrictListLayout(region);
            } else {
                region.setCitySelected(false);
                List<Region.District> districts = region.getDistrict();
                for (Region.District district : districts) {
                    district.setDistrictIsSelect(false);
                }
            }
        }
        // The city rows are rebuilt from the flags just set, so only the matching city shows its
        // tick.
        setCityListLayout();
        filterDialog.show();
    }

    @Override
    public void doLoginResult() {
        // When logged in, fetches common addresses if no home address id is stored (-1), then user
        // info and the active order, and shows the home or company toast.
        if (!MyApplication.getIsLoginOut()) {
            int userHomeId = (int) MyApplication.myConfig.getVlaue("user_home_address_id", -1);
            if (userHomeId == -1) {
                mPresenter.getCommonAddress();
            }
            mPresenter.getUserInfo();
            String activeRequest = "";
            mPresenter.getActive(activeRequest);
            if (MyApplication.myConfig != null) {
                updateAvatar();
                if (!mPresenter.hadShowHomeToast && !TextUtils.isEmpty(UserInfoUtil.getStringValue("user_home_address"))) {
                    // The home toast can show between 8:30 and 10:00 and the company toast between
                    // 17:30 and 19:00. Each shows at most once while this activity lives, guarded
                    // by its hadShow flag, and both use the same TextView.
                    if (DateTimeUtil.isCurrentInTimeScope(8, 30, 10, 0)) {
                        homeAndCompanyToastTv.setText(R.string.home_device);
                        homeAndCompanyToastLayout.setVisibility(View.VISIBLE);
                        mPresenter.hadShowHomeToast = true;
                    }
                }
                if (!mPresenter.hadShowCompanyToast && !TextUtils.isEmpty(UserInfoUtil.getStringValue("user_company_address"))) {
                    if (DateTimeUtil.isCurrentInTimeScope(17, 30, 19, 0)) {
                        homeAndCompanyToastTv.setText(R.string.company_device);
                        homeAndCompanyToastLayout.setVisibility(View.VISIBLE);
                        mPresenter.hadShowCompanyToast = true;
                    }
                }
                mPresenter.checkPrivacyPolicy();
            }
        } else {
            // Logged out: the timer stops, charging state clears, the panel hides, and the avatar
            // goes back to the default image because the URL is empty.
            mPresenter.closeTime();
            mPresenter.isCharging = false;
            hideChargingInfoLayout();
            GlideUtils.loadImg(mContext.getApplicationContext(), "", R.mipmap.icon_default_avatar, userAvatarIv);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void showPrivacyPolicyDialog(List<PrivacyPolicy> privacyPolicyList) {
        if (!privacyPolicyList.isEmpty()) {
            PrivacyPolicy privacyPolicy = privacyPolicyList.get(0);
            if (dialogShowPrivacyPolicy == null) {
                dialogShowPrivacyPolicy = new Dialog(mContext, R.style.Dialog_Fullscreen);
            }
            View contentView = inflater.inflate(R.layout.dialog_privacy_policy, viewGroup, false);
            TextView tvTitle = contentView.findViewById(R.id.tvTitle);
            tvTitle.setText(privacyPolicy.getName());
            TextView tvContent = contentView.findViewById(R.id.tvContent);
            // Eight spaces are appended before the content to indent its first line.
            tvContent.append("        ");
            //隐私协议展示具体内容及协议链接
            SpannableString spString = new SpannableString(privacyPolicy.getContent());
            // The url field holds links separated by ';'. The first is opened by the
            // services-agreement span and the second by the privacy-policy span.
            String[] urls = privacyPolicy.getUrl().split(";");

            final String strUserServicesAgreement = "《" + getString(R.string.user_services_agreement) + "》";
            // The span covers the first place where the bracketed agreement title appears in the
            // content. If the title is missing, indexOf gives -1 and no span is added.
            int startIndex = privacyPolicy.getContent().indexOf(strUserServicesAgreement);
            ClickableSpan clickableSpanRouter = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", strUserServicesAgreement);
                    bundle.putString("url", urls[0]);
                    bundle.putBoolean("initWX", false);
                    openActivity(WebviewActivity.class, bundle);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Turns off the default underline of clickable text.
                    ds.setUnderlineText(false);
                }
            };
            if (startIndex != -1) {
                spString.setSpan(clickableSpanRouter, startIndex, startIndex + strUserServicesAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            final String strUserPrivacyPolicy = "《" + getString(R.string.user_privacy_policy) + "》";
            // Same lookup for the privacy-policy title, reusing startIndex.
            startIndex = privacyPolicy.getContent().indexOf(strUserPrivacyPolicy);
            ClickableSpan clickableSpanRouter1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", strUserPrivacyPolicy);
                    bundle.putString("url", urls[1]);
                    bundle.putBoolean("initWX", false);
                    openActivity(WebviewActivity.class, bundle);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            if (startIndex != -1) {
                spString.setSpan(clickableSpanRouter1, startIndex, startIndex + strUserPrivacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvContent.append(spString);
            // LinkMovementMethod lets the spans receive taps. A transparent highlight hides the
            // tap colour over them.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(Color.TRANSPARENT);
            Button btnDisagree = contentView.findViewById(R.id.btnDisagree);
            Button btnAgree = contentView.findViewById(R.id.btnAgree);
            // Declining shows an exit notice and asks the presenter to log out with true. The
            // dialog is closed later in disagreePrivacyPolicySuccess.
            btnDisagree.setOnClickListener(v -> {
                Toast.makeText(MyApplication.getContext(), R.string.app_will_exit, Toast.LENGTH_LONG).show();
                mPresenter.logout(true);
            });
            btnAgree.setOnClickListener(v -> {
                mPresenter.agreePrivacyPolicy();
            });
            dialogShowPrivacyPolicy.setContentView(contentView);
            // The dialog cannot be cancelled with back or an outside tap, so the user must pick a
            // button. The isShowing check stops a second show when both onResume and doLoginResult
            // trigger the check.
            dialogShowPrivacyPolicy.setCancelable(false);
            if (!dialogShowPrivacyPolicy.isShowing()) {
                dialogShowPrivacyPolicy.show();
            }
        }
    }

    private void setCityListLayout() {
        // Rebuilds every city row from presenter.regions, so the ticks always match the current
        // flags.
        cityListContentLayout.removeAllViews();
        for (Region region : mPresenter.regions) {
            cityListContentLayout.addView(getCityListItem(region));
        }
    }

    private void setDistrictListLayout(Region region) {
        // Rebuilds the district rows of the given city only.
        districtListContentLayout.removeAllViews();
        List<Region.District> districts = region.getDistrict();
        for (Region.District district : districts) {
            districtListContentLayout.addView(getDistrictListItem(region, district));
        }
    }

    private View getCityListItem(final Region region) {
        View view = inflater.inflate(R.layout.region_list_item, viewGroup, false);
        TextView nameTv = (TextView) view.findViewById(R.id.item_name_tv);
        ImageView selectIv = (ImageView) view.findViewById(R.id.item_select_iv);
        nameTv.setText(region.getCity_name());
        if (region.isCitySelected()) {
            selectIv.setVisibility(View.VISIBLE);
            nameTv.setSelected(true);
        } else {
            selectIv.setVisibility(View.GONE);
            nameTv.setSelected(false);
        }
        // A city tap updates the selection and redraws both lists, but the dialog stays open until
        // a district is picked or the user taps outside.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCitySelectStatu(region);
                setCityListLayout();
                setDistrictListLayout(region);
            }
        });
        return view;
    }

    private View getDistrictListItem(final Region region, final Region.District district) {
        View view = inflater.inflate(R.layout.region_list_item, viewGroup, false);
        TextView nameTv = (TextView) view.findViewById(R.id.item_name_tv);
        ImageView selectIv = (ImageView) view.findViewById(R.id.item_select_iv);
        nameTv.setText(district.getDistrict_name());
        if (district.isDistrictIsSelect()) {
            selectIv.setVisibility(View.VISIBLE);
            nameTv.setSelected(true);
        } else {
            selectIv.setVisibility(View.GONE);
            nameTv.setSelected(false);
        }
        // A district tap selects it, redraws the list, and closes the dialog, which starts the
        // search in the dismiss listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDistrictSelectStatu(region, district);
                setDistrictListLayout(region);
                filterDialog.dismiss();
            }
        });
        return view;
    }

    /**
     * Matches by reference, so the selection follows the object that was tapped even if two
     * districts share a name. The chosen district's centre becomes the filter point.
     */
    private void changeDistrictSelectStatu(Region region, Region.District selectDistrict) {
        List<Region.District> districts = region.getDistrict();
        for (Region.District district : districts) {
            if (district == selectDistrict) {
                district.setDistrictIsSelect(true);
                mPresenter.filterDistrict = district.getDistrict_name();
                mPresenter.filterLatitude = district.getDistrict_latitude();
                mPresenter.filterLongitude = district.getDistrict_longitude();
            } else {
                district.setDistrictIsSelect(false);
            }
        }
    }

    /**
     * Also renames the city tab to the chosen city and moves the filter point to the city centre
     * until a district is chosen.
     */
    private void changeCitySelectStatu(Region selectRegion) {
        List<Region> regions = mPresenter.regions;
        for (Region region : regions) {
            if (region == selectRegion) {
                region.setCitySelected(true);
                mPresenter.filterCity = region.getCity_name();
                mPresenter.filterLatitude = region.getCity_latitude();
                mPresenter.filterLongitude = region.getCity_longitude();
                cityRadio.setText(region.getCity_name());
            } else {
                region.setCitySelected(false);
            }
        }
    }

    @Override
    public void showStationInfoPop(final Station station) {
        if (getWaveViewVisiable()) {
            mPresenter.isHandleCloseChargingInfoLayout = true;
            hideChargingInfoLayout();
        }
        // Built once. Being not focusable but touchable outside, the popup closes on a tap outside
        // it. The dismiss listener keeps stationPopIsShowing in step with the popup.
        if (stationPop == null) {
            stationPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //点击popwindow外面的区域，其会自动dismiss
            stationPop.setFocusable(false);
            stationPop.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x00ffffff);
            stationPop.setBackgroundDrawable(dw);
            stationPop.setAnimationStyle(R.style.dialogWindowAnim);
            stationPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPresenter.stationPopIsShowing = false;
                }
            });
        }
        // Inflated once. The card's height is 47.2% of the screen height, for example 944 px on a
        // 2000 px screen.
        if (stationPopView == null) {
            stationPopView = inflater.inflate(R.layout.station_info_pop_layout, viewGroup, false);
            pop_view = (PercentRelativeLayout) stationPopView.findViewById(R.id.pop_view);
            PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) pop_view.getLayoutParams();
            layoutParams.height = (int) (DensityUtil.getScreenHeight(this) * 0.472);
            pop_view.setLayoutParams(layoutParams);
            stationNameTv = stationPopView.findViewById(R.id.station_name_tv);
            stationAddressTv = stationPopView.findViewById(R.id.station_address_tv);
            stationDistanceTv = stationPopView.findViewById(R.id.distance_tv);
            parkingFeeTv = stationPopView.findViewById(R.id.parking_fee_tv);
            canUseExchangeDeviceTv = stationPopView.findViewById(R.id.can_use_exchange_device_tv);
            exchangeDeviceCountTv = stationPopView.findViewById(R.id.exchange_device_count_tv);
            canUseCocurrentDeviceTv = stationPopView.findViewById(R.id.can_use_cocurrent_device_tv);
            cocurrentDeviceCountTv = stationPopView.findViewById(R.id.cocurrent_device_count_tv);
            openTimeTv = stationPopView.findViewById(R.id.open_time_tv);
            operatorTv = stationPopView.findViewById(R.id.operator_tv);
            navigationLayout = stationPopView.findViewById(R.id.navigation_layout);
            parkingFeeLayout = stationPopView.findViewById(R.id.park_fee_layout);
            exchangeDeviceLayout = stationPopView.findViewById(R.id.exchange_device_layout);
            cocurrentDeviceLayout = stationPopView.findViewById(R.id.cocurrent_device_layout);
        }
        stationNameTv.setText(station.getName());
        stationAddressTv.setText(station.getAddress());
        // Distance is measured from the app-wide device position, not from the filter point.
        stationDistanceTv.setText(station.getRealDistance(MyApplication.mLongitude, MyApplication.mLatitude));
        parkingFeeTv.setText(station.getParking_fee() + "");
        canUseExchangeDeviceTv.setText(station.getUsable_ac_num() + "");
        canUseCocurrentDeviceTv.setText(station.getUsable_dc_num() + "");
        // A device-type section is hidden when the station has zero devices of that type. The
        // usable counts are filled in either way.
        if (station.getDc_cnt() == 0) {
            cocurrentDeviceLayout.setVisibility(View.GONE);
        } else {
            cocurrentDeviceLayout.setVisibility(View.VISIBLE);
        }
        if (station.getAc_cnt() == 0) {
            exchangeDeviceLayout.setVisibility(View.GONE);
        } else {
            exchangeDeviceLayout.setVisibility(View.VISIBLE);
        }
        openTimeTv.setText(station.getOpen_at());
        operatorTv.setText(station.getProvider_show());
        exchangeDeviceCountTv.setText(MessageFormat.format(mPresenter.deviceCountFormat, station.getAc_cnt()));
        cocurrentDeviceCountTv.setText(MessageFormat.format(mPresenter.deviceCountFormat, station.getDc_cnt()));
        // Both listeners are set again on every call, so they always act on the station passed in
        // this call.
        navigationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNavigationDialog(station);
            }
        });
        stationPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("station_id", station.getId());
                openActivity(StationDetailActivity.class, bundle);
                stationPop.dismiss();
            }
        });
        stationPop.setContentView(stationPopView);
        // Below API 24 the popup is pinned to the bottom of the root layout. From API 24 it drops
        // below the top bar, shifted down by 43% of the screen height, for example 860 px on a
        // 2000 px screen.
        if (Build.VERSION.SDK_INT < 24) {
            stationPop.showAtLocation(activityMain, Gravity.BOTTOM, 0, 0);
        } else {
            stationPop.showAsDropDown(topView, 0, (int) (DensityUtil.getScreenHeight(this) * 0.43));
        }
        mPresenter.stationPopIsShowing = true;
        stationPop.update();
    }

    @Override
    public void showAutoSannerPop(boolean isSuccess) {
        // The auto scanner opens only after a success, when logged in, with camera permission
        // granted and a non-zero "user_auto_call" setting. If any check fails it returns quietly.
        if (isSuccess) {
            if (MyApplication.getIsLoginOut()) {
                return;
            }
            if (!checkPermission(Manifest.permission.CAMERA)) {
                return;
            }
            int user_auto_call = UserInfoUtil.getIntegerValue("user_auto_call");
            if (user_auto_call == 0) {
                return;
            }
            toScannerDialogActvity();
        }
    }

    @Override
    public void showOrHideFilterAndOtherItem(int visibility) {
        // Applies one visibility value to the filter, location, scan and help controls together.
        filterIv.setVisibility(visibility);
        locationIv.setVisibility(visibility);
        scannerBtn.setVisibility(visibility);
        customerServiceIv.setVisibility(visibility);
    }

    @Override
    public void initOverlay(ArrayList<Station> stations) {
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
        if (stations == null) {
            return;
        }
        if (stations.size() == 0) {
            return;
        }
        if (mPresenter.latLngs != null) {
            mPresenter.latLngs.clear();
        }
        // latLngs is refilled in the same order as stations, so index i refers to the same station
        // in both loops.
        for (int i = 0; i < stations.size(); i++) {
            Station station = stations.get(i);
            LatLng ll = new LatLng(Double.valueOf(station.getLatitude()), Double.valueOf(station.getLongitude()));
            mPresenter.latLngs.add(ll);
        }
        for (int i = 0; i < mPresenter.latLngs.size(); i++) {
            final Station station = stations.get(i);
            if (station != null) {
                // stations of category 1 get no marker
                if (station.getCategory() == 1) {
                    continue;
                }
                // A station with a picture URL gets its marker later, after the image loads. The
                // others get the category icon right away. For example, with [category 2, category
                // 1, category 3 with picture], the first is drawn now, the second skipped and the
                // third drawn when its image arrives.
                if (!TextUtils.isEmpty(station.getPic_app_url())) {
                    getBDView(station, mPresenter.latLngs.get(i));
                } else {
                    BitmapDescriptor mbh = BitmapDescriptorFactory.fromView(getOverlyView(station.getCategory()));
                    if (mbh == null) {
                        continue;
                    }
                    setMarkInfo(mbh, station, mPresenter.latLngs.get(i));
                }
            }
        }
    }

    /**
     * Stacking order: markers with pictures use zIndex 3, and categories 2, 3 and 4 use 6, 5 and
     * 4. Any other category gets no options and no marker. Every station marker sits above the
     * clusters at zIndex 2.
     */
    private void setMarkInfo(BitmapDescriptor bdA, final Station station, LatLng latLng) {
        MarkerOptions option = null;
        if (!TextUtils.isEmpty(station.getPic_app_url())) {
            option = new MarkerOptions().position(latLng).icon(bdA).zIndex(3);
        } else {
            if (station.getCategory() == 2) {
                option = new MarkerOptions().position(latLng).icon(bdA).zIndex(6);
            } else if (station.getCategory() == 3) {
                option = new MarkerOptions().position(latLng).icon(bdA).zIndex(5);
            } else if (station.getCategory() == 4) {
                option = new MarkerOptions().position(latLng).icon(bdA).zIndex(4);
            }
        }
        if (option != null) {
            option.animateType(MarkerOptions.MarkerAnimateType.grow);
            if (mBaiduMap != null) {
                mPresenter.tempoOtion = option;
                // runOnUiThread adds the marker on the UI thread whichever thread calls this
                // method. The "station" extra it attaches is what the marker click listener reads.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Marker marker = (Marker) mBaiduMap.addOverlay(mPresenter.tempoOtion);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("station", station);
                        if (marker != null) {
                            marker.setExtraInfo(bundle);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initCombineOverlay(ArrayList<CombineStation> combineStations) {
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
        if (mPresenter.latLngs != null) {
            mPresenter.latLngs.clear();
        }
        // Holds only the clusters that were placed, in step with latLngs, so index i pairs each
        // position with its cluster.
        ArrayList<CombineStation> placedStations = new ArrayList<>();
        for (int i = 0; i < combineStations.size(); i++) {
            CombineStation combineStation = combineStations.get(i);
            if (combineStation != null) {
                if (!TextUtils.isEmpty(combineStation.latitude) && !TextUtils.isEmpty(combineStation.longitude)) {
                    LatLng ll = new LatLng(Double.valueOf(combineStation.latitude), Double.valueOf(combineStation.longitude));
                    mPresenter.latLngs.add(ll);
                    placedStations.add(combineStation);
                }
            }
        }
        Marker marker = null;
        for (int i = 0; i < mPresenter.latLngs.size(); i++) {
            final CombineStation combineStation = placedStations.get(i);
            BitmapDescriptor mbh = BitmapDescriptorFactory.fromView(getCombineStationBitmap(combineStation));
            if (mbh == null) {
                continue;
            }
            MarkerOptions option = new MarkerOptions().position(mPresenter.latLngs.get(i)).icon(mbh).zIndex(2);
            if (option != null) {
                if (mBaiduMap != null) {
                    marker = (Marker) mBaiduMap.addOverlay(option);
                }
                Bundle bundle = new Bundle();
                // The "combine_station" extra routes a tap on this marker to the zoom-in branch of
                // the click listener.
                bundle.putSerializable("combine_station", combineStation);
                if (marker != null) {
                    marker.setExtraInfo(bundle);
                }
            }

        }
        // Tells onMapStatusChangeFinish that clusters are on screen, so later zoom changes follow
        // the cluster rules there.
        mPresenter.hadCombine = true;
    }

    /**
     * Inflates the shared cluster view once and keeps its TextView in a holder stored as the view
     * tag. Each call only sets the count.
     */
    private View getCombineStationBitmap(CombineStation combineStation) {
        ViewHolder viewHolder = null;
        if (combineStationBitmapView == null) {
            viewHolder = new ViewHolder();
            combineStationBitmapView = inflater.inflate(R.layout.combine_station_bitmap_layout, null);
            viewHolder.countTV = (TextView) combineStationBitmapView.findViewById(R.id.count_tv);
            combineStationBitmapView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) combineStationBitmapView.getTag();
        }

        viewHolder.countTV.setText(String.valueOf(combineStation.totalCount));
        return combineStationBitmapView;
    }

    private void getBDView(final Station station, final LatLng latLng) {
        // Loads the station picture by its URL. A loaded bitmap is centre-cropped into the shared
        // view; a null bitmap falls back to the category icon. Either way the marker is added when
        // the callback fires, after the markers drawn right away.
        GlideUtils.getBitmap(mContext, station.getPic_app_url(), new GlideUtils.OnGetGlidBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                BitmapDescriptor bitmapDescriptor = null;
                if (bitmap != null) {
                    if (overContentView == null) {
                        getOverContentView();
                    }
                    OverContentViewHolder viewHolder = (OverContentViewHolder) overContentView.getTag();
                    viewHolder.overly_image_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.overly_image_iv.setImageBitmap(bitmap);
                    bitmapDescriptor = BitmapDescriptorFactory.fromView(overContentView);
                } else {
                    bitmapDescriptor = BitmapDescriptorFactory.fromView(getOverlyView(station.getCategory()));
                }

                if (bitmapDescriptor != null) {
                    setMarkInfo(bitmapDescriptor, station, latLng);
                }
            }
        });
    }

    /**
     * Category 2 gets the controllable-station icon and every other category the non-controllable
     * one. Icons use CENTER_INSIDE, while loaded pictures use CENTER_CROP.
     */
    private View getOverlyView(int stationCTypr) {
        if (overContentView == null) {
            getOverContentView();
        }
        OverContentViewHolder viewHolder = (OverContentViewHolder) overContentView.getTag();
        viewHolder.overly_image_iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (stationCTypr == 2) {
            viewHolder.overly_image_iv.setImageResource(R.mipmap.icon_station_ctrlable);
        } else {
            viewHolder.overly_image_iv.setImageResource(R.mipmap.icon_station_not_ctrlable);
        }
        return overContentView;
    }

    /**
     * Inflates the shared marker view once and makes its image square, with each side set by
     * getOverlyImageHeight.
     */
    private void getOverContentView() {
        if (overContentView == null) {
            overContentView = inflater.inflate(R.layout.over_img_layout, null);
            OverContentViewHolder viewHolder = new OverContentViewHolder();
            viewHolder.overly_image_iv = (ImageView) overContentView.findViewById(R.id.overly_image_iv);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.overly_image_iv.getLayoutParams();
            layoutParams.height = getOverlyImageHeight();
            layoutParams.width = layoutParams.height;
            viewHolder.overly_image_iv.setLayoutParams(layoutParams);
            overContentView.setTag(viewHolder);
        }
    }

    /**
     * 获取marker图标的显示高度
     *
     * @return 返回marker图标的显示高度
     */
    private int getOverlyImageHeight() {
        // Pixel heights for each exact density bucket: 40, 59, 78, 116 and 155. Any density
        // outside these five, such as an in-between value, keeps the 78 px default.
        int viewHeight = 78;
        int density = DensityUtil.getDensity();
        switch (density) {
            case DisplayMetrics.DENSITY_MEDIUM:
                viewHeight = 40;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                viewHeight = 59;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                viewHeight = 78;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                viewHeight = 116;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                viewHeight = 155;
                break;
        }
        return viewHeight;
    }

    @Override
    public void showFilterChargeTypeDialog() {
        // Hides the filter icon while the dialog is open. The dismiss listener shows it again.
        filterIv.setVisibility(View.INVISIBLE);
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        View contentView = inflater.inflate(R.layout.charge_type_filter_layout, viewGroup, false);
        View parentView = contentView.findViewById(R.id.dialog_parent_view);
        LinearLayout exchangeLayout = (LinearLayout) contentView.findViewById(R.id.exchange_device_type_layout);
        LinearLayout cocurrentLayout = (LinearLayout) contentView.findViewById(R.id.cocurrent_device_type_layout);
        ImageView toggleButton = (ImageView) contentView.findViewById(R.id.toggle_btn);
        ImageView dismisLayout = (ImageView) contentView.findViewById(R.id.dismiss_dialog_iv);
        Button sureButton = (Button) contentView.findViewById(R.id.sure_button);
        // Full-screen dialog. A tap on the background view closes it without searching.
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        toggleButton.setSelected(mPresenter.nolyShowFreeStation);
        // Only the confirm button starts a new search. The toggles below write straight into
        // presenter fields, so changes also stay after a plain dismiss and apply to the next
        // search.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mPresenter.searchStation(getRequestData(2));
            }
        });
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Restores the saved choices so the dialog opens showing the current filter.
        exchangeLayout.setSelected(mPresenter.filterExchangeStation);
        setLayoutChildSelect(exchangeLayout, mPresenter.filterExchangeStation);
        cocurrentLayout.setSelected(mPresenter.filterCocurrentStation);
        setLayoutChildSelect(cocurrentLayout, mPresenter.filterCocurrentStation);
        exchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each device-type row toggles its own selection, which getRequestData turns into
                // charge_type.
                if (v.isSelected()) {
                    setLayoutChildSelect((LinearLayout) v, false);
                    mPresenter.filterExchangeStation = false;
                } else {
                    setLayoutChildSelect((LinearLayout) v, true);
                    mPresenter.filterExchangeStation = true;
                }
            }
        });
        cocurrentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    setLayoutChildSelect((LinearLayout) v, false);
                    mPresenter.filterCocurrentStation = false;
                } else {
                    setLayoutChildSelect((LinearLayout) v, true);
                    mPresenter.filterCocurrentStation = true;
                }
            }
        });
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the free-only flag, which becomes "usable" or "unusable" in later requests
                // once isFirst is false.
                if (mPresenter.nolyShowFreeStation) {
                    mPresenter.nolyShowFreeStation = false;
                } else {
                    mPresenter.nolyShowFreeStation = true;
                }
                toggleButton.setSelected(mPresenter.nolyShowFreeStation);
            }
        });
        dismisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                filterIv.setVisibility(View.VISIBLE);
            }
        });
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Marks the layout and its direct children, so child views that depend on the selected state
     * change with it.
     */
    private void setLayoutChildSelect(LinearLayout parentLayout, boolean isSelect) {
        parentLayout.setSelected(isSelect);
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            parentLayout.getChildAt(i).setSelected(isSelect);
        }
    }

    @Override
    public void showNavigationDialog(final Station station) {
        MyDialog.Builder alertDialog = new MyDialog.Builder(mContext, viewGroup);
        alertDialog.setTitle(R.string.choose_navigation_type);
        View contentView = inflater.inflate(R.layout.navigation_type_layout, viewGroup, false);
        TextView gaodeTv = contentView.findViewById(R.id.gaode_map_nav_tv);
        TextView baiduTv = contentView.findViewById(R.id.baidu_map_nav_tv);
        TextView cancelTv = contentView.findViewById(R.id.cancel_tv);
        gaodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.getDialog().dismiss();
                if (BMapUtil.checkAPP(MyApplication.getContext(), "com.autonavi.minimap")) {
                    // Station coordinates are converted with BMapUtil.baiduToGaode before they are
                    // passed to that app, which gets the station address and the converted point.
                    double[] gaodeLatlog = BMapUtil.baiduToGaode(Double.valueOf(station.getLatitude()), Double.valueOf(station.getLongitude()));
                    double latitude = gaodeLatlog[0];
                    double longitude = gaodeLatlog[1];
                    BMapUtil.startGaodeMapNavi(MainActivity.this, station.getAddress(), latitude, longitude);
                } else {
                    BMapUtil.showDialog("Gaode", MainActivity.this, viewGroup);
                }
            }
        });

        baiduTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.getDialog().dismiss();
                if (BMapUtil.checkAPP(MyApplication.getContext(), "com.baidu.BaiduMap")) {
                    // The Baidu route starts from the app-wide device position and the presenter's
                    // address string and ends at the station.
                    BMapUtil.startBaiDuMapNavi(MyApplication.mLatitude, MyApplication.mLongitude, Double.valueOf(station.getLatitude()), Double.valueOf(station.getLongitude()), mPresenter.mAddress, station.getAddress(), MainActivity.this);
                } else {
                    BMapUtil.showDialog("Baidu", MainActivity.this, viewGroup);
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.getDialog().dismiss();
            }
        });

        alertDialog.setContentView(contentView);
        alertDialog.create().show();
    }

    @Override
    public void toLoginActivity(int to_activity) {
        // The to_activity code passed here (3 or 5 in this class) is read by LoginActivity.
        Bundle bundle = new Bundle();
        bundle.putInt("to_activity", to_activity);
        openActivity(LoginActivity.class, bundle);
    }

    @Override
    public void toMemberCenterActivity() {
        if (MyApplication.getIsLoginOut()) {
            toLoginActivity(3);
            return;
        }
        openActivity(MemberCenterActivity.class);
    }

    @Override
    public void toBluetoothActivity() {
        if (MyApplication.getIsLoginOut()) {
            toLoginActivity(3);
            return;
        }
        openActivity(SearchBluetoothActivity.class);
    }

    @Override
    public void toCaptureActivity() {
        // A missing user config counts as logged out: it shows a notice, stores "is_login_out" as
        // true and opens the login screen.
        if (MyApplication.myConfig == null) {
            showToast(R.mipmap.icon_mistaken, R.string.please_login);
            MyApplication.putValue("is_login_out", true);
            toLoginActivity(3);
            return;
        }
        Bundle bundle = new Bundle();
        // Opens the scanner with type 1.
        bundle.putInt("type", 1);
        openActivity(CaptureActivity.class, bundle);
    }

    @Override
    public void toScannerDialogActivity() {
        openActivity(ScannerDialogActivity.class);
    }

    @Override
    public void toWebviewActivity(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.help));
        bundle.putString("url", url);
        bundle.putBoolean("need_set_title", true);
        bundle.putBoolean("show_right", false);
        openActivity(WebviewActivity.class, bundle);
    }

    @Override
    protected void accessPerimissionResult(int requestCode) {
        super.accessPerimissionResult(requestCode);
        switch (requestCode) {
            case 8:
                if (mPresenter.appInfo != null) {
                    MyApplication.getInstance().updateApk(mPresenter.appInfo.getUrl(), mPresenter.appInfo.getName());
                }
                break;
            case 5:
                getLocation();
                break;
            case 4:
                mPresenter.getActive2("");
                break;
        }
    }

    @Override
    protected void accessPerimissionFailResult(int requestCode) {
        // Denial codes use the same numbers: 4 shows the camera hint, 5 the location hint and 8
        // the storage hint, each with a hint to open settings.
        switch (requestCode) {
            case 4:
                showOpenPermissionDialog(R.string.permission_setting_hint, R.string.permission_camera_hint);
                break;
            case 5:
                showOpenPermissionDialog(R.string.permission_setting_hint, R.string.permission_access_fine_location_hint);
                break;
            case 8:
                showOpenPermissionDialog(R.string.permission_setting_hint, R.string.permission_write_storage_hint);
                break;
        }
    }

    @Override
    public void getActiveIsChargingHandle(ChargeOrder chargeOrder) {
        if (chargeOrder != null) {
            addDistanceTv.setText(chargeOrder.getAddMovieDistance());
            addChargeQuantityTv.setText(chargeOrder.getElecQuantityNoFormat());
            // The hour field and its unit show only for a positive hour count. For example, 0
            // hours hides both and leaves only the minutes.
            if (chargeOrder.getChargeDurationHour() > 0) {
                chargeDurationTimeHourTv.setText(chargeOrder.getChargeDurationHour() + "");
                chargeDurationTimeHourTv.setVisibility(View.VISIBLE);
                hourUnitTv.setVisibility(View.VISIBLE);
            } else {
                chargeDurationTimeHourTv.setVisibility(View.GONE);
                hourUnitTv.setVisibility(View.GONE);
            }
            chargeDurationTv.setText(chargeOrder.getChargeDurationMunite() + "");
        }
    }

    @Override
    public void showChargingInfoLayout(boolean isCharging) {
        closeWaveloadviewIv.setVisibility(View.VISIBLE);
        waveLoadingLayout.setVisibility(View.VISIBLE);
        chargingInfoLayout.setVisibility(View.VISIBLE);
        scannerBtn.setVisibility(View.GONE);
        locationIv.setVisibility(View.GONE);
        deviceStatusLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrHideChargingBtn(boolean isCharging, String status) {
        if (isCharging) {
            deviceStatusLayout.setVisibility(View.VISIBLE);
            // The raw status is shown first, and the two known server status values are replaced
            // with localized strings. The device-status click compares the text with
            // R.string.charging, so this mapping decides what a tap on the status does.
            if (!TextUtils.isEmpty(status)) {
                deviceStatusTv.setText(status);
                switch (status) {
                    case "充电中":
                        deviceStatusTv.setText(R.string.charging);
                        break;
                    case "充电结束":
                        deviceStatusTv.setText(R.string.finish_charge);
                        break;
                }
            }
            scannerBtn.setVisibility(View.GONE);
        } else {
            deviceStatusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideChargingInfoLayout() {
        closeWaveloadviewIv.setVisibility(View.GONE);
        waveLoadingLayout.setVisibility(View.GONE);
        chargingInfoLayout.setVisibility(View.GONE);
        // The current device number is cleared and the scan button shown again only when the
        // presenter is no longer charging. The location button always comes back.
        if (!mPresenter.isCharging) {
            mPresenter.curDeivceNumber = "";
            scannerBtn.setVisibility(View.VISIBLE);
            deviceStatusLayout.setVisibility(View.GONE);
        }
        locationIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void toWaitPayActivity(Tactive tactive) {
        Bundle bundle = new Bundle();
        // WaitPayActivity gets the order and the park-payment flag from the active record.
        bundle.putSerializable("order", tactive.getOrder());
        bundle.putInt("is_paypark", tactive.getIs_paypark());
        openActivity(WaitPayActivity.class, bundle);
    }

    @Override
    public void toWaitPayParkFeeActivity(String order_number) {
        Bundle bundle = new Bundle();
        bundle.putString("order_number", order_number);
        openActivity(WaitPayParkFeeActivity.class, bundle);
    }

    @Override
    public void toChargingActivity(String deviceNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("device_number", deviceNumber);
        openActivity(ChargingActivity.class, bundle);
    }

    @Override
    public void showAndHideNearbyHaveDeviceLayout(boolean isShow) {
        // Null checks let the presenter call this at any time without failing on a missing view.
        if (isShow) {
            if (nearbyHaveStationToastLayout != null) {
                nearbyHaveStationToastLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (nearbyHaveStationToastLayout != null) {
                nearbyHaveStationToastLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void closeHomeAndCompanyToastLayout() {
        homeAndCompanyToastLayout.setVisibility(View.GONE);
    }

    /**
     * Counts taps that come less than 1000 ms apart. The fifth quick tap stores the developer-mode
     * flag, resets the count and opens the URL dialog. A gap of 1000 ms or more starts a new count
     * from zero, or resets a count that had started. For example, taps at 0, 400, 800, 1200 and
     * 1600 ms open the dialog on the last one.
     */
    private void continuousClick() {
        if (System.currentTimeMillis() - mPresenter.lastTime < 1000) {
            mPresenter.lastTime = System.currentTimeMillis();
            mPresenter.clickCount++;
            if (mPresenter.clickCount == 5) {
                MyApplication.putValue("open_developer_model", true);
                mPresenter.clickCount = 0;
                showEditDialog();
            } else if (mPresenter.clickCount > 5) {
                mPresenter.clickCount = 0;
                return;
            }
        } else {
            if (mPresenter.clickCount == 0) {
                mPresenter.lastTime = System.currentTimeMillis();
                mPresenter.clickCount++;
            } else {
                mPresenter.clickCount = 0;
            }
        }
    }

    /**
     * Asks for a test server URL. An empty or rejected entry shows a toast and keeps the dialog
     * open. An accepted one is stored as "developer_model_url".
     */
    public void showEditDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = inflater.inflate(R.layout.edit_username_layout, viewGroup, false);
        final ClearEditText editText = (ClearEditText) view.findViewById(R.id.username_edit);
        editText.setHint(R.string.please_input_test_url);
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        titleTv.setText(R.string.test_url);
        TextView messageTv = (TextView) view.findViewById(R.id.message_tv);
        Button negativeButton = (Button) view.findViewById(R.id.negative_button);
        negativeButton.setText(R.string.cancel);
        Button positiveButton = (Button) view.findViewById(R.id.positive_button);
        positiveButton.setText(R.string.sure);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                dialog.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = editText.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    showToast(R.mipmap.icon_mistaken, R.string.please_input_test_url);
                    return;
                } else {
                    if (!CommonUtil.getUrl(url)) {
                        showToast(R.mipmap.icon_mistaken, R.string.please_input_right_test_url);
                        return;
                    }
                }
                hideKeyBoard();
                dialog.dismiss();
                MyApplication.putValue("developer_model_url", url);
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void showUpdateAppInfoDialog(AppInfo appInfo) {
        MyDialog.Builder builder = new MyDialog.Builder(mContext, viewGroup);
        builder.setTitle(R.string.app_update_dialog_title);
        String explamation = appInfo.getExplanation();
        if (!TextUtils.isEmpty(explamation)) {
            // The explanation is parsed as HTML, and toString keeps only its text for the message.
            builder.setMessage(Html.fromHtml("<html><p color='#777777'>" + explamation + "</p></html>").toString());
        } else {
            String message = getResources().getString(R.string.new_version_message);
            // With no explanation, the version name is put into the default update message.
            builder.setMessage(MessageFormat.format(message, appInfo.getName()));
        }

        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming needs external storage. The grant arrives as code 8 in
                // accessPerimissionResult, which starts the download.
                if (ApkUtils.hasSDCard()) {
                    accessStoragePerimission();
                } else {
                    showToast(R.mipmap.icon_mistaken, R.string.no_sdcard);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public boolean getWaveViewVisiable() {
        return waveLoadingLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. A location result gets a fix, and a camera
        // result opens the scanner only after the flow that cleared isFirstRequestCamera.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == CommonRequestCode.REQUEST_PERMISSION_ACCESS_FINE_LOCATION) {
            getLocation();
        } else if (requestCode == CommonRequestCode.REQUEST_PERMISSION_ACCESS_CAMERA && !mPresenter.isFirstRequestCamera) {
            toCaptureActivity();
        }
    }

    @Override
    public void toWaitRechargeActivity(ChargeOrder chargeOrder) {
        Bundle bundle = new Bundle();
        bundle.putInt("wait_pay", chargeOrder.getPayment());
        openActivity(WaitRechargeActivity.class, bundle);
    }

    @Override
    public void openStutterStopActivity() {
        Intent intent = new Intent(this, StutterStopActivity.class);
        // NEW_TASK with CLEAR_TOP removes any activities above an existing StutterStopActivity in
        // its task instead of stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void openDeviceNotConActivity() {
        Intent intent = new Intent(this, DeviceNotConActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void toSearchResultActivity() {
        // The search keyword depends on which toast is showing: the stored home or company
        // address, otherwise a fixed keyword. Empty toast text opens nothing.
        String toastText = homeAndCompanyToastTv.getText().toString().trim();
        if (TextUtils.isEmpty(toastText)) {
            return;
        }
        String keyword;
        if (getResources().getString(R.string.home_device).equals(toastText)) {
            keyword = UserInfoUtil.getStringValue("user_home_address");
        } else if (getResources().getString(R.string.company_device).equals(toastText)) {
            keyword = UserInfoUtil.getStringValue("user_company_address");
        } else {
            keyword = "花园坊";
        }
        Bundle bundle = new Bundle();
        bundle.putString("key", keyword);
        openActivity(SearchResultActivity.class, bundle);
    }

    @Override
    public void toScannerDialogActvity() {
        Intent intent = new Intent(mContext, ScannerDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Fades the scanner dialog in and the current screen out.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void updateAvatar() {
        // Loads the avatar only when one is stored. The logged-out branch of doLoginResult loads
        // the default image.
        if (!TextUtils.isEmpty(UserInfoUtil.getStringValue("user_avatar"))) {
            GlideUtils.loadImg(mContext.getApplicationContext(), UserInfoUtil.getStringValue("user_avatar"), R.mipmap.icon_default_avatar, userAvatarIv);
        }
    }

    @Override
    public void toChargingActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("device_number", mPresenter.curDeivceNumber);
        openActivity(ChargingActivity.class, bundle);
    }

    @Override
    public void toDeblokingActivity() {
        Bundle bundle = new Bundle();
        // The device chosen in the presenter is passed to the unlock screen as a Serializable.
        bundle.putSerializable("device", mPresenter.curDevice);
        openActivity(DeblockingActivity.class, bundle);
    }

    @Override
    public void agreePrivacyPolicySuccess() {
        dismisLoading();
        if (dialogShowPrivacyPolicy != null) {
            dialogShowPrivacyPolicy.dismiss();
        }
        requestLocationPermission();
    }

    @Override
    public void disagreePrivacyPolicySuccess() {
        dismisLoading();
        if (dialogShowPrivacyPolicy != null) dialogShowPrivacyPolicy.dismiss();
        // A declined policy ends on the login screen with to_activity 5.
        toLoginActivity(5);
    }

    @Override
    public void requestLocationPermission() {
        if (!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            doNotShowAccessLocationDialog = (boolean) MyApplication.getVlaue("permission_location_denied", false);
            if (doNotShowAccessLocationDialog) return;
            if (dialogAccessLocationPermission == null) {
                dialogAccessLocationPermission = new Dialog(mContext, R.style.Dialog_Fullscreen);
            }
            View contentView = inflater.inflate(R.layout.dialog_access_location_permission, viewGroup, false);
            Button btnDisagree = contentView.findViewById(R.id.btnDisagree);
            Button btnAgree = contentView.findViewById(R.id.btnAgree);
            // Declining stores "permission_location_denied", so later calls skip the dialog. The
            // flag is also kept in the field.
            btnDisagree.setOnClickListener(v -> {
                doNotShowAccessLocationDialog = true;
                dialogAccessLocationPermission.cancel();
                MyApplication.putValue("permission_location_denied", true);
            });
            btnAgree.setOnClickListener(v -> {
                dialogAccessLocationPermission.cancel();
                accessLocaltionPerimission();
            });
            dialogAccessLocationPermission.setContentView(contentView);
            // The dialog cannot be cancelled. Its content is inflated again on each call while the
            // Dialog object is reused.
            dialogAccessLocationPermission.setCancelable(false);
            if (!dialogAccessLocationPermission.isShowing()) {
                dialogAccessLocationPermission.show();
            }
        } else {
            accessLocaltionPerimission();
        }
    }

    /**
     * Holds the marker image view and is stored as the tag of overContentView.
     */
    class OverContentViewHolder {
        ImageView overly_image_iv;
    }

    class MyReceiver extends BroadcastReceiver {

        /**
         * Handles the three app broadcasts registered in onResume. A null intent or an empty
         * action is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.soldevel.cdotapp.DEBLOCK_SUCCESS_AND_TO_CHARGING_ACTIVITY".equals(action)) {
                String url = "";
                // An unlock success refreshes the active order from the presenter.
                mPresenter.getActive(url);
            } else if ("com.soldevel.cdotapp.DEVICE_IS_OCCUPY_AND_NOT_CONNECTION".equals(action)) {
                // These flags make the scan button open DeviceNotConActivity until something
                // resets them.
                mPresenter.isOccupyAndNotCon = true;
                mPresenter.isHadShowNotConActivity = true;
            } else if ("com.soldevel.cdotapp.LOGOUT_SUCCESS_ACTION".equals(action)) {
                // After logout the charging flags are cleared so the panel is not treated as
                // active or closed by hand.
                mPresenter.isCharging = false;
                mPresenter.isHandleCloseChargingInfoLayout = false;
            }
        }
    }

    /**
     * Holds the count label of the shared cluster view and is stored as its tag.
     */
    private class ViewHolder {
        TextView countTV;
    }
}
