/*
 * Holds a statement made of a list of Account records and a list of AccountMonarr entries, both
 * read through getters only.
 */
package com.soldevel.cdotapp.entities;

import java.util.ArrayList;

/**
 * 账单明细：账单列表及每月余额
 */
public class AccountDetail {
    private ArrayList<Account> list;
    private ArrayList<AccountMonarr> monarr;

    public ArrayList<Account> getList() {
        return list;
    }

    public ArrayList<AccountMonarr> getMonarr() {
        return monarr;
    }
}
