/*
 * Six int counters, each starting at zero until assigned.
 */
package com.soldevel.lianzhuang.entitiy;

/**
 * 主页Fragment地图及列表
 */
public class State {
	public int totalCnt ;
	public int fastCnt ;
	public int thirdAuthedCnt;
	public int thirdUnAuthedCnt ;
	public int publicCnt ;
	public int privateCnt ;
}
