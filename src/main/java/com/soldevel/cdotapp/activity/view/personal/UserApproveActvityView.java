/*
 * Declares view operations beyond BaseView; one receives an ApproveInfo, and the rest take no
 * arguments.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.ApproveInfo;

/**
 * 用户认证界面视图
 */
public interface UserApproveActvityView extends BaseView{
    void setLicenceImg();

    void showApproveLayout();

    void showApproveFailLayout();

    /**
     * Receives an ApproveInfo from the caller; the interface does not say whether null is allowed.
     */
    void updateFailLayoutData(ApproveInfo info);

    void setSubmitBtnUnenable();

    void setSubmitEnable();
}
