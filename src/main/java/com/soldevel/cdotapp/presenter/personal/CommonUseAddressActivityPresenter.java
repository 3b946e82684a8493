/*
 * Loads the user's list of saved addresses and deletes single entries, passing results to the view
 * through a Handler. getData asks the model for the list and stores a usable response in datas. It
 * then sends message 1 so the view can read datas. deleteData sends message 2 on success. The
 * handler reacts by reloading the list and, for type 1, blanking the cached home or company
 * address in MyApplication.myConfig. Message 0 hides the loading indicator and is sent before any
 * other result is handled.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.CommonUseAddressActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.CommonAddress;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.DeleteCommonUseAddressInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetCommonUseAddressListInvokeItem;
import com.soldevel.cdotapp.model.impl.CommonUseAddressModelImpl;
import com.soldevel.cdotapp.model.interfaces.CommonUseAddressModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * 常用地址列表页面的Presenter
 * */
public class CommonUseAddressActivityPresenter extends BasePresenter<CommonUseAddressActivityView,CommonUseAddressModel> {

    /**
     * Set only when a list request returns code 0 with non-null data, and read by the view when
     * message 1 arrives. It is null before the first successful load and after destory.
     */
    public ArrayList<CommonAddress> datas;

    public CommonUseAddressActivityPresenter(CommonUseAddressActivityView view) {
        super(view);
    }

    @Override
    public CommonUseAddressModel initModel() {
        return CommonUseAddressModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        // Drops the list reference when the presenter is torn down. Any later message 1 is ignored
        // because the handler checks mView first.
        datas = null;
    }

    /**
     * Handler() with no Looper binds to the thread that creates the presenter. Model callbacks
     * post here to reach that thread. The codes are 0 for hide loading, 1 for list ready, and 2
     * for delete done, with arg1 holding the type and obj holding the key.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can still arrive after the view is gone. When mView is null they are
            // dropped.
            if(mView==null){
                return;
            }
            if(msg.what==0){
                mView.dismisLoading();
            }else if(msg.what==1){
                mView.getDataSuccessHandle();
            }else if(msg.what==2){
                // Starts an asynchronous reload, so the list refreshes later than the config
                // writes below.
                getData();
                int type = msg.arg1;
                String typeKey = (String) msg.obj;
                // Only type 1 with key "我家" or "公司" clears a cached value. For example, type 1
                // with "公司" sets user_company_address to "". Any other type or key leaves the
                // config untouched.
                if(type==1){
                    if("我家".equals(typeKey)){
                        MyApplication.myConfig.putValue("user_home_address","");
                    }else if("公司".equals(typeKey)){
                        MyApplication.myConfig.putValue("user_company_address","");
                    }
                }
            }
        }
    };

    /**
     * 获取常用地址列表
     * */
    public void getData(){
        mView.showLoading(R.string.loading);
        mModel.getData(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if(mView==null){
                    return;
                }
                // Loading is dismissed for every server reply, before the code is checked.
                handler.sendEmptyMessage(0);
                GetCommonUseAddressListInvokeItem.GetCommonUseAddressListResult dataResult = (GetCommonUseAddressListInvokeItem.GetCommonUseAddressListResult) result;
                if(dataResult.getCode()==0){
                    // Code 0 with null data does nothing further: no refresh and no toast.
                    if(dataResult.getData()!=null){
                        datas = dataResult.getData();
                        handler.sendEmptyMessage(1);
                    }
                }else{
                    // A non-zero code shows the server's own message.
                    mView.showToast(R.mipmap.icon_mistaken,dataResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                if(mView==null){
                    return;
                }
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }

            @Override
            public void onProgress(long total, long current, float progress, long intervalTime) {

            }

            @Override
            public void onFail(boolean isOnCallBack, String errorNo, Exception e) {
                if(mView==null){
                    return;
                }
                handler.sendEmptyMessage(0);
                // Both failure overloads behave the same and ignore the error details.
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }
        });
    }

    /**
     * 删除常用地址数据
     * */
    public void deleteData(int addressId,final int type,final String typeKey){
        mView.showLoading(R.string.deleting);
        mModel.deleteData(addressId, type, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if(mView==null){
                    return;
                }
                handler.sendEmptyMessage(0);
                DeleteCommonUseAddressInvokeItem.DeleteCommonUseAddressResult deleteResult = (DeleteCommonUseAddressInvokeItem.DeleteCommonUseAddressResult) result;
                if(deleteResult.getCode()==0){
                    // type and typeKey ride in the message so the handler can decide which cached
                    // address to clear once the delete succeeds.
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.arg1 = type;
                    msg.obj = typeKey;
                    handler.sendMessage(msg);
                }else{
                    mView.showToast(R.mipmap.icon_mistaken,deleteResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                if(mView==null){
                    return;
                }
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.delete_fail);
            }

            @Override
            public void onProgress(long total, long current, float progress, long intervalTime) {

            }

            @Override
            public void onFail(boolean isOnCallBack, String errorNo, Exception e) {
                if(mView==null){
                    return;
                }
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.delete_fail);
            }
        });
    }

}
