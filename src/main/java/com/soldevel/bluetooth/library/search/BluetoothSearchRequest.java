package com.soldevel.bluetooth.library.search;

/**
 * Request type of IBluetoothSearchHelper. Nothing implements or calls that interface;
 * BluetoothClient searches with SearchRequest.
 */
public class BluetoothSearchRequest {
}
