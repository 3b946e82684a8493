/*
 * Describes a private charger bound to the user: device number, status, address, several type
 * strings, and two timestamps stored in seconds that their getters return in milliseconds.
 * isSelect is a public, mutable flag for list selection that starts false.
 */
package com.soldevel.cdotapp.entities;

/**
 * 用户绑定的私人桩
 */
public class MyDevice {
    private String device_number;
    private String status;
    private String address;
    /**
     * 秒；getBuilt_date、getSim_expired_at返回毫秒
     */
    private long built_date;
    /**
     * Also in seconds; getSim_expired_at multiplies it by 1000 in the same way as getBuilt_date.
     */
    private long sim_expired_at;
    private String charge_type;
    private String install_type;
    private String plug_type;
    private String standard_type;
    public boolean isSelect = false;

    public String getDevice_number() {
        return device_number;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public long getBuilt_date() {
        // A stored 0 returns 0 ms, which a date formatter shows as the epoch start, so check for 0
        // before showing it as a real date.
        return built_date * 1000;
    }

    public long getSim_expired_at() {
        return sim_expired_at * 1000;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public String getInstall_type() {
        return install_type;
    }

    public String getPlug_type() {
        return plug_type;
    }

    public String getStandard_type() {
        return standard_type;
    }
}
