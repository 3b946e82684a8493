package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu map SDK's suggestion listener (see SuggestionSearch).
 */
public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
