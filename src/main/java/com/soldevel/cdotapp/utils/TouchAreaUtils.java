/*
 * Widens the area in which a view takes taps by letting its parent forward touches.
 */
package com.soldevel.cdotapp.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大控件的点击区域
 */
public class TouchAreaUtils {

    /**
     * @param parent child的父控件，由它转发点击
     * @param extra  四周各扩大的像素
     */
    public static void expandTouchArea(final View parent, final View child, final int extra) {
        // Posting waits until after layout so the hit rect, in parent coordinates, is real; a
        // parent holds one delegate, so a later call replaces this one.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                child.getHitRect(rect);
                rect.inset(-extra, -extra);
                parent.setTouchDelegate(new TouchDelegate(rect, child));
            }
        });
    }
}
