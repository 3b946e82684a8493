/*
 * Declares view operations beyond BaseView; one receives a DepositOrder, and another receives five
 * View references.
 */
package com.soldevel.cdotapp.activity.view.personal;

import android.view.View;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.DepositOrder;

/**
 * 充值界面视图
 */
public interface RechargeActivityView extends BaseView{
    void getRechargeResultSuccess(DepositOrder data);

    /**
     * Takes five View references from the caller, so the implementer works on the views it is
     * handed.
     */
    void setViewSelectFalse(View shortFive,View ten,View twenty,View fifty,View hundred);

    /**
     * This no-argument overload leaves the enabled state for the implementer to decide, unlike the
     * boolean form below.
     */
    void setSubmitBtnEnable();

    void setSubmitBtnEnable(boolean isEnable);

    void toWebViewActivity(String title,String url);
}
