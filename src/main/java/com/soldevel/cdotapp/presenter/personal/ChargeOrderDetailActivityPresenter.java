/*
 * Loads the detail of one charge order. getData shows loading and asks the ChargeOrderDetailModel
 * singleton for the order. On success it stores the returned ChargeOrder in a field and posts
 * message 1, so the handler passes the order to updatePageData. Every callback posts message 0
 * first to dismiss loading. The string fields are only stored and cleared in this class, and
 * destory nulls them together with the order.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.ChargeOrderDetailActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.GetChargeOrderDetailInvokeItem;
import com.soldevel.cdotapp.model.impl.ChargeOrderDetailModelImpl;
import com.soldevel.cdotapp.model.interfaces.ChargeOrderDetailModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

public class ChargeOrderDetailActivityPresenter extends BasePresenter<ChargeOrderDetailActivityView, ChargeOrderDetailModel> {
    public String addMovieDistanceGistFormat;
    public String saveCarbonEmissionsFormat;
    public String rmb;
    public String orderNumber;
    public ChargeOrder chargeOrder;

    public ChargeOrderDetailActivityPresenter(ChargeOrderDetailActivityView mView) {
        super(mView);
    }

    @Override
    public ChargeOrderDetailModel initModel() {
        return ChargeOrderDetailModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();

        addMovieDistanceGistFormat = null;
        saveCarbonEmissionsFormat = null;
        rmb = null;
        orderNumber = null;
        chargeOrder = null;
    }

    /**
     * The orderNumber parameter hides the field of the same name, and the field is not written
     * here.
     */
    public void getData(final String orderNumber) {
        mView.showLoading(R.string.loading);

        mModel.getData(orderNumber, new IHttpRequestListener() {
            @Override
            public void onProgress(long current, long count, float progress, long speed) {
                // 不做处理
            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                GetChargeOrderDetailInvokeItem.GetChargeOrderDetailResult r = (GetChargeOrderDetailInvokeItem.GetChargeOrderDetailResult) result;
                // Code 0 with null data ends loading without updating the page. A nonzero code
                // shows the server's message.
                if (r.getCode() == 0) {
                    if (r.getData() != null) {
                        // Assigned before message 1 is posted, so the handler reads the new order.
                        chargeOrder = r.getData();
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    if (mView == null) return;
                    mView.showToast(R.mipmap.icon_mistaken, r.getMsg());
                }
            }

            // Both failure paths only dismiss loading, and no toast is shown.
            @Override
            public void onFail(boolean isOnCallback, String message, Exception e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Package-private. It runs on the looper of the thread that created the presenter and ignores
     * messages once destory has cleared the view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView == null) return;

            if (msg.what == 0) {
                mView.dismisLoading();
            } else if (msg.what == 1) {
                mView.updatePageData(chargeOrder);
            }
        }
    };
}
