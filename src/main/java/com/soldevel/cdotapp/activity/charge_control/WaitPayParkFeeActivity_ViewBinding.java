/*
 * Connects a WaitPayParkFeeActivity to its layout by filling eleven fields and sending clicks from
 * five views to the activity's onClick. The one-argument constructor searches the whole window
 * through its decor view, and each required lookup fails with an exception that names the field or
 * method if the id is missing or the view has the wrong type. Views that get a listener are kept
 * so unbind can remove their listeners. unbind also nulls the activity's fields and may run only
 * once.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class WaitPayParkFeeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call can be detected.
   */
  private WaitPayParkFeeActivity target;

  /**
   * These are kept only so unbind can remove the click listeners from these five views.
   */
  private View view2131296745;

  private View view2131296994;

  private View view2131296566;

  private View view2131296572;

  private View view2131296819;

  public WaitPayParkFeeActivity_ViewBinding(WaitPayParkFeeActivity target) {
    // The decor view as root lets every view in the window be found.
    this(target, target.getWindow().getDecorView());
  }

  public WaitPayParkFeeActivity_ViewBinding(final WaitPayParkFeeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails here with a message naming the field, not later with a
    // null.
    target.saveCarbonEmissionsTv = Utils.findRequiredViewAsType(source, R.id.save_carbon_emissions_tv, "field 'saveCarbonEmissionsTv'", TextView.class);
    target.hadPayAmountTv = Utils.findRequiredViewAsType(source, R.id.had_pay_amount_tv, "field 'hadPayAmountTv'", TextView.class);
    target.totalFeeTv = Utils.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'totalFeeTv'", TextView.class);
    target.reduceFeeTv = Utils.findRequiredViewAsType(source, R.id.reduce_fee_tv, "field 'reduceFeeTv'", TextView.class);
    target.saveAmountTv = Utils.findRequiredViewAsType(source, R.id.save_amount_tv, "field 'saveAmountTv'", TextView.class);
    // The pay button is fetched once, then cast into payBtn and given a listener; the message
    // names both uses.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    view2131296745 = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    // toastView and backLayout only fill fields; the activity hides or shows them itself and they
    // get no listener here.
    target.toastView = Utils.findRequiredViewAsType(source, R.id.toast_view, "field 'toastView'", RelativeLayout.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    // This close button has no field, so the kept reference is the only one unbind can use to
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.toast_right_iv, "method 'onClick'");
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_order_detail_tv, "method 'onClick'");
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.had_pay_and_leave_tv, "method 'onClick'");
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view only gets a listener, and its click reaches the activity's onClick switch.
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onClick'");
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WaitPayParkFeeActivity target = this.target;
    // A second call fails here instead of nulling fields that a newer binding may own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveCarbonEmissionsTv = null;
    target.hadPayAmountTv = null;
    target.totalFeeTv = null;
    target.reduceFeeTv = null;
    target.saveAmountTv = null;
    target.payBtn = null;
    target.balanceTv = null;
    target.middleTextTv = null;
    target.topView = null;
    target.toastView = null;
    target.backLayout = null;

    // Removing the listeners stops the views from keeping the listeners alive, and each listener
    // holds the activity.
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
  }
}
