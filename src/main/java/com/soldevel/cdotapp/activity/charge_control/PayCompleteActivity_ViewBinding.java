/*
 * Binds PayCompleteActivity's view fields and click handling through ButterKnife's Utils helpers.
 * Each field is looked up by id in the source view and cast to its declared type. Six clickable
 * views get a DebouncingOnClickListener that forwards to target.onClick, and each of these views
 * is kept in a field so unbind can detach its listener. unbind clears every field and listener and
 * can succeed only once.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class PayCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null to mark them cleared.
   */
  private PayCompleteActivity target;

  /**
   * Each of these six fields holds one clickable view so that unbind can remove its listener
   * later.
   */
  private View view2131296566;

  private View view2131296326;

  private View view2131296819;

  private View view2131296315;

  private View view2131296897;

  private View view2131296687;

  /**
   * Binds against the window's decor view, so ids are searched across the whole activity content.
   */
  public PayCompleteActivity_ViewBinding(PayCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayCompleteActivity_ViewBinding(final PayCompleteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted description names the field in that error.
    target.saveCarbonEmissionsTv = Utils.findRequiredViewAsType(source, R.id.save_carbon_emissions_tv, "field 'saveCarbonEmissionsTv'", TextView.class);
    target.hadPayAmountTv = Utils.findRequiredViewAsType(source, R.id.had_pay_amount_tv, "field 'hadPayAmountTv'", TextView.class);
    target.totalFeeTv = Utils.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'totalFeeTv'", TextView.class);
    target.reduceFeeTv = Utils.findRequiredViewAsType(source, R.id.reduce_fee_tv, "field 'reduceFeeTv'", TextView.class);
    target.saveAmountTv = Utils.findRequiredViewAsType(source, R.id.save_amount_tv, "field 'saveAmountTv'", TextView.class);
    // A view that is both a field and a click target is found once, cast into the field, stored
    // for unbinding, then given its listener.
    view = Utils.findRequiredView(source, R.id.go_order_detail_tv, "field 'goOrderDetailTv' and method 'onClick'");
    target.goOrderDetailTv = Utils.castView(view, R.id.go_order_detail_tv, "field 'goOrderDetailTv'", TextView.class);
    view2131296566 = view;
    // The debouncing listener ignores a click that follows another before its reset, so a quick
    // double tap opens the detail screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.myWalletExpandTv = Utils.findRequiredViewAsType(source, R.id.my_wallet_expand_tv, "field 'myWalletExpandTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.totalFeeLabel = Utils.findRequiredViewAsType(source, R.id.total_fee_label, "field 'totalFeeLabel'", TextView.class);
    // These four views are click targets only and have no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onClick'");
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onClick'");
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_invoice_layout, "method 'onClick'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_layout, "method 'onClick'");
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayCompleteActivity target = this.target;
    // Makes unbind single-use: a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy is used to null the activity's fields after the binding drops its own
    // reference.
    this.target = null;

    target.saveCarbonEmissionsTv = null;
    target.hadPayAmountTv = null;
    target.totalFeeTv = null;
    target.reduceFeeTv = null;
    target.saveAmountTv = null;
    target.goOrderDetailTv = null;
    target.middleTextTv = null;
    target.myWalletExpandTv = null;
    target.rightTv = null;
    target.backLayout = null;
    target.totalFeeLabel = null;

    // Removing the listeners releases the anonymous listeners' hold on the activity through
    // target.
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
  }
}
