/*
 * Holds one date and integer balance pair, with getters that rescale both for display.
 */
package com.soldevel.cdotapp.entities;

public class AccountMonarr {
    private long date_mon;
    private int balance_mon;
    public long getDate_mon(){
        return date_mon * 1000;
    }
    public void setDate_mon(long date_mon) {
        this.date_mon = date_mon;
    }
    public int getBalance_mon(){
        return balance_mon;
    }
    public void setBalance_mon(int balance_mon) {
        this.balance_mon = balance_mon;
    }
    public String getMonBalance(){
        // Divides by 100.00 and keeps two decimals, so 12345 becomes "123.45" in a dot-decimal
        // locale.
        return String.format("%.2f", balance_mon/100.00);
    }
}
