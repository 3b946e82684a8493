/*
 * Converts JSON user profiles into LZUserEntity objects, one for each object entry of an array.
 * deseralizeLZUserentity copies contact details, personal data, address parts and account fields.
 * Only grade and the id are read as ints; the rest stay strings.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.LZUserEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeLZUserentity {

    /**
     * Entries that are not objects are dropped, so indexes in the result may not line up with the
     * array.
     */
    public static ArrayList<LZUserEntity> deseralizeLZUserentities(JSONArray jsonArray) {
        ArrayList<LZUserEntity> LZUserentities=new ArrayList<LZUserEntity>();
        for(int i=0;i<jsonArray.length();i++) {
            JSONObject jsonObject =jsonArray.optJSONObject(i);
            if(jsonObject!=null){
                LZUserentities.add(deseralizeLZUserentity(jsonObject));
            }
        }
        return LZUserentities;
    }

    public static LZUserEntity deseralizeLZUserentity(JSONObject jsonObject) {
        LZUserEntity lzUserEntity=new LZUserEntity();

        // The JSON key is id, but it is stored in userId. A missing id becomes 0.
        lzUserEntity.userId=jsonObject.optInt("id");
        lzUserEntity.phone=jsonObject.optString("phone");
        lzUserEntity.name=jsonObject.optString("name");
        lzUserEntity.email=jsonObject.optString("email");
        lzUserEntity.realname=jsonObject.optString("realname");
        lzUserEntity.face=jsonObject.optString("face");

        // gender and birthday are kept as raw text with no parsing, so any format the server sends
        // passes through unchanged.
        lzUserEntity.gender=jsonObject.optString("gender");
        lzUserEntity.birthday=jsonObject.optString("birthday");
        lzUserEntity.country=jsonObject.optString("country");
        lzUserEntity.province=jsonObject.optString("province");
        lzUserEntity.city=jsonObject.optString("city");
        lzUserEntity.district=jsonObject.optString("district");
        lzUserEntity.address=jsonObject.optString("address");

        lzUserEntity.motto=jsonObject.optString("motto");
        lzUserEntity.type=jsonObject.optString("type");
        lzUserEntity.roles=jsonObject.optString("roles");
        // roles stays a single string, with no splitting, while grade is read as an int and
        // defaults to 0.
        lzUserEntity.grade=jsonObject.optInt("grade");

        return lzUserEntity;
    }
}
