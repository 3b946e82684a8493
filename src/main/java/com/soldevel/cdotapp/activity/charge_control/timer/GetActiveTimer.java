/*
 * Runs one delayed task at a time on a single background thread. startTimer cancels any pending
 * task before scheduling the new one, and cancel interrupts the pending task and forgets it.
 * shutdown cancels, then stops the executor so no further tasks can be scheduled. The constructor
 * ignores its view argument.
 */
package com.soldevel.cdotapp.activity.charge_control.timer;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.factory.TimerThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class GetActiveTimer {
    private static final int INACTIVITY_DELAY_SECONDS = 10;
    private final ScheduledExecutorService inactivityTimer = Executors.newSingleThreadScheduledExecutor(new TimerThreadFactory());
    private ScheduledFuture<?> inactivityFuture = null;

    public  GetActiveTimer(BaseView mView){
    }

    public void startTimer(
            Runnable mRunnable,int delayTime) {
        cancel();
        // A negative delay falls back to 10 seconds, while zero runs the task as soon as the
        // thread is free.
        if(delayTime<0){
            delayTime=10;
        }
        inactivityFuture = inactivityTimer.schedule(mRunnable, delayTime, TimeUnit.SECONDS);
    }

    public void cancel() {
        if (inactivityFuture != null) {
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }

    public void shutdown() {
        cancel();
        inactivityTimer.shutdown();
    }
}
