/*
 * Public-field holder for an ad entry, with a numeric resId beside its text fields.
 */
package com.soldevel.lianzhuang.entitiy;

public class AdEntity {

    public int id;
    public int type;
    public String title;
    public String intro;
    public String url;
    public String published_at;
    public String img;

    public int resId;
}
