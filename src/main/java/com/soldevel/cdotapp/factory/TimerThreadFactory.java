/*
 * Thread factory for timer tasks: every thread it creates is named TimerThread and marked as a
 * daemon.
 */
package com.soldevel.cdotapp.factory;

import java.util.concurrent.ThreadFactory;

/**
 * 定时任务线程：后台(守护)线程，不阻止进程退出
 */
public class TimerThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "TimerThread");
        // Must be set before the thread starts; without it, a running timer thread would keep the
        // process alive.
        thread.setDaemon(true);
        return thread;
    }
}
