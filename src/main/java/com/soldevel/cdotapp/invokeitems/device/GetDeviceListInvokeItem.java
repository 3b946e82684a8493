/*
 * Requests one page of devices for a given station by POST to the device search endpoint and maps
 * the JSON reply to a list of Device. The constructor fills the parameters, headers, method and
 * URL on HttpInvokeItem. DeserializeResult parses the reply text, and getOutput casts the stored
 * result object back to GetDeviceListResult.
 */
package com.soldevel.cdotapp.invokeitems.device;

import android.text.TextUtils;

import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.Device;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetDeviceListInvokeItem extends HttpInvokeItem
{

    public GetDeviceListResult getOutput()
    {
        return (GetDeviceListResult) this.getmResultObject();
    }

    public class GetDeviceListResult extends HttpInvokeResult
    {
        private ArrayList<Device> data;

        public ArrayList<Device> getData()
        {
            return data;
        }

        public void setData(ArrayList<Device> data)
        {
            this.data = data;
        }
    }

    public GetDeviceListInvokeItem(int offset, int station_id)
    {
        LinkedHashMap<String, Object> mRequestParam = CommonFunction.getmRequestParam();
        // station_id is sent as given, while offset is a page index scaled by the page size of
        // ten, so offset 3 requests items 30 to 39.
        mRequestParam.put("station_id", station_id);
        mRequestParam.put("offset", offset * 10);
        mRequestParam.put("limit", 10);
        this.setmRequestParams(mRequestParam);

        LinkedHashMap<String, Object> mHheaderParams = CommonFunction.getHeader(true);
        this.setmHheaders(mHheaderParams);

        this.setmMethod("POST");

        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_DEVICE_SEARCH);
    }


    @Override
    protected Object DeserializeResult(String mResultObjectString) {

        GetDeviceListResult result = new GetDeviceListResult();
        // An empty or null reply falls through and returns the result with data null.
        if (!TextUtils.isEmpty(mResultObjectString)) {

            boolean hasJsonArray = JsonUtils.hasJsonArray(mResultObjectString);

            // Only a reply that contains a JSON array is mapped in full; any other reply yields
            // just code and msg with no device list.
            if (hasJsonArray) {
                result = JsonUtils.getInstance().fromJson(mResultObjectString, GetDeviceListResult.class);
            } else {
                result = new GetDeviceListResult();

                HttpInvokeResult commonResult = JsonUtils.parseCommonResult(mResultObjectString);
                result.setCode(commonResult.getCode());
                result.setMsg(commonResult.getMsg());
            }
        }
        return result;

    }

}
