/*
 * Asks the article top endpoint by POST for banner entries and maps the JSON reply to a list of
 * BannerViewEntity. The constructor sets headers, method and URL but sends no request parameters.
 * DeserializeResult builds the result, and getOutput casts the stored result object back to
 * GetArticleTopBannerResult.
 */
package com.soldevel.cdotapp.invokeitems.community;

import android.text.TextUtils;

import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;
import com.soldevel.cdotapp.weight.bannerview.BannerViewEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetArticleTopBannerInvokeItem extends HttpInvokeItem {

    public GetArticleTopBannerResult getOutput()
    {
        return (GetArticleTopBannerResult) this.getmResultObject();
    }

    public class GetArticleTopBannerResult extends HttpInvokeResult
    {
        private ArrayList<BannerViewEntity> data;

        public ArrayList<BannerViewEntity> getData()
        {
            return data;
        }

        public void setData(ArrayList<BannerViewEntity> data)
        {
            this.data = data;
        }
    }


    public GetArticleTopBannerInvokeItem()
    {
        // Headers are the only payload here, because no parameter map is set, unlike the paged
        // list requests.
        LinkedHashMap<String, Object> mHheaderParams = CommonFunction.getHeader(true);
        this.setmHheaders(mHheaderParams);

        this.setmMethod("POST");

        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_ARTICLE_TOP);
    }

    @Override
    protected Object DeserializeResult(String mResultObjectString) {

        GetArticleTopBannerResult result = new GetArticleTopBannerResult();
        // An empty or null reply returns this fresh result with data left null.
        if (!TextUtils.isEmpty(mResultObjectString)) {

            boolean hasJsonArray = JsonUtils.hasJsonArray(mResultObjectString);

            // A reply that contains a JSON array is mapped whole into the banner list; otherwise
            // only code and msg are copied and data stays null.
            if (hasJsonArray) {
                result = JsonUtils.getInstance().fromJson(mResultObjectString, GetArticleTopBannerResult.class);
            } else {
                result = new GetArticleTopBannerResult();

                HttpInvokeResult commonResult = JsonUtils.parseCommonResult(mResultObjectString);
                result.setCode(commonResult.getCode());
                result.setMsg(commonResult.getMsg());
            }
        }
        return result;
    }

}
