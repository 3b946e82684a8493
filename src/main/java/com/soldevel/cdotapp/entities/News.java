/*
 * Represents one news item with a title, link, thumbnail, publish time and a type string. The two
 * public flags, isVertical (true by default) and isFisrtVertical (false by default), hold layout
 * state set by whatever code arranges the list.
 */
package com.soldevel.cdotapp.entities;

/**
 * 资讯；type为"3"的以横图显示
 */
public class News {
    private String title;
    private String link;
    private String thumbnail;
    /**
     * 秒；getPublished_at返回毫秒
     */
    private long published_at;
    private String type;
    public boolean isVertical = true;
    public boolean isFisrtVertical = false;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getPublished_at() {
        // Stored seconds times 1000, e.g. 1500 becomes 1500000 ms.
        return published_at * 1000;
    }

    public String getType() {
        return type;
    }
}
