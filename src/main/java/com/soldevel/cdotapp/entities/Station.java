/*
 * Holds one charging station as a serializable record of identity, location, pile counts, fees,
 * pictures and display flags, with plain getters and setters for nearly every field. Several
 * getters substitute a default when the stored string is null or empty and write that default back
 * into the field, so the first read changes the object's state and what it serializes. Distance is
 * computed from the stored coordinates against a user position: getDistance uses the static
 * position in MyApplication, while getRealDistance takes a position from the caller and formats
 * the result with a metre or kilometre unit.
 */
package com.soldevel.cdotapp.entities;

import android.text.TextUtils;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.map.BaiduLoacationUtil;
import com.soldevel.cdotapp.utils.NumberFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class Station implements Serializable {
    /**
     * Public field with no accessor, so callers read and write it directly; false for every newly
     * built instance.
     */
    public boolean isSelect = false;//是否选中 控制ui

    /**
     * Preset to the same text getCountry falls back to, so a station keeps it unless setCountry
     * replaces it; a null or empty replacement is swapped back on the next getCountry.
     */
    private String country = "中国";//国家
    private int id;//站点 id
    private String name;//站点名称
    private int country_id;//国家id
    private boolean bookable;//是否可以预定
    private String type;
    private boolean ctrlable;
    private boolean has_auth;//是否有刷卡权限
    private boolean favored;//是否有收藏 默认为否
    private int category;
    private String open_type;//开放类型
    private String address;//地址（省、市、区、街道）
    /**
     * Coordinates are stored as text; getDistance and getRealDistance parse them with
     * Double.valueOf, so a non-numeric value throws NumberFormatException there.
     */
    private String longitude;//位置经度
    private String latitude;//位置纬度
    private double distance;//到个人位置距离

    private int dc_cnt;//直流充电桩数量
    private int ac_cnt;//交流充电桩数量
    private int fast_cnt;//快充桩数量
    private int slow_cnt;//慢充桩数量

    private int serve_cnt;
    private int favor_cnt;
    private int score;//评分
    private int rent_cost;
    private int other_cost;
    private int station_park_type;


    private int group_id;//群id

    private int usable_ac_num;//可用交流充电桩数量
    private int usable_dc_num;//可用直流充电桩数量

    private int least_value;
    private int reduce_cost;
    private int park_cost;
    private int add_park_cost;


    private String province;
    private String city;
    private String district;//区名

    private String serve_fee;
    private String fee_type;
    private String open_at;//营业时间

    private String dc_costfee;//直流收费标准
    private String ac_costfee;//交流收费标准
    private String parking_fee_st;
    private String parking_fee_num;
    /**
     * Held as a double but read back by getParking_fee as a truncated int.
     */
    private double parking_fee;


    private String provider;//运营单位
    private String provider_show;
    private String net_type;
    private String station_type;
    private String office_description;//描述

    private String pic_ids_app;//图片地址id
    private String pic_app_url;//图片最终地址
    private String pic_ids;//图片地址id
    private String status_type;//站点状态

    private String logo_id;//默认图片id
    private String logo_app_id;//app自定义上传的图片id

    private int sign_number;//签到人数

    /**
     * Shared by two accessor pairs, getPic/setPic and getPic_urls/setPic_urls; both store and
     * return the list by reference, so a change made through one pair is seen through the other.
     */
    private ArrayList<String> pic_urls;//图片地址列表

    /**
     * Builds a station with only its id set; every other field keeps its declared default (country
     * preset, numbers 0, flags false, the other strings and the list null).
     */
    public Station(int id) {
        this.id = id;
    }

    public Station() {

    }


    public boolean isFavored() {
        return favored;
    }

    public void setFavored(boolean favored) {
        this.favored = favored;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        // Null and empty both count as missing here. The fallback is written into the field, so
        // later calls return it too and the object serializes with it even if setLongitude was
        // never called, until setLongitude replaces it.
        if (TextUtils.isEmpty(longitude)) {
            longitude = "121.481324";
        }
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        // Same write-back fallback as getLongitude, with its own fixed latitude; together the two
        // give every station a point that the distance methods can parse.
        if (TextUtils.isEmpty(latitude)) {
            latitude = "31.279006";
        }
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProvider_show() {
        return provider_show;
    }

    public void setProvider_show(String provider_show) {
        this.provider_show = provider_show;
    }

    public String getNet_type() {
        return net_type;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public String getOpen_type() {
        return open_type;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public int getDc_cnt() {
        return dc_cnt;
    }

    public void setDc_cnt(int dc_cnt) {
        this.dc_cnt = dc_cnt;
    }

    public int getAc_cnt() {
        return ac_cnt;
    }

    public void setAc_cnt(int ac_cnt) {
        this.ac_cnt = ac_cnt;
    }

    public int getFavor_cnt() {
        return favor_cnt;
    }

    public void setFavor_cnt(int favor_cnt) {
        this.favor_cnt = favor_cnt;
    }

    public int getServe_cnt() {
        return serve_cnt;
    }

    public void setServe_cnt(int serve_cnt) {
        this.serve_cnt = serve_cnt;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRent_cost() {
        return rent_cost;
    }

    public void setRent_cost(int rent_cost) {
        this.rent_cost = rent_cost;
    }

    public int getOther_cost() {
        return other_cost;
    }

    public void setOther_cost(int other_cost) {
        this.other_cost = other_cost;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public ArrayList<String> getPic() {
        return pic_urls;
    }

    public void setPic(ArrayList<String> pic_urls) {
        this.pic_urls = pic_urls;
    }

    public String getOffice_description() {
        return office_description;
    }

    public void setOffice_description(String office_description) {
        this.office_description = office_description;
    }

    public String getPic_ids() {
        return pic_ids;
    }

    public void setPic_ids(String pic_ids) {
        this.pic_ids = pic_ids;
    }

    /**
     * The narrowing cast truncates toward zero: a stored 5.9 returns 5 and -2.7 returns -2; values
     * beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
     */
    public int getParking_fee() {
        return (int) parking_fee;
    }

    public void setParking_fee(double parking_fee) {
        this.parking_fee = parking_fee;
    }

    public String getDc_costfee() {
        // A missing fee is stored and returned as "0", so callers get a numeric string instead of
        // null; the write-back keeps the field non-empty from then on.
        if (TextUtils.isEmpty(dc_costfee)) {
            dc_costfee = "0";
        }
        return dc_costfee;
    }

    public void setDc_costfee(String dc_costfee) {
        this.dc_costfee = dc_costfee;
    }

    public String getAc_costfee() {
        // Same "0" write-back default as getDc_costfee.
        if (TextUtils.isEmpty(ac_costfee)) {
            ac_costfee = "0";
        }
        return ac_costfee;
    }

    public void setAc_costfee(String ac_costfee) {
        this.ac_costfee = ac_costfee;
    }

    public String getServe_fee() {
        return serve_fee;
    }

    public void setServe_fee(String serve_fee) {
        this.serve_fee = serve_fee;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public String getLogo_app_id() {
        return logo_app_id;
    }

    public void setLogo_app_id(String logo_app_id) {
        this.logo_app_id = logo_app_id;
    }

    public String getStation_type() {
        return station_type;
    }

    public void setStation_type(String station_type) {
        this.station_type = station_type;
    }

    public int getReduce_cost() {
        return reduce_cost;
    }

    public void setReduce_cost(int reduce_cost) {
        this.reduce_cost = reduce_cost;
    }

    public int getPark_cost() {
        return park_cost;
    }

    public void setPark_cost(int park_cost) {
        this.park_cost = park_cost;
    }

    public int getLeast_value() {
        return least_value;
    }

    public void setLeast_value(int least_value) {
        this.least_value = least_value;
    }

    public int getAdd_park_cost() {
        return add_park_cost;
    }

    public void setAdd_park_cost(int add_park_cost) {
        this.add_park_cost = add_park_cost;
    }

    public String getPic_ids_app() {
        return pic_ids_app;
    }

    public void setPic_ids_app(String pic_ids_app) {
        this.pic_ids_app = pic_ids_app;
    }

    public int getSign_number() {
        return sign_number;
    }

    public void setSign_number(int sign_number) {
        this.sign_number = sign_number;
    }

    public String getPic_app_url() {
        return pic_app_url;
    }

    public void setPic_app_url(String pic_app_url) {
        this.pic_app_url = pic_app_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCtrlable() {
        return ctrlable;
    }

    public void setCtrlable(boolean ctrlable) {
        this.ctrlable = ctrlable;
    }

    public boolean isHas_auth() {
        return has_auth;
    }

    public void setHas_auth(boolean has_auth) {
        this.has_auth = has_auth;
    }

    public boolean isBookable() {
        return bookable;
    }

    public void setBookable(boolean bookable) {
        this.bookable = bookable;
    }

    public String getFee_type() {
        return fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getStatus_type() {
        return status_type;
    }

    public void setStatus_type(String status_type) {
        this.status_type = status_type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getStation_park_type() {
        return station_park_type;
    }

    public void setStation_park_type(int station_park_type) {
        this.station_park_type = station_park_type;
    }

    public int getSlow_cnt() {
        return slow_cnt;
    }

    public void setSlow_cnt(int slow_cnt) {
        this.slow_cnt = slow_cnt;
    }

    public int getFast_cnt() {
        return fast_cnt;
    }

    public void setFast_cnt(int fast_cnt) {
        this.fast_cnt = fast_cnt;
    }

    public String getParking_fee_num() {
        // Same "0" write-back default as the cost-fee getters; parking_fee_st has no such default
        // and can still return null.
        if (TextUtils.isEmpty(parking_fee_num))
            parking_fee_num = "0";
        return parking_fee_num;
    }

    public void setParking_fee_num(String parking_fee_num) {
        this.parking_fee_num = parking_fee_num;
    }

    public String getParking_fee_st() {
        return parking_fee_st;
    }

    public void setParking_fee_st(String parking_fee_st) {
        this.parking_fee_st = parking_fee_st;
    }

    /**
     * Recomputed from the current user position on every call, so the distance set through
     * setDistance is not what this returns. Reads latitude/longitude through the getters, so
     * empty values use the fallback coordinates.
     */
    public double getDistance() {
        // Argument order is user latitude, user longitude, then station latitude and longitude;
        // the value is returned unformatted, unlike getRealDistance.
        return BaiduLoacationUtil.getDistance(MyApplication.mLatitude, MyApplication.mLongitude, Double.valueOf(getLatitude()), Double.valueOf(getLongitude()));
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Takes the reference point as (longitude, latitude) but hands it on latitude first, the same
     * order getDistance uses. Below 1000 the value is cut to whole metres: 850.7 gives "850" plus
     * the metre string. From 1000 up it is divided by 1000 and shown in kilometres, with precision
     * shrinking as the number grows.
     */
    public String getRealDistance(double longitude, double latitude) {
        double dis = BaiduLoacationUtil.getDistance(latitude, longitude, Double.valueOf(getLatitude()), Double.valueOf(getLongitude()));
        if (dis < 1000) {
            return (int) dis + MyApplication.getStr(R.string.m);
        } else {
            if (dis >= 1000) {
                dis /= 1000;
            }
            // Above 10 km at most one fraction digit is kept, otherwise two; exactly 10 km still
            // takes "#.##". Example: 12345 m becomes 12.345 and uses "#.#", while 3456 m becomes
            // 3.456 and uses "#.##".
            String format = dis > 10 ? "#.#" : "#.##";
            // From 100 km the fraction is dropped entirely: 123456 m gives 123.456 and returns
            // "123" plus the km string, so the pattern chosen above does not apply on this branch.
            if (dis >= 100) {
                return (int) dis + MyApplication.getStr(R.string.km);
            } else {
                // The formatted text is parsed back into a Double before concatenation, so the
                // number prints in Double form: if the formatter returns "5", it comes out as
                // "5.0". A non-numeric formatted string would throw NumberFormatException here.
                return Double.valueOf(NumberFormatUtil.formatFloat(dis, format)) + MyApplication.getStr(R.string.km);
            }
        }
    }

    public String getOpen_at() {
        // Missing opening hours default to a full-day range and, like the other defaults, are
        // written back into the field.
        if (TextUtils.isEmpty(open_at))
            open_at = "00:00-24:00";

        return open_at;


    }

    public void setOpen_at(String open_at) {
        this.open_at = open_at;
    }

    public int getUsable_ac_num() {
        return usable_ac_num;
    }

    public void setUsable_ac_num(int usable_ac_num) {
        this.usable_ac_num = usable_ac_num;
    }

    public int getUsable_dc_num() {
        return usable_dc_num;
    }

    public void setUsable_dc_num(int usable_dc_num) {
        this.usable_dc_num = usable_dc_num;
    }

    public ArrayList<String> getPic_urls() {
        return pic_urls;
    }

    public void setPic_urls(ArrayList<String> pic_urls) {
        this.pic_urls = pic_urls;
    }

    public String getCountry() {
        // Restores the preset country after setCountry stored null or an empty string; the default
        // is stored again, not just returned.
        if (TextUtils.isEmpty(country))
            country = "中国";

        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
