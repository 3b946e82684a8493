package com.soldevel.bluetooth.library.search;

import java.util.ArrayList;
import java.util.List;

/**
 * A search made of one or more scans run one after another, each a SearchTask with its duration.
 */
public class SearchRequest {

    private final List<SearchTask> tasks;

    private SearchRequest(List<SearchTask> tasks) {
        this.tasks = tasks;
    }

    public List<SearchTask> getTasks() {
        return tasks;
    }

    public static class Builder {

        private final List<SearchTask> tasks = new ArrayList<>();

        /**
         * Adds times scans of duration milliseconds each. BluetoothClient runs them as LE scans,
         * which find the chargers; they are LE peripherals.
         */
        public Builder searchBluetoothClassicDevice(int duration, int times) {
            for (int i = 0; i < times; i++) {
                SearchTask task = new SearchTask();
                task.setSearchDuration(duration);
                tasks.add(task);
            }
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(tasks);
        }
    }
}
