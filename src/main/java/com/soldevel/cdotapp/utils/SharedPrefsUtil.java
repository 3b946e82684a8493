/*
 * Reads and writes typed values in a private SharedPreferences file named by the caller. Each call
 * fetches the file again through prefs; typed overloads map straight to the editor and reader
 * methods, while the Object overloads pick one from the runtime type of the value or default. A
 * key must be read with the type it was written with.
 */
package com.soldevel.cdotapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写SharedPreferences，file为配置文件名
 */
public class SharedPrefsUtil {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String file, String key, int value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following read already sees the value.
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static void putValue(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String file, String key, float value) {
        prefs(context, file).edit().putFloat(key, value).apply();
    }

    public static void putValue(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static void putValue(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    /**
     * 按value的实际类型保存；其他类型保存为字符串
     */
    public static void putValue(Context context, String file, String key, Object value) {
        // Reached only when the argument's static type is Object; a Double or any other type is
        // kept as its toString, so 1.5 becomes "1.5", and null stores nothing.
        if (value instanceof Integer) {
            putValue(context, file, key, ((Integer) value).intValue());
        } else if (value instanceof Float) {
            putValue(context, file, key, ((Float) value).floatValue());
        } else if (value instanceof Boolean) {
            putValue(context, file, key, ((Boolean) value).booleanValue());
        } else if (value instanceof Long) {
            putValue(context, file, key, ((Long) value).longValue());
        } else if (value != null) {
            putValue(context, file, key, value.toString());
        }
    }

    public static int getValue(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    public static String getValue(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    public static float getValue(Context context, String file, String key, float defValue) {
        return prefs(context, file).getFloat(key, defValue);
    }

    public static boolean getValue(Context context, String file, String key, boolean defValue) {
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static long getValue(Context context, String file, String key, long defValue) {
        return prefs(context, file).getLong(key, defValue);
    }

    /**
     * 按默认值的实际类型读取，返回同类型的值；其他类型读取保存的字符串
     */
    public static Object getValue(Context context, String file, String key, Object defValue) {
        // The default's type picks the reader, so reading a key stored as an int with a Long
        // default throws ClassCastException.
        if (defValue instanceof Integer) {
            return getValue(context, file, key, ((Integer) defValue).intValue());
        } else if (defValue instanceof Float) {
            return getValue(context, file, key, ((Float) defValue).floatValue());
        } else if (defValue instanceof Boolean) {
            return getValue(context, file, key, ((Boolean) defValue).booleanValue());
        } else if (defValue instanceof Long) {
            return getValue(context, file, key, ((Long) defValue).longValue());
        } else if (prefs(context, file).contains(key)) {
            // For other defaults the stored string comes back only if the key exists; otherwise
            // the default itself is returned, whatever its type.
            return prefs(context, file).getString(key, null);
        }
        return defValue;
    }
}
