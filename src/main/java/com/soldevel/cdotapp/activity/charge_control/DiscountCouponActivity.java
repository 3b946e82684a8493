/*
 * Coupon detail screen with no presenter. initView hides the title and back button and shows a
 * right-hand "complete" label. onClick either opens the share dialog inherited from
 * BaseShareActivity or goes back. The share path fills the inherited share fields before showing
 * the dialog.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseShareActivity;
import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.presenter.BasePresenter;

//优惠卷详情界面
public class DiscountCouponActivity extends BaseShareActivity<BasePresenter, BaseView> {

    LinearLayout backLayout;
    TextView middleTextTv;
    TextView rightTv;
    RelativeLayout topView;
    TextView discountAmountTv;
    TextView discountTypeTv;
    TextView discountUseTypeTv;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_discount_coupon;
    }

    @Override
    protected void initView() {
        middleTextTv.setVisibility(View.GONE);
        backLayout.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.complete);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Dispatches on view id. Only share_iv and right_layout are wired to this method, and any
     * other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_iv:
                share();
                break;
            case R.id.right_layout:
                back();
                break;
        }
    }

    /**
     * Sets the inherited title, description and link, the about-us URL from ApiUrlConfig, before
     * showShareDialog runs.
     */
    private void share() {
        share_title = "这是测试";
        description = "这是测试,这是测试,这是测试,这是测试";
        share_url = ApiUrlConfig.URL_ABOUT_US_URL;
        showShareDialog();
    }
}
