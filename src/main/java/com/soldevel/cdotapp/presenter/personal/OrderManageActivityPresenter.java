/*
 * Loads, pages and deletes a user's charge orders for a list screen. getData and updateChargeOrder
 * send requests through the model, and their callbacks post what-coded messages to the handler,
 * which writes into the shared adapter and updates the view. getSelectOrderIds builds the
 * comma-joined id string from the adapter's selected rows, and updateChargeOrder takes that
 * string. On success the handler removes those same ids from the adapter. The public adapter must
 * be assigned before any data arrives, and destory empties and releases it.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.OrderManageActivityView;
import com.soldevel.cdotapp.adapter.OrderManageListAdapter;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.GetChargeOrderListInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.UpdateChargeOrderInvokeItem;
import com.soldevel.cdotapp.model.impl.OrderManageModelImpl;
import com.soldevel.cdotapp.model.interfaces.OrderManageModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * 充电订单Presenter
 */
public class OrderManageActivityPresenter extends BasePresenter<OrderManageActivityView, OrderManageModel> {

    /**
     * Message codes read by the handler: 0 hides loading and ends the refresh, 1 carries a page of
     * orders, 2 marks that no data came back, 3 carries the deleted id string.
     */
    int MSG_WHAT_DISMISS_LOADING=0;
    int MSG_WHAT_ADD_DATA=1;
    int MSG_WHAT_NOT_HAS_DATA=2;
    int MSG_WHAT_DELETE_DATA=3;
    public OrderManageListAdapter<ChargeOrder> adapter;
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message that arrives once mView is null is dropped in every branch.
            if(mView==null)
                return;
            if(msg.what==MSG_WHAT_DISMISS_LOADING){
                mView.dismisLoading();
                mView.onRefreshComplete();
            }else if(msg.what==MSG_WHAT_ADD_DATA){
                // arg1 holds the dataType given to getData: 0 replaces the list as a fresh load,
                // and any other value appends the page.
                int dataType=msg.arg1;
                ArrayList<ChargeOrder> data= (ArrayList<ChargeOrder>) msg.obj;
                if(dataType==0)
                    adapter.setData(data);
                else
                    adapter.addData(data);
                adapter.notifyDataSetChanged();
                mView.initAllLayoutStatus();

                // A page with fewer than 10 rows is taken as the last one, so loading more is
                // turned off: 7 rows disable it, while 10 keep it on.
                if(data.size()<10) {
                    mView.setPullRefreshLoadEnable(false);
                }else
                    mView.setPullRefreshLoadEnable(true);

            }else if(msg.what==MSG_WHAT_NOT_HAS_DATA){
                mView.initAllLayoutStatus();
                mView.setPullRefreshLoadEnable(false);//加载完所有数据后禁用下拉加载
            }else if(msg.what==MSG_WHAT_DELETE_DATA){
                // obj is the same string passed to updateChargeOrder, such as "3,7" or "5". Each
                // part is parsed with Integer.valueOf and passed to removeData, so every part must
                // be an integer.
                String orderIds= (String) msg.obj;
                if(orderIds.contains(",")){
                    String[] ids=orderIds.split(",");
                    for(int i=0;i<ids.length;i++)
                        adapter.removeData(Integer.valueOf(ids[i]));
                }else
                    adapter.removeData(Integer.valueOf(orderIds));
                adapter.notifyDataSetChanged();
                mView.initAllLayoutStatus();
            }
        }
    };

    public OrderManageActivityPresenter(OrderManageActivityView view) {
        super(view);
    }

    @Override
    public OrderManageModel initModel() {
        return OrderManageModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        if(adapter!=null){
            adapter.setData(null);
            adapter=null;
        }
    }

    /**
     * Requests one page of orders, and dataType travels to the handler in arg1 to choose between
     * replacing and appending. Loading is dismissed on success and on both failures, but a nonzero
     * code only shows the server message.
     */
    public void getData(final int dataType){
        mModel.getData(dataType, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if(mView==null)
                    return;
                handler.sendEmptyMessage(MSG_WHAT_DISMISS_LOADING);
                GetChargeOrderListInvokeItem.GetChargeOrderListResult resultItem= (GetChargeOrderListInvokeItem.GetChargeOrderListResult) result;
                // A zero code with null data is handled as no more orders, not as an empty page.
                if(resultItem.getCode()==0){
                    if(resultItem.getData()!=null){
                        Message msg=handler.obtainMessage();
                        msg.what=MSG_WHAT_ADD_DATA;
                        msg.obj=resultItem.getData();
                        msg.arg1=dataType;
                        handler.sendMessage(msg);
                    }else
                        handler.sendEmptyMessage(MSG_WHAT_NOT_HAS_DATA);
                }else
                    mView.showToast(R.mipmap.icon_mistaken,resultItem.getMsg());
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(MSG_WHAT_DISMISS_LOADING);
            }

            @Override
            public void onFail(boolean requestIsSent, String errorMsg, Exception e) {
                handler.sendEmptyMessage(MSG_WHAT_DISMISS_LOADING);
            }
            @Override
            public void onProgress(long bytesWritten, long totalSize, float currentSpeed, long speed) {

            }
        });
    }

    public void updateChargeOrder(final String orderIds){
        // The loading dialog shown here is dismissed on success (while the view is attached) and
        // on both failures. Only a zero code removes the rows locally, and the list is not fetched
        // again.
        mView.showLoading(R.string.deleting);
        mModel.updateChargeOrder(orderIds, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if(mView==null)
                    return;
                handler.sendEmptyMessage(MSG_WHAT_DISMISS_LOADING);
                UpdateChargeOrderInvokeItem.UpdateChargeOrderResult resultItem= (UpdateChargeOrderInvokeItem.UpdateChargeOrderResult) result;
                if(resultItem.getCode()==0){
                    Message msg=handler.obtainMessage();
                    msg.what=MSG_WHAT_DELETE_DATA;
                    msg.obj=orderIds;
                    handler.sendMessage(msg);
                }else
                    mView.showToast(R.mipmap.icon_mistaken,resultItem.getMsg());
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(MSG_WHAT_DISMISS_LOADING);
            }

            @Override
            public void onFail(boolean requestIsSent, String errorMsg, Exception e) {
                if(mView==null)
                    return;
                handler.sendEmptyMessage(MSG_WHAT_DISMISS_LOADING);
                mView.showToast(R.mipmap.icon_x,R.string.delete_fail);
            }
            @Override
            public void onProgress(long bytesWritten, long totalSize, float currentSpeed, long speed) {

            }
        });
    }

    /**
     * 获取需要删除的订单id
     */
    public String getSelectOrderIds(){
        // Joins the ids of rows whose isSelect is set, each followed by a comma, so selecting ids
        // 3 and 7 gives "3,7,".
        StringBuilder sb=new StringBuilder();
        for(int i = 0; i< adapter.getItemCount(); i++){
            ChargeOrder order= (ChargeOrder) adapter.getItem(i);
            if(order.isSelect){
                sb.append(String.valueOf(order.getId()));
                sb.append(",");
            }
        }
        String orderIds=sb.toString();
        // The trailing comma is cut only when something was appended. With nothing selected the
        // result stays empty, and a single id 5 gives "5".
        if(orderIds.length()>1)
            orderIds=orderIds.substring(0,orderIds.length()-1);
        return orderIds;
    }
}
