/*
 * Holds one lazily created Gson shared by all callers, plus helpers for server responses. One
 * helper tests for a "data" array, the other maps the JSON onto HttpInvokeResult.
 */
package com.soldevel.cdotapp.utils;

import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    private static Gson gson;

    public static Gson getInstance() {
        // Built on the first call and reused by every later call.
        if (gson == null)
            gson = new Gson();
        return gson;
    }

    /**
     * 判断
     *
     * @return 是否存在jsonarray
     */
    public static boolean hasJsonArray(String jsonStr) {
        JSONArray array;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            //jsonobj是否存在data数组
            array = jsonObject.optJSONArray("data");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return (null == array) ? false : true;
    }

    /**
     * 解析通用结果类
     */
    public static HttpInvokeResult parseCommonResult(String jsonStr) {
        return getInstance().fromJson(jsonStr, HttpInvokeResult.class);
    }


}
