/*
 * Loads a paged list of system activity items into an adapter. getData requests the page at an
 * offset. Its callbacks post message 0 to end the loading and refresh indicators, and on success
 * post message 1 carrying the page and its offset. The handler replaces the adapter's contents
 * when the offset is 0 and appends otherwise. It switches load-more off once a page holds fewer
 * than 10 items.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.SystemActiveActivityView;
import com.soldevel.cdotapp.adapter.SystemActiveListAdapter;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.SystemActive;
import com.soldevel.cdotapp.invokeitems.personal.GetSystemActiveListInvokeItem;
import com.soldevel.cdotapp.model.impl.SystemActiveModelImpl;
import com.soldevel.cdotapp.model.interfaces.SystemActiveModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

public class SystemActiveActivityPresenter extends BasePresenter<SystemActiveActivityView,SystemActiveModel> {
    /**
     * Assigned from outside this class. The handler uses it without a null check, so it must be
     * set before the first page arrives.
     */
    public SystemActiveListAdapter<SystemActive> adapter ;

    public SystemActiveActivityPresenter(SystemActiveActivityView mView) {
        super(mView);
    }

    @Override
    public SystemActiveModel initModel() {

        return SystemActiveModelImpl.getInstance();
    }

    /**
     * Empties the adapter and drops the reference after the base teardown.
     */
    @Override
    public void destory() {
        super.destory();
        if(adapter != null){
            adapter.setData(null);
            adapter = null;
        }
    }

    /**
     * Offset 0 means a refresh that replaces the list; any other value appends a further page.
     */
    public void getData(int offest){
        mModel.getData(offest, new IHttpRequestListener() {
            @Override
            public void onProgress(long curLength, long totalLength, float curSpeed, long networkSpeed) {

            }

            @Override
            public void onSuccess(HttpInvokeResult o) {
                if (mView == null){
                    return;
                }
                handler.sendEmptyMessage(0);
                GetSystemActiveListInvokeItem.GetSystemActiveListResult getSystemActiveListResult= (GetSystemActiveListInvokeItem.GetSystemActiveListResult) o;
                if (getSystemActiveListResult.getCode() == 0){
                    // A nonzero code or null data ends with only message 0, and no message is
                    // shown for a server error code.
                    if (getSystemActiveListResult.getData()!=null ){
                        //刷新
                        Message msg=handler.obtainMessage();
                        msg.what=1;
                        // Carries the offset to the handler so it can choose between replacing and
                        // appending.
                        msg.arg1=offest;
                        msg.obj=getSystemActiveListResult.getData();
                        handler.sendMessage(msg);
                    }
                }

            }

            @Override
            public void onFail() {
                if (mView == null){
                    return;
                }
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }

            @Override
            public void onFail(boolean networkError, String customStatus, Exception exception) {
                if (mView == null){
                    return;
                }
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }
        });
    }
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (mView == null) {
                return;
            }
            // Message 0 ends both the loading dialog and the pull-to-refresh state.
            if (msg.what == 0) {
                // 关闭等待状态
                mView.dismisLoading();
                mView.onRereshComplete();
            } else if (msg.what == 1) {
                //刷新数据
                int arg=msg.arg1;
                ArrayList<SystemActive> datas = (ArrayList<SystemActive>) msg.obj;
                if (arg == 0) {
                    adapter.setData(datas);
                } else {
                    adapter.addData(datas);
                }
                // A full page of 10 keeps load-more on, while a page of 7 is taken as the last and
                // switches it off.
                if (datas.size() < 10) {//无更多数据加载更多
                    mView.setPullRecycleViewLoadMode(false);
                } else {
                    mView.setPullRecycleViewLoadMode(true);
                }
            }
        };
    };
}
