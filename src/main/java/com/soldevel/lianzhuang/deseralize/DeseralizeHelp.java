/*
 * Turns a JSON array of help articles into Help objects with an id, title, intro, link and
 * thumbnail.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.Help;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeHelp {

    /**
     * Entries that are not objects are skipped, so the list can be shorter than the array.
     */
    public static ArrayList<Help> deseralizeHelps(JSONArray jsonArray) {
        ArrayList<Help> Helps=new ArrayList<Help>();
        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject =jsonArray.optJSONObject(i);
            if(jsonObject!=null){
                Helps.add(deseralizeHelp(jsonObject));
            }
        }
        return Helps;
    }

    public static Help deseralizeHelp(JSONObject jsonObject) {
        Help help=new Help();

        // A missing id becomes 0 and missing text fields become empty strings.
        help.id=jsonObject.optInt("id");
        help.title=jsonObject.optString("title");
        help.intro=jsonObject.optString("intro");
        help.link=jsonObject.optString("link");
        help.thumbnail=jsonObject.optString("thumbnail");
        return help;
    }



}
