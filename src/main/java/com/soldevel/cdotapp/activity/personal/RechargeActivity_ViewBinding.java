/*
 * Binds RechargeActivity's layout views into its package-private fields and routes clicks on six
 * of them to target.onClick, using ButterKnife's runtime helpers. The constructor must run after
 * the layout is set, because every lookup is required and throws if its id is missing. The six
 * clickable views are also kept in this object so unbind() can detach their listeners. unbind()
 * then nulls every bound field on the activity and may be called only once.
 */
package com.soldevel.cdotapp.activity.personal;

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
import com.soldevel.cdotapp.weight.ClearEditText;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind(); a null value marks the binding as already released.
   */
  private RechargeActivity target;

  /**
   * Kept only so unbind() can remove the click listeners set in the constructor.
   */
  private View goPayBtnView;
  private View backLayoutView;
  private View rechargeProtocolView;
  private View alipayPaySelectView;
  private View wechatPaySelectView;
  private View upPaySelectView;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Searches the whole window's decor view, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view is not of
    // the given class.
    target.rechargeAccountTv1 = Utils.findRequiredViewAsType(source, R.id.recharge_account_tv1, "field 'rechargeAccountTv1'", TextView.class);
    target.rechargeAccountTv2 = Utils.findRequiredViewAsType(source, R.id.recharge_account_tv2, "field 'rechargeAccountTv2'", TextView.class);
    target.rechargeAccountTv3 = Utils.findRequiredViewAsType(source, R.id.recharge_account_tv3, "field 'rechargeAccountTv3'", TextView.class);
    target.rechargeAccountTv4 = Utils.findRequiredViewAsType(source, R.id.recharge_account_tv4, "field 'rechargeAccountTv4'", TextView.class);
    target.rechargeAccountTv5 = Utils.findRequiredViewAsType(source, R.id.recharge_account_tv5, "field 'rechargeAccountTv5'", TextView.class);
    target.rechargeAccountTv6 = Utils.findRequiredViewAsType(source, R.id.recharge_account_tv6, "field 'rechargeAccountTv6'", TextView.class);
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    View view;
    // A view that also carries a click handler is found once, cast for the field and kept for
    // unbind(). Its description string names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.go_pay_btn, "field 'goPayBtn' and method 'onClick'");
    target.goPayBtn = Utils.castView(view, R.id.go_pay_btn, "field 'goPayBtn'", Button.class);
    goPayBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap on the pay button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rechargeAccountEdit = Utils.findRequiredViewAsType(source, R.id.recharge_account_edit, "field 'rechargeAccountEdit'", ClearEditText.class);
    target.payTypeIv = Utils.findRequiredViewAsType(source, R.id.pay_type_iv, "field 'payTypeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.middleRightTextTv = Utils.findRequiredViewAsType(source, R.id.middle_right_text_tv, "field 'middleRightTextTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.recharge_protocol_tv, "field 'rechargeProtocolTv' and method 'onClick'");
    target.rechargeProtocolTv = Utils.castView(view, R.id.recharge_protocol_tv, "field 'rechargeProtocolTv'", TextView.class);
    rechargeProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // topBottomLine is used only as a plain View, so no cast is needed.
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    view = Utils.findRequiredView(source, R.id.alipay_pay_select_iv, "field 'alipayPaySelectIv' and method 'onClick'");
    target.alipayPaySelectIv = Utils.castView(view, R.id.alipay_pay_select_iv, "field 'alipayPaySelectIv'", ImageView.class);
    alipayPaySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay_select_iv, "field 'wechatPaySelectIv' and method 'onClick'");
    target.wechatPaySelectIv = Utils.castView(view, R.id.wechat_pay_select_iv, "field 'wechatPaySelectIv'", ImageView.class);
    wechatPaySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.uppay_select_iv, "field 'upPaySelectIv' and method 'onClick'");
    target.upPaySelectIv = Utils.castView(view, R.id.uppay_select_iv, "field 'upPaySelectIv'", ImageView.class);
    upPaySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind() throws instead of running on already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity; any later use of them in the
    // activity would hit null.
    target.rechargeAccountTv1 = null;
    target.rechargeAccountTv2 = null;
    target.rechargeAccountTv3 = null;
    target.rechargeAccountTv4 = null;
    target.rechargeAccountTv5 = null;
    target.rechargeAccountTv6 = null;
    target.middleTextTv = null;
    target.topView = null;
    target.goPayBtn = null;
    target.rechargeAccountEdit = null;
    target.payTypeIv = null;
    target.backLayout = null;
    target.middleRightTextTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.rightLayout = null;
    target.rechargeProtocolTv = null;
    target.topBottomLine = null;
    target.alipayPaySelectIv = null;
    target.wechatPaySelectIv = null;
    target.upPaySelectIv = null;

    // Listeners are removed through the saved views, because the activity's fields were just
    // cleared.
    goPayBtnView.setOnClickListener(null);
    goPayBtnView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    rechargeProtocolView.setOnClickListener(null);
    rechargeProtocolView = null;
    alipayPaySelectView.setOnClickListener(null);
    alipayPaySelectView = null;
    wechatPaySelectView.setOnClickListener(null);
    wechatPaySelectView = null;
    upPaySelectView.setOnClickListener(null);
    upPaySelectView = null;
  }
}
