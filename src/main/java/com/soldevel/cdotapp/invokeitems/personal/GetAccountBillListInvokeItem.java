/*
 * Requests one page of account bill entries and maps the reply into a GetAccountBillListResult
 * whose data field is an AccountDetail. The constructor turns a page index and page size into
 * offset and limit parameters. DeserializeResult maps any non-empty body whole and returns null
 * for a null or empty one.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.AccountDetail;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

public class GetAccountBillListInvokeItem extends HttpInvokeItem {
    public GetAccountBillListResult getOutput() {
        return (GetAccountBillListResult) this.getmResultObject();
    }

    public GetAccountBillListInvokeItem(int page, int size) {
        LinkedHashMap<String, Object> params = CommonFunction.getmRequestParam();
        // The page index starts at zero: page 0 gives offset 0, and page 2 with size 20 gives
        // offset 40 and limit 20, covering items 40 to 59. The product is an int, so it wraps if
        // page times size exceeds Integer.MAX_VALUE.
        params.put("offset", page * size);
        params.put("limit", size);
        this.setmRequestParams(params);
        this.setmHheaders(CommonFunction.getHeader(false));
        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_WALLET_GET_ORDER_INFO);
    }

    @Override
    protected Object DeserializeResult(String data) throws Exception {
        // A null or empty body returns null rather than an empty result.
        GetAccountBillListResult result = null;
        if (!TextUtils.isEmpty(data)) {
            result = JsonUtils.getInstance().fromJson(data, GetAccountBillListResult.class);
        }
        return result;
    }

    public class GetAccountBillListResult extends HttpInvokeResult {
        private AccountDetail data;

        public AccountDetail getData() {
            return data;
        }

        public void setData(AccountDetail data) {
            this.data = data;
        }
    }
}
