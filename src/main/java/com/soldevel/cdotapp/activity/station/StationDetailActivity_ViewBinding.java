/*
 * Looks up the station detail screen's views inside a source view and stores them in the
 * activity's fields. It also wires the right_layout and back_layout views to the activity's
 * onClick through debouncing listeners. The one-argument constructor uses the window's decor view
 * as the source. unbind may run only once, and it clears the activity's fields and both click
 * listeners it set.
 */
package com.soldevel.cdotapp.activity.station;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

public class StationDetailActivity_ViewBinding implements Unbinder {
  private StationDetailActivity target;

  /**
   * Kept so unbind can remove the listener set on right_layout; clickView does the same for
   * back_layout.
   */
  private View rightLayoutView;

  private View clickView;

  public StationDetailActivity_ViewBinding(StationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is missing from source, so every listed view must
   * exist in the layout; the debouncing listener drops rapid repeat taps.
   */
  public StationDetailActivity_ViewBinding(final StationDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout' and method 'onClick'");
    target.rightLayout = Utils.castView(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topView2 = Utils.findRequiredViewAsType(source, R.id.topView2, "field 'topView2'", RelativeLayout.class);
    target.pullRecycleView = Utils.findRequiredViewAsType(source, R.id.pull_recycle_view, "field 'pullRecycleView'", PullToLoadRecyclerView.class);
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    target.leftIv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'leftIv'", ImageView.class);
    // back_layout is bound for clicks only and is not stored on the activity; both listeners call
    // the same onClick, which gets the clicked view.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of touching released views.
    this.target = null;

    target.rightIv = null;
    target.rightLayout = null;
    target.topView2 = null;
    target.pullRecycleView = null;
    target.topBottomLine = null;
    target.leftIv = null;

    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
