/*
 * Read-only user profile: phone, names, avatar, gender, balance in fen, score, unread count,
 * approval status, two int flags and the list of system addresses.
 */
package com.soldevel.cdotapp.entities;

import java.util.List;

/**
 * 用户信息；金额以分为单位
 */
public class UserEntity {
    private String phone;
    private String name;
    private String realname;
    private String face;
    private String gender;
    /**
     * In fen, e.g. 1999 means 19.99 yuan; divide by 100 for display.
     */
    private int balance;
    private int score;
    private int unread_cnt;
    private String approve_status;
    private int confirm;
    private int autocall;
    /**
     * 第一个是家的地址，第二个是公司的地址
     */
    private List<CommonAddress> system_address;

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getRealname() {
        return realname;
    }

    public String getFace() {
        return face;
    }

    public String getGender() {
        return gender;
    }

    public int getBalance() {
        return balance;
    }

    public int getScore() {
        return score;
    }

    public int getUnread_cnt() {
        return unread_cnt;
    }

    public String getApprove_status() {
        return approve_status;
    }

    public int getConfirm() {
        return confirm;
    }

    public int getAutocall() {
        return autocall;
    }

    public List<CommonAddress> getSystem_address() {
        return system_address;
    }
}
