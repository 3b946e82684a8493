/*
 * Singleton wrapper around Baidu's LocationClient, set up once for GPS, Baidu coordinates, address
 * lookup and a 10-second scan interval. Each fix the client reports is posted to the main thread
 * and passed to deliver, which retries network failures up to a limit and then calls onSuccess or
 * onFail on the current listener. getLoaction installs the listener, resets the retry budget and
 * starts the client; stopLoacation drops the listener and stops the client.
 */
package com.soldevel.cdotapp.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.soldevel.cdotapp.callback.IGetLocationListener;

/**
 * 百度定位：启动后每10秒定位一次(含地址)，结果在主线程交给最近一次getLoaction传入的监听
 */
public class BaiduLoacationUtil {
    /**
     * 网络异常，重试
     */
    private static final int LOC_TYPE_NETWORK_EXCEPTION = 63;
    /**
     * Three attempts in all: the first request plus two retries, because deliver decrements before
     * it compares.
     */
    private static final int MAX_TRY_COUNT = 3;

    private static BaiduLoacationUtil instance;
    private final LocationClient locationClient;
    /**
     * Bound to the main looper so listener callbacks run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IGetLocationListener listener;
    private int tryCount;

    private BaiduLoacationUtil(Context context) {
        // The application context keeps the static singleton from holding on to an Activity.
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Milliseconds: 10 * 1000 = 10000, so the client keeps reporting every 10 seconds until it
        // is stopped.
        option.setScanSpan(10 * 1000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                // The SDK callback may arrive off the main thread, so delivery is posted to the
                // handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(location);
                    }
                });
            }
        });
    }

    /**
     * synchronized so concurrent first calls build only one instance; only the first call's
     * context is ever used.
     */
    public static synchronized BaiduLoacationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new BaiduLoacationUtil(context);
        }
        return instance;
    }

    /**
     * 开始定位；之后的每次定位结果都交给listener，直到stopLoacation
     */
    public void getLoaction(IGetLocationListener listener) {
        this.listener = listener;
        // Every new request gets the full retry budget back, even if an earlier one used it up.
        tryCount = MAX_TRY_COUNT;
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        // Asks for a fix now as well as starting the periodic scan.
        locationClient.requestLocation();
    }

    public void stopLoacation() {
        // Cleared before stopping so that any fix already posted to the handler returns early in
        // deliver.
        listener = null;
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    private void deliver(BDLocation location) {
        // Results that arrive after stopLoacation are dropped here.
        if (listener == null) {
            return;
        }
        // With tryCount at 3, the first two network-exception results each trigger another
        // request; the third brings tryCount to 0 and falls through to onFail.
        if (location != null && location.getLocType() == LOC_TYPE_NETWORK_EXCEPTION && --tryCount > 0) {
            locationClient.requestLocation();
        } else if (location == null || location.getLocType() == LOC_TYPE_NETWORK_EXCEPTION
                || location.getLatitude() == 0 || location.getLongitude() == 0) {
            // Reached for a null result, a network exception with no tries left, or a latitude or
            // longitude of exactly 0, which is treated as no fix.
            listener.onFail();
        } else {
            // The listener keeps receiving each later scan result until stopLoacation is called.
            listener.onSuccess(location);
        }
    }

    /**
     * @return 两点间的距离，单位米
     */
    public static double getDistance(double startLatitude, double startLongitude, Double endLatitude, Double endLongitude) {
        // Both points are built latitude first, as LatLng expects.
        return DistanceUtil.getDistance(new LatLng(startLatitude, startLongitude), new LatLng(endLatitude, endLongitude));
    }
}
