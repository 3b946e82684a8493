/*
 * Posts a request to delete one saved address, identified by id and type, and maps the reply into
 * a DeleteCommonUseAddressResult with only status fields. When the body contains an array, it is
 * mapped whole. Any other non-empty body gives a result carrying only the code and msg from
 * parseCommonResult. A null or empty body makes DeserializeResult return null.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

public class DeleteCommonUseAddressInvokeItem extends HttpInvokeItem {
    public DeleteCommonUseAddressResult getOutput() {
        return (DeleteCommonUseAddressResult) this.getmResultObject();
    }

    public DeleteCommonUseAddressInvokeItem(int id, int type) {
        LinkedHashMap<String,Object> params = CommonFunction.getmRequestParam();
        // Both ints are boxed into the map as Integer values, so a zero id or type is still sent.
        params.put("id",id);
        params.put("type",type);
        this.setmRequestParams(params);
        this.setmHheaders(CommonFunction.getHeader(false));
        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_USER_ADDRESS_DELETE);
    }

    @Override
    protected Object DeserializeResult(String data) throws Exception {
        DeleteCommonUseAddressResult result = null;
        if (!TextUtils.isEmpty(data)) {
            // A body with an array is mapped whole. The else branch builds the result from the
            // common status fields alone.
            boolean hasArray = JsonUtils.hasJsonArray(data);
            if(hasArray){
                result = JsonUtils.getInstance().fromJson(data, DeleteCommonUseAddressResult.class);
            }else{
                result = new DeleteCommonUseAddressResult();
                HttpInvokeResult invokeResult = JsonUtils.parseCommonResult(data);
                result.setCode(invokeResult.getCode());
                result.setMsg(invokeResult.getMsg());
            }
        }
        return result;
    }

    public class DeleteCommonUseAddressResult extends HttpInvokeResult {
    }
}
