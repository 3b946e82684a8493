/*
 * Turns a JSON array of top-up records into RechargeRecord objects with order number, pay type,
 * status, creation time and payment amount.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.RechargeRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeRechargeRecord {

    /**
     * Entries that are not objects are skipped, so the list can be shorter than the array.
     */
    public static ArrayList<RechargeRecord> deseralizeRechargeRecords(JSONArray jsonArray) {
        ArrayList<RechargeRecord> rechargeRecords =new ArrayList<RechargeRecord>();
        for(int i=0;i<jsonArray.length();i++) {
            JSONObject jsonObject =jsonArray.optJSONObject(i);
            if(jsonObject!=null){
                rechargeRecords.add(deseralizeRechargeRecord(jsonObject));
            }
        }
        return rechargeRecords;
    }

    public static RechargeRecord deseralizeRechargeRecord(JSONObject jsonObject) {
        RechargeRecord rechargeRecord=new RechargeRecord();

        rechargeRecord.orderNumber=jsonObject.optString("order_number");
        rechargeRecord.payType=jsonObject.optString("pay_type");
        rechargeRecord.status=jsonObject.optString("status");
        rechargeRecord.createdAt=jsonObject.optString("created_at");
        // The integer amount is divided by 100.0: a payment of 5000 becomes 50.0, and a missing
        // key becomes 0.0.
        rechargeRecord.payment=jsonObject.optInt("payment")/100.0;
        return rechargeRecord;
    }
}
