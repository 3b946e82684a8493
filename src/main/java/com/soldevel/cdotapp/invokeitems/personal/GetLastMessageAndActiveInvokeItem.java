/*
 * Fetches the latest system message and activity with a parameterless POST, parsing the reply by
 * hand with org.json rather than the JSON mapper. DeserializeResult reads the "data" object and
 * passes its "message" and "activity" objects to deseralizeSystemNotice and
 * deseralizeSystemActivity. Both results are packed into a LastMsgAndActive stored on
 * GetLastMessageAndActiveResult, which getOutput returns cast.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.LastMsgAndActive;
import com.soldevel.cdotapp.entities.SystemActive;
import com.soldevel.cdotapp.entities.SystemNotice;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 获取最新的一条系统消息和活动
 */
public class GetLastMessageAndActiveInvokeItem extends HttpInvokeItem {
    public GetLastMessageAndActiveResult getOutput() {
        return (GetLastMessageAndActiveResult) getmResultObject();
    }

    public GetLastMessageAndActiveInvokeItem() {
        super();
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_FEEDBACK_LATEST);
    }


    @Override
    protected Object DeserializeResult(String response) throws Exception {
        GetLastMessageAndActiveResult getMessageListResult = null;
        if (response != null && !TextUtils.isEmpty(response)) {
            // This branch is the reverse of the list items. A body that JsonUtils.hasJsonArray
            // accepts is treated as having no usable data, so only code and msg are copied and
            // data stays null.
            if (JsonUtils.hasJsonArray(response)) {
                getMessageListResult = new GetLastMessageAndActiveResult();
                HttpInvokeResult tempResult = JsonUtils.parseCommonResult(response);
                getMessageListResult.setCode(tempResult.getCode());
                getMessageListResult.setMsg(tempResult.getMsg());
            } else {
                // new JSONObject throws JSONException when the body is not a JSON object, and that
                // exception leaves through the throws clause.
                JSONObject jsonResult = new JSONObject(response);
                JSONObject jsonData = jsonResult.optJSONObject("data");
                // Without a "data" object the method returns null even though the body parsed.
                // With one, this branch sets only data and never copies code or msg.
                if (jsonData != null) {
                    getMessageListResult = new GetLastMessageAndActiveResult();
                    LastMsgAndActive lastMsgAndActive = new LastMsgAndActive();
                    JSONObject msgObj = jsonData.optJSONObject("message");
                    // Message and activity are handled independently. For example,
                    // {"data":{"activity":{...}}} yields a LastMsgAndActive whose activity is
                    // filled and whose message setter is never called.
                    if (msgObj != null) {
                        lastMsgAndActive.setMessage(deseralizeSystemNotice(msgObj));
                    }
                    JSONObject activeObj = jsonData.optJSONObject("activity");
                    if (activeObj != null) {
                        lastMsgAndActive.setActivity(deseralizeSystemActivity(activeObj));
                    }
                    getMessageListResult.setData(lastMsgAndActive);
                }

            }
        }


        return getMessageListResult;
    }


    /**
     * Copies each field by key. org.json's opt getters return 0 for missing numeric keys and an
     * empty string for missing string keys, so an absent field never throws. created_at is read as
     * a long.
     */
    private SystemNotice deseralizeSystemNotice(JSONObject jsonObj) {
        SystemNotice systemNotice = new SystemNotice();
        systemNotice.setId(jsonObj.optInt("id"));
        systemNotice.setSender_id(jsonObj.optInt("sender_id"));
        systemNotice.setTitle(jsonObj.optString("title"));
        systemNotice.setContent(jsonObj.optString("content"));
        systemNotice.setType(jsonObj.optString("type"));
        systemNotice.setStatus(jsonObj.optString("status"));
        systemNotice.setCreated_at(jsonObj.optLong("created_at"));
        systemNotice.setIs_read(jsonObj.optInt("is_read"));
        systemNotice.setMessage_type(jsonObj.optString("message_type"));
        return systemNotice;
    }


    /**
     * Uses the same field-by-field copy for an activity. published_at is read as a long, and
     * missing keys become 0 or an empty string instead of throwing.
     */
    private SystemActive deseralizeSystemActivity(JSONObject jsonObj) {
        SystemActive systemActive = new SystemActive();
        systemActive.setId(jsonObj.optInt("id"));
        systemActive.setTitle(jsonObj.optString("title"));
        systemActive.setLink(jsonObj.optString("link"));
        systemActive.setPublished_at(jsonObj.optLong("published_at"));
        systemActive.setType(jsonObj.optString("type"));
        systemActive.setThumbnail(jsonObj.optString("thumbnail"));
        systemActive.setIntro(jsonObj.optString("intro"));
        return systemActive;
    }

    public class GetLastMessageAndActiveResult extends HttpInvokeResult {

        private LastMsgAndActive data;

        public LastMsgAndActive getData() {
            return data;
        }

        public void setData(LastMsgAndActive data) {
            this.data = data;
        }
    }


}
