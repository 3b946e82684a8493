/*
 * Formats amounts kept in smaller units into display strings through NumberFormatUtil. Balance and
 * money are divided by 100, while quantity and distance are divided by 1000. Balance and score are
 * read from MyApplication.myConfig, falling back to 0 when it is null. Also holds a URL pattern
 * check, two-digit padding, external storage path lookup and hex/byte conversion, all static and
 * without their own state.
 */
package com.soldevel.cdotapp.utils;

import android.os.Environment;

import com.soldevel.cdotapp.MyApplication;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用操作
 */
public class CommonUtil {

    //获取用户余额
    public static String getUserBalance(int total_balance) {
        // The stored value is in hundredths, so 12345 gives 123.45 with the "#.##" pattern.
        return NumberFormatUtil.formatFloat(total_balance / 100.0, "#.##");
    }

    //用户余额
    public static String getUserBalance() {
        if (MyApplication.myConfig != null) {
            // Reads "user_balance" with a default of 0, casts it to int and formats it as above.
            return getUserBalance((int) MyApplication.myConfig.getVlaue("user_balance", 0));
        }
        return "0.00";
    }

    //获取用户积分抵扣
    public static String getUserScoreDeduction(double model) {
        // The score is divided by model, so a score of 500 with model 100 gives 5. A zero score
        // returns "0.00" without dividing.
        if (MyApplication.myConfig != null) {
            int userScore = (int) MyApplication.myConfig.getVlaue("user_score", 0);
            if (userScore != 0) {
                return NumberFormatUtil.formatFloat(userScore / model, "#.##");
            }
        }
        return "0.00";
    }

    //获取用户积分
    public static int getUserScore() {
        if (MyApplication.myConfig != null) {
            return (int) MyApplication.myConfig.getVlaue("user_score", 0);
        }
        return 0;
    }

    //获取电量
    public static String getElecQuantity(int total_quantity) {
        return NumberFormatUtil.formatFloat(total_quantity / 1000.0, "#.##");
    }

    //计算位移距离
    public static String getAddMovieDistance(int total_distance) {
        double totalDistance = 0;
        String distance = "0.00";//默认
        // The input is divided by 1000 and multiplied by 6; for example, 2500 gives 15.0.
        totalDistance = total_distance / 1000.0 * 6;

        if (totalDistance < 10) {//小于10公里显示：两位小数
            distance = NumberFormatUtil.formatFloat(totalDistance, "#.##");
        }
        // Below 10 the result has two decimals, and above 10 but under 100 it has one. At 100 or
        // more the int cast truncates, so 123.9 becomes "123".
        if (10 < totalDistance && totalDistance < 100) {//大于10公里小于100公里显示：1位小数
            distance = NumberFormatUtil.formatFloat(totalDistance, "#.#");
        } else if (totalDistance >= 100) {//大于100公里不显示小数
            distance = (int) totalDistance + "";
        }
        return distance;

    }

    //获取费用--保留两位小数
    public static String getRealMoney(int real_money) {
        return NumberFormatUtil.formatFloat(real_money / 100.0, "#.##");
    }

    //验证网站是否合法
    public static boolean getUrl(String str) {
        // Because matches() is used, the whole string must fit: an http, https, ftp or file
        // scheme, then allowed URL characters, ending on a restricted character set.
        String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(str);
        return matcher.matches();
    }


    //月,日,时,分秒个位数情况下都加0
    public static String getTempData(int number) {
        String month = "";
        String monthStr = "";
        // 7 gives "07" and 12 gives "12", while negative numbers get "".
        if (number >= 0 && number < 10) {
            monthStr = "0" + number;
        } else if (number >= 10) {
            monthStr = "" + number;
        }
        month = monthStr;
        return month;
    }

       
    /**
     * Returns the external storage root with a trailing separator when the media is mounted,
     * otherwise "". GetExternalStorageDir2 returns the same path without the separator.
     */
    public static String GetExternalStorageDir() {
        String path = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
            return path;
        }
        return "";
    }

    public static String GetExternalStorageDir2() {
        String path = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
            return path;
        }
        return "";
    }
    /**
     * 字节数组转十六进制字符串
     *   
     * @param   src
     */  
    public static String bytesToHexString(byte[] src){      
        if (src == null)
        return null;

        if (src.length == 0)
        return "";

        // Each byte becomes two uppercase hex digits, so 0x0A gives "0A" and -1 gives "FF". The
        // constructor argument is only an initial capacity.
        StringBuffer sb = new StringBuffer(src.length);  

        for (int i = 0; i < src.length; i++) {
        String s = Integer.toHexString(0xFF & src[i]);
        if (s.length() < 2) {
        sb.append(0);
        }
        sb.append(s.toUpperCase());
        }

        return sb.toString();

    }  

      public static byte[] StringToBytes(String s) {
        int j = 0;
        // The input is uppercased and trimmed first, so lowercase hex is accepted. An odd length
        // or any non-hex character returns null.
        s = s.toUpperCase().trim();
        if (s.length() % 2 != 0) {
            return null;
        }

        byte[] ret = new byte[s.length() / 2];
        for (int i = 0; i < s.length(); i++) {
            int k;
            int c = s.charAt(i);

            if (c >= '0' && c <= '9') {
                k = c - '0';
            } else if (c >= 'A' && c <= 'F') {
                k = c - 'A' + 10;
            } else {
                return null;
            }

            // An even index stores the high nibble in j, and the following odd index adds the low
            // nibble; for example, "1F" gives 16 + 15 = 31.
            if (i % 2 == 0) {
                j = k * 16;
            } else {
                ret[i / 2] = (byte) (j + k);
            }
        }

        return ret;
    }

}
