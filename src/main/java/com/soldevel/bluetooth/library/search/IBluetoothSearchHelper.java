/*
 * Contract for starting a device scan from a request, with results reported to a response
 * callback, and for cancelling that scan.
 */
package com.soldevel.bluetooth.library.search;

import com.soldevel.bluetooth.library.search.response.BluetoothSearchResponse;

public interface IBluetoothSearchHelper {
    /**
     * 开始扫描设备
     *
     * @param searchRequest
     * @param response
     */
    void startSearch(BluetoothSearchRequest searchRequest, BluetoothSearchResponse response);

    /**
     * 取消扫描
     */
    void stopSearch();
}
