/*
 * Builds Station objects from JSON, works out a local distance for each one and returns them
 * sorted. The list method parses each object element through deseralizeStation and then sorts the
 * whole list once. Each parse reads the current position held on SoldeVelApplication, so that
 * position must be set before any station JSON is parsed.
 */
package com.soldevel.lianzhuang.deseralize;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.entitiy.Station;
import com.soldevel.lianzhuang.map.baidu.BaiduLoacationUtil;
import com.soldevel.lianzhuang.utils.ComparatorStation;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeseralizeStation {

    /**
     * Null or non-object elements are skipped. The returned list holds only the parsed stations,
     * already sorted.
     */
    public static ArrayList<Station> deseralizeStations(JSONArray jsonArr) {
        ArrayList<Station> stations = new ArrayList<>();

        Station station;

        for (int i = 0; i < jsonArr.length(); i++) {
            JSONObject json = jsonArr.optJSONObject(i);
            if (json != null) {
                station = deseralizeStation(json);
                stations.add(station);
            }
        }

        // The order comes from ComparatorStation with the key by_distance. Sorting happens after
        // every element is parsed, so each station's distance fields are already filled in.
        ComparatorStation comparatorStation = new ComparatorStation("by_distance");
        Collections.sort(stations, comparatorStation);


        return stations;
    }

    /**
     * Copies each JSON key into the matching field. Strings default to empty and ints to zero.
     * Booleans default to false, and distance defaults to NaN through optDouble. The method then
     * builds the search text and computes realDistance. A station with an empty latitude or
     * longitude makes the whole parse throw.
     */
    public static Station deseralizeStation(JSONObject json) {
        Station station = new Station();
        station.id = json.optInt("id");

        station.name = json.optString("name");
        station.country = json.optString("country");
        station.province = json.optString("province");
        station.city = json.optString("city");
        station.district = json.optString("district");
        station.address = json.optString("address");
        station.longitude = json.optString("longitude");
        station.latitude = json.optString("latitude");

        station.builtDate = json.optString("built_date");
        station.phone = json.optString("phone");
        station.telephone = json.optString("telephone");

        station.type = json.optString("type");
        station.openType = json.optString("open_type");
        station.openAt = json.optString("open_at");
        station.closeAt = json.optString("close_at");
        station.chargeType = json.optString("charge_type");
        station.status = json.optString("status");
        station.status_type = json.optString("status_type");

        station.category = json.optInt("category");
        station.fastCnt = json.optInt("fast_cnt");
        station.slowCnt = json.optInt("slow_cnt");
        station.favorCnt = json.optInt("favor_cnt");
        station.serveCnt = json.optInt("serve_cnt");
        station.score = json.optInt("score");
        // Both costs are stored as whole numbers and divided by 100, so 35 becomes 0.35.
        station.serveCost = json.optInt("serve_cost") / 100.00;
        station.elecCost = json.optInt("elec_cost") / 100.00;

        station.remarks = json.optString("remarks");
        station.fee_type = json.optString("fee_type");
        // distance is taken from the JSON as given and is separate from realDistance, which is
        // computed below.
        station.distance = json.optDouble("distance");
        station.ctrlable = json.optBoolean("ctrlable");

        station.hasAuth = json.optBoolean("has_auth");
        station.favored = json.optBoolean("favored");
        station.free = json.optBoolean("free");

        station.provider = json.optString("provider");
        // Missing parts add empty strings, so the search text never holds null. For example, name
        // A with address B and no other parts gives AB.
        station.searchStr = station.name + station.country + station.province + station.city + station.district + station.address;

        // SoldeVelApplication must hold the current position before parsing. latitude and
        // longitude must parse as numbers, or Double.valueOf throws NumberFormatException.
        // Latitude is passed before longitude.
        station.realDistance = BaiduLoacationUtil.getDistance(SoldeVelApplication.mLatitude, SoldeVelApplication.mLongitude
                , Double.valueOf(station.latitude), Double.valueOf(station.longitude));

        return station;
    }



}
