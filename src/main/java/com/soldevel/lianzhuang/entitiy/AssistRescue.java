/*
 * Plain holder for a contact's name, address, intro and telephone.
 */
package com.soldevel.lianzhuang.entitiy;

/**
 * 司机救援
 */

public class AssistRescue {

    public String name;
    public String address;
    public String intro;
    public String telephone;
}
