/*
 * Pairs one SystemNotice with one SystemActive; each getter returns the stored reference as is,
 * null until its setter runs, and either one may be set without the other.
 */
package com.soldevel.cdotapp.entities;

/**
 * 系统消息和活动
 */
public class LastMsgAndActive {

    /**
     * 系统消息
     */
    private SystemNotice message;
    /**
     * 活动
     */
    private SystemActive activity;

    public SystemNotice getMessage() {
        return message;
    }

    public void setMessage(SystemNotice message) {
        this.message = message;
    }

    public SystemActive getActivity() {
        return activity;
    }

    public void setActivity(SystemActive activity) {
        this.activity = activity;
    }
}
