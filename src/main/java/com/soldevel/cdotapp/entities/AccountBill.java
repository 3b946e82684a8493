/*
 * Holds an Account, a time string and an integer total; isTitle is false unless the boolean
 * constructor sets it.
 */
package com.soldevel.cdotapp.entities;

public class AccountBill {
    public Account account;
    public String time;
    public int totalPayment;
    public boolean isTitle = false;

    public AccountBill() {
    }

    public AccountBill(boolean isTitle) {
        this.isTitle = isTitle;
    }
}
