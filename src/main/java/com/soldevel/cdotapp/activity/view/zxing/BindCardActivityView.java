/*
 * Contract for a card-binding scan screen. The presenter opens the camera first and later hands
 * back the scan result as an untyped Object.
 */
package com.soldevel.cdotapp.activity.view.zxing;

import com.soldevel.cdotapp.activity.view.BaseView;

public interface BindCardActivityView extends BaseView {
    /*** 打开摄像头，进行扫描 */
    public void initCamera();
    /**
     * 完成扫描结果的设置
     * @param result 扫描的结果
     */
    public void setSannerResult(Object result);

}
