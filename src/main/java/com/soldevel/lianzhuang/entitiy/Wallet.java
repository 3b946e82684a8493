/*
 * Filled by DeseralizeWallet. Only balance is scaled by 100, while credit_money and
 * used_credit_money stay raw ints.
 */
package com.soldevel.lianzhuang.entitiy;

public class Wallet {

    public double balance ;
    public int score ;
    public int credit_score;
    public int credit_money;
    public int credit_cnt;
    public int used_credit_money;
    public int used_credit_cnt;

    public String type;
    public String draw_score_at;
    public String status;

    public boolean score_drawed;
}
