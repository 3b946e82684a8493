/*
 * Converts JSON into SpecialOffer objects. The list method walks the array and passes each object
 * element to the single-object method, which copies each field by its key.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.SpecialOffer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeSpecialOffer {

    /**
     * Null or non-object elements are skipped, so an empty or mixed array yields a shorter or
     * empty list.
     */
    public static ArrayList<SpecialOffer> deseralizeSpecialOffers(JSONArray jsonArr) {
        ArrayList<SpecialOffer> information = new ArrayList<>();

        SpecialOffer specialOffer ;

        for (int i = 0; i < jsonArr.length(); i++) {
            JSONObject json = jsonArr.optJSONObject(i);
            if (json != null) {
                specialOffer = deseralizeSpecialOffer(json);
                information.add(specialOffer);
            }
        }
        return information;
    }

    public static SpecialOffer deseralizeSpecialOffer(JSONObject json) {
        SpecialOffer information = new SpecialOffer();
        // Missing keys leave id and type at zero and the text fields as empty strings, never null.
        information.id = json.optInt("id");

        information.title = json.optString("title");
        information.intro = json.optString("intro");

        information.thumbnail = json.optString("thumbnail");
        information.link = json.optString("link");

        information.published_at = json.optString("published_at");
        information.type = json.optInt("type");

        return information;
    }
}
