/*
 * Collects the fields of a company invoice title, checks that they are filled in, and posts them
 * to the model as JSON. The view writes into the public string fields, getCanSubmit checks them,
 * and submit serialises them through getRequestData. Replies go to the handler, which hides the
 * loading dialog and then, on code 0, reports success to the view.
 */
package com.soldevel.cdotapp.presenter.wallet;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.wallet.AddInvoiceTitleActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.wallet.AddInvoiceTitleInvokeItem;
import com.soldevel.cdotapp.model.impl.AddInvoiceTtileModelImpl;
import com.soldevel.cdotapp.model.interfaces.AddInvoiceTitleModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import org.json.JSONObject;

public class AddInvoiceTitleActivityPresenter extends BasePresenter<AddInvoiceTitleActivityView,AddInvoiceTitleModel> {

    public String companyName = "";
    public String companyPhone = "";
    public String registAddress = "";
    public String taxNumber = "";
    public String bankCardNumber = "";
    public String openBank = "";
    public boolean setDefault = false;

    public AddInvoiceTitleActivityPresenter(AddInvoiceTitleActivityView view) {
        super(view);
    }

    @Override
    public AddInvoiceTitleModel initModel() {
        return AddInvoiceTtileModelImpl.getInstance();
    }

    /**
     * After this every string field is null, so getCanSubmit returns false until the fields are
     * filled again.
     */
    @Override
    public void destory() {
        super.destory();
        openBank = null;
        bankCardNumber = null;
        taxNumber = null;
        registAddress = null;
        companyPhone = null;
        companyName = null;
    }

    public boolean getCanSubmit(){
        // The view's getElementValue runs before the check, so the result reflects whatever the
        // view has written into these fields at that moment.
        mView.getElementValue();
        // All six text fields must be non-empty, while setDefault is never checked.
        // TextUtils.isEmpty treats both null and "" as empty.
        return !TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(companyPhone)
                && !TextUtils.isEmpty(registAddress) && !TextUtils.isEmpty(taxNumber)
                && !TextUtils.isEmpty(bankCardNumber) && !TextUtils.isEmpty(openBank);
    }

    public void submit(){
        // The JSON body is built from the fields as they stand when submit is called.
        if(TextUtils.isEmpty(getRequestData())) return;
        mView.showLoading(R.string.submitting);
        mModel.submit(getRequestData(), new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                // Callbacks stop early once the view is gone, so no toast or message is raised for
                // a closed screen.
                if(mView == null) return;
                handler.sendEmptyMessage(0);
                AddInvoiceTitleInvokeItem.AddInvoiceTitleResult temp = (AddInvoiceTitleInvokeItem.AddInvoiceTitleResult) result;
                if(temp.getCode() == 0){
                    // Success is routed through the handler so that the success toast and
                    // addSuccessResult follow the dismiss from message 0.
                    handler.sendEmptyMessage(1);
                }else {
                    // A non-zero code shows the server's own message, and the screen stays open
                    // for correction.
                    mView.showToast(R.mipmap.icon_mistaken, temp.getMsg());
                }
            }

            @Override
            public void onFail() {
                if(mView == null) return;
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.submit_fail);
            }

            @Override
            public void onFail(boolean isInner, String ex, Exception e) {
                if(mView == null) return;
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.submit_fail);
            }

            @Override
            public void onProgress(long total, long current, float speed, long arg3) {

            }
        });
    }

    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView == null) return;
            if(msg.what == 0){
                mView.dismisLoading();
            }else if(msg.what == 1){
                // The toast is shown before addSuccessResult, which lets the view react to the
                // saved title after the user has been told.
                mView.showToast(R.mipmap.icon_submit, R.string.submit_success);
                mView.addSuccessResult();
            }
        }
    };

    /**
     * Maps the fields to the request keys, with the tax number sent as "register" and the flag
     * sent as an integer. For example, setDefault true gives "is_default":1 and false gives 0.
     */
    private String getRequestData(){
        JSONObject json = new JSONObject();
        try {
            json.put("enterprise_name", companyName);
            json.put("enterprise_phone", companyPhone);
            json.put("address", registAddress);
            json.put("register", taxNumber);
            json.put("bank_number", bankCardNumber);
            json.put("bank_name", openBank);
            json.put("is_default", setDefault ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
