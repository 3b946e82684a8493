/*
 * Recharge entry; payment is a double, and the other fields are strings.
 */
package com.soldevel.lianzhuang.entitiy;

public class RechargeRecord {

    public String createdAt;
    public double payment;
    public String orderNumber;
    public String payType;
    public String status;
}
