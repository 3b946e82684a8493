/*
 * Argument check that throws IllegalArgumentException with a String.format message only when the
 * expression is false.
 */
package com.soldevel.bluetooth.library.utils.hook.utils;

/**
 * verify
 */

public class Validate {
    public static void isTrue(boolean expression, String format, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }
}
