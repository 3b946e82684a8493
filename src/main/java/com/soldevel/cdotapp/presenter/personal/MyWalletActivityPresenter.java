/*
 * Refreshes user info for the wallet page and tells the view when the request succeeded. The
 * response data is not kept here. Message 1 only signals success, and message 0 hides loading on
 * every outcome.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.activity.view.personal.MyWalletActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.GetUserInfoInvokeItem;
import com.soldevel.cdotapp.model.impl.MyWalletModelImpl;
import com.soldevel.cdotapp.model.interfaces.MyWalletModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

/**
 * 我的钱包页面的Presenter
 * */
public class MyWalletActivityPresenter extends BasePresenter<MyWalletActivityView,MyWalletModel> {

    public MyWalletActivityPresenter(MyWalletActivityView view) {
        super(view);
    }

    @Override
    public MyWalletModel initModel() {
        return MyWalletModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
    }

    /**
     * The codes are 0 for hide loading and 1 for notifying the view that user info was fetched.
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
                mView.getUserInfoSuccess();
            }
        }
    };

    /**
     * 获取用户信息
     * */
    public void getUserInfo(){
        // No loading indicator is shown here, yet message 0 still asks the view to dismiss one.
        // The callbacks skip the mView check and rely on the handler to drop messages once the
        // view is gone.
        mModel.getUserInfo(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                GetUserInfoInvokeItem.GetUserInfoResult infoResult = (GetUserInfoInvokeItem.GetUserInfoResult) result;
                // Only code 0 notifies the view. Other codes end silently after loading is
                // dismissed.
                if(infoResult.getCode()==0){
                    handler.sendEmptyMessage(1);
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
