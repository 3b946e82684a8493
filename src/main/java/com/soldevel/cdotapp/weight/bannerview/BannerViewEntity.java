package com.soldevel.cdotapp.weight.bannerview;

/**
 * One banner page: an image by URL (thumbnail), or a drawable of the app when the page is a
 * placeholder, and the page a tap opens (link). Gson fills link and thumbnail from the JSON keys of
 * the same names.
 */
public class BannerViewEntity {
    private String link;
    private String thumbnail;
    private transient int drawableRes;

    public BannerViewEntity() {
    }

    public BannerViewEntity(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public String getLink() {
        return link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
