/*
 * Attaches ChooseInvoiceOrderActivity's annotated fields to views found under a layout root, and
 * routes clicks on the back, select-all and next-step views to its onClick. Each lookup fails at
 * once, with a message naming the field, if the view is missing or has the wrong type. The three
 * clickable views are kept in fields so that unbind can detach their listeners and release both
 * the views and the target. unbind may be called only once.
 */
package com.soldevel.cdotapp.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.PercentLinearLayout;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

public class ChooseInvoiceOrderActivity_ViewBinding implements Unbinder {
  private ChooseInvoiceOrderActivity target;

  private View view2131296326;

  private View view2131296700;

  private View view2131296865;

  @UiThread
  public ChooseInvoiceOrderActivity_ViewBinding(ChooseInvoiceOrderActivity target) {
    // Without an explicit root, views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseInvoiceOrderActivity_ViewBinding(final ChooseInvoiceOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'pullRecyclerView'", PullToLoadRecyclerView.class);
    // select_all_iv is both a bound field and a click source, so it is found once, then cast, and
    // the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.select_all_iv, "field 'selectAllIv' and method 'onClick'");
    target.selectAllIv = Utils.castView(view, R.id.select_all_iv, "field 'selectAllIv'", ImageView.class);
    view2131296865 = view;
    // DebouncingOnClickListener filters out clicks that arrive in quick succession before
    // forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'totalAmountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_step_tv, "field 'nextStepTv' and method 'onClick'");
    target.nextStepTv = Utils.castView(view, R.id.next_step_tv, "field 'nextStepTv'", TextView.class);
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", PercentLinearLayout.class);
    // back_iv has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseInvoiceOrderActivity target = this.target;
    // A second call throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.middleTextTv = null;
    target.topView = null;
    target.pullRecyclerView = null;
    target.selectAllIv = null;
    target.totalAmountTv = null;
    target.nextStepTv = null;
    target.bottomLayout = null;

    // Removing the listeners means the views no longer hold the anonymous listeners and, through
    // them, the activity.
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
