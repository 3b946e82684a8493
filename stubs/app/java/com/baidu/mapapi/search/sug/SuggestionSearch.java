package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's place suggestion search (a server, replaced here). It answers
 * from a small table of places in Shanghai: those of the option's city whose name or district
 * holds the keyword, delivered to the listener on the main thread.
 */
public class SuggestionSearch {
    /** name, city, district */
    private static final String[][] PLACES = {
            {"人民广场", "上海市", "黄浦区"},
            {"外滩", "上海市", "黄浦区"},
            {"南京东路步行街", "上海市", "黄浦区"},
            {"豫园", "上海市", "黄浦区"},
            {"新天地", "上海市", "黄浦区"},
            {"东方明珠广播电视塔", "上海市", "浦东新区"},
            {"上海中心大厦", "上海市", "浦东新区"},
            {"陆家嘴中心绿地", "上海市", "浦东新区"},
            {"世纪公园", "上海市", "浦东新区"},
            {"上海科技馆", "上海市", "浦东新区"},
            {"上海浦东国际机场", "上海市", "浦东新区"},
            {"静安寺", "上海市", "静安区"},
            {"上海火车站", "上海市", "静安区"},
            {"徐家汇公园", "上海市", "徐汇区"},
            {"上海体育场", "上海市", "徐汇区"},
            {"中山公园", "上海市", "长宁区"},
            {"上海虹桥国际机场", "上海市", "长宁区"},
            {"上海虹桥站", "上海市", "闵行区"},
            {"七宝古镇", "上海市", "闵行区"},
            {"五角场万达广场", "上海市", "杨浦区"},
            {"复旦大学", "上海市", "杨浦区"},
            {"鲁迅公园", "上海市", "虹口区"},
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        if (option.keyword != null && !option.keyword.trim().isEmpty()) {
            String keyword = option.keyword.trim();
            for (String[] place : PLACES) {
                if (!inCity(place[1], option.city)) {
                    continue;
                }
                if (place[0].contains(keyword) || place[2].contains(keyword)) {
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = place[0];
                    info.city = place[1];
                    info.district = place[2];
                    found.add(info);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(new SuggestionResult(found));
                }
            }
        });
        return true;
    }

    /** "上海" and "上海市" name the same city; no city means any. */
    private static boolean inCity(String placeCity, String city) {
        return city == null || city.isEmpty() || placeCity.startsWith(city) || city.startsWith(placeCity);
    }

    public void destroy() {
        listener = null;
    }
}
