/*
 * Queries a device's charging state by POST and turns the reply into a GetActiveResult whose data
 * is a Tactive. The constructor adds the device number only when one is given. DeserializeResult
 * handles two reply shapes: a payload with a JSON array gets only its code and message copied, and
 * anything else is parsed whole. Either path calls MyApplication.setLoginOut() when the code is
 * 5003.
 */
package com.soldevel.cdotapp.invokeitems.charge_control;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Tactive;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

/**
 * <p>获取充电状态请求项</p>
 */
public class GetActiveInvokeItem extends HttpInvokeItem{

    public class GetActiveResult extends HttpInvokeResult{
        /**
         * Stays null whenever the reply went through the array branch, because that branch never
         * calls setData.
         */
        private Tactive data;

        public Tactive getData() {
            return data;
        }

        public void setData(Tactive data) {
            this.data = data;
        }
    }




    public GetActiveResult getOutput(){
        return (GetActiveResult) getmResultObject();
    }

    public GetActiveInvokeItem(String deviceNumber){
        // With a null or empty device number, no request parameters are set at all, not even the
        // shared ones from CommonFunction.
        if (!TextUtils.isEmpty(deviceNumber)){
            LinkedHashMap<String, Object> postData = CommonFunction.getmRequestParam();
            postData.put("device_number",deviceNumber);
            setmRequestParams(postData);
        }
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        String finalUrl = ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_DEVICE_GET_ACTIVE;
        setmRequestUrl(finalUrl);
    }

    @Override
    protected Object DeserializeResult(String content) throws Exception {
        GetActiveResult result = null ;
        if ( !TextUtils.isEmpty(content) ) {
            // an array payload carries no usable data, keep only code and message
            if ( JsonUtils.hasJsonArray(content) ){
                // A fresh result is built by hand here, so code and msg come from
                // parseCommonResult and data keeps its default null.
                result = new GetActiveResult();
                HttpInvokeResult res = JsonUtils.parseCommonResult(content);
                result.setCode(res.getCode());
                result.setMsg(res.getMsg());
            }else{
                result = JsonUtils.getInstance().fromJson(content,GetActiveResult.class);
            }

            // The null check keeps getCode from being called on a null parse result; after a 5003
            // code the result is still returned to the caller.
            if ( result != null && result.getCode() == 5003 ) {
                MyApplication.setLoginOut();
            }
        }
        return result;
    }
}
