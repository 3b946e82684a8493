/*
 * Looks up the collected-stations screen's views by id in the given root and assigns them to the
 * activity's fields. Clicks on the top-right layout and on the back layout both go to the
 * activity's onClick(View), which tells them apart by id. unbind clears the fields and both
 * listeners, and a second call throws.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

public class CollectDeviceActivity_ViewBinding implements Unbinder {
  private CollectDeviceActivity target;

  /**
   * The back layout view, kept only to detach its listener; it is not stored on the activity.
   */
  private View view2131296326;

  /**
   * The top-right layout view, also assigned to rightLayout, kept so its listener can be detached
   * on unbind.
   */
  private View view2131296819;

  public CollectDeviceActivity_ViewBinding(CollectDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectDeviceActivity_ViewBinding(final CollectDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // Looked up as a plain View so the same object can be cast for the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout' and method 'onClick'");
    target.rightLayout = Utils.castView(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can switch on its id and read its selected
        // state.
        target.onClick(p0);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'pullRecyclerView'", PullToLoadRecyclerView.class);
    // Bound without a type check, since the field is a plain View.
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    // The back layout has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.middleTextTv = null;
    target.rightTv = null;
    target.rightLayout = null;
    target.topView = null;
    target.emptyIv = null;
    target.emptyTv = null;
    target.emptyLayout = null;
    target.pullRecyclerView = null;
    target.topBottomLine = null;

    // Removing both listeners drops the references the views hold to the activity through the
    // anonymous listeners.
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
