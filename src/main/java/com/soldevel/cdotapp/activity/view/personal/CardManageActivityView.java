/*
 * Declares two no-argument view operations that an implementing screen must supply beyond
 * BaseView.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;

/**
 * 卡管理界面视图
 */
public interface CardManageActivityView extends BaseView {
    void changeCardContentListLayout();

    void getDataSuccessHandle();
}
