/*
 * Order detail screen: it reads an order number from the intent extras and asks the presenter to
 * load it. Zero placeholders show until the presenter calls updatePageData with the order's
 * distance, carbon, energy, duration, fees and charge times. Format strings go into presenter
 * fields before the load. Scroll offset drives the header background alpha through
 * setScrollViewScrollHeight, and onResume applies it again from the last offset.
 */
package com.soldevel.cdotapp.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.personal.ChargeOrderDetailActivityView;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.presenter.personal.ChargeOrderDetailActivityPresenter;
import com.soldevel.cdotapp.utils.CommonUtil;
import com.soldevel.cdotapp.utils.DateTimeUtil;
import com.soldevel.cdotapp.utils.DensityUtil;
import com.soldevel.cdotapp.utils.NumberFormatUtil;
import com.library.weight.common.MyScrollView;

import java.text.MessageFormat;

/**
 * 订单详情;
 */

public class ChargeOrderDetailActivity extends BaseActivity<ChargeOrderDetailActivityPresenter, ChargeOrderDetailActivityView> implements ChargeOrderDetailActivityView {

    MyScrollView scrollView ;
    RelativeLayout topView ;
    TextView middleTextTv ;
    TextView middleRightTextTv ;
    ImageView rightIv ;
    TextView rightTv ;
    LinearLayout rightLayout ;

    TextView addMovieDistanceTv ; // 蹭电距离
    TextView addMovieDistanceGistTv ; // 蹭电距离提示
    TextView saveCarbonEmissionsTv ; // 节碳
    TextView elecQuantityTv ; // 充电量
    TextView elecDurationTv ; // 充电时长
    TextView createOrderTimeTv ; // 下单时间
    TextView deviceNumberTv ; // 设备编号
    TextView exchangeChargeFeeTv ; // 充电费用
    RelativeLayout parkingFeeLayout ; // 停车费
    TextView parkingFeeTv ; // 停车费
    TextView serviceFeeTv ; // 服务费
    TextView chargeFeePrivilegeTv ; // 充电费优惠
    RelativeLayout parkingFeePrivilegeLayout ; // 停车费优惠
    TextView parkingFeePrivilegeTv ; // 停车费优惠
    TextView realPayTv ; // 实际支付
    LinearLayout backLayout ;


    /**
     * Both are set in initView: alpha grows by bgAlphaStep per scrolled pixel across headBgHeight
     * pixels.
     */
    private int headBgHeight = 0; // 头部背景高度
    private double bgAlphaStep = 0d; // 背景透明度步长
    /**
     * Last scroll offset, kept so onResume can restore the header alpha.
     */
    private int dy = 0;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_charge_order_detail;
    }

    @Override
    protected ChargeOrderDetailActivityPresenter initPresenter() {
        return new ChargeOrderDetailActivityPresenter(this);
    }

    @Override
    protected void initListener() {
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                dy = scrollY ;
                setScrollViewScrollHeight(dy);
            }
        });
    }

    @Override
    protected void initView() {
        // The fade spans 8% of the screen height; a 2000 px screen gives headBgHeight 160 and step
        // 255/160 = 1.59375, so 160 px of scroll reaches 255.
        double doubleHeaderBgHeight = DensityUtil.getScreenHeight(this) * 0.08d;
        headBgHeight = (int) doubleHeaderBgHeight;
        bgAlphaStep = (255d / headBgHeight);
        DensityUtil.getScreenHeight(this);
        mPresenter.rmb = getResources().getString(R.string.rmb);
        mPresenter.saveCarbonEmissionsFormat = getResources().getString(R.string.save_carbon_emissions_format);
        mPresenter.addMovieDistanceGistFormat = getResources().getString(R.string.add_movie_distance_gist);

        Bundle bundle = getIntent().getExtras();
        // Without extras or an order number nothing is requested and the placeholders remain.
        if(bundle != null){
            mPresenter.orderNumber = bundle.getString("order_number");
        }
        if (!TextUtils.isEmpty(mPresenter.orderNumber)) {
            mPresenter.getData(mPresenter.orderNumber);
        }
        middleTextTv.setText(R.string.order_detail);
        // Zero placeholders shown until updatePageData replaces them.
        saveCarbonEmissionsTv.setText(MessageFormat.format(mPresenter.saveCarbonEmissionsFormat,"0.0"));
        addMovieDistanceTv.setText("0.0");
        addMovieDistanceGistTv.setText(MessageFormat.format(mPresenter.addMovieDistanceGistFormat, "E950"));
        elecQuantityTv.setText(MessageFormat.format(getResources().getString(R.string.charge_quantity_format), 0));
        elecDurationTv.setText("0分");
        exchangeChargeFeeTv.setText(MessageFormat.format(getResources().getString(R.string.rmb),0));
        serviceFeeTv.setText(MessageFormat.format(getResources().getString(R.string.rmb),0));
        chargeFeePrivilegeTv.setText(MessageFormat.format(getResources().getString(R.string.rmb),"-0"));
        realPayTv.setText(MessageFormat.format(getResources().getString(R.string.rmb),0));

    }

    @Override
    protected void onResume() {
        super.onResume();

        setScrollViewScrollHeight(dy);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setScrollViewScrollHeight(int dy){
        final int maxScrollBgAlpha = 100 ; // 最大背景透明度
        final int maxAlpha = 255 ; // 最大透明度
        // Once past the header height the header is fully opaque.
        if(dy > headBgHeight){
            setTopViewBgAlpha(maxAlpha);
            return ;
        }
        int bgAlpha = (int)(dy * bgAlphaStep);

        // Below the header height, alpha is 0 under 30 px and jumps to 100 once the computed value
        // exceeds 50. With step 1.59375: dy 20 gives 0, dy 30 gives 47, and dy 100 gives 159,
        // which becomes 100. At exactly headBgHeight the computed 255 is used.
        if(dy < headBgHeight){
            if(dy < 30){
                bgAlpha = 0 ;
            }else {
                if(bgAlpha > 50){
                    bgAlpha = maxScrollBgAlpha ;
                }
            }
        }
        // Caps rounding overshoot at 255.
        if(bgAlpha> maxAlpha){
            bgAlpha = maxAlpha ;
        }

        setTopViewBgAlpha(bgAlpha);
    }

    @Override
    protected void setTopViewBgAlpha(int alpha) {
        // Applies the alpha through the base class as well as to this screen's header background.
        super.setTopViewBgAlpha(alpha);
        topView.getBackground().setAlpha(alpha);
    }

    public void onClick() {
        back();
    }

    @Override
    public void updatePageData(ChargeOrder chargeOrder) {
        addMovieDistanceTv.setText(chargeOrder.getAddMovieDistance());
        saveCarbonEmissionsTv.setText(MessageFormat.format(mPresenter.saveCarbonEmissionsFormat, NumberFormatUtil.formatFloat(chargeOrder.getCarbon_reduced(), "#.#")));
        elecQuantityTv.setText(MessageFormat.format(getResources().getString(R.string.charge_quantity_format), chargeOrder.getElecQuantity()));
        elecDurationTv.setText(chargeOrder.getChargeDuration());
        // An empty device number leaves the field's text unchanged.
        if(!TextUtils.isEmpty(chargeOrder.getDevice_number())){
            deviceNumberTv.setText(chargeOrder.getDevice_number());
        }
        exchangeChargeFeeTv.setText(MessageFormat.format(getResources().getString(R.string.rmb),chargeOrder.getElecCost()));
        serviceFeeTv.setText(MessageFormat.format(getResources().getString(R.string.rmb),chargeOrder.getServiceCost()));
        // The discount is shown with a leading minus sign.
        chargeFeePrivilegeTv.setText(MessageFormat.format(getResources().getString(R.string.rmb),"-"+chargeOrder.getReduceCost()));
        realPayTv.setText(MessageFormat.format(getResources().getString(R.string.rmb),chargeOrder.getRealPayment()));

        String orderTypeTimeFormat = "";
        String orderDate = ""; // 下单日期
        String orderDateNoHaveYear = DateTimeUtil.getDateTimeString(chargeOrder.getFinished_at(),MyApplication.getStr(R.string.month_day_format)); // 没带年的下单日期
        // The year appears only when the finish time is outside the current year; the date is
        // followed by the start and finish times as HH:mm.
        if(!DateTimeUtil.isCurrentYear(DateTimeUtil.getDateTimeString(chargeOrder.getFinished_at(),"yyyy"))){
            orderDate = DateTimeUtil.getDateTimeString(chargeOrder.getFinished_at(),MyApplication.getStr(R.string.year_month_day_format));
        }else {
            orderDate = orderDateNoHaveYear ;
        }

        String  expectStartDate = DateTimeUtil.getDateTimeString(chargeOrder.getStarted_at(),"HH:mm"); // 充电开始时间
        String  expectEndDate = DateTimeUtil.getDateTimeString(chargeOrder.getFinished_at(),"HH:mm"); // 充电结束时间
        orderTypeTimeFormat = orderDate + "  " + expectStartDate + " - " + expectEndDate; // 日期加充电起止时间
        createOrderTimeTv.setText(orderTypeTimeFormat);

        // Parking rows appear only for station types 1 and 2; their amounts go through
        // CommonUtil.getRealMoney, while the other fees are formatted as received.
        if(chargeOrder.getStation_type() == 1|| chargeOrder.getStation_type() == 2){
            parkingFeeLayout.setVisibility(View.VISIBLE);
            parkingFeePrivilegeLayout.setVisibility(View.VISIBLE);
            parkingFeeTv.setText(MessageFormat.format(mPresenter.rmb, CommonUtil.getRealMoney(chargeOrder.getPark_payment())));
            parkingFeePrivilegeTv.setText(MessageFormat.format(mPresenter.rmb, CommonUtil.getRealMoney(chargeOrder.getReduce_park_payment())));
        }else {
            parkingFeeLayout.setVisibility(View.GONE);
            parkingFeePrivilegeLayout.setVisibility(View.GONE);
        }
    }
}
