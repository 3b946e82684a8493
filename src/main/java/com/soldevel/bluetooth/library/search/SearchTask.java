/*
 * Parcelable holder of a search type and a search duration, so these settings can be flattened
 * into a Parcel and rebuilt on the other side.
 */
package com.soldevel.bluetooth.library.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchTask implements Parcelable {

    /**
     * Android finds this field by name to unparcel; it rebuilds each instance through the
     * protected Parcel constructor.
     */
    public static final Creator<SearchTask> CREATOR = new Creator<SearchTask>() {
        @Override
        public SearchTask createFromParcel(Parcel in) {
            return new SearchTask(in);
        }

        @Override
        public SearchTask[] newArray(int size) {
            return new SearchTask[size];
        }
    };

    /**
     * 搜索类型
     */
    private int searchType;

    /**
     * 搜索时长
     */
    private int searchDuration;

    public SearchTask() {
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getSearchDuration() {
        return searchDuration;
    }

    public void setSearchDuration(int searchDuration) {
        this.searchDuration = searchDuration;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, type then duration; changing one
     * order without the other swaps the values.
     */
    protected SearchTask(Parcel in) {
        searchType = in.readInt();
        searchDuration = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(searchType);
        dest.writeInt(searchDuration);
    }

}
