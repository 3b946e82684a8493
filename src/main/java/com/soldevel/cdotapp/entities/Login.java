/*
 * Holds the account data returned on login or registration: a user id, a session id and an int
 * privacy-consent flag.
 */
package com.soldevel.cdotapp.entities;

/**
 * 登录、注册返回的帐号信息
 */
public class Login {
    private int userId;
    private String sessionId;
    /**
     * 是否已同意隐私政策：1为已同意
     */
    private int accept;

    public int getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getAccept() {
        return accept;
    }
}
