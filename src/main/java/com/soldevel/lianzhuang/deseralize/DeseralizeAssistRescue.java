/*
 * Turns a JSON array of assistance entries into AssistRescue objects, each holding name, intro,
 * address and telephone text.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.AssistRescue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeAssistRescue {

    /**
     * Entries that are not objects are dropped, so the list can be shorter than the array. An
     * empty array gives an empty list.
     */
    public static ArrayList<AssistRescue> deseralizeAssistRescues(JSONArray jsonArray) {
        ArrayList<AssistRescue> assistRescues=new ArrayList<AssistRescue>();
        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject =jsonArray.optJSONObject(i);
            if(jsonObject!=null){
                assistRescues.add(deseralizeAssistRescue(jsonObject));
            }
        }
        return assistRescues;
    }

    public static AssistRescue deseralizeAssistRescue(JSONObject jsonObject) {
        AssistRescue assistRescue=new AssistRescue();

        // A missing key leaves the field as an empty string rather than null.
        assistRescue.name=jsonObject.optString("name");
        assistRescue.intro=jsonObject.optString("intro");
        assistRescue.address=jsonObject.optString("address");
        assistRescue.telephone=jsonObject.optString("telephone");
        return assistRescue;
    }



}
