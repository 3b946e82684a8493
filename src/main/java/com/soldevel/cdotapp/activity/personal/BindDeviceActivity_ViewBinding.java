/*
 * Wires the bind-device layout to BindDeviceActivity. The number field, title text, right text and
 * bottom line are looked up and assigned, and the back view and right layout forward clicks to
 * onClick. unbind clears those fields, removes both listeners, and throws if it is called again.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.ClearEditText;

public class BindDeviceActivity_ViewBinding implements Unbinder {
  private BindDeviceActivity target;

  /**
   * The two click targets have no fields in the activity, so their references are held here for
   * unbind.
   */
  private View view2131296326;

  private View view2131296819;

  public BindDeviceActivity_ViewBinding(BindDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindDeviceActivity_ViewBinding(final BindDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.deviceNumberEdit = Utils.findRequiredViewAsType(source, R.id.device_number_edit, "field 'deviceNumberEdit'", ClearEditText.class);
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicks are taken on right_layout, the container, rather than on rightTv itself.
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onClick'");
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceNumberEdit = null;
    target.middleTextTv = null;
    target.rightTv = null;
    target.topBottomLine = null;

    // Listeners are detached before the references are nulled; reversing the order would lose the
    // handle needed to detach them.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
  }
}
