/*
 * Converts a JSON array of device records into Device objects, skipping entries that are not
 * objects. deseralizeDevice fills location, schedule, type and status text, numeric counters, and
 * the time windows and energy totals of the current session. It also sets two control flags.
 * Missing keys give an empty string, 0 or false, so each field gets a value.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.entitiy.Device;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeDevice {

    public static ArrayList<Device> deseralizeDevices(JSONArray jsonArray) {
        ArrayList<Device> devices=new ArrayList<Device>();
        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject =jsonArray.optJSONObject(i);
            if(jsonObject!=null){
                devices.add(deseralizeDevice(jsonObject));
            }
        }
        return devices;
    }

    public static Device deseralizeDevice(JSONObject jsonObject) {
        Device device=new Device();
        device.deviceNumber=jsonObject.optString("device_number");
        // try_occupy_by is kept as plain text and is not checked against anything here.
        device.tryOccupyBy=jsonObject.optString("try_occupy_by");


        device.name=jsonObject.optString("name");
        device.country=jsonObject.optString("country");
        device.province=jsonObject.optString("province");
        device.city=jsonObject.optString("city");
        device.district=jsonObject.optString("district");
        device.address=jsonObject.optString("address");

        // Coordinates stay as strings, and "" means the key was absent. A caller that needs
        // numbers must parse them and handle the empty case.
        device.longitude=jsonObject.optString("longitude");
        device.latitude=jsonObject.optString("latitude");

        device.builtDate=jsonObject.optString("built_date");
        // elec_power, score, serve_cnt and charge_duration go through optInt, so fractional values
        // are truncated and missing ones become 0.
        device.elecPower=jsonObject.optInt("elec_power");
        device.simExpiredAt=jsonObject.optString("sim_expired_at");

        device.type=jsonObject.optString("type");
        device.installType=jsonObject.optString("install_type");

        device.openType=jsonObject.optString("open_type");
        device.openAt=jsonObject.optString("open_at");
        device.closeAt=jsonObject.optString("close_at");

        device.chargeType=jsonObject.optString("charge_type");
        device.standardType=jsonObject.optString("standard_type");
        device.plugType=jsonObject.optString("plug_type");

        device.status=jsonObject.optString("status");
        device.occupiedCardType=jsonObject.optString("occupied_card_type");
        device.occupiedCardNumber=jsonObject.optString("occupied_card_number");

        device.faultType=jsonObject.optString("fault_type");

        device.score=jsonObject.optInt("score");
        device.serve_cnt=jsonObject.optInt("serve_cnt");

        device.chargeDuration=jsonObject.optInt("charge_duration");


        device.timeStartedAt=jsonObject.optString("time_started_at");
        device.timeFinishedAt=jsonObject.optString("time_finished_at");
        device.bookStartedAt=jsonObject.optString("book_started_at");
        device.bookFinishedAt=jsonObject.optString("book_finished_at");
        // These keys have a charge_ prefix, unlike ChargeRecord, which reads plain started_at and
        // finished_at for fields of the same name.
        device.chargeStartedAt=jsonObject.optString("charge_started_at");
        device.chargeFinishedAt=jsonObject.optString("charge_finished_at");

        // The energy totals come from charge_-prefixed keys, while ChargeRecord reads the same
        // fields from unprefixed keys.
        device.peakElecQuantity=jsonObject.optInt("charge_peak_elec_quantity");
        device.normalElecQuantity=jsonObject.optInt("charge_normal_elec_quantity");
        device.troughElecQuantity=jsonObject.optInt("charge_trough_elec_quantity");

        // optBoolean returns false for a missing key, so a device without these keys reads as
        // neither controllable nor bookable.
        device.ctrlable=jsonObject.optBoolean("ctrlable");
        device.bookable=jsonObject.optBoolean("bookable");

        return device;
    }
}
