package com.library.weight.recycleview.PullToRefresh;

/**
 * The list was pulled down past its top and released: the data is to be loaded again.
 */
public interface OnRefreshListener {
    void onStartRefreshing();
}
