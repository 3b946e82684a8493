/*
 * Connects a WaitRechargeActivity to its layout by filling five view fields and sending clicks
 * from the recharge button and the back layout to the activity's onClick. The one-argument
 * constructor searches the whole window through its decor view. The two clicked views are kept so
 * unbind can remove their listeners after it nulls the fields, and a second unbind call throws.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class WaitRechargeActivity_ViewBinding implements Unbinder {
  private WaitRechargeActivity target;

  /**
   * These are kept only so unbind can remove the listeners from the recharge button and the back
   * layout.
   */
  private View view2131296793;

  private View view2131296326;

  public WaitRechargeActivity_ViewBinding(WaitRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaitRechargeActivity_ViewBinding(final WaitRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.waitPayAmountTv = Utils.findRequiredViewAsType(source, R.id.wait_pay_amount_tv, "field 'waitPayAmountTv'", TextView.class);
    // The button is fetched once and used both as the rechargeBtn field and as a click source, so
    // the message names both.
    view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'rechargeBtn' and method 'onClick'");
    target.rechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'rechargeBtn'", Button.class);
    view2131296793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    // back_layout gets only a listener here; its click reaches onClick, which calls back().
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WaitRechargeActivity target = this.target;
    // The null target marks cleared bindings, so a repeated unbind fails instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waitPayAmountTv = null;
    target.rechargeBtn = null;
    target.balanceTv = null;
    target.middleTextTv = null;
    target.topView = null;

    // Removing the listeners drops the views' references to them, and each listener holds the
    // activity.
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
