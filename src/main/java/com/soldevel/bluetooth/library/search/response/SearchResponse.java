package com.soldevel.bluetooth.library.search.response;

import com.soldevel.bluetooth.library.search.SearchResult;

/**
 * Callbacks of BluetoothClient.search, on the main thread. onSearchCanceled replaces
 * onSearchStopped when stopSearch or a new search ends the search early.
 */
public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
