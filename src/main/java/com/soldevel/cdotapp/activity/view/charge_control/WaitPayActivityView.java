/*
 * Awaiting-payment contract that refreshes from a ChargeOrder, moves to the payment-complete
 * screen, or shows a stop dialog.
 */
package com.soldevel.cdotapp.activity.view.charge_control;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.ChargeOrder;

public interface WaitPayActivityView extends BaseView {
    void updateLayoutInfo(ChargeOrder order);

    void toPayCompleteActivity();

    void showStutterStopDialog();
}
