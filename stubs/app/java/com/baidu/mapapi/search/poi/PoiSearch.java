package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu map SDK's place search (a server): the app registers a listener and sends
 * no query, so there is nothing to answer.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
