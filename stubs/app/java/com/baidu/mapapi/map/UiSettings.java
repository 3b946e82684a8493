package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's gesture and control settings: the plain map has neither.
 */
public class UiSettings {

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
