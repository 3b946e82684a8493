/*
 * Checks and binds a device number. bind rejects an empty number with a hint toast before any
 * request; otherwise it shows a loading dialog and calls the BindDeviceModel singleton. On success
 * the listener shows a toast and posts to the handler: message 0 dismisses loading, and message 1
 * tells the view through bindSuccessResult. A failure dismisses loading and shows a generic
 * bind-failure toast. No request state is kept in fields, so destory clears nothing beyond the
 * base class.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.BindDeviceActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.BindDeviceInvokeItem;
import com.soldevel.cdotapp.model.impl.BindDeviceModelImpl;
import com.soldevel.cdotapp.model.interfaces.BindDeviceModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

public class BindDeviceActivityPresenter extends BasePresenter<BindDeviceActivityView, BindDeviceModel> {

    public BindDeviceActivityPresenter(BindDeviceActivityView mView) {
        super(mView);
    }

    @Override
    public BindDeviceModel initModel() {
        return BindDeviceModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();

    }

    public void bind(String deviceNumber) {
        // TextUtils.isEmpty is true for both null and an empty string, so neither of them reaches
        // the model.
        if (TextUtils.isEmpty(deviceNumber)) {
            mView.showToast(R.mipmap.icon_mistaken, R.string.please_input_device_number_hint);
            return;
        }

        mView.showLoading(R.string.binding);

        mModel.bind(deviceNumber, new IHttpRequestListener() {
            @Override
            public void onProgress(long current, long count, float progress, long speed) {

            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                // When the view is gone, the listener returns before posting anything, so neither
                // message 0 nor message 1 is queued.
                if (mView == null) return;
                handler.sendEmptyMessage(0);
                BindDeviceInvokeItem.BindDeviceResult r = (BindDeviceInvokeItem.BindDeviceResult) result;
                // On code 0 the success toast appears at once, and the view's bindSuccessResult
                // follows when message 1 is handled.
                if (r.getCode() == 0) {
                    mView.showToast(R.mipmap.icon_mistaken, R.string.bind_success);
                    handler.sendEmptyMessage(1);
                } else {
                    if (mView == null) return;
                    mView.showToast(R.mipmap.icon_mistaken, r.getMsg());
                }
            }

            @Override
            public void onFail(boolean isOnCallback, String message, Exception e) {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.bind_fail);
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.bind_fail);
            }
        });
    }

    /**
     * Messages 0 and 1 are handled on the looper of the thread that created the presenter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message that arrives after destory has cleared the view is ignored.
            if (mView == null) return;

            if (msg.what == 0) {
                mView.dismisLoading();
            } else if (msg.what == 1) {
                mView.bindSuccessResult();
            }
        }
    };
}
