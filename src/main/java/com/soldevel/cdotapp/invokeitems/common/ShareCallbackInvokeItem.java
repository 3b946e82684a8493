/*
 * Reports a share event by POST to the share callback endpoint and parses the reply into a
 * ShareCallbackResult. The constructor always puts type into the parameters and uses it to choose
 * the key for the number. It then sets headers, method, cache mode and URL. DeserializeResult
 * converts the body, and getOutput returns the base item's stored result cast to the nested type.
 */
package com.soldevel.cdotapp.invokeitems.common;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

/**
 * <p>分享回调</p>
 */
public class ShareCallbackInvokeItem extends HttpInvokeItem{

    public class ShareCallbackResult extends HttpInvokeResult{
    }




    public ShareCallbackResult getOutput(){
        return (ShareCallbackResult) getmResultObject();
    }

    public ShareCallbackInvokeItem(int type, String number){
        LinkedHashMap<String, Object> postData = CommonFunction.getmRequestParam();
        // type is autoboxed and stored as an Integer, while the number stays a String under
        // whichever key is chosen below.
        postData.put("type", type);
        // type 1 shares an order, type 2 shares an item by id
        if (type == 1) {
            postData.put("order_number", number);
        } else if (type == 2) {
            postData.put("id", number);
        }
        setmRequestParams(postData);
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        String finalUrl = ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_SHARE_CALLBACK;
        setmRequestUrl(finalUrl);
    }

    @Override
    protected Object DeserializeResult(String content) throws Exception {
        // An empty body yields null, and otherwise the JSON is read as ShareCallbackResult.
        return !TextUtils.isEmpty(content) ? JsonUtils.getInstance().fromJson(content, ShareCallbackResult.class) : null;
    }
}
