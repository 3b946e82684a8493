package com.soldevel.bluetooth.library.utils;

/**
 * String helpers of the commands and responses.
 */
public class StringUtils {

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * The text followed by spaces up to length characters; longer text is left as it is.
     */
    public static String paddingRight(String text, int length) {
        StringBuilder builder = new StringBuilder(text);
        while (builder.length() < length) {
            builder.append(' ');
        }
        return builder.toString();
    }

    /**
     * The character codes of the text in decimal, joined by commas: "AB" gives "65,66".
     */
    public static String stringToAscii(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append((int) text.charAt(i));
        }
        return builder.toString();
    }

    /**
     * The number with at least two digits: 5 gives "05".
     */
    public static String padLeftZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
