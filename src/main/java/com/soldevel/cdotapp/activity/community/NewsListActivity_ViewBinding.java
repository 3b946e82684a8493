/*
 * Binds NewsListActivity's title bar and list views into its fields and wires the back arrow,
 * which has no field, to the activity's parameterless onClick. unbind() clears those fields and
 * detaches the back listener, and it can run once per binding.
 */
package com.soldevel.cdotapp.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  private View view16326;

  public NewsListActivity_ViewBinding(NewsListActivity target) {
    // Looks up views under the activity's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    View view;
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView2 = Utils.findRequiredViewAsType(source, R.id.topView2, "field 'topView2'", RelativeLayout.class);
    target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recyclerView, "field 'pullRecyclerView'", PullToLoadRecyclerView.class);
    target.leftIv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'leftIv'", ImageView.class);
    // No cast is needed because this field is a plain View.
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view16326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is ignored because onClick() takes no argument and only this one view is
        // routed to it.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewsListActivity target = this.target;
    // Fails on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.middleTextTv = null;
    target.topView2 = null;
    target.pullRecyclerView = null;
    target.leftIv = null;
    target.topBottomLine = null;

    // The listener captures the activity, so it is removed before the view reference is dropped.
    view16326.setOnClickListener(null);
    view16326 = null;
  }
}
