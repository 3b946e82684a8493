/*
 * Holds one device record as private fields, each read and written through a plain getter and
 * setter with no checks or conversion, plus one public selection flag. Timestamps, coordinates,
 * fees and most type values are kept as strings exactly as set, while power, quantities, score,
 * counts and costs are ints. It implements Serializable with a fixed version id, so the whole
 * object, selection flag included, can be written and read back as one unit.
 */
package com.soldevel.cdotapp.entities;

import java.io.Serializable;

public class Device implements Serializable {
    /**
     * A fixed version id lets serialized instances be read back after edits to the class, as long
     * as the field changes stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Status is a free string; no set of allowed values is enforced here, so callers must agree on
     * the exact text.
     */
    private String status;
    private String type;
    private String standardType;
    /**
     * This int power value is separate from the string elec_power below; neither setter updates
     * the other, so a reader gets only the one that was filled.
     */
    private int elecPower;
    /**
     * Booking start and finish are unparsed strings; nothing here checks their format or that the
     * start comes before the finish.
     */
    private String bookStartedAt;
    private String bookFinishedAt;
    private String faultType;
    /**
     * The normal, peak and trough quantities are stored independently; no total is derived from
     * them in this class.
     */
    private int normalElecQuantity;
    private int peakElecQuantity;
    private int troughElecQuantity;
    /**
     * Public selection flag with no accessor, false on each new instance; it is not transient, so
     * it is serialized along with the data fields.
     */
    public boolean isSelect = false;
    private String installType;
    private String openType;
    private String openAt;
    private String closeAt;
    /**
     * Both capability flags stay false until a setter or deserialization sets them.
     */
    private boolean ctrlable;
    private boolean bookable;
    private String occupiedCardType;
    private String occupiedCardNumber;
    /**
     * Time and charge start and finish are four separate strings, each set on its own with no link
     * between them.
     */
    private String timeStartedAt;
    private String timeFinishedAt;
    private String chargeStartedAt;
    private String chargeFinishedAt;
    private String name;
    private String country;
    private String province;
    private String district;
    private String city;
    private String address;
    /**
     * Coordinates are strings here, so a caller must parse them before any numeric use, and a
     * malformed value fails only at that point.
     */
    private String longitude;
    private String latitude;
    private String simExpiredAt;
    private String plugType;
    private String builtDate;
    /**
     * chargeDuration is a bare int; no unit is attached or converted in this class.
     */
    private int chargeDuration;
    private int score;
    /**
     * These int counts and costs default to 0, so an unset value cannot be told apart from a real
     * zero.
     */
    private int serve_cnt;
    private int elec_cost;
    private int serve_cost;
    private int distance;
    /**
     * tryOccupyBy (a string) and try_occupy_user_id (an int) are independent; the explicit 0 is
     * the same as the int default.
     */
    private String tryOccupyBy;
    private int try_occupy_user_id = 0;
    /**
     * The parking, fee and type fields that follow are all strings stored as given, so
     * numeric-looking fees need parsing by the caller.
     */
    private String parking_fee_num;
    private String parking_fee_st;
    private String dc_costfee;
    private String ac_costfee;
    private String parking_type;
    private String parking_num;
    private String power_charge_type;
    private String elec_power;
    private String charge_type;
    private String alias_number;
    /**
     * device_number and alias_number are two distinct strings; neither setter fills the other.
     */
    private String device_number;

    public String getDevice_number() {
        return device_number;
    }

    public void setDevice_number(String device_number) {
        this.device_number = device_number;
    }

    public String getTryOccupyBy() {
        return tryOccupyBy;
    }

    public void setTryOccupyBy(String tryOccupyBy) {
        this.tryOccupyBy = tryOccupyBy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Stores the string unchanged, with no range or format check, so an empty or malformed
     * coordinate is kept as it came in.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getBuiltDate() {
        return builtDate;
    }

    public void setBuiltDate(String builtDate) {
        this.builtDate = builtDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getElecPower() {
        return elecPower;
    }

    /**
     * Accepts any int, including negative values; nothing here bounds it.
     */
    public void setElecPower(int elecPower) {
        this.elecPower = elecPower;
    }

    public String getSimExpiredAt() {
        return simExpiredAt;
    }

    public void setSimExpiredAt(String simExpiredAt) {
        this.simExpiredAt = simExpiredAt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getOpenAt() {
        return openAt;
    }

    public void setOpenAt(String openAt) {
        this.openAt = openAt;
    }

    public String getCloseAt() {
        return closeAt;
    }

    public void setCloseAt(String closeAt) {
        this.closeAt = closeAt;
    }

    public String getStandardType() {
        return standardType;
    }

    public void setStandardType(String standardType) {
        this.standardType = standardType;
    }

    public String getPlugType() {
        return plugType;
    }

    public void setPlugType(String plugType) {
        this.plugType = plugType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOccupiedCardType() {
        return occupiedCardType;
    }

    public void setOccupiedCardType(String occupiedCardType) {
        this.occupiedCardType = occupiedCardType;
    }

    public String getOccupiedCardNumber() {
        return occupiedCardNumber;
    }

    public void setOccupiedCardNumber(String occupiedCardNumber) {
        this.occupiedCardNumber = occupiedCardNumber;
    }

    public String getFaultType() {
        return faultType;
    }

    public void setFaultType(String faultType) {
        this.faultType = faultType;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getServe_cnt() {
        return serve_cnt;
    }

    public void setServe_cnt(int serve_cnt) {
        this.serve_cnt = serve_cnt;
    }

    public int getChargeDuration() {
        return chargeDuration;
    }

    public void setChargeDuration(int chargeDuration) {
        this.chargeDuration = chargeDuration;
    }

    public String getTimeStartedAt() {
        return timeStartedAt;
    }

    public void setTimeStartedAt(String timeStartedAt) {
        this.timeStartedAt = timeStartedAt;
    }

    public String getBookStartedAt() {
        return bookStartedAt;
    }

    public void setBookStartedAt(String bookStartedAt) {
        this.bookStartedAt = bookStartedAt;
    }

    public String getTimeFinishedAt() {
        return timeFinishedAt;
    }

    public void setTimeFinishedAt(String timeFinishedAt) {
        this.timeFinishedAt = timeFinishedAt;
    }

    public String getBookFinishedAt() {
        return bookFinishedAt;
    }

    public void setBookFinishedAt(String bookFinishedAt) {
        this.bookFinishedAt = bookFinishedAt;
    }

    public String getChargeStartedAt() {
        return chargeStartedAt;
    }

    public void setChargeStartedAt(String chargeStartedAt) {
        this.chargeStartedAt = chargeStartedAt;
    }

    public String getChargeFinishedAt() {
        return chargeFinishedAt;
    }

    public void setChargeFinishedAt(String chargeFinishedAt) {
        this.chargeFinishedAt = chargeFinishedAt;
    }

    public int getPeakElecQuantity() {
        return peakElecQuantity;
    }

    public void setPeakElecQuantity(int peakElecQuantity) {
        this.peakElecQuantity = peakElecQuantity;
    }

    public int getNormalElecQuantity() {
        return normalElecQuantity;
    }

    public void setNormalElecQuantity(int normalElecQuantity) {
        this.normalElecQuantity = normalElecQuantity;
    }

    public int getTroughElecQuantity() {
        return troughElecQuantity;
    }

    public void setTroughElecQuantity(int troughElecQuantity) {
        this.troughElecQuantity = troughElecQuantity;
    }

    public boolean isCtrlable() {
        return ctrlable;
    }

    /**
     * Plain assignment; nothing else in the record changes when this flag changes.
     */
    public void setCtrlable(boolean ctrlable) {
        this.ctrlable = ctrlable;
    }

    public boolean isBookable() {
        return bookable;
    }

    public void setBookable(boolean bookable) {
        this.bookable = bookable;
    }

    public int getElec_cost() {
        return elec_cost;
    }

    public void setElec_cost(int elec_cost) {
        this.elec_cost = elec_cost;
    }

    public int getServe_cost() {
        return serve_cost;
    }

    public void setServe_cost(int serve_cost) {
        this.serve_cost = serve_cost;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getTry_occupy_user_id() {
        return try_occupy_user_id;
    }

    /**
     * Zero is both the initial value and a value that can be stored, so reading 0 does not show
     * whether this setter ran.
     */
    public void setTry_occupy_user_id(int try_occupy_user_id) {
        this.try_occupy_user_id = try_occupy_user_id;
    }

    public String getParking_fee_num() {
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

    public String getDc_costfee() {
        return dc_costfee;
    }

    public void setDc_costfee(String dc_costfee) {
        this.dc_costfee = dc_costfee;
    }

    public String getAc_costfee() {
        return ac_costfee;
    }

    public void setAc_costfee(String ac_costfee) {
        this.ac_costfee = ac_costfee;
    }

    public String getParking_type() {
        return parking_type;
    }

    public void setParking_type(String parking_type) {
        this.parking_type = parking_type;
    }

    public String getParking_num() {
        return parking_num;
    }

    public void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public String getPower_charge_type() {
        return power_charge_type;
    }

    public void setPower_charge_type(String power_charge_type) {
        this.power_charge_type = power_charge_type;
    }

    public String getElec_power() {
        return elec_power;
    }

    /**
     * Sets only the string form; the int from getElecPower keeps whatever value it had.
     */
    public void setElec_power(String elec_power) {
        this.elec_power = elec_power;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public String getAlias_number() {
        return alias_number;
    }

    /**
     * Stores the alias as given; it is kept apart from the device number, which has its own
     * setter.
     */
    public void setAlias_number(String alias_number) {
        this.alias_number = alias_number;
    }
}
