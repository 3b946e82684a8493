/*
 * cost and payment are doubles because the deserializer divides them by 100. discount and score
 * hold raw ints.
 */
package com.soldevel.lianzhuang.entitiy;

public class ReservationRecord {

    public String orderNumber;

    public String deviceNumber;

    public String startedAt;

    public String finishedAt;

    public String status;

    public double cost;

    public double payment;

    public int discount;

    public int score;
}
