/*
 * Declares view operations beyond BaseView, including two setSubmitBtnEnable overloads: one with a
 * flag and one without.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;

/**
 * 申请新卡界面视图接口
 */
public interface ApplyCardActivityView extends BaseView {
    void applySuccessHandle();

    void setSubmitBtnEnable();

    void setSubmitBtnEnable(boolean isEnable);
}
