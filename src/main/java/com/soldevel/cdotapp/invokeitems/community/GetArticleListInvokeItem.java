/*
 * Sends a paged POST to the article search endpoint and maps the JSON reply to a list of News. The
 * constructor sets the parameters, headers, method and URL on HttpInvokeItem. DeserializeResult
 * parses the reply text, and getOutput casts the stored result object back to
 * GetArticleListResult.
 */
package com.soldevel.cdotapp.invokeitems.community;

import android.text.TextUtils;

import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.News;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetArticleListInvokeItem extends HttpInvokeItem
{

    public GetArticleListResult getOutput()
    {
        return (GetArticleListResult) this.getmResultObject();
    }

    public class GetArticleListResult extends HttpInvokeResult
    {
        private ArrayList<News> data;

        public ArrayList<News> getData()
        {
            return data;
        }

        public void setData(ArrayList<News> data)
        {
            this.data = data;
        }
    }

    public GetArticleListInvokeItem(int offset)
    {
        LinkedHashMap<String, Object> mRequestParam = CommonFunction.getmRequestParam();
        // The page index is multiplied by ten to give the item offset: page 2 sends offset 20 with
        // limit 10, which covers items 20 to 29.
        mRequestParam.put("offset", offset * 10);
        mRequestParam.put("limit", 10);
        this.setmRequestParams(mRequestParam);

        LinkedHashMap<String, Object> mHheaderParams = CommonFunction.getHeader(true);
        this.setmHheaders(mHheaderParams);

        this.setmMethod("POST");

        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_ARTICLE_SEARCH);
    }


    @Override
    protected Object DeserializeResult(String mResultObjectString) {

        GetArticleListResult result = new GetArticleListResult();
        // An empty or null reply skips parsing and returns this fresh result, with data, code and
        // msg all unset.
        if (!TextUtils.isEmpty(mResultObjectString)) {

            boolean hasJsonArray = JsonUtils.hasJsonArray(mResultObjectString);

            // Only a reply that contains a JSON array is mapped whole, data included; any other
            // reply leaves data null and copies just code and msg.
            if (hasJsonArray) {
                result = JsonUtils.getInstance().fromJson(mResultObjectString, GetArticleListResult.class);
            } else {
                result = new GetArticleListResult();

                HttpInvokeResult commonResult = JsonUtils.parseCommonResult(mResultObjectString);
                result.setCode(commonResult.getCode());
                result.setMsg(commonResult.getMsg());
            }
        }
        return result;
    }

}
