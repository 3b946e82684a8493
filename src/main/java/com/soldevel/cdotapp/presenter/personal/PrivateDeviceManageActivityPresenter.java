/*
 * Lists the user's own devices and unbinds them for a management screen. getData and unBind call
 * the model, and their callbacks post what-coded messages to the handler, which fills the public
 * adapter, toggles the empty view and hides loading. A successful unbind posts a message whose
 * handling calls getData(0), so the list is fetched again from the server instead of being edited
 * locally. The adapter must be assigned before the first list arrives.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.PrivateDeviceManageActivityView;
import com.soldevel.cdotapp.adapter.PrivateDeviceManageListAdapter;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.GetMyDeviceListInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.UnBindDeviceInvokeItem;
import com.soldevel.cdotapp.model.impl.PrivateDeviceManageModelImpl;
import com.soldevel.cdotapp.model.interfaces.PrivateDeviceManageModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * 私有设备管理Presenter
 */
public class PrivateDeviceManageActivityPresenter extends BasePresenter<PrivateDeviceManageActivityView, PrivateDeviceManageModel> {

    /**
     * Handler codes: 0 hides loading, 1 carries the device list, 2 reports a finished unbind, 3
     * marks that no data came back.
     */
    int MSG_WHAT_DISMISS_LOADING=0;
    int MSG_WHAT_ADD_DATA=1;
    int MSG_WHAT_UNBIND_SUCCESS=2;
    int MSG_WHAT_NOT_HAS_DATA=3;
    public PrivateDeviceManageListAdapter adapter;
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView==null)
                return;
            if(msg.what==MSG_WHAT_DISMISS_LOADING){
                mView.dismisLoading();
            }else if(msg.what==MSG_WHAT_ADD_DATA){
                // The whole list replaces the adapter data each time. An empty list and a null
                // data field both call showEmptyView(true), but only the empty list also clears
                // the adapter.
                ArrayList data= (ArrayList) msg.obj;
                if(data.size()>0)
                    mView.showEmptyView(false);
                else
                    mView.showEmptyView(true);
                adapter.setData(data);
            }else if(msg.what==MSG_WHAT_UNBIND_SUCCESS){
                // Reloads the list after an unbind. The loading shown by unBind was already
                // dismissed by the what 0 message posted just before this one.
                getData(0);
            }else if(msg.what==MSG_WHAT_NOT_HAS_DATA){
                mView.showEmptyView(true);
            }
        }
    };

    public PrivateDeviceManageActivityPresenter(PrivateDeviceManageActivityView view) {
        super(view);
    }

    @Override
    public PrivateDeviceManageModel initModel() {
        return PrivateDeviceManageModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
    }

    /**
     * dataType is only forwarded to the model, and the handler always replaces the list, so no
     * paging happens here. A nonzero code shows the server message, and both failures show
     * get_data_fail.
     */
    public void getData(final int dataType){
        mModel.getData(dataType, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if(mView==null)
                    return;
                // Loading is dismissed before the code is checked, so it ends for every server
                // reply while the view is attached.
                handler.sendEmptyMessage(MSG_WHAT_DISMISS_LOADING);
                GetMyDeviceListInvokeItem.GetMyDeviceListResult resultItem= (GetMyDeviceListInvokeItem.GetMyDeviceListResult) result;
                if(resultItem.getCode()==0){
                    if(resultItem.getData()!=null){
                        Message msg=handler.obtainMessage();
                        msg.what=MSG_WHAT_ADD_DATA;
                        msg.obj=resultItem.getData();
                        handler.sendMessage(msg);
                    }else
                        handler.sendEmptyMessage(MSG_WHAT_NOT_HAS_DATA);
                }else
                    mView.showToast(R.mipmap.icon_mistaken,resultItem.getMsg());
            }

            @Override
            public void onFail() {
                if(mView==null)
                    return;
                handler.sendEmptyMessage(MSG_WHAT_DISMISS_LOADING);
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }

            @Override
            public void onFail(boolean requestIsSent, String errorMsg, Exception e) {
                if(mView==null)
                    return;
                handler.sendEmptyMessage(MSG_WHAT_DISMISS_LOADING);
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }
            @Override
            public void onProgress(long bytesWritten, long totalSize, float currentSpeed, long speed) {

            }
        });
    }

    public void unBind(String deviceId){
        // Every callback that finds a live view hides this dialog. A zero code triggers a reload,
        // a nonzero code shows the server message, and failures show unbind_fail.
        mView.showLoading(R.string.unbinding);
        mModel.unBindDevice(deviceId, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if(mView==null)
                    return;
                handler.sendEmptyMessage(MSG_WHAT_DISMISS_LOADING);
                UnBindDeviceInvokeItem.UnBindDeviceResult resultItem= (UnBindDeviceInvokeItem.UnBindDeviceResult) result;
                if(resultItem.getCode()==0){
                    handler.sendEmptyMessage(MSG_WHAT_UNBIND_SUCCESS);
                }else
                    mView.showToast(R.mipmap.icon_mistaken,resultItem.getMsg());
            }

            @Override
            public void onFail() {
                if(mView==null)
                    return;
                handler.sendEmptyMessage(MSG_WHAT_DISMISS_LOADING);
                mView.showToast(R.mipmap.icon_mistaken,R.string.unbind_fail);
            }

            @Override
            public void onFail(boolean requestIsSent, String errorMsg, Exception e) {
                if(mView==null)
                    return;
                handler.sendEmptyMessage(MSG_WHAT_DISMISS_LOADING);
                mView.showToast(R.mipmap.icon_mistaken,R.string.unbind_fail);
            }
            @Override
            public void onProgress(long bytesWritten, long totalSize, float currentSpeed, long speed) {

            }
        });
    }

}
