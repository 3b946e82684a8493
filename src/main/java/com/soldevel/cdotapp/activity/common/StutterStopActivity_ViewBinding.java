/*
 * Binds StutterStopActivity to its layout. The dismiss image is stored in dismissDialogIv and
 * wired to onClick, and the customer service image is wired to onClick without a field. unbind()
 * detaches both listeners and clears the field, and it can run once per binding.
 */
package com.soldevel.cdotapp.activity.common;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class StutterStopActivity_ViewBinding implements Unbinder {
  private StutterStopActivity target;

  private View view16950;

  private View view16956;

  public StutterStopActivity_ViewBinding(StutterStopActivity target) {
    // Searches from the window decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public StutterStopActivity_ViewBinding(final StutterStopActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dismiss_dialog_iv, "field 'dismissDialogIv' and method 'onClick'");
    target.dismissDialogIv = Utils.castView(view, R.id.dismiss_dialog_iv, "field 'dismissDialogIv'", ImageView.class);
    view16950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click handler is bound here; view16956 is the sole reference kept so unbind() can
    // remove it.
    view = Utils.findRequiredView(source, R.id.custome_service_iv, "method 'onClick'");
    view16956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StutterStopActivity target = this.target;
    // A second call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dismissDialogIv = null;

    // Each listener captures the activity, so detaching them stops the views from holding it.
    view16950.setOnClickListener(null);
    view16950 = null;
    view16956.setOnClickListener(null);
    view16956 = null;
  }
}
