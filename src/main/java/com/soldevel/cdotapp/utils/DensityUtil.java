/*
 * Pixel helpers: dp2px scales by display density and rounds to the nearest int, and the other
 * methods read screen width, height or density in dpi.
 */
package com.soldevel.cdotapp.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸与dp、px换算
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest, e.g. 7 dp at density 1.5 is 10.5 + 0.5
        // = 11 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        return dp2px(context, (float) dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @return 屏幕密度(dpi)，如DisplayMetrics.DENSITY_HIGH
     */
    public static int getDensity() {
        // Reads from Resources.getSystem(), so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }
}
