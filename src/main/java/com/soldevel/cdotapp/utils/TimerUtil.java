/*
 * Runs a task once on the main thread after a delay in milliseconds, whichever thread calls
 * startTimer.
 */
package com.soldevel.cdotapp.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程延时执行任务
 */
public class TimerUtil {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param delay 延时，毫秒
     */
    public void startTimer(Runnable runnable, int delay) {
        handler.postDelayed(runnable, delay);
    }
}
