package com.baidu.mapapi.common;

/**
 * Stand-in for the Baidu map SDK's start-up failure (see SDKInitializer); the stand-in never throws it.
 */
public class BaiduMapSDKException extends RuntimeException {
}
