/*
 * Converts server JSON into ReservationRecord objects. deseralizeReservationRecords walks an array
 * and hands each object element to deseralizeReservationRecord, which copies fields by key.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.ReservationRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeReservationRecord {

    /**
     * Elements that are null or not JSON objects are skipped, so the list can be shorter than the
     * array, and an empty array gives an empty list.
     */
    public static ArrayList<ReservationRecord> deseralizeReservationRecords(JSONArray jsonArr) {
        ArrayList<ReservationRecord> reservationRecords = new ArrayList<>();

        ReservationRecord reservationRecord;

        for (int i = 0; i < jsonArr.length(); i++) {
            JSONObject json = jsonArr.optJSONObject(i);
            if (json != null) {
                reservationRecord = deseralizeReservationRecord(json);
                reservationRecords.add(reservationRecord);
            }
        }

        return reservationRecords;
    }

    public static ReservationRecord deseralizeReservationRecord(JSONObject json) {
        ReservationRecord reservationRecord = new ReservationRecord();
        // The opt getters return an empty string or zero for missing keys, so no field is left
        // null and nothing throws.
        reservationRecord.orderNumber = json.optString("order_number");
        reservationRecord.deviceNumber = json.optString("device_number");

        reservationRecord.startedAt = json.optString("started_at");
        reservationRecord.finishedAt = json.optString("finished_at");

        reservationRecord.status = json.optString("status");
        // cost and payment arrive as whole numbers and are divided by 100, so 1250 becomes 12.5.
        // discount and score are copied unscaled.
        reservationRecord.cost = json.optInt("cost") / 100.00;
        reservationRecord.payment = json.optInt("payment") /100.00;
        reservationRecord.discount = json.optInt("discount");
        reservationRecord.score = json.optInt("score");

        return reservationRecord;
    }
}
