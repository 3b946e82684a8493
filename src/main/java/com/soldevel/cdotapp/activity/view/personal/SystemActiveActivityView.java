/*
 * Declares load-mode, refresh-complete and navigation operations that an implementing screen
 * supplies beyond BaseView.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;

/**
 * 系統活动界面视图
 */
public interface SystemActiveActivityView extends BaseView{

    void setPullRecycleViewLoadMode(boolean isLoadMore);

    void onRereshComplete();

    void toWebViewActivity(String activeName, String url);
}
