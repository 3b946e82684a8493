/*
 * Declares one view operation beyond BaseView that receives a ChargeOrder; what it shows is left
 * to the implementer.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.ChargeOrder;

/**
 * 充电订单详情界面
 */
public interface ChargeOrderDetailActivityView extends BaseView{
    void updatePageData(ChargeOrder data);
}
