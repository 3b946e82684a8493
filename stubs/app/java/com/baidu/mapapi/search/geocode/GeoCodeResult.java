package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu map SDK's geocoding answer (see GeoCoder), which never comes.
 */
public class GeoCodeResult {
}
