/*
 * Parking-fee payment contract that shows order details from a ChargeOrder and handles a
 * successful parking payment.
 */
package com.soldevel.cdotapp.activity.view.charge_control;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.ChargeOrder;

public interface WaitPayParkFeeActivityView extends BaseView {
    void setOrderInfoLayout(ChargeOrder order);

    void dealPayParkSuccessHandle();
}
