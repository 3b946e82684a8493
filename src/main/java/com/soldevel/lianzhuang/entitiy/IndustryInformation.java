/*
 * Has the same fields as SpecialOffer, which DeseralizeSpecialOffer fills from JSON. Nothing here
 * fills this class.
 */
package com.soldevel.lianzhuang.entitiy;

public class IndustryInformation {

    public int id;
    public String title;
    public String intro;
    public String thumbnail;
    public String link;
    public String published_at;
    public int type;
}
