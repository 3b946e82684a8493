/*
 * Converts a JSON array of charging-session records into ChargeRecord objects, skipping entries
 * that are not objects. deseralizeChargeRecord copies text keys as strings and counters as ints.
 * It turns the four money amounts from integer hundredths into doubles. A missing key gives an
 * empty string or 0, so no field ends up null.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.ChargeRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeChargeRecord {

    public static ArrayList<ChargeRecord> deseralizeChargeRecords(JSONArray jsonArray) {
        ArrayList<ChargeRecord> chargeRecords=new ArrayList<ChargeRecord>();
        for(int i=0;i<jsonArray.length();i++) {
            JSONObject jsonObject =jsonArray.optJSONObject(i);
            if(jsonObject!=null){
                chargeRecords.add(deseralizeChargeRecord(jsonObject));
            }
        }
        return chargeRecords;
    }

    public static ChargeRecord deseralizeChargeRecord(JSONObject jsonObject) {
        ChargeRecord chargeRecord=new ChargeRecord();

        chargeRecord.orderNumber=jsonObject.optString("order_number");
        chargeRecord.deviceNumber=jsonObject.optString("device_number");
        chargeRecord.startType=jsonObject.optString("start_type");
        chargeRecord.chargeType=jsonObject.optString("charge_type");
        chargeRecord.cardType=jsonObject.optString("card_type");
        chargeRecord.cardNumber=jsonObject.optString("card_number");
        // Quantities and duration are read with optInt, which truncates a fractional JSON number,
        // so 12.7 becomes 12.
        chargeRecord.peakElecQuantity=jsonObject.optInt("peak_elec_quantity");
        chargeRecord.normalElecQuantity=jsonObject.optInt("normal_elec_quantity");
        chargeRecord.troughElecQuantity=jsonObject.optInt("trough_elec_quantity");
        chargeRecord.duration=jsonObject.optInt("duration");
        chargeRecord.startedAt=jsonObject.optString("started_at");
        chargeRecord.finishedAt=jsonObject.optString("finished_at");

        // Dividing by 100.0 gives a floating-point result: a cost of 1234 becomes 12.34, and a
        // missing key becomes 0.0.
        chargeRecord.cost=jsonObject.optInt("cost")/100.0;
        chargeRecord.payment=jsonObject.optInt("payment")/100.0;
        chargeRecord.elec_cost=jsonObject.optInt("elec_cost")/100.0;
        // The JSON key is serve_cost, not service_cost, so renaming either side breaks the match.
        chargeRecord.service_cost=jsonObject.optInt("serve_cost")/100.0;
        chargeRecord.tradeNumber=jsonObject.optString("trade_number");
        chargeRecord.extra=jsonObject.optString("extra");
        chargeRecord.payType=jsonObject.optString("pay_type");
        chargeRecord.discount=jsonObject.optInt("discount");
        chargeRecord.score=jsonObject.optInt("score");
        chargeRecord.status=jsonObject.optString("status");

        chargeRecord.timeStartedAt=jsonObject.optString("time_started_at");
        chargeRecord.timeFinishedAt=jsonObject.optString("time_finished_at");
        chargeRecord.bookStartedAt=jsonObject.optString("book_started_at");
        chargeRecord.bookFinishedAt=jsonObject.optString("book_finished_at");
        // chargeStartedAt and chargeFinishedAt repeat the started_at and finished_at values
        // already held in startedAt and finishedAt. Device, by contrast, reads charge_started_at
        // for its fields of the same names.
        chargeRecord.chargeStartedAt=jsonObject.optString("started_at");
        chargeRecord.chargeFinishedAt=jsonObject.optString("finished_at");

        return chargeRecord;
    }
}
