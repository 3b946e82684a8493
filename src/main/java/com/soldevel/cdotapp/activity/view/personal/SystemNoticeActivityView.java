/*
 * Declares load-mode, refresh-complete and login-navigation operations that an implementing screen
 * supplies beyond BaseView.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;

/**
 * 系统公告界面视图
 */
public interface SystemNoticeActivityView extends BaseView{
    void setPullRecycleViewLoadMode(boolean isLoadMore);

    void onRereshComplete();

    void toLoginActivity();
}
