package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's look of the "you are here" point (see BaiduMap).
 */
public class MyLocationConfiguration {

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }

    public enum LocationMode {
        NORMAL
    }
}
