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

/**
 * Binds SystemNoticeActivity's views and its back click, and clears them again in unbind().
 */
public class SystemNoticeActivity_ViewBinding implements Unbinder {
  private SystemNoticeActivity target;

  private View view2131296326;

  /**
   * Binds against the window's decor view, so the layout must already be set when this runs.
   */
  public SystemNoticeActivity_ViewBinding(SystemNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemNoticeActivity_ViewBinding(final SystemNoticeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, so layout and fields
    // must stay in step.
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'pullRecyclerView'", PullToLoadRecyclerView.class);
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view2131296326 = view;
    // The debouncing listener drops a repeat click that comes in before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SystemNoticeActivity target = this.target;
    // A second unbind() call fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.middleTextTv = null;
    target.topView = null;
    target.emptyIv = null;
    target.emptyTv = null;
    target.emptyLayout = null;
    target.pullRecyclerView = null;
    target.topBottomLine = null;

    // Removing the listener drops its reference to the activity, so the view no longer keeps it
    // alive.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
