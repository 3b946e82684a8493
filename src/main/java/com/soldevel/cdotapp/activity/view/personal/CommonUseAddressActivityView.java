/*
 * Declares view operations beyond BaseView; one of them returns a View instead of only acting on
 * the screen.
 */
package com.soldevel.cdotapp.activity.view.personal;

import android.view.View;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.CommonAddress;

/**
 * 常用地址界面视图
 */
public interface CommonUseAddressActivityView extends BaseView{
    /**
     * Returns a View for one CommonAddress; the two flags come straight from the caller, and their
     * effect is up to the implementer.
     */
    View getCommonUseAddressListItemView(final CommonAddress data, boolean isTop, boolean isDel);

    void setCommonUseAddressListLayout(boolean isEmptyView);

    void getDataSuccessHandle();
}
