/*
 * Converts a JSON array of news items into IndustryInformation objects, skipping entries that are
 * not objects. Each item gets a numeric id and type plus its title, intro, thumbnail, link and
 * published_at text.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.IndustryInformation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeIndustryInformation {



    /**
     * Keeps the array order. An empty array, or one with no object entries, gives an empty list.
     */
    public static ArrayList<IndustryInformation> deseralizeIndustryInformations(JSONArray jsonArray) {
        ArrayList<IndustryInformation> IndustryInformations=new ArrayList<IndustryInformation>();
        for(int i=0;i<jsonArray.length();i++) {
            JSONObject jsonObject =jsonArray.optJSONObject(i);
            if(jsonObject!=null){
                IndustryInformations.add(deseralizeIndustryInformation(jsonObject));
            }
        }
        return IndustryInformations;
    }

    public static IndustryInformation deseralizeIndustryInformation(JSONObject jsonObject) {
        IndustryInformation information = new IndustryInformation();

        // id and type come from optInt and default to 0. published_at is kept as the raw string,
        // with no date parsing.
        information.id=jsonObject.optInt("id");
        information.title=jsonObject.optString("title");
        information.intro=jsonObject.optString("intro");
        information.thumbnail=jsonObject.optString("thumbnail");
        information.link=jsonObject.optString("link");
        information.published_at=jsonObject.optString("published_at");
        information.type=jsonObject.optInt("type");
        return information;
    }
}
