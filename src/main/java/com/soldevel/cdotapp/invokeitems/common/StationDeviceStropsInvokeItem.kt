/*
 * Builds a POST request that sends the given data under the key data, and turns the reply into a
 * StationDeviceStropsResult holding a list of StropDevice. The constructor sets the parameters,
 * headers, method, cache mode and URL on the HttpInvokeItem base. DeserializeResult parses the
 * response body, and output casts the stored result object back to this result type.
 */
package com.soldevel.cdotapp.invokeitems.common

import android.text.TextUtils
import com.al.http.library.cache.CacheMode
import com.soldevel.cdotapp.common.CommonFunction
import com.soldevel.cdotapp.config.ApiUrlConfig
import com.soldevel.cdotapp.entities.HttpInvokeResult
import com.soldevel.cdotapp.entities.StropDevice
import com.soldevel.cdotapp.net.HttpInvokeItem
import com.soldevel.cdotapp.utils.JsonUtils

class StationDeviceStropsInvokeItem(data: Any) : HttpInvokeItem() {

    val output: StationDeviceStropsResult?
        get() = getmResultObject() as StationDeviceStropsResult?

    init {
        val _params = CommonFunction.getmRequestParam()
        _params.put("data", data)
        setmRequestParams(_params)
        setmHheaders(CommonFunction.getHeader(false))
        setmMethod("POST")
        setCacheMode(CacheMode.DEFAULT)
        setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_STATION_DEVICE_STROPS)
    }


    override fun DeserializeResult(responseBody: String?): Any? {
        // An empty or null body leaves this null, so the method returns null for it.
        var result: StationDeviceStropsResult? = null
        if (!TextUtils.isEmpty(responseBody)) {
            // A body that contains a JSON array is parsed in full, including the device list. Any
            // other non-empty body yields only the code and message from the common parser.
            if (JsonUtils.hasJsonArray(responseBody)) {
                result = JsonUtils.getInstance().fromJson(responseBody, StationDeviceStropsResult::class.java) as StationDeviceStropsResult
            } else {
                result = StationDeviceStropsResult()
                val serverResult = JsonUtils.parseCommonResult(responseBody)
                result.setCode(serverResult.getCode())
                result.setMsg(serverResult.getMsg())
            }
        }
        return result
    }

    inner class StationDeviceStropsResult : HttpInvokeResult() {
        var data: List<StropDevice>? = null
    }

}
