package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's reverse geocoding answer (see GeoCoder), which never comes.
 */
public class ReverseGeoCodeResult {
    private LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
