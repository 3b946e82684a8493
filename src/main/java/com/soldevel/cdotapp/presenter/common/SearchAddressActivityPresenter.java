/*
 * Backs an address search screen that saves a common address through the model and then mirrors
 * home or company addresses into app config. saveAddress shows a saving indicator and, on code 0,
 * posts message 0 then 1; the handler reads the commonAddress and address fields, not
 * saveAddress's arguments, so callers must set those fields to match what they save. destory
 * clears every reference and empties the adapter, while destoryElement drops fewer references and
 * leaves the adapter's data in place.
 */
package com.soldevel.cdotapp.presenter.common;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.common.SearchAddressActivityView;
import com.soldevel.cdotapp.adapter.PoiSearchAddressListAdapter;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.CommonAddress;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.SaveCommonAddressInvokeItem;
import com.soldevel.cdotapp.model.impl.SearchAddressModelImpl;
import com.soldevel.cdotapp.model.interfaces.SearchAddressModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

public class SearchAddressActivityPresenter extends BasePresenter<SearchAddressActivityView, SearchAddressModel> {
    public String address;
    public String companyAddressLabel;
    public String companyAddress;
    public String homeAddressLabel;
    public String homeAddress;
    public CommonAddress commonAddress;
    public CommonAddress companyCommonAddress;
    public CommonAddress homeCommonAddress;
    public PoiSearchAddressListAdapter<SuggestionResult.SuggestionInfo> adapter;
    public int companyAddressId;
    public int homeAddressId;
    public boolean isFirstLoacation = true;
    public boolean showHead = true;

    /**
     * Message 0 hides loading; message 1 finishes a successful save.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView == null){
                return;
            }
            if (msg.what == 0) {
                mView.dismisLoading();
            } else if(msg.what == 1) {
                // With no commonAddress the config step is skipped, but the view is still told the
                // save succeeded.
                if (commonAddress != null) {
                    // A null config returns before saveAddressSuccessHandle, so in that case the
                    // view is never told the save finished.
                    if (MyApplication.myConfig == null) {
                        return;
                    }
                    // Only type 1 entries are mirrored, and the label must equal one of two fixed
                    // strings to choose the home or company config key; any other label writes
                    // nothing.
                    if (commonAddress.getType() == 1) {
                        if ("\u6211\u5bb6".equals(commonAddress.getLabel())) {
                            // The stored value is the address field, which saveAddress's parameter
                            // of the same name shadows and never updates.
                            MyApplication.myConfig.putValue("user_home_address", address);
                        } else if ("\u516c\u53f8".equals(commonAddress.getLabel())) {
                            MyApplication.myConfig.putValue("user_company_address", address);
                        }
                    }
                }
                mView.saveAddressSuccessHandle();
            }
        }
    };

    public SearchAddressActivityPresenter(SearchAddressActivityView view) {
        super(view);
    }

    @Override
    public SearchAddressModel initModel() {
        return SearchAddressModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        address = null;
        companyAddressLabel = null;
        companyAddress = null;
        homeAddressLabel = null;
        homeAddress = null;
        commonAddress = null;
        companyCommonAddress = null;
        homeCommonAddress = null;
        if(adapter != null){
            // The adapter's data is emptied before the reference is dropped.
            adapter.setData(null);
            adapter = null;
        }
    }

    /**
     * Unlike destory, this keeps address and commonAddress and drops the adapter without clearing
     * its data.
     */
    public void destoryElement(){
        adapter = null;
        homeAddress = null;
        homeAddressLabel = null;
        companyAddress = null;
        companyAddressLabel = null;
        homeCommonAddress = null;
        companyCommonAddress = null;
    }

    /**
     * All three arguments go only to the model; none of them is stored on the presenter.
     */
    public void saveAddress(final int type, String address, String label) {
        mView.showLoading(R.string.saving);
        mModel.saveAddress(type, address, label,new IHttpRequestListener(){

            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                SaveCommonAddressInvokeItem.SaveCommonAddressResult saveresult = (SaveCommonAddressInvokeItem.SaveCommonAddressResult) result;
                // Only code 0 counts as saved; any other code shows the server's message and
                // leaves the screen as it is.
                if(saveresult.getCode() == 0) {//保存成功，进入下一步
                    handler.sendEmptyMessage(1);
                } else {
                    if(mView == null){
                        return;
                    }
                    mView.showToast(R.mipmap.icon_mistaken, saveresult.getMsg());
                }

            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                mView.showToast(R.mipmap.icon_mistaken, R.string.save_fail);
            }

            // Both failure overloads ignore their details and show the generic save-failure text.
            @Override
            public void onFail(boolean show, String msg, Exception ex) {
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                mView.showToast(R.mipmap.icon_mistaken, R.string.save_fail);
            }

            @Override
            public void onProgress(long total, long current, float progress, long speed) {

            }
        });
    }
}
