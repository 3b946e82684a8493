/*
 * Pages through the user's invoice orders, feeds them into a selectable list adapter, and keeps
 * the view's select-all control, load-more state and total amount in step. getData passes the
 * requested offset along with each reply, so the handler can tell a first page, which replaces the
 * list, from a later page, which appends to it. The adapter is a public field that must be set
 * before any data message arrives, and getSelectIds reads the current selection from it.
 */
package com.soldevel.cdotapp.presenter.wallet;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.wallet.ChooseInvoiceOrderActivityView;
import com.soldevel.cdotapp.adapter.ChooseInvoiceOrderListAdapter;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.InvoiceOrder;
import com.soldevel.cdotapp.invokeitems.wallet.GetInvoiceOrdersListInvokeItem;
import com.soldevel.cdotapp.model.impl.ChooseInvoiceOrderModelImpl;
import com.soldevel.cdotapp.model.interfaces.ChooseInvoiceOrderModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

public class ChooseInvoiceOrderActivityPresenter extends BasePresenter<ChooseInvoiceOrderActivityView,ChooseInvoiceOrderModel>{

    /**
     * Shared between the view and the handler; the handler fills it and reads the selected total
     * from it after each page.
     */
    public ChooseInvoiceOrderListAdapter<InvoiceOrder> adapter;

    public ChooseInvoiceOrderActivityPresenter(ChooseInvoiceOrderActivityView view) {
        super(view);
    }

    @Override
    public ChooseInvoiceOrderModel initModel() {
        return ChooseInvoiceOrderModelImpl.getInstance();
    }

    /**
     * Empties the adapter's data and then releases the adapter, so getSelectIds cannot be used
     * after this.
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
     * The offset is final so the callback can copy it into arg1, and the handler uses it to tell a
     * refresh (0) from a later page.
     */
    public void getData(final int offset){
        mModel.getData(offset, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if(mView == null) return;
                // Message 0 ends the loading and pull states before any page is applied, on
                // success and on both failures.
                handler.sendEmptyMessage(0);
                GetInvoiceOrdersListInvokeItem.GetInvoiceOrdersListResult temp = (GetInvoiceOrdersListInvokeItem.GetInvoiceOrdersListResult) result;
                if(temp.getCode() == 0){
                    if(temp.getData() != null){
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = temp.getData();
                        msg.arg1 = offset;
                        handler.sendMessage(msg);
                    }
                }else {
                    mView.showToast(R.mipmap.icon_mistaken, temp.getMsg());
                }
            }

            @Override
            public void onFail() {
                if(mView == null) return;
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }

            @Override
            public void onFail(boolean isInner, String ex, Exception e) {
                if(mView == null) return;
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }

            @Override
            public void onProgress(long total, long current, float speed, long arg3) {

            }
        });
    }

    // 获取选择的发票ids
    public String getSelectIds(){
        // Delegates entirely to the adapter, so the adapter must have been assigned before this is
        // called.
        return adapter.getSelectIds();
    }

    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView == null) return;

            if(msg.what == 0){
                mView.dismisLoading();
                mView.onPullLoadRecycleViewComplete();
            }else if(msg.what == 1){
                int offset = msg.arg1;
                @SuppressWarnings("unchecked")
                ArrayList<InvoiceOrder> list = (ArrayList<InvoiceOrder>) msg.obj;
                // Offset 0 replaces the adapter's contents, and select-all is enabled only when
                // that first page has at least one order. An empty first page disables select-all
                // and, with fewer than 10 items, also disables load-more.
                if(offset == 0){
                    adapter.setData(list);
                    if(list.size() > 0)
                        mView.setSelectAllIvEnable(true);
                    else
                        mView.setSelectAllIvEnable(false);
                }else {
                    adapter.addData(list);
                }
                // Select-all is cleared after every page, because newly added orders start out
                // unselected.
                mView.setSelectAllIvSelectStatus(false);
                // A page of fewer than 10 orders is taken as the last one. For example, 4 items
                // turn load-more off, while exactly 10 leave it on.
                if(list.size() < 10){
                    mView.onPullLoadRecycleViewLoadEnable(false);
                }else {
                    mView.onPullLoadRecycleViewLoadEnable(true);
                }

                // The total is recomputed from the adapter after each page, so it covers every
                // loaded order that is currently selected.
                mView.updateTotalAmountValue(adapter.getTotalSelectDataPayment());
            }
        }
    };

}
