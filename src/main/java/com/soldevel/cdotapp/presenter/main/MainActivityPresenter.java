/*
 * Presenter for the main map screen: it starts network requests through the shared MainModel, and
 * every listener callback posts a numbered Message to the single `handler`, which runs the view
 * updates on its own thread. Station searches fill `stations` and `tempStations`, which the
 * handler draws either as single markers or as zoom-based clusters. A repeating poll built on
 * GetActiveTimer calls getActive, whose reply drives the charging flags and order and parking-fee
 * routing. getActive's reply re-arms the timer, so the poll continues until paused. Login,
 * privacy-policy consent and logout store their results in MyApplication before calling back into
 * the view.
 */
package com.soldevel.cdotapp.presenter.main;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.charge_control.timer.GetActiveTimer;
import com.soldevel.cdotapp.activity.view.main.MainActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.AppInfo;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.CombineStation;
import com.soldevel.cdotapp.entities.CurMarker;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Login;
import com.soldevel.cdotapp.entities.Region;
import com.soldevel.cdotapp.entities.Station;
import com.soldevel.cdotapp.entities.Tactive;
import com.soldevel.cdotapp.invokeitems.charge_control.ChargeOrderPayInvokeItem;
import com.soldevel.cdotapp.invokeitems.charge_control.GetActiveInvokeItem;
import com.soldevel.cdotapp.invokeitems.login.LoginInvokeItem;
import com.soldevel.cdotapp.invokeitems.main.GetRegionInvokeItem;
import com.soldevel.cdotapp.invokeitems.main.InitAppInvokeItem;
import com.soldevel.cdotapp.invokeitems.main.SearchStationInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.AgreePrivacyPolicyInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetPrivacyPolicyListInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetUserInfoInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.LoginOutInvokeItem;
import com.soldevel.cdotapp.model.impl.MainModelImpl;
import com.soldevel.cdotapp.model.interfaces.MainModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.ApkUtils;
import com.soldevel.cdotapp.utils.CombineStationUtil;
import com.soldevel.cdotapp.utils.ServiceUtils;
import com.soldevel.cdotapp.utils.comparators.ComparatorStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binds MainActivityView to MainModel. Most public fields are screen state that the activity reads
 * and writes directly, and the handler's message codes are the only route from network callbacks
 * back to the view.
 */
public class MainActivityPresenter extends BasePresenter<MainActivityView,MainModel> {

    /**
     * Only hands the view to BasePresenter. The model comes from initModel, so every presenter
     * instance shares one MainModelImpl.
     */
    public MainActivityPresenter(MainActivityView mainActivityView) {
        super(mainActivityView);
    }

    @Override
    public MainModel initModel() {
        // Returns the shared model instance rather than a new one, so state held inside the model
        // outlives this presenter.
        return MainModelImpl.getInstance();
    }

    /**
     * Stays null until the first successful search. After that it holds the very list object
     * returned by the server result.
     */
    public ArrayList<Station> stations = null;
    /**
     * Holds its own copy of the search results. Message 1 sorts this list in place and messages 3
     * and 17 draw from it, so `stations` keeps the server's order.
     */
    public ArrayList<Station> tempStations = new ArrayList<>();
    /**
     * Cache for the region list. Once it is set, getRegion skips the network and posts message 2
     * straight away.
     */
    public ArrayList<Region> regions ;
    public AppInfo appInfo;
    public boolean hadShowHomeToast = false;
    public boolean hadShowCompanyToast = false;
    public boolean stationPopIsShowing = false;
    public boolean isFirstRequestCamera = true;
    /**
     * An ARGB string with zero alpha, so any border drawn with this color is fully transparent.
     */
    public int mBorderColor = Color.parseColor("#00000000");
    public int mBorderWidth = 0;
    public List<LatLng> latLngs = new ArrayList<>();;
    public OverlayOptions tempoOtion = null;
    public CurMarker curMarker = new CurMarker();
    /**
     * The long literal 0L widens to 0.0, so the default position is 0.0, 0.0 until a location fix
     * replaces it.
     */
    public double mLatitude=0L;//默认纬度为0.0
    public double mLongitude=0L;//默认经度为0.0
    public double tLatitude = 0;
    public double tLongitude = 0;
    public String mCity = "上海市";//默认是上海的
    public String mDistrict = "闵行区";
    public String filterCity = "上海市";//默认是上海的
    public String filterDistrict = "闵行区";
    public double filterLatitude = 0;
    public double filterLongitude = 0;
    public boolean isFirstLocation = true;
    public boolean isFirst = true;
    public String deviceCountFormat;
    public boolean nolyShowFreeStation = false;
    public boolean filterExchangeStation = true;
    public boolean filterCocurrentStation = true;
    public String mAddress;
    public boolean firstShowAutoScanner = true;
    /**
     * Zoom level sent with message 3 when clustered markers are rebuilt after a search.
     */
    public float lastZoom = 16f;
    /**
     * Picks the redraw path after a search: true posts message 3 (clusters built for `lastZoom`)
     * and false posts message 1 (sorted single markers).
     */
    public boolean hadCombine = false;
    /**
     * Created lazily by initTimer. startTime does nothing while this is null.
     */
    private GetActiveTimer timer ;
    private boolean timerIsStop = true;
    public long lastTime = -1;
    public int clickCount = 0;
    public String curDeivceNumber = "";
    /**
     * While true, the handler skips navigation and leaves the flags unchanged, and message 14 does
     * not re-arm the timer, so polling stops until it is started again.
     */
    public boolean isPause = false;
    public boolean isCharging = false;
    public boolean isHandleCloseChargingInfoLayout = false;
    public boolean isOccupyAndNotCon = false;
    /**
     * Together with `isOccupyAndNotCon`, this limits the device-not-connected screen to one
     * opening per lost-connection or fault episode.
     */
    public boolean isHadShowNotConActivity = false;
    /**
     * The device from the latest poll or lookup. It is set even when the device status is null,
     * and cleared when message 4 reports no device.
     */
    public Tactive.DeviceBean curDevice = null;
    /**
     * Posts message 0 before anything else so the loading indicator is dismissed on every reply.
     * The handler drops the message by itself if the view is already gone.
     */
    public void searchStation(String query){
        mModel.searchStation(query, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult response) {
                handler.sendEmptyMessage(0);
                if(mView==null){
                    return;
                }
                SearchStationInvokeItem.SearchStationResult result = (SearchStationInvokeItem.SearchStationResult)response;
                int code = result.getCode();
                if(code==0){
                    // Clears the previous result list before the reference is replaced.
                    // `tempStations` holds its own elements, so this does not empty it.
                    if(stations!=null){
                        stations.clear();
                    }
                    // `stations` takes the server list itself, while `tempStations` is cleared and
                    // refilled. The draw message therefore always sees exactly this response's
                    // stations.
                    stations = result.getData().getStations();
                    tempStations.clear();
                    tempStations.addAll(result.getData().getStations());
                    Message message = handler.obtainMessage();
                    // A float `lastZoom` is boxed into a Float in `obj`, and message 3 unboxes it
                    // with a cast.
                    if(hadCombine){
                        message.what = 3;
                        message.obj = lastZoom;
                    }else{
                        message.what = 1;
                        message.obj = tempStations;
                    }
                    handler.sendMessage(message);
                }else{
                    // A non-zero code empties both lists and posts no draw message, so the view is
                    // not asked to redraw.
                    if(stations!=null){
                        stations.clear();
                    }
                  tempStations.clear();
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean cancel, String error, Exception e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(long total, long current, float progress, long speed) {

            }
        });
    }

    /**
     * 获取满足服务区域范围的城市列表
     */
    public void getRegion(){
        // Cached regions are reused without a request and without the loading indicator.
        if(regions!=null){
            handler.sendEmptyMessage(2);
            return;
        }
        // The loading indicator shown here is dismissed by message 0, which every callback posts,
        // on success and on failure alike.
        mView.showLoading(R.string.loading);
        mModel.getRegion(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult response) {
                handler.sendEmptyMessage(0);
                if(mView==null){
                    return;
                }
                GetRegionInvokeItem.GetRegionResult result = (GetRegionInvokeItem.GetRegionResult)response;
                int code = result.getCode();
                if(code==0){
                    // When the data is null, only the loading indicator is dismissed and
                    // filterDistrict is never called.
                    if(result.getData()!=null){
                        regions = result.getData();
                        handler.sendEmptyMessage(2);
                    }
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean cancel, String error, Exception e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(long total, long current, float progress, long speed) {

            }
        });
    }
    public void getUserInfo(){
        // Only the result code is checked here. Code 0 posts message 18 so the view refreshes the
        // avatar, and the data is not read in this method.
        mModel.getUserInfo(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult response) {
                handler.sendEmptyMessage(0);
                if(mView==null){
                    return;
                }
                GetUserInfoInvokeItem.GetUserInfoResult result = (GetUserInfoInvokeItem.GetUserInfoResult)response;
                int code = result.getCode();
                if(code==0){
                    handler.sendEmptyMessage(18);
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean cancel, String error, Exception e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(long total, long current, float progress, long speed) {

            }
        });
    }

    /**
     * 获取实时充电相关信息给用户
     */
    public void getActive(String number){
        // One tick of the charging poll. Message 14 is posted for every reply and failure, and it
        // re-arms the timer, so the poll keeps running whatever the server answers. It stops only
        // when the view is gone or `isPause` is set.
        mModel.getTactive(number, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult response) {
                if(mView==null){
                    return;
                }
                // Sent before the code is checked, so a non-zero code still schedules the next
                // poll.
                handler.sendEmptyMessage(14);
                GetActiveInvokeItem.GetActiveResult result = (GetActiveInvokeItem.GetActiveResult)response;
                int code = result.getCode();
                // Only a code-0 reply with data reaches message 4. Otherwise the flags and the
                // view stay as they were until the next tick.
                if(code==0){
                    if(result.getData()!=null){
                        Message message = handler.obtainMessage();
                        message.what = 4;
                        message.obj = result.getData();
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(14);
            }

            @Override
            public void onFail(boolean cancel, String error, Exception e) {
                handler.sendEmptyMessage(14);
            }

            @Override
            public void onProgress(long total, long current, float progress, long speed) {

            }
        });
    }
    /**
     * One-off lookup with the same request as getActive. Its message 20 routes the user to a
     * screen instead of updating the info layout, and it never touches the timer, so failures are
     * silent.
     */
    public void getActive2(String number){
        mModel.getTactive(number, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult response) {
                if(mView==null){
                    return;
                }
                GetActiveInvokeItem.GetActiveResult result = (GetActiveInvokeItem.GetActiveResult)response;
                int code = result.getCode();
                if(code==0){
                    if(result.getData()!=null){
                        Message message = handler.obtainMessage();
                        message.what = 20;
                        message.obj = result.getData();
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onFail(boolean cancel, String error, Exception e) {
            }

            @Override
            public void onProgress(long total, long current, float progress, long speed) {
            }
        });
    }

    public void initApp(){
        // Skips the version check while the download service, named from the app package, is
        // already running, so a second update dialog is not offered during a download.
        if(ServiceUtils.isServiceRunning(MyApplication.getContext(),ApkUtils.getPackageName() + ".service.DownNewApkService")){
            return ;
        }
      mModel.initApp(new IHttpRequestListener() {
          @Override
          public void onSuccess(HttpInvokeResult response) {
              InitAppInvokeItem.InitAppResult result = (InitAppInvokeItem.InitAppResult)response;
              int code = result.getCode();
              if(code==0){
                  if(result.getData()!=null){
                      // Stored on the presenter because message 7 carries no object and reads
                      // `appInfo` directly.
                      appInfo = result.getData();
                      handler.sendEmptyMessage(7);
                  }
              }
          }

          @Override
          public void onFail() {

          }

          @Override
          public void onFail(boolean cancel, String error, Exception e) {

          }

          @Override
          public void onProgress(long total, long current, float progress, long speed) {

          }
      });
    }
    // 定时刷新充电信息
    public void initTimer(){
        // Builds the timer once, with the current view, and then starts it. Later restarts go
        // through startTime directly.
        if(timer==null){
            timer = new GetActiveTimer(mView);
        }
        // The -1 delay is handed to GetActiveTimer unchanged, and this presenter always passes -1.
        startTime(-1);
    }

    public void startTime(int delay){
        if(timer==null){
            return;
        }
        // Each tick runs getActive with an empty number. Its reply posts message 14, which calls
        // startTime again, so every tick arms the next.
        timer.startTimer(new Runnable() {
            @Override
            public void run() {
                getActive("");
            }
        },delay);
        timerIsStop = false;
    }

    /**
     * Cancels the timer if it exists and marks it stopped. The timer object is kept, so message 14
     * can restart it with startTime.
     */
    public void closeTime(){
        if(timer==null){
            return;
        }
        if(timer!=null){
            timer.cancel();
        }
        timerIsStop = true;
    }
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the presenter. All view calls below run on that thread.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the view is detached are dropped, which covers every code
            // at once.
            if(mView==null){
                return;
            }
            if(msg.what==0){
                mView.dismisLoading();

            }else if(msg.what==1){
                 ArrayList<Station> stations_ = (ArrayList<Station>)msg.obj;
                // Sorts the passed list in place with the "by_distance" comparator. For search
                // results that list is `tempStations`, so its order changes as well.
                Collections.sort(stations_, new ComparatorStation("by_distance"));
                mView.initOverlay(stations_);
                if(stations_!=null){
                    stations_.size();
                }
            }else if(msg.what==2){
                mView.filterDistrict();
            }else if(msg.what==3){
                float zoom = (float)msg.obj;
                if(tempStations!=null){
                    // Rebuilds clusters from the full `tempStations` for the given zoom, so
                    // zooming again needs no new search.
                    ArrayList<CombineStation> cStations = CombineStationUtil.combinesData(tempStations, zoom);
                    mView.initCombineOverlay(cStations);
                }

            }else if(msg.what==4){
                // Checks run in a fixed order: an unpaid order first, then an unpaid parking fee,
                // then the device status. Each of the first two returns early, so the device
                // status is skipped while payment is owed.
                Tactive tactive = (Tactive)msg.obj;
                if(tactive.getOrder()!=null){
                    ChargeOrder order = tactive.getOrder();
                    // Only the "待支付" status takes this branch. The charging state is cleared
                    // before the user is routed to payment.
                    if("待支付".equals(order.getStatus())){
                        // Returns before any flag changes, so the same order is handled again on a
                        // later poll after resuming.
                        if(isPause){
                            return;
                        }
                        isCharging = false;
                        mView.hideChargingInfoLayout();
                        // With confirm equal to 1, the order is paid at once when the balance
                        // covers it. For example, balance 10 and payment 8.5 calls pay, while
                        // balance 5 opens the recharge screen. A successful pay posts message 8,
                        // which polls again.
                        if(order.getConfirm() == 1){
                            if(order.getBalance() >= order.getPayment()){
                                pay(order.getOrder_number());
                            }else {
                                mView.toWaitRechargeActivity(order);

                            }
                        }else{
                            mView.toWaitPayActivity(tactive);
                        }
                        return;
                    }

                }
                // A parking fee is owed only when is_paypark is 1 and an order number is present.
                // A flag of 1 with an empty number falls through to the device checks.
                if(tactive.getIs_paypark()==1 && !TextUtils.isEmpty(tactive.getOrder_number())){
                    if(isPause){
                        return;
                    }
                    isCharging = false;
                    mView.hideChargingInfoLayout();
                    mView.toWaitPayParkFeeActivity(tactive.getOrder_number());
                    return;
                }
                if(isPause){
                    return;
                }
                Tactive.DeviceBean deviceBean = tactive.getDevice();
                // The device is recorded before its status is checked, so `curDevice` is updated
                // even when the status is null.
                if(deviceBean!=null){
                    curDevice = deviceBean;
                    if(deviceBean.getStatus()==null){
                        return;
                    }
                    // An idle device returns without resetting any flag or layout.
                    if("空闲中".equals(deviceBean.getStatus())){
                        return;
                    }else{
                        String tryOccupyBy = deviceBean.getTry_occupy_by();
                        // Only devices whose try_occupy_by is "self" update the charging UI. A
                        // device taken by anyone else hides the layout and resets every flag.
                        if("self".equals(tryOccupyBy)){
                            switch (deviceBean.getStatus()){
                                case "充电中":{
                                    isCharging = true;
                                    isOccupyAndNotCon = false;
                                    isHadShowNotConActivity  =false;
                                    // In this message the current device number is stored only
                                    // while charging, whereas message 20 stores it for every
                                    // device found.
                                    curDeivceNumber = deviceBean.getDevice_number();
                                    mView.showOrHideChargingBtn(true,deviceBean.getStatus());
                                    mView.getActiveIsChargingHandle(tactive.getOrder());
                                    break;
                                }
                                case "充电结束":
                                case  "占用中":{
                                    isCharging = false;
                                    isHadShowNotConActivity  =false;
                                    isOccupyAndNotCon = false;
                                    mView.hideChargingInfoLayout();
                                    mView.showOrHideChargingBtn(true,deviceBean.getStatus());
                                    break;
                                }
                                // The two flags make this one-shot. On the first lost-connection
                                // or fault poll both are false, so both are set and the screen
                                // opens. Later polls see `isOccupyAndNotCon` true and do nothing,
                                // and any other status resets both flags for the next episode.
                                case "失去连接":
                                case  "故障中":{
                                    isCharging = false;
                                    mView.hideChargingInfoLayout();
                                    if(isPause){
                                        return;
                                    }
                                    if(!isOccupyAndNotCon){
                                        isOccupyAndNotCon = true;
                                        if(!isHadShowNotConActivity){
                                            isHadShowNotConActivity = true;
                                            mView.openDeviceNotConActivity();
                                        }
                                    }


                                    break;
                                }
                                case  "正在启动解锁":{
                                    isCharging = false;
                                    isHadShowNotConActivity  =false;
                                    isOccupyAndNotCon = false;
                                    mView.hideChargingInfoLayout();
                                    // Passes a string resource as the status text instead of the
                                    // raw device status shown in the other cases.
                                    mView.showOrHideChargingBtn(true,MyApplication.getStr(R.string.deblocking));
                                    break;
                                }
                                default:{
                                    isCharging = false;
                                    isHadShowNotConActivity  =false;
                                    isOccupyAndNotCon = false;
                                    mView.hideChargingInfoLayout();
                                    break;
                                }
                            }

                        }else{
                            isCharging = false;
                            isHadShowNotConActivity  =false;
                            isOccupyAndNotCon = false;
                            mView.hideChargingInfoLayout();
                        }
                    }
                }else{
                    // No device in the reply resets every charging flag and hides the info layout.
                    curDevice = null;
                    isOccupyAndNotCon = false;
                    isHadShowNotConActivity = false;
                    isCharging = false;
                    mView.hideChargingInfoLayout();
                }

            }else if(msg.what==5){
                if(mView!=null){
                    mView.showAndHideNearbyHaveDeviceLayout(false);
                }
            }else if(msg.what==7){
                // An empty version string skips the update check.
                if(TextUtils.isEmpty(appInfo.getVersion())){
                    return;
                }
                // The dialog is shown only when ApkUtils finds the server version newer than the
                // installed one.
                if(ApkUtils.hasNewVersion(MyApplication.getContext(), appInfo.getVersion())){
                    mView.showUpdateAppInfoDialog(appInfo);
                }
            }else if(msg.what==8){
                // Sent after a successful pay, so the screen reflects the paid order without
                // waiting for the next timer tick.
                getActive("");
            }else if(msg.what==17){
                // Turns clustering off so later searches post message 1, and redraws
                // `tempStations` in their current order without sorting.
                hadCombine  = false;
                mView.initOverlay(tempStations);
            }else if(msg.what == 18){
                mView.updateAvatar();
            }else if(msg.what == 14){
                // While paused the timer is not re-armed, which ends the poll cycle until a caller
                // starts the timer again.
                if(isPause){
                    return;
                }
                // If no timer exists yet, initTimer creates one and starts it. Otherwise only the
                // existing timer is restarted.
                if(timer==null){
                    initTimer();
                }else{
                  startTime(-1);
                }

            }else if(msg.what==20){
            Tactive tactive = (Tactive)msg.obj;
            if(tactive.getOrder()!=null){
                ChargeOrder order = tactive.getOrder();
                if("待支付".equals(order.getStatus())){
                    if(isPause){
                        return;
                    }
                    isCharging = false;
                    mView.hideChargingInfoLayout();
                    if(order.getConfirm() == 1){
                        if(order.getBalance() >= order.getPayment()){
                            pay(order.getOrder_number());
                        }else {
                            mView.toWaitRechargeActivity(order);

                        }
                    }else{
                        mView.toWaitPayActivity(tactive);
                    }
                    return;
                }

            }
            if(tactive.getIs_paypark()==1 && !TextUtils.isEmpty(tactive.getOrder_number())){
                if(isPause){
                    return;
                }
                isCharging = false;
                mView.hideChargingInfoLayout();
                mView.toWaitPayParkFeeActivity(tactive.getOrder_number());
                return;
            }
            if(isPause){
                return;
            }
            Tactive.DeviceBean deviceBean = tactive.getDevice();
            if(deviceBean!=null){
                curDevice = deviceBean;
                // Unlike message 4, the device number is kept for every device found, whatever its
                // status.
                curDeivceNumber = curDevice.getDevice_number();
                if(deviceBean.getStatus()==null){
                    return;
                }
                // An idle device, or no device at all (handled below), sends the user to the
                // capture screen to scan a device.
                if("空闲中".equals(deviceBean.getStatus())){
                    mView.toCaptureActivity();

                }else{
                    String tryOccupyBy = deviceBean.getTry_occupy_by();
                    if("self".equals(tryOccupyBy)){
                        switch (deviceBean.getStatus()){
                            case "充电中":{
                                isCharging = true;
                                isOccupyAndNotCon = false;
                                isHadShowNotConActivity  =false;
                                mView.toChargingActivity();
                                break;
                            }
                            case "充电结束":{
                                isCharging = false;
                                isHadShowNotConActivity  =false;
                                isOccupyAndNotCon = false;
                                mView.showToast(R.mipmap.icon_mistaken3,R.string.had_not_finish_charging2);
                                break;
                            }
                            // Here "占用中" is grouped with unlocking, whereas message 4 groups it
                            // with "充电结束".
                            case  "占用中":
                            case  "正在启动解锁":{
                                isCharging = false;
                                isHadShowNotConActivity  =false;
                                isOccupyAndNotCon = false;
                                mView.toDeblokingActivity();
                                break;
                            }
                            case "失去连接":
                            case  "故障中":{
                                    // Uses the same one-shot flag pair as message 4, so a screen
                                    // already opened by the poll is not opened a second time here.
                                    isCharging = false;
                                    if(!isOccupyAndNotCon){
                                        isOccupyAndNotCon = true;
                                        if(!isHadShowNotConActivity){
                                            isHadShowNotConActivity = true;
                                            mView.openDeviceNotConActivity();
                                        }
                                    }

                                break;
                            }
                            // Unknown statuses reset the flags but, unlike message 4, leave the
                            // charging info layout as it is.
                            default:{
                                isCharging = false;
                                isHadShowNotConActivity  =false;
                                isOccupyAndNotCon = false;

                                break;
                            }
                        }
                    }

                }
            }else{
                mView.toCaptureActivity();
            }

        }else if(msg.what==21){
                // The object is null when stored credentials are missing or the server returned a
                // non-zero code. Only a non-null Login is saved, but doLoginResult is called in
                // both cases.
                if(msg.obj!=null){
                    Login login = (Login)msg.obj;
                    MyApplication.setLoginInfo(login.getUserId(),login.getSessionId(),login.getAccept());
                }
                mView.doLoginResult();
            }else if(msg.what==22){
                // A non-zero code posts message 22 without an object, so no dialog appears.
                if(msg.obj!=null){
                    List data = (List)msg.obj;
                    mView.showPrivacyPolicyDialog(data);
                }
            }else if(msg.what==23){
                // Consent is recorded locally as accept = 1, and checkPrivacyPolicy reads this to
                // decide whether to show the dialog again.
                MyApplication.putValue("accept", 1);
                mView.agreePrivacyPolicySuccess();
            }else if(msg.what==24){
                // Local login state is cleared only after the server accepted the logout.
                MyApplication.setLoginOut();
                mView.disagreePrivacyPolicySuccess();
            }else if(msg.what==25){
                mView.requestLocationPermission();
            }
        }
    };
    public void pay(String orderNumber){
        // Code 0 posts message 8 to refresh the charging state. Any other code shows the server's
        // message, and transport failures show a generic payment-failed toast.
        mModel.pay(orderNumber, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult response) {
                // The loading indicator is dismissed before the view null check, because the
                // handler checks the view on its own.
                handler.sendEmptyMessage(0);
                ChargeOrderPayInvokeItem.ChargeOrderPayResult result = (ChargeOrderPayInvokeItem.ChargeOrderPayResult)response;
                if(result.getCode()==0){
                    handler.sendEmptyMessage(8);
                }else{
                    if(mView==null){
                        return;
                    }
                    mView.showToast(R.mipmap.icon_mistaken,result.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                if(mView==null){
                    return;
                }
                mView.showToast(R.mipmap.icon_mistaken,R.string.pay_fail);
            }

            @Override
            public void onFail(boolean cancel, String error, Exception e) {
                handler.sendEmptyMessage(0);
                if(mView==null){
                    return;
                }
                mView.showToast(R.mipmap.icon_mistaken,R.string.pay_fail);
            }

            @Override
            public void onProgress(long total, long current, float progress, long speed) {

            }
        });
    }

    public  void getCommonAddress(){
        mModel.getCommonAddress(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult response) {
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onFail(boolean cancel, String error, Exception e) {

            }

            @Override
            public void onProgress(long total, long current, float progress, long speed) {

            }
        });
    }

        public void login(){
        // Credentials come from values saved earlier in MyApplication, and both default to empty.
        String phone = (String)MyApplication.getVlaue("loginPhone","");
        String password = (String)MyApplication.getVlaue("loginPassword","");
        // Missing credentials still post message 21 without data, so the view always gets
        // doLoginResult and no request is made.
        if(TextUtils.isEmpty(phone)||TextUtils.isEmpty(password)){
          handler.sendEmptyMessage(21);
          return;
        }
        mModel.login(phone, password, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult response) {
                LoginInvokeItem.LoginResult result = (LoginInvokeItem.LoginResult)response;
                int code = result.getCode();
                // A non-zero code also posts 21 without data. The failure callbacks post nothing,
                // so a transport error never reaches doLoginResult.
                if(code==0){
                    Message message = handler.obtainMessage();
                    message.what = 21;
                    message.obj = result.getData();
                    handler.sendMessage(message);
                }else{
                    handler.sendEmptyMessage(21);
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onFail(boolean cancel, String error, Exception e) {

            }

            @Override
            public void onProgress(long total, long current, float progress, long speed) {

            }
        });
    }

    public void checkPrivacyPolicy() {
        // The logged-out state selects the rule. Logged out, the dialog shows while accept is 0.
        // Logged in, it also needs isFirst to be 0, because isFirst of 1 means consent given while
        // logged out still has to be sent.
        boolean isLoginOut = MyApplication.getIsLoginOut();

        boolean showPrivacyPolicy = isLoginOut ? ((Integer) MyApplication.getVlaue("accept", 0)) == 0 :
                ((Integer) MyApplication.getVlaue("accept", 0)) == 0 &&
                        ((Integer) MyApplication.getVlaue("isFirst", 0)) == 0;

        // Finishes consent given earlier. For example, a user agrees while logged out (isFirst =
        // 1, accept = 1) and then logs in. The next call sends the agreement, resets isFirst to 0
        // and asks for location permission, skipping the dialog.
        if (!MyApplication.getIsLoginOut() && ((Integer) MyApplication.getVlaue("isFirst", 0)) == 1) {
            mModel.agreePrivacyPolicy(new IHttpRequestListener() {
                @Override
                public void onSuccess(HttpInvokeResult response) {
                    // isFirst is reset on any reply, without checking the result code.
                    MyApplication.putValue("isFirst", 0);
                    Message message = handler.obtainMessage();
                    message.what = 25;
                    handler.sendMessage(message);
                }

                @Override
                public void onFail() {
                }

                @Override
                public void onFail(boolean cancel, String error, Exception e) {
                }

                @Override
                public void onProgress(long total, long current, float progress, long speed) {
                }
            });
            return;
        }
        // When consent is still needed, the policy list is fetched and message 22 shows it.
        // Otherwise message 25 goes straight to the location permission request.
        if (showPrivacyPolicy) {
            mModel.getPrivacyPolicyList(new IHttpRequestListener() {

                @Override
                public void onSuccess(HttpInvokeResult response) {

                    GetPrivacyPolicyListInvokeItem.GetPrivacyPolicyListResult result = (GetPrivacyPolicyListInvokeItem.GetPrivacyPolicyListResult) response;
                    int code = result.getCode();
                    if (code == 0) {
                        Message message = handler.obtainMessage();
                        message.what = 22;
                        message.obj = result.getData();
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(22);
                    }
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onFail(boolean cancel, String error, Exception e) {

                }

                @Override
                public void onProgress(long total, long current, float progress, long speed) {

                }
            });
        } else {
            Message message = handler.obtainMessage();
            message.what = 25;
            handler.sendMessage(message);
        }
    }

    public void agreePrivacyPolicy() {
        // The loading indicator shown here is dismissed only by the failure paths below.
        mView.showLoading(R.string.loading);
        // While logged out, consent cannot be sent, so isFirst = 1 marks it for checkPrivacyPolicy
        // to send after the next login, and message 23 stores accept locally at once.
        if(MyApplication.getIsLoginOut()){
            MyApplication.putValue("isFirst",1);
            Message message = handler.obtainMessage();
            message.what = 23;
            handler.sendMessage(message);
        }else{
            mModel.agreePrivacyPolicy(new IHttpRequestListener() {
                @Override
                public void onSuccess(HttpInvokeResult response) {
                    AgreePrivacyPolicyInvokeItem.AgreePrivacyPolicyResult result = (AgreePrivacyPolicyInvokeItem.AgreePrivacyPolicyResult)response;
                    int code = result.getCode();
                    // A non-zero code posts nothing, so neither the local accept flag nor the view
                    // is updated.
                    if(code==0){
                        Message message = handler.obtainMessage();
                        message.what = 23;
                        handler.sendMessage(message);
                    }

                }

                @Override
                public void onFail() {
                    handler.sendEmptyMessage(0);
                    if(mView==null){
                        return;
                    }
                    mView.showToast(R.mipmap.icon_mistaken,R.string.submit_fail);
                }

                @Override
                public void onFail(boolean cancel, String error, Exception e) {
                    handler.sendEmptyMessage(0);
                    if(mView==null){
                        return;
                    }
                    mView.showToast(R.mipmap.icon_mistaken,R.string.submit_fail);
                }

                @Override
                public void onProgress(long total, long current, float progress, long speed) {

                }
            });
        }

    }


    /**
     * When `shutdown` is true, the process ends with System.exit(0) after a reply has been handled
     * or after the argument-carrying failure callback. The no-argument onFail only dismisses the
     * loading indicator.
     */
    public void logout(boolean shutdown){
        mView.showLoading(R.string.logouting);
        mModel.doLoginOut(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult response) {
                // If the view is gone, this returns before the shutdown check, so the process is
                // not exited on this path.
                if(mView==null){
                    return;
                }
                handler.sendEmptyMessage(0);
                LoginOutInvokeItem.LoginOutResult result = (LoginOutInvokeItem.LoginOutResult)response;
                int code = result.getCode();
                // Code 0 posts message 24, which clears the local login. Any other code keeps it
                // and shows the server message instead.
                if(code==0){
                    handler.sendEmptyMessage(24);
                }else{
                  mView.showToast(R.mipmap.icon_mistaken,result.getMsg());
                }
                if(shutdown){
                    System.exit(0);
                    return;
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean cancel, String error, Exception e) {
                handler.sendEmptyMessage(0);
                if(shutdown){
                    System.exit(0);
                    return;
                }
            }

            @Override
            public void onProgress(long total, long current, float progress, long speed) {

            }
        });
    }
    @Override
    public void destory() {
        // After the base teardown, this drops the station lists, the cached regions and app info,
        // the map options and the timer reference. The display flags go back to their field
        // defaults, so message handlers find null lists and a null timer afterwards.
        super.destory();;
        curDevice = null;
        deviceCountFormat = null;
        mAddress = null;
        mDistrict = null;
        mCity = null;
        filterDistrict = null;
        filterCity = null;
        curDeivceNumber = null;
        hadShowHomeToast =false;
        hadShowCompanyToast =false;
        stationPopIsShowing =false;
        isFirstRequestCamera =true;
        isCharging = false;
        isHandleCloseChargingInfoLayout =false;
        isOccupyAndNotCon =false;
        isHadShowNotConActivity = false;
        stations = null;
        // Setting this to null matters to message 3, which checks `tempStations` for null before
        // building clusters.
        tempStations = null;
        regions = null;
        latLngs = null;
        tempoOtion = null;
        curMarker = null;
        // The reference is dropped without calling closeTime, so a later initTimer builds a new
        // GetActiveTimer.
        timer = null;
        appInfo = null;
    }


}
