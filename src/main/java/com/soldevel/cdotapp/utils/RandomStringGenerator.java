/*
 * Builds random strings of a fixed length from 62 letters and digits using SecureRandom.
 */
package com.soldevel.cdotapp.utils;

import java.security.SecureRandom;

/**
 * 生成指定长度的随机字母数字串
 */
public class RandomStringGenerator {
    private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final SecureRandom random = new SecureRandom();
    /**
     * One buffer is refilled by each nextString call; length 0 yields "" and a negative length
     * throws on construction.
     */
    private final char[] buf;

    public RandomStringGenerator(int length) {
        buf = new char[length];
    }

    public String nextString() {
        for (int i = 0; i < buf.length; i++) {
            buf[i] = SYMBOLS.charAt(random.nextInt(SYMBOLS.length()));
        }
        return new String(buf);
    }
}
