/*
 * Filled by DeseralizeSpecialOffer. Missing keys leave zero numbers and empty strings.
 */
package com.soldevel.lianzhuang.entitiy;

public class SpecialOffer {

    public int id ;
    public String title ;
    public String intro ;
    public String thumbnail ;
    public String link ;
    public String published_at;
    public int type ;
}
