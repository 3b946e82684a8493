package com.baidu.mapapi.search.poi;

/**
 * Stand-in for one of the Baidu map SDK's place search answers (see PoiSearch), which never comes.
 */
public class PoiDetailResult {
}
