/*
 * Two small formatters: getTempData returns "0.00" only for 0 and "" for any other value, and
 * getTempData2 left-pads with "0".
 */
package com.soldevel.cdotapp.utils;

public class DataUtils {

    public static String getTempData(int second) {
        String month = "";

        if (second == 0) {
            String monthStr = "0.00";
            month = monthStr;
        }
        return month;
    }


    public static String getTempData2(int number) {
        String month = "";
        String monthStr = "";
        // Any value below 10 gets the prefix, so 5 gives "05".
        if (number < 10) {
            monthStr = "0" + number;
        } else {
            monthStr = "" + number;
        }
        month = monthStr;
        return month;
    }
}
