/*
 * Declares list, selection and refresh view operations that an implementing screen supplies beyond
 * BaseView; it holds no state.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;

/**
 * 订单管理接口
 */
public interface OrderManageActivityView extends BaseView{
    void initAllLayoutStatus();

    void setRightLayoutSelectStatus(boolean isSelect);

    void changeDeleteLayoutStatus();

    /**
     * This overload receives a flag from the caller, whereas the no-argument form leaves the
     * implementer to decide from its own state.
     */
    void changeDeleteLayoutStatus(boolean isEmptyLayout);

    void setSelectAllIvSelectStatus(boolean isSelect);

    void onRefreshComplete();

    void setPullRefreshLoadEnable(boolean isEnable);

    void toLoginActivity();
}
