/*
 * Binds DiscountCouponActivity's seven view fields. It attaches one debounced listener each to the
 * share icon and the right layout, and both pass the clicked view to onClick, which tells them
 * apart by id. The two clickable views are kept in fields so unbind can detach their listeners.
 * unbind then nulls every view field and throws on a second call.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class DiscountCouponActivity_ViewBinding implements Unbinder {
  private DiscountCouponActivity target;

  /**
   * Share icon view, kept so unbind can clear its listener.
   */
  private View view2131296897;

  /**
   * Right layout view, kept so unbind can clear its listener.
   */
  private View view2131296819;

  public DiscountCouponActivity_ViewBinding(DiscountCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiscountCouponActivity_ViewBinding(final DiscountCouponActivity target, View source) {
    this.target = target;

    View view;
    // back_layout is bound here only as a field for hiding; unlike in DeblockingActivity, it gets
    // no click listener.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.discountAmountTv = Utils.findRequiredViewAsType(source, R.id.discount_amount_tv, "field 'discountAmountTv'", TextView.class);
    target.discountTypeTv = Utils.findRequiredViewAsType(source, R.id.discount_type_tv, "field 'discountTypeTv'", TextView.class);
    target.discountUseTypeTv = Utils.findRequiredViewAsType(source, R.id.discount_use_type_tv, "field 'discountUseTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onClick'");
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the single onClick method switch on the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onClick'");
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiscountCouponActivity target = this.target;
    // Guards against a double unbind; the target is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.middleTextTv = null;
    target.rightTv = null;
    target.topView = null;
    target.discountAmountTv = null;
    target.discountTypeTv = null;
    target.discountUseTypeTv = null;

    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    // Both listener views are detached in turn, so neither can call onClick on the unbound
    // activity.
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
  }
}
