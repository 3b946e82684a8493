package com.library.weight.recycleview.PullToLoad;

/**
 * The list was scrolled to its end: the next page is wanted. itemCount is the number of data items
 * shown so far.
 */
public interface OnLoadListener {
    void onStartLoading(int itemCount);
}
