/*
 * Declares two view operations that an implementing screen supplies beyond BaseView; neither takes
 * arguments or returns a value.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;

/**
 * 新增常用地址界面视图
 */
public interface AddCommonUseAddressActivityView extends BaseView {
    void getElementValue();

    void saveSuccessHandel();
}
