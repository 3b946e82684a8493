/*
 * Turns a JSON array of distribution-channel entries into DistributionChannle objects, each
 * holding name, intro, address and telephone text. The array method drops entries that are not
 * objects and hands each object to the single-object method.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.DistributionChannle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeDistributionChannle {


    /**
     * The result keeps the array order. Its length equals the number of object entries, so an
     * empty array gives an empty list.
     */
    public static ArrayList<DistributionChannle> deseralizeDistributionChannles(JSONArray jsonArray) {
        ArrayList<DistributionChannle> distributionChannles = new ArrayList<>();
        for(int i=0;i<jsonArray.length();i++) {
            JSONObject jsonObject =jsonArray.optJSONObject(i);
            if(jsonObject!=null){
                distributionChannles.add(deseralizeDistributionChannle(jsonObject));
            }
        }
        return distributionChannles;
    }

    public static DistributionChannle deseralizeDistributionChannle(JSONObject jsonObject) {
        DistributionChannle distributionChannle = new DistributionChannle();

        // A missing key gives an empty string, not null.
        distributionChannle.name=jsonObject.optString("name");
        distributionChannle.intro=jsonObject.optString("intro");
        distributionChannle.address=jsonObject.optString("address");
        distributionChannle.telephone=jsonObject.optString("telephone");
        return distributionChannle;
    }
}
