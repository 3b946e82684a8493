/*
 * Integer codes for the last charge-control action performed on a device, with -1 meaning no
 * action yet; the values run 1 to 8, then 10 and 11, skipping 9.
 */
package com.soldevel.lianzhuang.utils;

public class ChargeControlLastAction {

	/** 未执行动作 */
	public static final int NOT_ACTION = -1;
	/** 设备占用 */
	public static final int OCCUPY = 1;
	/** 设备充电 */
	public static final int CHARGE = 2;
	/** 预定充电 */
	public static final int BOOK = 3;
	/** 取消预定 */
	public static final int CANCEL_BOOK = 4;
	/** 预定完成 */
	public static final int FINISH_BOOK = 5;
	/** 定时充电 */
	public static final int TIME = 6;
	/** 取消定时 */
	public static final int CANCEL_TIME = 7;
	/** 完成定时 */
	public static final int FINISH_TIME = 8;
	/** 停止充电 */
	public static final int STOP_CHARGE = 10;
	/** 已经启动停止充电 */
	public static final int HAD_STOP_CHARGE = 11;

}
