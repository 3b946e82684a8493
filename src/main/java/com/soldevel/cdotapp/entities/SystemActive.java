/*
 * Describes one activity: a title, link, thumbnail and intro, each with a getter and a setter,
 * plus an id and a type that have setters only. The publish time goes in as seconds through the
 * setter and comes out as milliseconds through the getter.
 */
package com.soldevel.cdotapp.entities;

/**
 * 活动
 */
public class SystemActive {
    private int id;
    private String title;
    private String link;
    /**
     * 秒；getPublished_at返回毫秒
     */
    private long published_at;
    private String type;
    private String thumbnail;
    private String intro;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getPublished_at() {
        // The getter multiplies by 1000 but the setter stores the value as given, so
        // setPublished_at(1500) reads back as 1500000; divide by 1000 before passing a value from
        // here back into the setter.
        return published_at * 1000;
    }

    /**
     * Expects seconds, not the milliseconds that getPublished_at returns.
     */
    public void setPublished_at(long published_at) {
        this.published_at = published_at;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
