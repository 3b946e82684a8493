package com.soldevel.lianzhuang.callback;

import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.lianzhuang.entitiy.Device;

/**
 * 充电控制子页面切换监听
 */
public interface IChargeControlFragementChildChangeListener {
    /**
     * @param position 子页面序号
     */
    void toChildFragement(int position, Device device, ChargeRecord chargeRecord);
}
