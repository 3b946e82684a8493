/*
 * Backs the member-center page. It fetches the user's profile and checks whether the user has any
 * devices. getUserInfo shows loading, stores the returned UserEntity, and sends message 1 so the
 * view can render it. getMyDevice runs without a loading indicator and only flips noDevice to
 * false when the list has entries. Both paths send message 0 on completion, and getUserBalance
 * converts a stored amount for display.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.MemberCenterActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.UserEntity;
import com.soldevel.cdotapp.invokeitems.personal.GetMyDeviceListInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetUserInfoInvokeItem;
import com.soldevel.cdotapp.model.impl.MemberCenterModelImpl;
import com.soldevel.cdotapp.model.interfaces.MemberCenterModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.NumberFormatUtil;

/**
 * 会员中心页面的Presenter
 * */
public class MemberCenterActivityPresenter extends BasePresenter<MemberCenterActivityView,MemberCenterModel> {

    public String rmbFormat;
    public String scoreFormat;
    public UserEntity userEntity;
    /**
     * Starts true and is set false only by a non-empty device list. Nothing here sets it back to
     * true.
     */
    public boolean noDevice = true;
    /**
     * The value -1 means there has been no earlier click yet.
     */
    public long lastTime = -1;//上次点击时间
    public int clickCount = 0;

    public MemberCenterActivityPresenter(MemberCenterActivityView view) {
        super(view);
    }

    @Override
    public MemberCenterModel initModel() {
        return MemberCenterModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        rmbFormat = null;
        scoreFormat = null;
        userEntity = null;
    }

    /**
     * The codes are 0 for hide loading and 1 for pushing userEntity to the view.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView==null){
                return;
            }
            if(msg.what==0){
                mView.dismisLoading();
            }else if(msg.what==1){
                mView.setUserInfo(userEntity);
            }
        }
    };

    /**
     * 获取用户余额
     * */
    public String getUserBalance(int balance){
        // Treats the balance as hundredths: 12345 becomes 123.45 before formatting with "#.##".
        // The cast to double keeps the fraction that integer division would lose.
        return NumberFormatUtil.formatFloat((double)balance/100,"#.##");
    }

    /**
     * 获取用户信息
     * */
    public void getUserInfo(){
        mView.showLoading(R.string.loading);
        mModel.getUserInfo(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if(mView==null){
                    return;
                }
                handler.sendEmptyMessage(0);
                GetUserInfoInvokeItem.GetUserInfoResult infoResult = (GetUserInfoInvokeItem.GetUserInfoResult) result;
                if(infoResult.getCode()==0){
                    if(infoResult.getData()!=null){
                        // userEntity changes only on code 0 with non-null data, so a failed
                        // refresh keeps the previous profile.
                        userEntity = infoResult.getData();
                        handler.sendEmptyMessage(1);
                    }
                }else{
                    mView.showToast(R.mipmap.icon_mistaken,infoResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                // The failure paths only hide loading, with no toast and no mView check. The
                // handler itself ignores the message if the view is gone.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(long total, long current, float progress, long intervalTime) {

            }

            @Override
            public void onFail(boolean isOnCallBack, String errorNo, Exception e) {
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 获取我的设备列表
     * */
    public void getMyDevice(int pageSize){
        // pageSize is passed through unchanged to the model.
        mModel.getMyDevice(pageSize, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if(mView==null){
                    return;
                }
                handler.sendEmptyMessage(0);
                GetMyDeviceListInvokeItem.GetMyDeviceListResult myDeviceResult = (GetMyDeviceListInvokeItem.GetMyDeviceListResult) result;
                if(myDeviceResult.getCode()==0){
                    // A null or empty list, or a non-zero code, leaves noDevice as it was and
                    // shows no error.
                    if(myDeviceResult.getData()!=null&&myDeviceResult.getData().size()>0){
                        noDevice = false;
                    }
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(long total, long current, float progress, long intervalTime) {

            }

            @Override
            public void onFail(boolean isOnCallBack, String errorNo, Exception e) {
                handler.sendEmptyMessage(0);
            }
        });
    }

}
