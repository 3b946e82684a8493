/*
 * Lists the timer tasks for one device with a POST carrying device_number to the subscribe-timer
 * endpoint. The reply is mapped into a GetSubscribeTimeListResult whose data is a list of
 * DeviceBook. No cache mode is set, so it stays as HttpInvokeItem leaves it. getOutput casts the
 * stored result back to this type.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.DeviceBook;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 订阅的定时任务列表
 */
public class GetSubscribeTimeListInvokeItem extends HttpInvokeItem {
    public GetSubscribeTimeListResult getOutput() {
        return (GetSubscribeTimeListResult) getmResultObject();
    }

    public GetSubscribeTimeListInvokeItem(String deviceNumber) {
        super();
        LinkedHashMap<String, Object> params = CommonFunction.getmRequestParam();
        // The device number is sent as given, after any entries already in the map from
        // getmRequestParam.
        params.put("device_number", deviceNumber);
        setmRequestParams(params);
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_SUBSCRIBE_TIMER_LIST_CHARGE);
    }


    @Override
    protected Object DeserializeResult(String response) {
        // This default makes a null or empty body return a non-null result with no code, msg or
        // data, unlike the items that return null, so callers cannot rely on a null check.
        GetSubscribeTimeListResult getSubscribeTimeListResult = new GetSubscribeTimeListResult();
        if (!TextUtils.isEmpty(response)) {
            // A body with an array is mapped in full. Otherwise a fresh instance replaces the
            // default and carries only code and msg, with data null.
            if (JsonUtils.hasJsonArray(response)) {
                getSubscribeTimeListResult = JsonUtils.getInstance().fromJson(response, GetSubscribeTimeListResult.class);
            } else {
                getSubscribeTimeListResult = new GetSubscribeTimeListResult();
                HttpInvokeResult tempResult = JsonUtils.parseCommonResult(response);
                getSubscribeTimeListResult.setCode(tempResult.getCode());
                getSubscribeTimeListResult.setMsg(tempResult.getMsg());
            }
        }
        return getSubscribeTimeListResult;
    }

    public class GetSubscribeTimeListResult extends HttpInvokeResult {

        private ArrayList<DeviceBook> data;


        public ArrayList<DeviceBook> getData() {
            return data;
        }

        public void setData(ArrayList<DeviceBook> data) {
            this.data = data;
        }
    }
}
