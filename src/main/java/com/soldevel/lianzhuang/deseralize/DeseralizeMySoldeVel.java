/*
 * Converts a JSON array into MySoldeVel objects that describe charging devices: location, build
 * data, type, opening hours, plug details, status and service counters. The array method skips
 * entries that are not objects and passes each object to deseralizeMySoldeVel.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.MySoldeVel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeMySoldeVel {


    /**
     * The result keeps the array order and holds one element for each object entry.
     */
    public static ArrayList<MySoldeVel> deseralizeMyChargeDots(JSONArray jsonArray) {
        ArrayList<MySoldeVel> myChargeDots=new ArrayList<MySoldeVel>();
        for(int i=0;i<jsonArray.length();i++) {
            JSONObject jsonObject =jsonArray.optJSONObject(i);
            if(jsonObject!=null){
                myChargeDots.add(deseralizeMySoldeVel(jsonObject));
            }
        }
        return myChargeDots;
    }

    public static MySoldeVel deseralizeMySoldeVel(JSONObject jsonObject) {
        MySoldeVel mySoldeVel =new MySoldeVel();

        // Unlike Device, these records read sim_number and skip try_occupy_by, the session time
        // windows, the energy totals and the control flags.
        mySoldeVel.deviceNumber=jsonObject.optString("device_number");
        mySoldeVel.name=jsonObject.optString("name");
        mySoldeVel.country=jsonObject.optString("country");
        mySoldeVel.province=jsonObject.optString("province");
        mySoldeVel.city=jsonObject.optString("city");
        mySoldeVel.district=jsonObject.optString("district");
        mySoldeVel.address=jsonObject.optString("address");

        // Coordinates are kept as strings, and "" means the key was absent.
        mySoldeVel.longitude=jsonObject.optString("longitude");
        mySoldeVel.latitude=jsonObject.optString("latitude");

        mySoldeVel.builtDate=jsonObject.optString("built_date");
        mySoldeVel.elecPower=jsonObject.optInt("elec_power");
        // The SIM number stays text, so any leading zeros are kept.
        mySoldeVel.simNumber=jsonObject.optString("sim_number");
        mySoldeVel.simExpiredAt=jsonObject.optString("sim_expired_at");

        mySoldeVel.type=jsonObject.optString("type");
        mySoldeVel.installType=jsonObject.optString("install_type");

        mySoldeVel.openType=jsonObject.optString("open_type");
        mySoldeVel.openAt=jsonObject.optString("open_at");
        mySoldeVel.closeAt=jsonObject.optString("close_at");

        mySoldeVel.chargeType=jsonObject.optString("charge_type");
        mySoldeVel.standardType=jsonObject.optString("standard_type");
        mySoldeVel.plugType=jsonObject.optString("plug_type");

        mySoldeVel.status=jsonObject.optString("status");

        mySoldeVel.occupiedCardType=jsonObject.optString("occupied_card_type");
        mySoldeVel.occupiedCardNumber=jsonObject.optString("occupied_card_number");

        mySoldeVel.faultType=jsonObject.optString("fault_type");

        // score and serve_cnt come from optInt, so fractional values are truncated and missing
        // ones become 0.
        mySoldeVel.score=jsonObject.optInt("score");
        mySoldeVel.serve_cnt=jsonObject.optInt("serve_cnt");

        return mySoldeVel;
    }
}
