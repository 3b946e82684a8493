package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu map SDK's geocoder (a server): the app registers a listener and sends no
 * query, so there is nothing to answer.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
