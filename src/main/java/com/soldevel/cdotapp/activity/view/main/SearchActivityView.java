/*
 * Search screen contract that opens the address or result screens, builds history row views, and
 * toggles the no-history layout.
 */
package com.soldevel.cdotapp.activity.view.main;

import android.view.View;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.CommonAddress;
import com.soldevel.cdotapp.entities.SearchHistory;

public interface SearchActivityView extends BaseView
{

    void toSearchAddressActivity(CommonAddress address);

    void toSearchResultActivity(String keyWord);

    void toLoginActivity(int statu);

    /**
     * Returns a row view for one history entry, with a flag for the empty case.
     */
    View getSearchHistoryItemView(boolean empty, SearchHistory searchHistory);

    void changeNotSearchHistotyLayoutStatus(boolean hide);

    void changeSearchHistoryLayoutData();
}
