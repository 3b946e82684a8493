/*
 * Collects a delivery contact, phone, region and street address, checks that they are filled in,
 * and submits them to the model as a JSON body. The view writes the public fields, getCanSubmit
 * validates them, and submit sends them through getRequestData. The handler runs the reply on the
 * presenter's thread: message 0 hides the loading dialog, and message 1 shows the success toast
 * and notifies the view.
 */
package com.soldevel.cdotapp.presenter.wallet;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.wallet.AddSendInfoActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.wallet.AddSendInfoInvokeItem;
import com.soldevel.cdotapp.model.impl.AddSendInfoModelImpl;
import com.soldevel.cdotapp.model.interfaces.AddSendInfoModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import org.json.JSONObject;

public class AddSendInfoActivityPresenter extends BasePresenter<AddSendInfoActivityView,AddSendInfoModel> {

    public String contact = "";
    public String contactPhone = "";
    public String regionAt = "";
    public String detailAddress = "";
    public boolean setDetault = false;
    public boolean isFirstLoacation = true;

    public AddSendInfoActivityPresenter(AddSendInfoActivityView view) {
        super(view);
    }

    @Override
    public AddSendInfoModel initModel() {
        return AddSendInfoModelImpl.getInstance();
    }

    /**
     * Nulls the text fields, so any later getCanSubmit call reports false.
     */
    @Override
    public void destory() {
        super.destory();
        detailAddress = null;
        regionAt = null;
        contactPhone = null;
        contact = null;
    }

    public boolean getCanSubmit(){
        // Asks the view's getElementValue first, so the check below reads the fields as they are
        // right then.
        mView.getElementValue();
        // All four text fields must be non-empty, counting null as empty. setDetault is not part
        // of the check.
        return !TextUtils.isEmpty(contact) && !TextUtils.isEmpty(contactPhone)
                && !TextUtils.isEmpty(regionAt) && !TextUtils.isEmpty(detailAddress);
    }

    public void submit() {
        if (TextUtils.isEmpty(getRequestData())) return;
        // The loading dialog is cleared by message 0 on success and on both failure paths.
        mView.showLoading(R.string.submitting);
        mModel.submit(getRequestData(), new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                // Stops once the view has been released, before any message or toast is raised.
                if (mView == null) return;
                handler.sendEmptyMessage(0);
                AddSendInfoInvokeItem.AddSendInfoResult temp = (AddSendInfoInvokeItem.AddSendInfoResult) result;
                if (temp.getCode() == 0) {
                    // Code 0 is the only success case, and any other code shows the server's
                    // message and leaves the form open.
                    handler.sendEmptyMessage(1);
                } else {
                    mView.showToast(R.mipmap.icon_mistaken, temp.getMsg());
                }
            }

            @Override
            public void onFail() {
                if (mView == null) return;
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.submit_fail);
            }

            @Override
            public void onFail(boolean isInner, String ex, Exception e) {
                if (mView == null) return;
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.submit_fail);
            }

            @Override
            public void onProgress(long total, long current, float speed, long arg3) {

            }
        });
    }

    /**
     * Built without a Looper argument, so it binds to the constructing thread's Looper and view
     * calls run there. Messages are ignored once mView is null.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView == null) return;
            if(msg.what == 0){
                mView.dismisLoading();
            }else if(msg.what == 1){
                mView.showToast(R.mipmap.icon_submit, R.string.submit_success);
                mView.addSuccessResult();
            }
        }
    };

    /**
     * Sends the region under "location" and the street under "address", with the default flag
     * encoded as 1 or 0.
     */
    private String getRequestData(){
        JSONObject json = new JSONObject();
        try {
            json.put("contacts", contact);
            json.put("phone", contactPhone);
            json.put("location", regionAt);
            json.put("address", detailAddress);
            json.put("is_default", setDetault ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

}
