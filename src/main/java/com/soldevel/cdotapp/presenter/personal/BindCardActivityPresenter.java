/*
 * Binds a card number to the account. bindCard shows a loading dialog and passes the public
 * cardNumber field to the shared BindCardModel singleton. The listener reports back through the
 * handler: every callback first posts message 0 so the dialog is dismissed on the handler's
 * thread. A result code of 0 posts message 1, while any other code or a failure shows an error
 * toast. destory clears cardNumber, so the caller must set it again before the next bindCard call.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.zxing.BindCardActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.BindCardInvokeItem;
import com.soldevel.cdotapp.model.impl.BindCardModelImpl;
import com.soldevel.cdotapp.model.interfaces.BindCardModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

public class BindCardActivityPresenter extends BasePresenter<BindCardActivityView, BindCardModel> {
    /**
     * The caller sets this before bindCard, and it is sent as it stands, with no empty check in
     * this class.
     */
    public String cardNumber;

    public BindCardActivityPresenter(BindCardActivityView mView) {
        super(mView);
    }

    @Override
    public BindCardModel initModel() {
        return BindCardModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        cardNumber = null;
    }

    public void bindCard() {
        mView.showLoading(R.string.binding);

        mModel.bindCard(cardNumber, new IHttpRequestListener() {
            @Override
            public void onProgress(long current, long count, float progress, long speed) {
                // 不做处理
            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                BindCardInvokeItem.BindCardResult r = (BindCardInvokeItem.BindCardResult) result;
                // Code 0 means the server accepted the binding; for any other code the server's
                // own message is shown.
                if (r.getCode() == 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    // destory may have detached the view while the request was in flight, so the
                    // view is checked before use.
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
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the presenter. This keeps view calls off the thread the model's callbacks use.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can still arrive after destory has cleared the view, and they are dropped
            // then.
            if (mView == null) return;
            if (msg.what == 0) {
                mView.dismisLoading();
            } else if (msg.what == 1) {

            }
        }
    };
}
