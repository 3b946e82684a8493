/*
 * Drives a paged list of favorite stations and the removal of favorites. getData(offset) fetches a
 * page from the CollectDeviceModel singleton. cancelCollect(id) removes one favorite on the
 * server, and the handler then updates the adapter. Message 0 dismisses loading and ends
 * pull-to-refresh. Message 1 carries a page in obj with its offset in arg1, message 2 means a
 * successful reply with no data, and message 3 carries the removed id in arg1. The caller must
 * assign adapter before any result arrives, because the handler uses it directly.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.CollectDeviceActivityView;
import com.soldevel.cdotapp.adapter.CollectDeviceListAdapter;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Station;
import com.soldevel.cdotapp.invokeitems.personal.GetFavoriteListInvokeItem;
import com.soldevel.cdotapp.invokeitems.station.CancelCollectInvokeItem;
import com.soldevel.cdotapp.model.impl.CollectDeviceModelImpl;
import com.soldevel.cdotapp.model.interfaces.CollectDeviceModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

public class CollectDeviceActivityPresenter extends BasePresenter<CollectDeviceActivityView, CollectDeviceModel> {
    public String addMovieDistanceGistFormat;
    public String saveCarbonEmissionsFormat;
    public String rmb;
    public String orderNumber;
    /**
     * Set from outside this class. The handler replaces its data, appends to it or removes from
     * it.
     */
    public CollectDeviceListAdapter<Station> adapter;

    public CollectDeviceActivityPresenter(CollectDeviceActivityView mView) {
        super(mView);
    }

    @Override
    public CollectDeviceModel initModel() {
        return CollectDeviceModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();

        addMovieDistanceGistFormat = null;
        saveCarbonEmissionsFormat = null;
        orderNumber = null;

        // Checked because destory can run before any adapter was assigned.
        if (adapter != null) {
            adapter.setData(null);
            adapter = null;
        }
    }

    /**
     * No loading dialog is shown here, but message 0 still dismisses one and also ends the refresh
     * gesture. An offset of 0 asks for a fresh first page.
     */
    public void getData(final int offset) {
        mModel.getData(offset, new IHttpRequestListener() {
            @Override
            public void onProgress(long current, long count, float progress, long speed) {
                // 不做处理
            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                GetFavoriteListInvokeItem.GetFavoriteListResult r = (GetFavoriteListInvokeItem.GetFavoriteListResult) result;
                if (r.getCode() == 0) {
                    if (r.getData() != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = r.getData();
                        // The offset rides in arg1 so the handler can tell a refresh (0) from a
                        // load-more (any other value).
                        msg.arg1 = offset;
                        handler.sendMessage(msg);
                    } else {
                        // Code 0 with null data is treated as having no items, not as an error.
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    if (mView == null) return;
                    mView.showToast(R.mipmap.icon_mistaken, r.getMsg());
                }
            }

            @Override
            public void onFail(boolean isOnCallback, String message, Exception e) {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }

            // This failure path only stops loading and refresh, and no toast is shown.
            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * id is final so the listener can pass it on in message 3.
     */
    public void cancelCollect(final int id) {
        mView.showLoading(R.string.deleting);

        mModel.cancelCollect(id, new IHttpRequestListener() {
            @Override
            public void onProgress(long current, long count, float progress, long speed) {
                // 不做处理
            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                CancelCollectInvokeItem.CancelCollectResult r = (CancelCollectInvokeItem.CancelCollectResult) result;
                if (r.getCode() == 0) {
                    Message msg = handler.obtainMessage();
                    msg.what = 3;
                    msg.arg1 = id;
                    handler.sendMessage(msg);
                } else {
                    if (mView == null) return;
                    mView.showToast(R.mipmap.icon_mistaken, r.getMsg());
                }
            }

            @Override
            public void onFail(boolean isOnCallback, String message, Exception e) {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.delete_fail);
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.delete_fail);
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView == null) return;

            if (msg.what == 0) {
                mView.dismisLoading();
                mView.onRefreshComplete();
            } else if (msg.what == 1) {
                // obj holds the list that getData's success callback took from r.getData().
                ArrayList<Station> list = (ArrayList<Station>) msg.obj;
                if (msg.arg1 == 0) {
                    // Example: offset 0 replaces the whole list, and offset 10 appends the next
                    // page after the first ten items.
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                mView.initLayoutStatus();

                // Treats 10 as a full page. A page of 7 turns load-more off, and exactly 10 keeps
                // it on, since more items may follow.
                if (list.size() < 10) {
                    mView.setPullRefreshLoadEnable(false);
                } else {
                    mView.setPullRefreshLoadEnable(true);
                }
            } else if (msg.what == 2) {
                // Empty reply: the layout is refreshed and load-more is turned off, and the data
                // already in the adapter is kept.
                mView.initLayoutStatus();
                mView.setPullRefreshLoadEnable(false);
            } else if (msg.what == 3) {
                int id = msg.arg1;
                // Removes by the same id sent to the server, and only after the server replied
                // with code 0.
                adapter.removeData(id);
                mView.initLayoutStatus();
            }
        }
    };
}
