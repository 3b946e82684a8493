package com.soldevel.bluetooth.library.common;

/**
 * Library-wide settings, set by CDSDKInitializer and the responses, and the codes BluetoothClient
 * hands to its callers.
 */
public class Constants {

    public static boolean DEBUG;

    public static String packageName;

    /**
     * Key from the manifest meta-data "privateKey", used by identity authentication.
     */
    public static String privateKey;

    /**
     * MD5 of the manufacturer code of the last device whose system info was read.
     */
    public static String currentManufacturer;

    /**
     * Result codes of the BluetoothClient responses. REQUEST_DENIED means there was no live
     * connection to run the request on.
     */
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    public static final int REQUEST_DENIED = -2;

    /**
     * Raw statuses passed to BleConnectStatusListener.
     */
    public static final int STATUS_DEVICE_CONNECTED = 0x10;
    public static final int STATUS_DEVICE_DISCONNECTED = 0x20;
}
