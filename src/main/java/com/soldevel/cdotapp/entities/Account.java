/*
 * Bill record filled from outside, with getters that turn seconds into milliseconds and cents into
 * a yuan string.
 */
package com.soldevel.cdotapp.entities;

import com.soldevel.cdotapp.utils.NumberFormatUtil;

/**
 * 一条账单；payment以分为单位
 */
public class Account {
    /**
     * 秒；getCreated_at返回毫秒
     */
    private long created_at;
    private int payment;
    private String pay_type;
    private String order_type;

    public long getCreated_at() {
        // The long multiplication keeps large second counts from overflowing.
        return created_at * 1000;
    }

    public int getPayment() {
        return payment;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getOrder_type() {
        return order_type;
    }

    /**
     * 以元为单位的金额，如1250得"12.5"
     */
    public String getRealPayment() {
        // Multiplying by 1.0 forces double division; integer division would drop the cents,
        // turning 1250 into 12.
        return NumberFormatUtil.formatFloat(payment * 1.0 / 100, "#.##");
    }
}
