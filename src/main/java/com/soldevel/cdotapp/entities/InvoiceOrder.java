/*
 * Describes an order that can be invoiced, with an amount in fen, an address and a creation time;
 * isSelect records list selection.
 */
package com.soldevel.cdotapp.entities;

/**
 * 可开发票的订单；payment以分为单位
 */
public class InvoiceOrder {
    private int id;
    /**
     * In fen, e.g. 3000 is 30.00 yuan.
     */
    private int payment;
    /**
     * 秒；getCreated_at返回毫秒
     */
    private long created_at;
    private String address;
    public boolean isSelect = false;

    public int getId() {
        return id;
    }

    public int getPayment() {
        return payment;
    }

    public long getCreated_at() {
        // Returns milliseconds, the unit java.util.Date and similar APIs expect, by multiplying
        // the stored seconds by 1000.
        return created_at * 1000;
    }

    public String getAddress() {
        return address;
    }
}
