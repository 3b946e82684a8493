/*
 * Declares view operations that an implementing screen supplies beyond BaseView; the interface
 * holds no state and fixes no call order.
 */
package com.soldevel.cdotapp.activity.view.personal;

import android.view.View;

import com.soldevel.cdotapp.activity.view.BaseView;

/**
 * 帮助和反馈界面视图
 */
public interface HelpAndFeedbackActivityView extends BaseView{
    void changePhoto();

    void changeSubmitBtnEnableStatus(boolean status);

    /**
     * This no-argument overload leaves the implementer to work out the enabled state, while the
     * boolean overload above receives it from the caller.
     */
    void changeSubmitBtnEnableStatus();

    void getElementValue();

    void showSubmitSuccessDialog();

    void showConfirContactCustomeServiceDialog();

    /**
     * Takes five View references from the caller, so the implementer acts on the views it is
     * handed rather than finding them itself.
     */
    void setViewSelectStatusFalse(View problemFalut,View systemFalut,View stationFalut,View cardFalut,View quoteDifferents);

    void toWebviewActivity(String title,String url);
}
