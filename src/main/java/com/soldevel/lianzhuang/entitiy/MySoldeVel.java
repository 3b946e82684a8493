/*
 * Holds Device's location, type, status and occupancy fields plus simNumber. It lacks Device's
 * booking, charge-timing and energy fields and is not Serializable. Times stay as strings here
 * too.
 */
package com.soldevel.lianzhuang.entitiy;

public class MySoldeVel {

    public String deviceNumber;
    public String simNumber;
    public String name;
    public String country;
    public String province;
    public String city;
    public String district;
    public String address;
    public String longitude;
    public String latitude;
    public String type;
    public String chargeType;
    public String openType;
    public String plugType;
    public String status;
    public String builtDate;
    public String openAt;
    public String closeAt;
    public int score;
    public String installType;
    public int serve_cnt;
    public int elecPower;
    public String faultType;// UN_KNOWERROR, NO_FAULT
    public String standardType;//GB/T 20234-2011 IEC 62196-2-2003 CHAdeMO Supercharger
    public String simExpiredAt;
    public String occupiedCardType;
    public String occupiedCardNumber;
}
