/*
 * Pages through the user's devices ten at a time with a POST to the account-device search
 * endpoint. The reply is mapped into a GetMyDeviceListResult whose data is a list of MyDevice. No
 * cache mode is set here, so it stays as HttpInvokeItem leaves it. getOutput casts the stored
 * result back.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.MyDevice;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 获取我的设备列表
 */
public class GetMyDeviceListInvokeItem extends HttpInvokeItem {
    public GetMyDeviceListResult getOutput() {
        return (GetMyDeviceListResult) getmResultObject();
    }

    public GetMyDeviceListInvokeItem(int pageIndex) {
        super();
        // The page size is fixed at 10. Page 3 requests offset 30, limit 10. The boxed Integer is
        // unboxed for the multiplication.
        final Integer TOTAL_SIZE_PER_PAGE = 10;
        LinkedHashMap<String, Object> params = CommonFunction.getmRequestParam();
        params.put("offset", pageIndex * TOTAL_SIZE_PER_PAGE);
        params.put("limit", TOTAL_SIZE_PER_PAGE);
        setmRequestParams(params);
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_ACCOUNT_DEVICE_SEARCH);
    }


    @Override
    protected Object DeserializeResult(String response) {
        // Starting from an empty result means a null or empty body returns a non-null object with
        // no code, msg or data set. TextUtils.isEmpty treats null as empty.
        GetMyDeviceListResult getMyDeviceListResult = new GetMyDeviceListResult();
        if (!TextUtils.isEmpty(response)) {
            if (JsonUtils.hasJsonArray(response)) {
                getMyDeviceListResult = JsonUtils.getInstance().fromJson(response, GetMyDeviceListResult.class);
            } else {
                // The non-array branch replaces the default with a fresh instance holding only
                // code and msg, leaving data null.
                getMyDeviceListResult = new GetMyDeviceListResult();
                HttpInvokeResult tempResult = JsonUtils.parseCommonResult(response);
                getMyDeviceListResult.setCode(tempResult.getCode());
                getMyDeviceListResult.setMsg(tempResult.getMsg());
            }
        }
        return getMyDeviceListResult;
    }

    public class GetMyDeviceListResult extends HttpInvokeResult {

        private ArrayList<MyDevice> data;


        public ArrayList<MyDevice> getData() {
            return data;
        }

        public void setData(ArrayList<MyDevice> data) {
            this.data = data;
        }
    }
}
