package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker image (see BitmapDescriptorFactory): the plain map draws
 * no markers, so it holds nothing.
 */
public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
