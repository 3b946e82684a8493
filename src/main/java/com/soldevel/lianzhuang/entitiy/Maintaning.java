/*
 * Holds the same name, address, intro and telephone fields as AssistRescue.
 */
package com.soldevel.lianzhuang.entitiy;

/**
 * 车型维修
 */

public class Maintaning {

    public String name ;
    public String address;
    public String intro;
    public String telephone;
}
