/*
 * Builds a POST request for the area list and turns the JSON reply into a GetAreaResult holding
 * the status code, message and a list of Area objects. The constructor sets headers, method and
 * full URL through setters inherited from HttpInvokeItem, DeserializeResult parses the reply text,
 * and getOutput hands back the stored result object cast to GetAreaResult.
 */
package com.soldevel.lianzhuang.invokeitems.base;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeArea;
import com.soldevel.lianzhuang.entitiy.Area;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取区域
 */
public class GetAreaInvokeItem extends HttpInvokeItem {
    public GetAreaInvokeItem() {
        String url = "/api/v1/misc/dict/getareas";
        // The device requests in this package call getHeader() with no argument, while this one
        // passes true.
        SetHeaders(SoldeVelApplication.getHeader(true));
        SetMethod("POST");
        SetUrl(APIUrlConfig.GetBaseUrl() + url);
    }

    @Override
    protected Object DeserializeResult(String result) {
        GetAreaResult re = new GetAreaResult();
        L.e("GetAreaResult----------->>" + result);
        // A null or empty reply skips parsing, so the result keeps its HttpInvokeResult defaults
        // and list stays null.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj != null) {
                    re.code = jsonObj.optInt("code");
                    re.dialog = jsonObj.optString("msg");
                    JSONArray arry = jsonObj.optJSONArray("data");
                    if (arry != null) {
                        // list is filled only when data is present and is a JSON array; an empty
                        // array is passed to the deserializer as it is.
                        re.list = DeseralizeArea.deseralizeAssistRescues(arry);
                    }
                }
            } catch (JSONException e) {
                // On invalid JSON the trace is printed and the result is returned with whatever
                // fields were set before the exception.
                e.printStackTrace();
            }
        }
        return re;
    }

    /**
     * A non-static inner class, so each instance is tied to the enclosing GetAreaInvokeItem that
     * created it.
     */
    public class GetAreaResult extends HttpInvokeResult {
        public ArrayList<Area> list;
    }

    /**
     * The cast works when the stored object is a GetAreaResult, like the one DeserializeResult
     * builds, or null; any other type throws ClassCastException.
     */
    public GetAreaResult getOutput() {
        return (GetAreaResult) this.GetResultObject();
    }
}
