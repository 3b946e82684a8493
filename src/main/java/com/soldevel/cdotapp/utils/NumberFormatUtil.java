package com.soldevel.cdotapp.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 数字格式化工具
 */
public class NumberFormatUtil {
    private static String tag = "NumberFormatUtil";

    /**
     * 格式化金额并保留两位小数:#,####.00
     */
    public static String formatText(String money) {
        String temp = "";
        if (TextUtils.isEmpty(money) || "null".equals(money)) {
            return "0.00";
        }

        int count = 0;
        // count is the number of digits after the first dot, so "12.5" gives 1 and "3.1415" gives
        // 4. No dot, or a dot at index 0, leaves 0, and the next line raises any count below 2 to
        // 2.
        int temp_count = money.indexOf(".");
        if (temp_count > 0) {
            count = money.length() - temp_count - 1;
        }
        if (count < 2) count = 2;
        NumberFormat nf_out = null;
        // Three or more input decimals switch to a pattern that keeps up to three fraction digits.
        // So "3.1415" comes out as "3.142", while "12.5" stays on the two-digit pattern.
        if (count >= 3) {
            nf_out = new DecimalFormat("#,###.###");
        } else {
            nf_out = new DecimalFormat("#,###.##");
        }

        // The "--" placeholder is returned unchanged before any parsing.
        if ("--".equals(money)) {
            return money;
        }

        try {
            // Double.valueOf rejects grouping commas, so input such as "1,234.5" has its commas
            // removed and goes through getRate instead. Any exception leaves "0".
            if (!money.contains(",")) {
                temp = nf_out.format(Double.valueOf(money));
            } else {
                temp = getRate(money.replace(",", ""));
            }
        } catch (Exception e) {
            Log.e(tag, "数字格式化异常");
            temp = "0";
        }

        // Only a non-empty, comma-free result that parses to zero is rewritten, so "0" with count
        // 2 becomes "0.00". Grouped results such as "1,234" skip the parse.
        if (TextUtils.isEmpty(temp) || temp.contains(",") || Double.valueOf(temp) != 0) {

        } else {
            if (count == 2) {
                temp = "0.00";
            } else if (count >= 3) {
                temp = "0.000";
            }
        }

        // Without a dot, ".00" or ".000" is appended, so "1,234" becomes "1,234.00". Otherwise
        // length counts the dot plus the fraction digits: "12.5" has length 2 and becomes "12.50",
        // and with count 3, "1.23" becomes "1.230".
        if (!temp.contains(".")) {
            if (count == 2)
                temp = temp + ".00";
            else if (count >= 3)
                temp = temp + ".000";
        } else {
            int pot = temp.indexOf(".");
            int length = temp.length() - pot;
            if (length == 2) {
                if (count == 2)
                    temp = temp + "0";
                else if (count >= 3) {
                    temp = temp + "00";
                }
            } else if (length == 3) {
                if (count >= 3) {
                    temp = temp + "0";
                }
            }
        }

        return temp;
    }

    /**
     * 格式化金额并保留两位小数:#,####.00
     *
     * @param money （String类型）
     */
    public static String getRate(String money) {
        if (TextUtils.isEmpty(money) || "null".equals(money)) {
            return "0.00";
        }
        return formatFloat(toDouble(money));

    }

    /**
     * 格式化金额并保留两位小数:#,####.00
     *
     * @param pattern 格式
     */
    public static String formatText(String money, String pattern) {
        String temp = "";
        if (TextUtils.isEmpty(money) || "null".equals(money)) {
            return "0.00";
        }

        int count = 0;
        // count comes from the pattern's fraction length, so "#,##0.000" gives 3. A pattern with
        // no dot, or one fraction digit, still pads to two places: "#.#" formats 1.5 as "1.5",
        // then pads it to "1.50".
        int temp_count = pattern.indexOf(".");
        if (temp_count > 0) {
            count = pattern.length() - temp_count - 1;
        } else {
            count = 2;
        }
        if (count < 2) count = 2;
        DecimalFormat nf_out = new DecimalFormat(pattern);
        try {
            // Commas in money are not removed here, so "1,234" fails to parse and becomes "0",
            // which is then rewritten to "0.00".
            temp = nf_out.format(Double.valueOf(money));
        } catch (Exception e) {
            temp = "0";
        }

        if (TextUtils.isEmpty(temp) || temp.contains(",") || Double.valueOf(temp) != 0) {

        } else {
            if (count == 2) {
                temp = "0.00";
            } else if (count >= 3) {
                temp = "0.000";
            }
        }

        if (!temp.contains(".")) {
            if (count == 2)
                temp = temp + ".00";
            else if (count >= 3)
                temp = temp + ".000";
        } else {
            int pot = temp.indexOf(".");
            int length = temp.length() - pot;
            if (length == 2) {
                if (count == 2)
                    temp = temp + "0";
                else if (count >= 3) {
                    temp = temp + "00";
                }
            } else if (length == 3) {
                if (count >= 3) {
                    temp = temp + "0";
                }
            }
        }

        return temp;
    }

    /**
     * 格式化金额并保留两位小数:#,####.00
     *
     * @param pattern 格式
     */
    public static String formatFloat(double money, String pattern) {
        String temp = "";
        int count = 0;
        // count is taken from the pattern with no minimum, so a one-digit fraction pattern pads to
        // one place: "#.#" turns 2 into "2", then "2.0". A pattern without a dot gives count 0,
        // and no zero rewrite or padding happens.
        int temp_count = pattern.indexOf(".");
        if (temp_count > 0) {
            count = pattern.length() - temp_count - 1;
        }
        DecimalFormat nf_out = new DecimalFormat(pattern);

        try {
            temp = nf_out.format(money);
        } catch (Exception e) {
            temp = null;
            temp.indexOf(".");
        }

        if (TextUtils.isEmpty(temp) || temp.contains(",") || Double.valueOf(temp) != 0) {

        } else {
            if (count == 2) {
                temp = "0.00";
            } else if (count == 1) {
                temp = "0.0";
            } else if (count >= 3) {
                temp = "0.000";
            }
        }

        if (!temp.contains(".")) {
            if (count == 2)
                temp = temp + ".00";
            else if (count >= 3)
                temp = temp + ".000";
            else if (count == 1) {
                temp = temp + ".0";
            }
        } else {
            int pot = temp.indexOf(".");
            int length = temp.length() - pot;
            if (length == 2) {
                if (count == 2)
                    temp = temp + "0";
                else if (count >= 3) {
                    temp = temp + "00";
                }
            } else if (length == 3) {
                if (count >= 3) {
                    temp = temp + "0";
                }
            }
        }

        return temp;
    }

    /**
     * 格式化金额并保留两位小数:#,####.00
     */
    public static String formatFloat(double money) {
        // Zero returns "0.00" at once, before any pattern is chosen.
        if (0 == money)
            return "0.00";

        String temp;

        int count = 0;
        // count comes from Double.toString. 12.5 gives 1, raised to 2, and 100.0 becomes "100",
        // then "100.00". Exponent output counts too: 0.0001 prints as "1.0E-4", which gives count
        // 4 and the three-digit pattern, formats to "0" and ends as "0.000".
        int temp_count = String.valueOf(money).indexOf(".");
        if (temp_count > 0) {
            count = String.valueOf(money).length() - temp_count - 1;
        } else {
            count = 2;
        }
        if (count < 2) count = 2;
        NumberFormat nf_out = null;
        if (count >= 3) {
            nf_out = new DecimalFormat("#,###.###");
        } else {
            nf_out = new DecimalFormat("#,###.##");
        }

        try {
            temp = nf_out.format(money);
        } catch (Exception e) {
            temp = null;
            temp.indexOf(".");
        }

        // Same zero rewrite as formatText, applied to the formatted result.
        if (TextUtils.isEmpty(temp) || temp.contains(",") || Double.valueOf(temp) != 0) {

        } else {
            if (count == 2) {
                temp = "0.00";
            } else if (count >= 3) {
                temp = "0.000";
            }
        }

        if (!temp.contains(".")) {
            if (count == 2)
                temp = temp + ".00";
            else if (count >= 3)
                temp = temp + ".000";
        } else {
            int pot = temp.indexOf(".");
            int length = temp.length() - pot;
            if (length == 2) {
                if (count == 2)
                    temp = temp + "0";
                else if (count >= 3) {
                    temp = temp + "00";
                }
            } else if (length == 3) {
                if (count >= 3) {
                    temp = temp + "0";
                }
            }
        }

        return temp;
    }


    /**
     * 将字符串转成double数字运算用
     */
    public static double toDouble(String data) {
        if (TextUtils.isEmpty(data) || "null".equals(data)) {
            // Empty, "null" or unparsable text returns 0; the float literal widens to 0.0.
            return 0.0f;
        }

        double result = 0.0f;
        try {
            result = Double.valueOf(data);
        } catch (Exception e) {
            result = 0.0f;
        }

        return result;
    }

    /**
     * 将字符串转成String
     */
    public static String toString(String data) {
        if (TextUtils.isEmpty(data) || "null".equals(data)) {
            // Empty or "null" becomes "0"; any other text is returned as is.
            return "0";
        }

        return data;
    }
}
