/*
 * Turns JSON from a server response into AdEntity objects, one for each element of an array.
 * deseralizeAdEntities skips entries that are not JSON objects and passes each remaining object to
 * deseralizeAdEntity.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.AdEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeAdvert {

    public static ArrayList<AdEntity> deseralizeAdEntities(JSONArray jsonArray) {
        ArrayList<AdEntity> AdEntities=new ArrayList<AdEntity>();
        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject =jsonArray.optJSONObject(i);
            if(jsonObject!=null){
                AdEntities.add(deseralizeAdEntity(jsonObject));
            }
        }
        return AdEntities;
    }

    public static AdEntity deseralizeAdEntity(JSONObject jsonObject) {
        AdEntity AdEntity=new AdEntity();

        // optInt and optString never throw: a missing key gives 0 or an empty string, so a partial
        // object still yields an AdEntity.
        AdEntity.id=jsonObject.optInt("id");
        AdEntity.type=jsonObject.optInt("type");
        AdEntity.title=jsonObject.optString("title");
        // url and img are read from keys with different names, link and thumbnail.
        AdEntity.url=jsonObject.optString("link");
        AdEntity.img=jsonObject.optString("thumbnail");
        AdEntity.published_at=jsonObject.optString("published_at");
        AdEntity.intro=jsonObject.optString("intro");

        return AdEntity;
    }



}
