/*
 * Wires the activity's views in ButterKnife style. The constructor finds the dismiss icon and the
 * call button in the given root, which defaults to the window's decor view. It stores the icon in
 * the activity's field and routes clicks on both views to the activity's onClick through
 * debouncing listeners. unbind clears the field and both listeners.
 */
package com.soldevel.cdotapp.activity.common;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class DeviceNotConActivity_ViewBinding implements Unbinder {
  private DeviceNotConActivity target;

  /**
   * The bound views are kept so unbind can remove their click listeners.
   */
  private View view2131296510;

  private View view2131296353;

  public DeviceNotConActivity_ViewBinding(DeviceNotConActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceNotConActivity_ViewBinding(final DeviceNotConActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.dismiss_dialog_iv, "field 'dismissDialogIv' and method 'onClick'");
    target.dismissDialogIv = Utils.castView(view, R.id.dismiss_dialog_iv, "field 'dismissDialogIv'", ImageView.class);
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_customer_btn, "method 'onClick'");
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceNotConActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dismissDialogIv = null;

    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
  }
}
