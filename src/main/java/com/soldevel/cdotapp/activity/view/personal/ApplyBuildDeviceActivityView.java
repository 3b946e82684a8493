/*
 * Declares view operations that an implementing screen supplies beyond BaseView; the interface
 * holds no state or logic.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;

/**
 * 申请建站界面视图接口
 */
public interface ApplyBuildDeviceActivityView extends BaseView {
    void filterDistrict();

    void getElementValue();

    void showHowToApplyDialog();

    void showSubmitSuccessDialog();

    void setSubmitBtnEnable(boolean isEnable);

    /**
     * With no flag passed in, the implementer must work out the button state itself, unlike the
     * boolean overload, which receives it from the caller.
     */
    void setSubmitBtnEnable();
}
