/*
 * Builds a POST request to the address-mail search endpoint with common headers and default
 * caching, and turns the response text into a GetInvoiceTitleAndMailResult. getOutput casts the
 * object held by the base class (getmResultObject) back to that type.
 */
package com.soldevel.cdotapp.invokeitems.wallet;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.InvoiceAndMail;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

/**
 * @Description 获取发票抬头及邮寄地址
 */
public class GetInvoiceTitleAndMailInvokeItem extends HttpInvokeItem {

    public GetInvoiceTitleAndMailInvokeItem() {
        this.setmHheaders(CommonFunction.getHeader(false));

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        // The endpoint path is added to the configured base URL, so switching environments only
        // needs a change in ApiUrlConfig.
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_ADDRESS_MAIL_SEARCH);
    }

    /**
     * data为对象时整体解析；data为数组时只取code和msg。空内容返回null
     */
    @Override
    protected Object DeserializeResult(String json) {
        GetInvoiceTitleAndMailResult result = null;
        if (!TextUtils.isEmpty(json)) {
            // When hasJsonArray reports an array, the text cannot fill the InvoiceAndMail object,
            // so only code and msg are copied and getData stays null.
            if (JsonUtils.hasJsonArray(json)) {
                result = new GetInvoiceTitleAndMailResult();
                HttpInvokeResult baseResult = JsonUtils.parseCommonResult(json);
                result.setCode(baseResult.getCode());
                result.setMsg(baseResult.getMsg());
            } else {
                // fromJson fills code, msg and data from the same text in one pass.
                result = JsonUtils.getInstance().fromJson(json, GetInvoiceTitleAndMailResult.class);
            }
        }
        // Null for null or empty input, so callers of getOutput must check for null before reading
        // code or data.
        return result;
    }

    public GetInvoiceTitleAndMailResult getOutput() {
        return (GetInvoiceTitleAndMailResult) getmResultObject();
    }

    /**
     * Adds the typed data payload on top of the shared code and msg.
     */
    public class GetInvoiceTitleAndMailResult extends HttpInvokeResult {
        private InvoiceAndMail data;

        public InvoiceAndMail getData() {
            return data;
        }
    }
}
