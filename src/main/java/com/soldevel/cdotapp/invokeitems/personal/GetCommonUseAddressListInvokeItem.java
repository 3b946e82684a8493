/*
 * Loads the user's saved addresses with a parameterless POST to the address-search endpoint and
 * maps the reply into a GetCommonUseAddressListResult whose data is a list of CommonAddress. The
 * constructor relies on the implicit super() call before setting headers, method, cache mode and
 * URL.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.CommonAddress;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 獲取常用地址列表
 */
public class GetCommonUseAddressListInvokeItem extends HttpInvokeItem {
    public GetCommonUseAddressListResult getOutput() {
        return (GetCommonUseAddressListResult) getmResultObject();
    }


    public GetCommonUseAddressListInvokeItem() {
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_USER_ADDRESS_SEARCH);
    }


    @Override
    protected Object DeserializeResult(String response) throws Exception {
        GetCommonUseAddressListResult getChargeOrderListResult = null;
        // There are three outcomes. A null or empty body returns null. A body that
        // JsonUtils.hasJsonArray accepts is mapped in full, list included. Any other body gives a
        // result carrying only code and msg from parseCommonResult, with data left null.
        if (response != null && !TextUtils.isEmpty(response)) {
            if (JsonUtils.hasJsonArray(response)) {
                getChargeOrderListResult = JsonUtils.getInstance().fromJson(response, GetCommonUseAddressListResult.class);
            } else {
                getChargeOrderListResult = new GetCommonUseAddressListResult();
                HttpInvokeResult tempResult = JsonUtils.parseCommonResult(response);
                getChargeOrderListResult.setCode(tempResult.getCode());
                getChargeOrderListResult.setMsg(tempResult.getMsg());
            }
        }

        return getChargeOrderListResult;
    }


    public class GetCommonUseAddressListResult extends HttpInvokeResult {

        private ArrayList<CommonAddress> data;

        public ArrayList<CommonAddress> getData() {
            return data;
        }

        public void setData(ArrayList<CommonAddress> data) {
            this.data = data;
        }
    }
}
