package com.soldevel.bluetooth.library.search.response;

/**
 * Response type of IBluetoothSearchHelper. Nothing implements or calls that interface;
 * BluetoothClient reports to SearchResponse.
 */
public interface BluetoothSearchResponse {
}
