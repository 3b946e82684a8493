/*
 * Loads a paged list of system notices into an adapter. getData requests the page at an offset.
 * Its callbacks post message 0 to end the loading and refresh indicators, and on success post
 * message 1 carrying the page and its offset. The handler replaces the adapter's contents when the
 * offset is 0 and appends otherwise. It switches load-more off once a page holds fewer than 10
 * items.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.SystemNoticeActivityView;
import com.soldevel.cdotapp.adapter.SystemNoticeListAdapter;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.SystemNotice;
import com.soldevel.cdotapp.invokeitems.personal.GetSystemNoticeListInvokeItem;
import com.soldevel.cdotapp.model.impl.SystemNoticeModelImpl;
import com.soldevel.cdotapp.model.interfaces.SystemNoticeModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

public class SystemNoticeActivityPresenter extends BasePresenter<SystemNoticeActivityView,SystemNoticeModel> {
    /**
     * Set from outside this class. The handler dereferences it directly, so it has to exist before
     * data comes back.
     */
    public SystemNoticeListAdapter<SystemNotice> adapter ;

    public SystemNoticeActivityPresenter(SystemNoticeActivityView mView) {
        super(mView);
    }

    @Override
    public SystemNoticeModel initModel() {

        return SystemNoticeModelImpl.getInstance();
    }

    /**
     * Runs the base teardown, then clears the adapter's data and releases it.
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
     * Offset 0 refreshes the list from the start; a larger offset loads the next page to append.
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
                GetSystemNoticeListInvokeItem.GetSystemNoticeListResult getSystemNoticeListResult= (GetSystemNoticeListInvokeItem.GetSystemNoticeListResult) o;
                if (getSystemNoticeListResult.getCode() == 0){
                    // With a nonzero code or null data only message 0 is posted, and no error
                    // message is shown.
                    if (getSystemNoticeListResult.getData()!=null ){
                        //刷新
                        Message msg=handler.obtainMessage();
                        msg.what=1;
                        msg.obj=getSystemNoticeListResult.getData();
                        // The offset rides in arg1 so the handler can tell a refresh from a
                        // further page.
                        msg.arg1=offest;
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
            // Closes the loading dialog and also finishes any pull-to-refresh in progress.
            if (msg.what == 0) {
                // 关闭等待状态
                mView.dismisLoading();
                mView.onRereshComplete();
            } else if (msg.what == 1) {
                //刷新数据
                int arg=msg.arg1;
                ArrayList<SystemNotice> datas = (ArrayList<SystemNotice>) msg.obj;
                if (arg == 0) {
                    adapter.setData(datas);
                }else {
                    adapter.addData(datas);
                }
                // 10 items keep load-more enabled; a shorter page, such as 4 items, marks the end
                // and disables it.
                if (datas.size() < 10) {//无更多数据加载更多
                    mView.setPullRecycleViewLoadMode(false);
                } else {
                    mView.setPullRecycleViewLoadMode(true);
                }
            }
        };
    };
}
