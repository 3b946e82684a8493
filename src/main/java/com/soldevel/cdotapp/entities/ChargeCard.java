/*
 * Holds a charge-card application status together with the list of Card entries already bound,
 * read through getters.
 */
package com.soldevel.cdotapp.entities;

import java.util.ArrayList;

/**
 * 充电卡申请状态及已绑定的卡
 */
public class ChargeCard {
    private String status;
    private ArrayList<Card> list;

    public String getStatus() {
        return status;
    }

    public ArrayList<Card> getList() {
        return list;
    }
}
