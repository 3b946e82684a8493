package com.library.weight.listener;

/**
 * Scroll of a list view: the first visible position and the vertical offset scrolled from the top,
 * in pixels.
 */
public interface OnViewScrollerListener {
    void onScroller(int firstVisibleItem, int scrollY);
}
