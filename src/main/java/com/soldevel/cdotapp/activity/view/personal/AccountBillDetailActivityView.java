/*
 * Declares list-refresh and empty-layout view operations on top of BaseView for an implementing
 * screen to supply; it holds no state.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;

public interface AccountBillDetailActivityView extends BaseView{
    void setOnRecycleviewComplete();

    void showEmptyLayout(boolean visible);

    void setRecycleviewRefreshModel(boolean isLoadingMore);
}
