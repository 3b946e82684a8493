/*
 * Loads and deletes history invoices for a two-tab screen and feeds the results to the view.
 * getData and deleteData call the model, whose listener callbacks turn each outcome into a Message
 * for the shared handler. The handler then updates the view and the two list adapters, using the
 * message's what code to pick the tab and the action. Tab 0 is backed by checkingAdapter and tab 1
 * by createdAdapter.
 */
package com.soldevel.cdotapp.presenter.wallet;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.wallet.HistoryInvoiceActivityView;
import com.soldevel.cdotapp.adapter.HistoryInvoiceListAdapter;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HistoryInvoice;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.wallet.DeleteInvoiceInvokeItem;
import com.soldevel.cdotapp.invokeitems.wallet.GetHistoryInvoiceOrdersListInvokeItem;
import com.soldevel.cdotapp.model.impl.HistoryInvoiceModelImpl;
import com.soldevel.cdotapp.model.interfaces.HistoryInvoiceModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

public class HistoryInvoiceActivityPresenter extends BasePresenter<HistoryInvoiceActivityView,HistoryInvoiceModel> {
    public HistoryInvoiceActivityPresenter(HistoryInvoiceActivityView mView) {
        super(mView);
    }

    @Override
    public HistoryInvoiceModel initModel() {
        // The model comes from getInstance, so it is shared rather than built per presenter.
        return HistoryInvoiceModelImpl.getInstance();
    }

    /**
     * Both adapters are public and must be assigned before any list result reaches the handler,
     * which uses them without a null check; destory clears them.
     */
    public HistoryInvoiceListAdapter<HistoryInvoice> checkingAdapter;
    public HistoryInvoiceListAdapter<HistoryInvoice> createdAdapter;

    /**
     * Built without a Looper, so messages run on the looper of the thread that creates the
     * presenter. That keeps the view and adapter calls on that thread even when the model's
     * callbacks do not.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can still arrive after the view is gone; they are dropped.
            if(mView == null)return;
            // Code 0 only hides the loading indicator; each callback sends it first.
            if(msg.what == 0){
                mView.dismisLoading();
            }else if(msg.what == 1){
                int offset = msg.arg1;
                ArrayList<HistoryInvoice> list = (ArrayList<HistoryInvoice>) msg.obj;
                // Offset 0 means a fresh first page, so the list is replaced and the empty layout
                // is set from its size. Later offsets append.
                if(offset ==0){
                    checkingAdapter.setData(list);
                    if(list.size() == 0){
                        mView.setEmptyLayoutShow(0,true);
                    }else{
                        mView.setEmptyLayoutShow(0,false);
                    }
                }else{
                    checkingAdapter.addData(list);
                }
                // Pages hold up to 10 items, so a shorter page is taken as the last one. For
                // example, 7 items turn pull-to-load off and 10 leave it on.
                if(list.size()<10){
                    mView.setPullToLoadEnable(0,false);
                }else{
                    mView.setPullToLoadEnable(0,true);
                }

            }else if(msg.what == 2){
                int offset = msg.arg1;
                ArrayList<HistoryInvoice> list = (ArrayList<HistoryInvoice>) msg.obj;
                if(offset ==0){
                    createdAdapter.setData(list);
                    if(list.size() == 0){
                        mView.setEmptyLayoutShow(1,true);
                    }else{
                        mView.setEmptyLayoutShow(1,false);
                    }
                }else{
                    createdAdapter.addData(list);
                }
                if(list.size()<10){
                    mView.setPullToLoadEnable(1,false);
                }else{
                    mView.setPullToLoadEnable(1,true);
                }

            }else if(msg.what == 3){
                int offset = msg.arg1;
                // Codes 3 and 4 mean the server sent no data; only a first-page load shows the
                // empty layout, and later pages leave the list as it is.
                if(offset ==0){
                    mView.setEmptyLayoutShow(0,true);
                }
            }else if(msg.what == 4){
                int offset = msg.arg1;
                if(offset ==0){
                    mView.setEmptyLayoutShow(1,true);
                }
            }else if(msg.what == 5){
                int position = msg.arg1;
                // Code 5 comes after a successful delete and removes the entry at arg1 from both
                // adapters.
                checkingAdapter.removeData(position);
                createdAdapter.removeData(position);
            }
        }
    };

    /**
     * Editing is allowed only while the tab has at least one row.
     */
    public boolean canEditCheckingInvoice(){
        if(checkingAdapter.getItemCount()==0)return false;
        return true;
    }

    public boolean canEditCreatedInvoice(){
        if(createdAdapter.getItemCount()==0)return false;
        return true;
    }

    @Override
    public void destory() {
        super.destory();
        // Each adapter's data is cleared before the reference is dropped.
        if(checkingAdapter!=null){
            checkingAdapter.setData(null);
            checkingAdapter = null;
        }
        if(createdAdapter!=null){
            createdAdapter.setData(null);
            createdAdapter = null;
        }
    }

    /**
     * type 0 targets tab 0 and type 1 targets tab 1. offset is passed to the model and echoed back
     * in arg1 so the handler can tell a reload from a next page.
     */
    public void getData(final int offset, final int type){
        mModel.getData(offset, type, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult httpInvokeResult) {
                if(mView == null)return;
                handler.sendEmptyMessage(0);
                // The cast assumes the model hands this listener a list result.
                GetHistoryInvoiceOrdersListInvokeItem.GetHistoryInvoiceOrdersListResult result = (GetHistoryInvoiceOrdersListInvokeItem.GetHistoryInvoiceOrdersListResult) httpInvokeResult;
                // A non-zero code only dismisses the loading indicator and shows nothing else.
                if(result.getCode() == 0){
                    if(result.getData()!=null){
                        Message message = handler.obtainMessage();
                        message.obj = result.getData();
                        message.arg1 = offset;
                        // With any type other than 0 or 1, what is left as obtainMessage set it.
                        if(type == 0){
                            message.what =1;
                        }else if(type == 1){
                            message.what =2;
                        }
                        handler.sendMessage(message);
                    }else{
                        Message message = handler.obtainMessage();
                        message.arg1 = offset;
                        if(type == 0){
                            message.what =3;
                        }else if(type == 1){
                            message.what =4;
                        }
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFail() {
                if(mView == null)return;
                handler.sendEmptyMessage(0);
                // Both failure callbacks act the same way and ignore the offline flag and the
                // reason.
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }

            @Override
            public void onFail(boolean isOffline, String reason, Exception exception) {
                if(mView == null)return;
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }

            @Override
            public void onProgress(long total, long current, float progress, long networkSpeed) {

            }
        });
    }

    public void deleteData(final int id){
        // The loading indicator shown here is hidden by the code 0 message that every callback
        // sends.
        mView.showLoading(R.string.deleting);
        mModel.deleteData(id, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult httpInvokeResult) {
                if(mView == null)return;
                handler.sendEmptyMessage(0);
                DeleteInvoiceInvokeItem.DeleteInvoiceResult result = (DeleteInvoiceInvokeItem.DeleteInvoiceResult) httpInvokeResult;
                if(result.getCode() == 0){
                    Message message = handler.obtainMessage();
                    message.what = 5;
                    // The deleted id travels in arg1 to the code 5 handler branch.
                    message.arg1 = id;
                    handler.sendMessage(message);
                }else{
                    // On a server error the server's own message is shown and the lists stay
                    // unchanged.
                    mView.showToast(R.mipmap.icon_mistaken,result.getMsg());
                }
            }

            @Override
            public void onFail() {
                if(mView == null)return;
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.delete_fail);
            }

            @Override
            public void onFail(boolean isOffline, String reason, Exception exception) {
                if(mView == null)return;
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.delete_fail);
            }

            @Override
            public void onProgress(long total, long current, float progress, long networkSpeed) {

            }
        });
    }
}
