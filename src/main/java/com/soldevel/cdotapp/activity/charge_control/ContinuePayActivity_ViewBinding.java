/*
 * Binds ContinuePayActivity's fields to its layout views and routes clicks from five views into
 * the activity's onClick(View) through debouncing listeners. Three of the clickable views, the
 * score deduction icon, the pay button and the back layout, are also stored in activity fields.
 * The order-detail and settings links are wired for clicks only. The five listener-holding fields
 * exist so unbind can detach the listeners, and unbind throws on a second call.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class ContinuePayActivity_ViewBinding implements Unbinder {
  private ContinuePayActivity target;

  private View view2131296836;

  private View view2131296326;

  private View view2131296745;

  private View view2131296566;

  private View view2131296889;

  public ContinuePayActivity_ViewBinding(ContinuePayActivity target) {
    // Looks views up under the window's decor view, which holds them only once the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ContinuePayActivity_ViewBinding(final ContinuePayActivity target, View source) {
    this.target = target;

    View view;
    target.waitPayAmountTv = Utils.findRequiredViewAsType(source, R.id.wait_pay_amount_tv, "field 'waitPayAmountTv'", TextView.class);
    target.totalFeeTv = Utils.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'totalFeeTv'", TextView.class);
    target.reduceFeeTv = Utils.findRequiredViewAsType(source, R.id.reduce_fee_tv, "field 'reduceFeeTv'", TextView.class);
    // A missing view, or one of another class, fails binding with an exception naming the quoted
    // field and method.
    view = Utils.findRequiredView(source, R.id.score_deduction_iv, "field 'scoreDeductionIv' and method 'onClick'");
    target.scoreDeductionIv = Utils.castView(view, R.id.score_deduction_iv, "field 'scoreDeductionIv'", ImageView.class);
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scoreDeductionTv = Utils.findRequiredViewAsType(source, R.id.score_deduction_tv, "field 'scoreDeductionTv'", TextView.class);
    // Pay button clicks reach onClick, where canPay gates the payment request.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chargeDurationTv = Utils.findRequiredViewAsType(source, R.id.charge_duration_tv, "field 'chargeDurationTv'", TextView.class);
    // Bound with the method only, because the activity has no field for this view; the quoted text
    // says so in any lookup error.
    view = Utils.findRequiredView(source, R.id.go_order_detail_tv, "method 'onClick'");
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_not_confirm_pay_tv, "method 'onClick'");
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw.
    ContinuePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer references its views once unbound.
    target.waitPayAmountTv = null;
    target.totalFeeTv = null;
    target.reduceFeeTv = null;
    target.scoreDeductionIv = null;
    target.scoreDeductionTv = null;
    target.payBtn = null;
    target.balanceTv = null;
    target.middleTextTv = null;
    target.topView = null;
    target.backLayout = null;
    target.chargeDurationTv = null;

    // Listeners are removed from all five views because each one captures the activity.
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
  }
}
