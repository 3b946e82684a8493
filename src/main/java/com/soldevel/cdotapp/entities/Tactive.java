/*
 * Describes the charger the current user is on and its charge order, together with an int
 * parking-payment flag and a parking order number. The nested DeviceBean implements Serializable
 * on its own, while the outer class does not.
 */
package com.soldevel.cdotapp.entities;

import java.io.Serializable;

/**
 * 当前用户正在使用的充电桩及其订单
 */
public class Tactive {
    /**
     * 没有订单时为null
     */
    private ChargeOrder order;
    /**
     * An int flag stored as received; this class does not turn it into a boolean.
     */
    private int is_paypark;
    /**
     * 停车订单号
     */
    private String order_number;
    private DeviceBean device;

    /**
     * Check for null before use, since a user without an order gets null here.
     */
    public ChargeOrder getOrder() {
        return order;
    }

    public int getIs_paypark() {
        return is_paypark;
    }

    public String getOrder_number() {
        return order_number;
    }

    public DeviceBean getDevice() {
        return device;
    }

    public static class DeviceBean implements Serializable {
        /**
         * A fixed serial version keeps serialized DeviceBean instances readable while the fields
         * stay compatible.
         */
        private static final long serialVersionUID = 1L;

        private String device_number;
        private String status;
        /**
         * "self"、"other"或"none"
         */
        private String try_occupy_by;
        private String charge_type;
        /**
         * An int flag; nothing here converts it to a boolean.
         */
        private int is_private;

        public String getDevice_number() {
            return device_number;
        }

        /**
         * Only device_number and status have setters, so just these two can be changed in memory;
         * the other fields keep their received values.
         */
        public void setDevice_number(String device_number) {
            this.device_number = device_number;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTry_occupy_by() {
            return try_occupy_by;
        }

        public String getCharge_type() {
            return charge_type;
        }

        public int getIs_private() {
            return is_private;
        }
    }
}
