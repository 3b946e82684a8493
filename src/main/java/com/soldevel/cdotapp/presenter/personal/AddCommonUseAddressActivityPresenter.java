/*
 * Validates and saves a labeled address, either as a new one or as an edit of commonAddress.
 * saveAddress() asks the view for its input, checks the label and then the address, chooses the
 * id, and calls saveAddress(id, label, address). That call shows loading and sends the request.
 * Its listener posts message 0 to end loading and message 1 on success, and the handler then
 * updates stored config before notifying the view.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.AddCommonUseAddressActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.CommonAddress;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.SaveCommonAddressInvokeItem;
import com.soldevel.cdotapp.model.impl.AddCommonUseAddressModelImpl;
import com.soldevel.cdotapp.model.interfaces.AddCommonUseAddressModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

public class AddCommonUseAddressActivityPresenter extends BasePresenter<AddCommonUseAddressActivityView, AddCommonUseAddressModel> {

    /**
     * Read by saveAddress() right after getElementValue(), so this field and addressLabel must
     * hold the current input by then.
     */
    public String address;
    /**
     * Null when creating a new address. When set, its id is sent with the request, and its type
     * and label drive the config update.
     */
    public CommonAddress commonAddress;
    public String addressLabel;

    public AddCommonUseAddressActivityPresenter(AddCommonUseAddressActivityView view) {
        super(view);
    }

    @Override
    public AddCommonUseAddressModel initModel() {
        return AddCommonUseAddressModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        this.address = null;
        this.addressLabel = null;
        commonAddress =  null;
    }

    public void saveAddress(int id, String label, String address) {
        // Each callback path queues message 0 to close this dialog, and only a zero result code
        // also sends message 1.
        mView.showLoading(R.string.saving);
        mModel.saveAddress(id, label, address, new IHttpRequestListener() {
            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.save_fail);
            }

            @Override
            public void onFail(boolean b, String s, Exception e) {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.save_fail);
            }

            @Override
            public void onProgress(long l, long l1, float v, long l2) {
            }

            @Override
            public void onSuccess(HttpInvokeResult httpInvokeResult) {
                handler.sendEmptyMessage(0);
                SaveCommonAddressInvokeItem.SaveCommonAddressResult result = (SaveCommonAddressInvokeItem.SaveCommonAddressResult) httpInvokeResult;
                if (result.getCode() == 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    if (mView == null) return;
                    mView.showToast(R.mipmap.icon_mistaken, result.getMsg());
                }
            }
        });
    }

    public void saveAddress() {
        mView.getElementValue();
        // The label is checked before the address, so if both are empty only the label prompt
        // appears.
        if (TextUtils.isEmpty(addressLabel)) {
            mView.showToast(R.mipmap.icon_mistaken, R.string.please_input_address_label);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            mView.showToast(R.mipmap.icon_mistaken, R.string.please_input_address_set);
            return;
        }
        if (commonAddress == null) {
            // A new address is sent with id 0.
            saveAddress(0, addressLabel, address);
        } else {
            saveAddress(commonAddress.getId(), addressLabel, address);
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView == null) return;
            if (msg.what == 0) {
                mView.dismisLoading();
            } else if (msg.what == 1) {
                // Only an edited address of type 1 whose stored label (not the newly typed
                // addressLabel) equals one of the two fixed labels writes the new address to a
                // config key. New addresses and other labels skip this step.
                if (commonAddress != null) {
                    // A null config returns before saveSuccessHandel, so the view gets no success
                    // callback in that case.
                    if (MyApplication.myConfig == null) {
                        return;
                    }
                    if (commonAddress.getType() == 1) {
                        if ("我家".equals(commonAddress.getLabel())) {
                            MyApplication.myConfig.putValue("user_home_address", address);
                        } else if ("公司".equals(commonAddress.getLabel())) {
                            MyApplication.myConfig.putValue("user_company_address", address);
                        }
                    }
                }
                mView.saveSuccessHandel();
            }
        }
    };
}
