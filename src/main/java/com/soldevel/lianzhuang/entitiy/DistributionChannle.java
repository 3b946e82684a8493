/*
 * Carries the same four string fields as AssistRescue and Maintaning and has no behavior.
 */
package com.soldevel.lianzhuang.entitiy;

/**
 * 车型配送
 */

public class DistributionChannle {

    public String name;
    public String address;
    public String intro;
    public String telephone;
}
