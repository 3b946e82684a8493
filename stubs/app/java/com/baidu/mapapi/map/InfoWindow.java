package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's pop-up over a marker: the app only declares one.
 */
public class InfoWindow {
}
