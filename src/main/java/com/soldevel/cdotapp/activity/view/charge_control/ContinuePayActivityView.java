/*
 * Continue-payment contract that can send the user to recharge or handle a completed payment.
 */
package com.soldevel.cdotapp.activity.view.charge_control;

import com.soldevel.cdotapp.activity.view.BaseView;

public interface ContinuePayActivityView extends BaseView
{
    void toRechargeActivity();

    void paySuccessHandle();
}
