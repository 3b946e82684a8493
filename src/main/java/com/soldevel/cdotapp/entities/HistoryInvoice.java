/*
 * Describes one requested invoice; the created_at getter turns the stored seconds into
 * milliseconds, and isSelect is a public, mutable flag for selection state that starts false.
 */
package com.soldevel.cdotapp.entities;

/**
 * 已申请的发票；type为0表示审核中，1表示已开票；invoice_payment以分为单位
 */
public class HistoryInvoice {
    private int id;
    /**
     * 秒；getCreated_at返回毫秒
     */
    private long created_at;
    private String enterprise_name;
    /**
     * Amount in fen, e.g. 1250 means 12.50 yuan.
     */
    private int invoice_payment;
    private String post_address;
    private int type;
    public boolean isSelect = false;

    public int getId() {
        return id;
    }

    public long getCreated_at() {
        // Multiplying a long by 1000 turns seconds into milliseconds, e.g. 60 becomes 60000,
        // without int overflow.
        return created_at * 1000;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public int getInvoice_payment() {
        return invoice_payment;
    }

    public String getPost_address() {
        return post_address;
    }

    public int getType() {
        return type;
    }
}
