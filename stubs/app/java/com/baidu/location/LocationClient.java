package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (a device, not rebuilt here). Once started, it
 * reports one location to its listeners on the main thread, and again on each requestLocation.
 * The location is read from the system property stub.location, "lat,lng,city,district,address",
 * and defaults to People's Square in Shanghai.
 */
public class LocationClient {
    private static final String DEFAULT_LOCATION = "31.2304,121.4737,上海市,黄浦区,人民大道200号";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private boolean reportPending;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
        if (started) {
            report();
        }
    }

    /** One report however often it was asked for before it went out. */
    private void report() {
        if (reportPending) {
            return;
        }
        reportPending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                reportPending = false;
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(readLocation());
                }
            }
        });
    }

    private static BDLocation readLocation() {
        String[] parts = System.getProperty("stub.location", DEFAULT_LOCATION).split(",", 5);
        return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                new Address(parts[2].trim(), parts[3].trim(), parts[4].trim()));
    }
}
