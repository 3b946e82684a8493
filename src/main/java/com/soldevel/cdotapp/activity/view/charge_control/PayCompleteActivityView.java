/*
 * Payment-complete contract that fills the layout from a ChargeOrder and shows a share-success
 * toast by message id.
 */
package com.soldevel.cdotapp.activity.view.charge_control;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.ChargeOrder;

public interface PayCompleteActivityView extends BaseView {

    void setLayoutInfo(ChargeOrder chargeOrder);

    void showShareSuccessToast(int messageId);
}
