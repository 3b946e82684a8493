/*
 * Read-only booking settings for a private charger: start and finish times of day, an auto-finish
 * flag and a repeat flag.
 */
package com.soldevel.cdotapp.entities;

/**
 * 私人桩的预约充电设置；开始、结束时间为当天零点起的秒数，结束时间为0表示未设置
 */
public class DeviceBook {
    /**
     * Seconds since midnight, e.g. 08:30 is 8 * 3600 + 30 * 60 = 30600.
     */
    private long started_at;
    /**
     * Check for 0 before treating this as a time of day.
     */
    private long finished_at;
    private boolean is_autofinish;
    /**
     * 是否重复
     */
    private boolean type;

    public long getStarted_at() {
        return started_at;
    }

    public long getFinished_at() {
        return finished_at;
    }

    public boolean getIs_autofinish() {
        return is_autofinish;
    }

    public boolean getType() {
        return type;
    }
}
