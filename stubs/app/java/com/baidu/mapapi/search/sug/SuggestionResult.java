/*
 * Holds the suggestion list SuggestionSearch builds and returns it as given.
 */
package com.baidu.mapapi.search.sug;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's suggestion answer (see SuggestionSearch).
 */
public class SuggestionResult {
    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
    }
}
