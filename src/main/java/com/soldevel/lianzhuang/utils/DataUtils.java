/*
 * Small static helpers that format integers as display strings.
 */
package com.soldevel.lianzhuang.utils;

public class DataUtils {

	/**
	 * Only 0 maps to "0.00"; every other value returns "".
	 */
	public static String getTempData(int tempDistance) {
		String temp = "";
		if (tempDistance == 0) {
			temp = "0.00";
		}
		return temp;
	}
	
	public static String getTempData2(int tempDistance){
		String temp="";
		// Pads single digits to two characters: 7 gives "07" and 12 gives "12".
		if (tempDistance < 10) {
			temp = "0" + tempDistance;
		} else {
			temp = "" + tempDistance;
		}
		return temp;
	}

}
