/*
 * Plain holder for a help item: id, title, intro, link and thumbnail.
 */
package com.soldevel.lianzhuang.entitiy;

public class Help {

    public int id;
    public String title;
    public String intro;
    public String link;
    public String thumbnail;

}
