/*
 * Contract a presenter uses to read the mailing information form and to report a successful save.
 */
package com.soldevel.cdotapp.activity.view.wallet;

import com.soldevel.cdotapp.activity.view.BaseView;

public interface AddSendInfoActivityView extends BaseView {
    /** 获取控件的内容 */
    public void getElementValue();
    /** 添加成功的回调结果 */
    public void addSuccessResult();
}
