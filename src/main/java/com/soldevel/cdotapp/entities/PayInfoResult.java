/*
 * Carries an order number and a payment info string side by side; both start null and the setters
 * store values unchanged, with no validation.
 */
package com.soldevel.cdotapp.entities;

public class PayInfoResult {
    private String order_number;
    private String pay_info;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getPay_info() {
        return pay_info;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }
}
