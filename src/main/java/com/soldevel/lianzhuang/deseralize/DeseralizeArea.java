/*
 * Builds Area objects from a JSON array, skipping entries that are not objects. The fields filled
 * are the four that AreaDbManager.insertNews writes.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.Area;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeArea {

    public static ArrayList<Area> deseralizeAssistRescues(JSONArray jsonArray) {
        ArrayList<Area> areas=new ArrayList<Area>();
        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject =jsonArray.optJSONObject(i);
            if(jsonObject!=null){
                areas.add(deseralizeArea(jsonObject));
            }
        }
        return areas;
    }

    public static Area deseralizeArea(JSONObject jsonObject) {
        Area area=new Area();
        // The JSON id becomes Area.id, which AreaDbManager stores as area_id. A record with no
        // parent_id gets 0 and so counts as a root in queryAreaByName.
        area.id=jsonObject.optInt("id");
        area.level=jsonObject.optInt("level");
        area.parentId=jsonObject.optInt("parent_id");
        area.name=jsonObject.optString("name");

        return area;
    }



}
