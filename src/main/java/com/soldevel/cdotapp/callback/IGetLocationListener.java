package com.soldevel.cdotapp.callback;

import com.baidu.location.BDLocation;

/**
 * 获取位置监听
 */

public interface IGetLocationListener {
    /**
     * 成功
     *
     * @param bdLocation 定位信息
     */
    void onSuccess(BDLocation bdLocation);

    /**
     * 失败：一般定位失败
     */
    void onFail();
}
