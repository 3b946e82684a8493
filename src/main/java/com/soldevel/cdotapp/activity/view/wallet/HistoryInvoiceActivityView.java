/*
 * Callbacks for a screen whose lists sit on ViewPager pages, each page addressed by its index, to
 * switch pull-to-load and the empty-list hint per page, reset the right-hand layout, and set up
 * the pager.
 */
package com.soldevel.cdotapp.activity.view.wallet;

import com.soldevel.cdotapp.activity.view.BaseView;

public interface HistoryInvoiceActivityView extends BaseView {
    /** 右边布局恢复为初始状态 */
    public void rightLayoutToPrimary();


    /**
     * 设置ViewPager是否可以上拉加载更多
     * @param position_viewPager  设置可以上拉加载更多的ViewPager
     */
    public void setPullToLoadEnable(int position_viewPager, boolean enable);
    /**
     * 设置列表为空时的提示布局是否显示
     * @param position_viewPager 设置状态的空的控件
     */
    public void setEmptyLayoutShow(int position_viewPager, boolean enable);

    public void initViewPager();
}
