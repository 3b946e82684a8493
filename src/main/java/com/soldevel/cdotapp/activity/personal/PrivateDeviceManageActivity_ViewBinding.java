/*
 * Connects PrivateDeviceManageActivity's view fields to its layout and routes clicks on the right
 * view, the continue-bind footer and the back view to the activity's onClick. The constructor
 * looks up every required view and fails, naming the quoted field, if a view is missing or has the
 * wrong type. unbind nulls those fields and detaches the listeners, and it may be called only
 * once.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

public class PrivateDeviceManageActivity_ViewBinding implements Unbinder {
  private PrivateDeviceManageActivity target;

  /**
   * These three clickable views are kept only so unbind can remove their listeners. The back view
   * has no field on the activity at all.
   */
  private View rightLayoutClickView;
  private View continueBindLayoutClickView;
  private View backClickView;

  public PrivateDeviceManageActivity_ViewBinding(PrivateDeviceManageActivity target) {
    // The window's decor view is the lookup root, so this constructor only works after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public PrivateDeviceManageActivity_ViewBinding(final PrivateDeviceManageActivity target, View source) {
    this.target = target;

    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout' and method 'onClick'");
    target.rightLayout = Utils.castView(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    rightLayoutClickView = view;
    // The debouncing listener ignores repeated taps that arrive in quick succession, then passes
    // the view to onClick, where its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recyclerView, "field 'pullRecyclerView'", PullToLoadRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.continue_bind_layout, "field 'continueBindLayout' and method 'onClick'");
    target.continueBindLayout = Utils.castView(view, R.id.continue_bind_layout, "field 'continueBindLayout'", LinearLayout.class);
    continueBindLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    // The back view is looked up for its click only and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivateDeviceManageActivity target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.middleTextTv = null;
    target.rightTv = null;
    target.rightLayout = null;
    target.topBottomLine = null;
    target.pullRecyclerView = null;
    target.continueBindLayout = null;
    target.emptyLayout = null;
    target.emptyIv = null;
    target.emptyTv = null;

    // Removing the listeners stops these views from forwarding clicks to an activity whose fields
    // are now null.
    rightLayoutClickView.setOnClickListener(null);
    rightLayoutClickView = null;
    continueBindLayoutClickView.setOnClickListener(null);
    continueBindLayoutClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
