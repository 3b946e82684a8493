/*
 * Connects a WaitPayActivity to its layout by putting the found views into the activity's fields
 * and sending clicks from five views to the activity's one onClick method. The one-argument
 * constructor searches the whole window through its decor view. The two-argument constructor looks
 * up each required view, casts it when it fills a typed field, and keeps every view that gets a
 * listener. unbind undoes this by nulling the activity's fields and removing those listeners, and
 * it may run only once.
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

public class WaitPayActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; unbind sets it to null, and that null is what
   * marks the bindings as already cleared.
   */
  private WaitPayActivity target;

  /**
   * These view references exist only so unbind can remove the click listeners they were given.
   */
  private View view2131296836;

  private View view2131296745;

  private View view2131296326;

  private View view2131296566;

  private View view2131296889;

  public WaitPayActivity_ViewBinding(WaitPayActivity target) {
    // Using the decor view as the root means any view in the activity's window can be found, not
    // just one subtree.
    this(target, target.getWindow().getDecorView());
  }

  public WaitPayActivity_ViewBinding(final WaitPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception that names the field if the id is missing
    // from the layout or the view has another type, so a layout change shows up at bind time
    // rather than as a later null.
    target.waitPayAmountTv = Utils.findRequiredViewAsType(source, R.id.wait_pay_amount_tv, "field 'waitPayAmountTv'", TextView.class);
    target.totalFeeTv = Utils.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'totalFeeTv'", TextView.class);
    target.reduceFeeTv = Utils.findRequiredViewAsType(source, R.id.reduce_fee_tv, "field 'reduceFeeTv'", TextView.class);
    target.chargeQuantityTv = Utils.findRequiredViewAsType(source, R.id.charge_quantity_tv, "field 'chargeQuantityTv'", TextView.class);
    // The view is fetched once and used twice, cast into a field and given a listener; the
    // description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.score_deduction_iv, "field 'scoreDeductionIv' and method 'onClick'");
    target.scoreDeductionIv = Utils.castView(view, R.id.score_deduction_iv, "field 'scoreDeductionIv'", ImageView.class);
    view2131296836 = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scoreDeductionTv = Utils.findRequiredViewAsType(source, R.id.score_deduction_tv, "field 'scoreDeductionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No field receives this view, so the reference kept below is the only way unbind can reach
    // it.
    view = Utils.findRequiredView(source, R.id.go_order_detail_tv, "method 'onClick'");
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_not_confirm_pay_tv, "method 'onClick'");
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WaitPayActivity target = this.target;
    // A second unbind call fails here instead of silently nulling fields that a newer binding may
    // have set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waitPayAmountTv = null;
    target.totalFeeTv = null;
    target.reduceFeeTv = null;
    target.chargeQuantityTv = null;
    target.scoreDeductionIv = null;
    target.scoreDeductionTv = null;
    target.payBtn = null;
    target.balanceTv = null;
    target.middleTextTv = null;
    target.topView = null;
    target.backLayout = null;

    // Removing the listeners breaks the path from each view to the anonymous listener, which holds
    // the activity.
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
