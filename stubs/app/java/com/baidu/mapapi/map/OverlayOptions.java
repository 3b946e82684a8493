package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's overlay description (see BaiduMap.addOverlay).
 */
public abstract class OverlayOptions {
}
