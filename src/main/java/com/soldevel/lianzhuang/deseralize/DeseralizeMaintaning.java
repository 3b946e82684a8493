/*
 * Turns a JSON array of maintenance entries into Maintaning objects, each holding name, intro,
 * address and telephone text.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.Maintaning;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeMaintaning {

    /**
     * Entries that are not objects are skipped, and an empty array gives an empty list.
     */
    public static ArrayList<Maintaning> deseralizeMaintanings(JSONArray jsonArray) {
        ArrayList<Maintaning> Maintanings=new ArrayList<Maintaning>();
        for(int i=0;i<jsonArray.length();i++) {
            JSONObject jsonObject =jsonArray.optJSONObject(i);
            if(jsonObject!=null){
                Maintanings.add(deseralizeMaintaning(jsonObject));
            }
        }
        return Maintanings;
    }

    public static Maintaning deseralizeMaintaning(JSONObject jsonObject) {
        Maintaning maintaning=new Maintaning();

        // Missing keys leave empty strings, so no field is null.
        maintaning.name=jsonObject.optString("name");
        maintaning.intro=jsonObject.optString("intro");
        maintaning.address=jsonObject.optString("address");
        maintaning.telephone=jsonObject.optString("telephone");
        return maintaning;
    }
}
