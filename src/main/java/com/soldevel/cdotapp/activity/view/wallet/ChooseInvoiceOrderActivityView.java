/*
 * Callbacks a presenter drives while the user picks orders for an invoice. They toggle the
 * select-all icon's enabled and selected state, push the updated total amount, enable or disable
 * the next-step button, and switch the pull-to-load list's loading on or off or mark a load as
 * complete.
 */
package com.soldevel.cdotapp.activity.view.wallet;

import android.view.View;

import com.soldevel.cdotapp.activity.view.BaseView;

public interface ChooseInvoiceOrderActivityView extends BaseView {
    /** 设置全选图标视图是否可点击 */
    public void setSelectAllIvEnable(boolean clickEnable);
    /** 设置全选图标视图的选择状态 */
    public void setSelectAllIvSelectStatus(boolean selected);
    /** 全选的图标被点击的回调 */
    public void allSelectIvClick(View view, boolean selectAll);
    /** 设置上拉加载是否可用 */
    public void onPullLoadRecycleViewLoadEnable(boolean enable);
    /** 更新金额的数值 */
    public void updateTotalAmountValue(int amount);
    /** 设置下一步按钮是否可以选择 */
    public void setNextStepSelect(boolean selectEnable);

    /** 设置上拉加载视图加载完成 */
    public void onPullLoadRecycleViewComplete();
}
