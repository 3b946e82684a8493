/*
 * Validates the contact phone, builds a JSON body from four form fields and submits it through the
 * model. The listener posts messages to handler: 0 closes the loading dialog and 1 calls
 * applySuccessHandle, and the handler ignores both once mView is null.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.ApplyCardActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.SubmitApplyCardInvokeItem;
import com.soldevel.cdotapp.model.impl.ApplyCardModelImpl;
import com.soldevel.cdotapp.model.interfaces.ApplyCardModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.VerifyInputContentUtil;

import org.json.JSONObject;

public class ApplyCardActivityPresenter extends BasePresenter<ApplyCardActivityView, ApplyCardModel> {

    public String address;
    public String contactPhone;
    public String contact;
    public String region;
    /**
     * Initially true.
     */
    public boolean isFirstLoacation = true;

    public ApplyCardActivityPresenter(ApplyCardActivityView view) {
        super(view);
    }

    @Override
    public ApplyCardModel initModel() {
        return ApplyCardModelImpl.getInstance();
    }

    @Override
    public void destory() {
       super.destory();
        this.address = null;
        this.region = null;
        this.contactPhone = null;
        this.contact = null;
    }

    public void submitApply() {
        // Only a positive result blocks submission, so 0 or a negative value goes on to send the
        // request.
        if (VerifyInputContentUtil.verifyPhoneNumber(contactPhone) > 0) {
            mView.showToast(R.mipmap.icon_mistaken, VerifyInputContentUtil.verifyPhoneNumber(contactPhone));
            return;
        }

        mView.showLoading(R.string.submitting);
        // Every callback queues message 0 to close the dialog, and only a zero result code also
        // queues message 1. A nonzero code shows the server's message instead.
        mModel.submitApply(getRequestData(), new IHttpRequestListener() {
            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.submit_fail);
            }

            @Override
            public void onFail(boolean b, String s, Exception e) {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.submit_fail);
            }

            @Override
            public void onProgress(long l, long l1, float v, long l2) {
            }

            @Override
            public void onSuccess(HttpInvokeResult httpInvokeResult) {
                handler.sendEmptyMessage(0);
                SubmitApplyCardInvokeItem.SubmitApplyCardResult result = (SubmitApplyCardInvokeItem.SubmitApplyCardResult) httpInvokeResult;
                if (result.getCode() == 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    if (mView == null) return;
                    mView.showToast(R.mipmap.icon_mistaken, result.getMsg());
                }
            }
        });
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView == null) return;
            if (msg.what == 0) {
                mView.dismisLoading();
            } else if (msg.what == 1) {
                mView.applySuccessHandle();
            }
        }
    };

    /**
     * Builds the body with the keys contacts, phone, location and address. org.json drops any key
     * whose value is null, and an exception is only logged, leaving the object partly filled.
     */
    private String getRequestData() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("contacts", contact);
                jsonObject.put("phone", contactPhone);
                jsonObject.put("location", region);
                jsonObject.put("address", address);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
    }

}
