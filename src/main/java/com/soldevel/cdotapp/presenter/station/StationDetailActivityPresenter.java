/*
 * Presenter for a station detail screen that loads the station, its device list, and its favourite
 * state through the model, then pushes the results to the view. Each model callback posts numbered
 * messages to the shared handler, and the view is updated only inside handleMessage. Message 0
 * always comes first, to clear the loading state, and a data message follows only when the reply
 * code is 0. The station field is written by the detail callback and then read by messages 1, 5
 * and 6, so the favourite calls rely on the detail having loaded first.
 */
package com.soldevel.cdotapp.presenter.station;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.station.StationDetailActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Station;
import com.soldevel.cdotapp.invokeitems.device.GetDeviceListInvokeItem;
import com.soldevel.cdotapp.invokeitems.station.CancelCollectInvokeItem;
import com.soldevel.cdotapp.invokeitems.station.CollectInvokeItem;
import com.soldevel.cdotapp.invokeitems.station.GetStationDetailInvokeItem;
import com.soldevel.cdotapp.model.impl.StationDetailModelImpl;
import com.soldevel.cdotapp.model.interfaces.StationDetailModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

public class StationDetailActivityPresenter extends BasePresenter<StationDetailActivityView,StationDetailModel>{

    public int stationId = -1;
    public String charge_fee_unit;// 充电费的单位
    public String deviceCountFormat;// 设备数的格式
    public Station station;
    public int photoLayoutHeight = 0;
    public String mAddress;
    public double bgAlphaStep = 0;
    public int scrollDy = 0;

    public StationDetailActivityPresenter(StationDetailActivityView view){
        super(view);
    }

    @Override
    public StationDetailModelImpl initModel() {
        return StationDetailModelImpl.getInstance();
    }

    /**
     * Drops the loaded station and its strings; station stays null until getStationDetail succeeds
     * again.
     */
    @Override
    public void destory() {
        super.destory();
        charge_fee_unit = null;
        deviceCountFormat = null;
        mAddress = null;
        station = null;
    }

    // 获取站点信息
    public void getStationDetail(int id){
        // The loading indicator is cleared by message 0, which every callback branch sends,
        // including both failure overloads.
        this.mView.showLoading();
        mModel.getStationDetail(id, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if(mView == null) return;
                handler.sendEmptyMessage(0);
                GetStationDetailInvokeItem.GetStationDetailResult temp = (GetStationDetailInvokeItem.GetStationDetailResult) result;
                if(temp.getCode() == 0){
                    if(temp.getData() != null){
                        // The station is stored in the field before message 1 is posted, because
                        // the handler reads the field rather than msg.obj. A later successful load
                        // therefore overwrites what message 1 shows.
                        station = temp.getData();// 赋值
                        handler.sendEmptyMessage(1);
                    }
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean isInner, String ex, Exception e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(long total, long current, float speed, long arg3) {

            }
        });
    }

    // 获取设备列表
    public void getDeviceList(int stationId,int location){
        // No loading indicator is shown here, but message 0 still ends the pull-to-refresh on
        // every outcome.
        mModel.getDeviceList(stationId, location, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                GetDeviceListInvokeItem.GetDeviceListResult temp = (GetDeviceListInvokeItem.GetDeviceListResult) result;
                if(temp.getCode() == 0){
                    if(temp.getData() != null){
                        // The list travels in msg.obj under code 4, so the handler sees this
                        // reply's data without touching any shared field.
                        Message msg = handler.obtainMessage();
                        msg.what = 4;
                        msg.obj = temp.getData();
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean isInner, String ex, Exception e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(long total, long current, float speed, long arg3) {

            }
        });
    }

    // 收藏电站
    public void collectStation(int stationId){
        mView.showLoading(R.string.collecting);
        mModel.collectStation(stationId, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                // A server-side refusal (code not 0) shows the server's message instead of the
                // generic collect_fail text.
                handler.sendEmptyMessage(0);
                CollectInvokeItem.CollectResult temp = (CollectInvokeItem.CollectResult) result;
                if(temp.getCode() == 0){
                    // Message 5 calls setFavored on station, so collectStation must only run after
                    // getStationDetail has filled station.
                    handler.sendEmptyMessage(5);
                }else {
                    mView.showToast(R.mipmap.icon_mistaken, temp.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.collect_fail);
            }

            @Override
            public void onFail(boolean isInner, String ex, Exception e) {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.collect_fail);
            }

            @Override
            public void onProgress(long total, long current, float speed, long arg3) {

            }
        });
    }

    // 取消收藏
    public void cancelCollectStation(int stationId){
        mView.showLoading(R.string.cancelling);
        mModel.cancelCollectStation(stationId, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                CancelCollectInvokeItem.CancelCollectResult temp = (CancelCollectInvokeItem.CancelCollectResult) result;
                if(temp.getCode() == 0){
                    // Message 6 also uses station, so the same precondition holds as for
                    // collecting.
                    handler.sendEmptyMessage(6);
                }else {
                    mView.showToast(R.mipmap.icon_mistaken, temp.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.cancel_fail);
            }

            @Override
            public void onFail(boolean isInner, String ex, Exception e) {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.cancel_fail);
            }

            @Override
            public void onProgress(long total, long current, float speed, long arg3) {

            }
        });
    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * the presenter, so view updates run on that thread whatever thread the model calls back on.
     * Messages that arrive after mView becomes null are dropped.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView == null) return;
            if(msg.what == 0){
                mView.dismisLoading();
                // Code 0 both hides the loading dialog and ends any pull-to-refresh, so one
                // message serves every request type.
                mView.onPullRecycleRefreshComplete();
            }else if(msg.what == 1){
                mView.setStationData(station);
            }else if(msg.what == 3){// 图集
                ArrayList list = (ArrayList) msg.obj;
                mView.setStationPhotoLayout(list);
            }else if(msg.what == 4){
                ArrayList list = (ArrayList) msg.obj;
                mView.setDeviceListData(list);
                // Ten items is taken as a full page. For example, a reply with 7 devices turns
                // further loading off, while 10 or more keeps it on.
                if(list.size() < 10){
                    mView.onPullRecycleViewCanLoad(false);
                }else {
                    mView.onPullRecycleViewCanLoad(true);
                }
            }else if(msg.what == 5){
                station.setFavored(true);
                mView.setCollectStatu(true);
            }else if(msg.what == 6){
                station.setFavored(false);
                mView.setCollectStatu(false);
            }
        }
    };

}
