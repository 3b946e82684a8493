/*
 * Sends the scanned content as scan_content in a POST request and turns the reply into a
 * StationDeviceAnalysisResult holding one DeviceAnalysis. The constructor sets the parameters,
 * headers, method, cache mode and URL on the HttpInvokeItem base. DeserializeResult parses the
 * response body, and output casts the stored result object back to this result type.
 */
package com.soldevel.cdotapp.invokeitems.station

import android.text.TextUtils
import com.al.http.library.cache.CacheMode
import com.soldevel.cdotapp.common.CommonFunction
import com.soldevel.cdotapp.config.ApiUrlConfig
import com.soldevel.cdotapp.entities.DeviceAnalysis
import com.soldevel.cdotapp.entities.HttpInvokeResult
import com.soldevel.cdotapp.net.HttpInvokeItem
import com.soldevel.cdotapp.utils.JsonUtils

/**
 * 功能：通过二维码解析站点设备 相关信息
 */
class StationDeviceAnalysisInvokeItem(scanContent: String) : HttpInvokeItem() {

    val output: StationDeviceAnalysisResult?
        get() = getmResultObject() as StationDeviceAnalysisResult?

    init {
        val _params = CommonFunction.getmRequestParam()
        _params.put("scan_content", scanContent)
        setmRequestParams(_params)
        setmHheaders(CommonFunction.getHeader(false))
        setmMethod("POST")
        setCacheMode(CacheMode.DEFAULT)
        setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_STATION_DEVICE_ANALYSISI)
    }


    override fun DeserializeResult(responseBody: String?): Any? {
        // Starting from an empty result means an empty or null body still returns a non-null
        // object, unlike the strops item, which returns null in that case.
        var result = StationDeviceAnalysisResult()
        if (!TextUtils.isEmpty(responseBody)) {
            // Here the check is inverted because data is a single object. A body without a JSON
            // array is parsed in full, and one with an array yields only code and message.
            if (!JsonUtils.hasJsonArray(responseBody)) {
                result = JsonUtils.getInstance().fromJson(responseBody, StationDeviceAnalysisResult::class.java) as StationDeviceAnalysisResult
            } else {
                val serverResult = JsonUtils.parseCommonResult(responseBody)
                result.setCode(serverResult.getCode())
                result.setMsg(serverResult.getMsg())
            }
        }
        return result
    }

    inner class StationDeviceAnalysisResult : HttpInvokeResult() {
        var data: DeviceAnalysis? = null
    }
}
