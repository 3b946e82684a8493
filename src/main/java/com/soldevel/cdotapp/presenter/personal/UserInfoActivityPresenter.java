/*
 * Loads and edits the signed-in user's profile through the model. getData and updateUserInfo both
 * show loading and send a request. On code 0 with data, each stores the returned UserEntity in
 * userEntity and then posts message 1. The handler copies that entity's fields into
 * MyApplication.myConfig and passes it to the view, while message 0 only hides loading. Because
 * userEntity is written before message 1 is posted, the handler always reads the result that
 * triggered it.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.UserInfoActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.UserEntity;
import com.soldevel.cdotapp.invokeitems.personal.GetUserInfoInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.UpdateUserInfoInvokeItem;
import com.soldevel.cdotapp.model.impl.UserInfoModelImpl;
import com.soldevel.cdotapp.model.interfaces.UserInfoModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.io.File;

public class UserInfoActivityPresenter extends BasePresenter<UserInfoActivityView, UserInfoModel> {
    public int getPhotoType = 1;
    public Uri mCutImageUri, mImageCaptureUri;
    public File tempFile;
    public String photoPath;
    /**
     * Last profile received; replaced by each successful load or update and read by message 1.
     */
    public UserEntity userEntity;

    public UserInfoActivityPresenter(UserInfoActivityView view) {
        super(view);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView == null) {
                return;
            }
            if (msg.what == 0) {
                mView.dismisLoading();
            } else if (msg.what == 1) {
                // When myConfig is null, the saved copy is skipped but the view is still updated.
                if (MyApplication.myConfig != null) {
                    //保存用户信息
                    MyApplication.myConfig.putValue("user_phone",userEntity.getPhone());
                    MyApplication.myConfig.putValue("user_nickname",userEntity.getName());
                    MyApplication.myConfig.putValue("user_realname",userEntity.getRealname());
                    MyApplication.myConfig.putValue("user_avatar",userEntity.getFace());
                    MyApplication.myConfig.putValue("user_unread_msg_count", userEntity.getUnread_cnt());
                    // This is the same key the approval presenter sets after submitting, so a
                    // later profile load replaces it with the server's status.
                    MyApplication.myConfig.putValue("user_approve_status",userEntity.getApprove_status());
                }
                mView.setUserInfo(userEntity);
            }
        }
    };

    @Override
    public UserInfoModel initModel() {
        return UserInfoModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        photoPath = null;
        mCutImageUri = null;
        mImageCaptureUri = null;
        tempFile = null;
        userEntity = null;
    }

    public void getData() {
        mView.showLoading(R.string.loading);
        mModel.getUserInfo(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult httpInvokeResult) {
                if(mView == null){return;}
                handler.sendEmptyMessage(0);
                GetUserInfoInvokeItem.GetUserInfoResult result = (GetUserInfoInvokeItem.GetUserInfoResult) httpInvokeResult;
                // Code 0 with null data only hides loading; other codes show the server message.
                if(result.getCode() == 0){
                    if(result.getData()!= null){
                        userEntity = result.getData();
                        handler.sendEmptyMessage(1);
                    }
                }else {
                    mView.showToast(R.mipmap.icon_mistaken,result.getMsg());
                }
            }

            // Both failure forms show the generic get_data_fail text rather than any server
            // detail.
            @Override
            public void onFail() {
                if(mView == null){return;}
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }

            @Override
            public void onFail(boolean isTimeOut, String failContent, Exception ex) {
                if(mView == null){return;}
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }

            @Override
            public void onProgress(long current, long count, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * param is handed unchanged to the model; a successful reply follows the same
     * store-then-message-1 path as getData.
     */
    public void updateUserInfo(String param){
        mView.showLoading(R.string.saving);
        mModel.updateUserInfo(param, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult httpInvokeResult) {
                if(mView == null){return;}
                handler.sendEmptyMessage(0);
                UpdateUserInfoInvokeItem.UpdateUserInfoResult result = (UpdateUserInfoInvokeItem.UpdateUserInfoResult) httpInvokeResult;
                if(result.getCode() == 0){
                    if(result.getData()!= null){
                        userEntity = result.getData();
                        handler.sendEmptyMessage(1);
                    }
                }else {
                    mView.showToast(R.mipmap.icon_mistaken,result.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean isTimeOut, String failContent, Exception ex) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(long current, long count, float progress, long networkSpeed) {

            }
        });
    }
}
