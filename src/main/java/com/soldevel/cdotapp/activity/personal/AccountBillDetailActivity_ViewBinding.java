/*
 * Attaches the seven view fields of AccountBillDetailActivity by id and sends taps on back_layout
 * to its no-argument onClick. A missing id or a view of the wrong type fails with the quoted
 * description. unbind nulls those fields and detaches the listener, and it throws if it is called
 * a second time.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

public class AccountBillDetailActivity_ViewBinding implements Unbinder {
  private AccountBillDetailActivity target;

  private View view2131296326;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set.
   */
  public AccountBillDetailActivity_ViewBinding(AccountBillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountBillDetailActivity_ViewBinding(final AccountBillDetailActivity target, View source) {
    this.target = target;

    View view;
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'pullRecyclerView'", PullToLoadRecyclerView.class);
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    view2131296326 = view;
    // The debouncing listener ignores a second quick tap, so back is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the target handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountBillDetailActivity target = this.target;
    // Guards against a second unbind, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.middleTextTv = null;
    target.topView = null;
    target.emptyIv = null;
    target.emptyTv = null;
    target.emptyLayout = null;
    // After this line pullRecyclerView is null, which is the case setOnRecycleviewComplete checks
    // for.
    target.pullRecyclerView = null;
    target.topBottomLine = null;

    // Detaching the listener drops its captured reference to the activity.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
