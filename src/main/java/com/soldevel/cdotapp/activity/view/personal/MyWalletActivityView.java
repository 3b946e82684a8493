/*
 * Declares one no-argument callback that an implementing screen supplies beyond BaseView.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;

/**
 * 我的钱包界面
 */
public interface MyWalletActivityView extends BaseView{
    void getUserInfoSuccess();
}
