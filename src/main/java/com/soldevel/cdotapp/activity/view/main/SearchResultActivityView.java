/*
 * Search-results contract that fills a list of stations, builds per-station row views, toggles the
 * results layout when empty and opens station detail.
 */
package com.soldevel.cdotapp.activity.view.main;

import android.view.View;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.Station;

import java.util.ArrayList;

public interface SearchResultActivityView extends BaseView
{
    void toStationDetailActivity(Station station);

    void fullSearchResultListContentLayout(ArrayList<Station> searchResultList);

    View getSearchHistoryItemView(Station station, boolean returnSelf);

    void showOrHideSearchResultLayout(boolean empty);
}
