/*
 * Wires CommonUseAddressActivity's views into its fields and routes clicks on three views to its
 * onClick, then undoes all of it in unbind. The one-argument constructor only picks the window's
 * decor view as the lookup root. The two-argument constructor does the lookups and keeps each
 * clickable view in a field so unbind can clear its listener later. unbind works once: it nulls
 * target first, so a second call throws IllegalStateException.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class CommonUseAddressActivity_ViewBinding implements Unbinder {
  private CommonUseAddressActivity target;

  private View view2131296288;

  private View view2131296819;

  private View view2131296326;

  public CommonUseAddressActivity_ViewBinding(CommonUseAddressActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public CommonUseAddressActivity_ViewBinding(final CommonUseAddressActivity target, View source) {
    this.target = target;

    View view;
    target.commonUseAddressListLayout = Utils.findRequiredViewAsType(source, R.id.common_use_address_list_layout, "field 'commonUseAddressListLayout'", LinearLayout.class);
    // Each findRequired call throws if the id is absent from source, so a layout missing any of
    // these ids fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.add_address_layout, "field 'addAddressLayout' and method 'onClick'");
    target.addAddressLayout = Utils.castView(view, R.id.add_address_layout, "field 'addAddressLayout'", LinearLayout.class);
    view2131296288 = view;
    // DebouncingOnClickListener drops a click that comes too soon after one it just handled, so
    // quick double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout' and method 'onClick'");
    target.rightLayout = Utils.castView(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    // back_layout has no field on the target. The view is kept here only so unbind can detach its
    // listener.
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
    CommonUseAddressActivity target = this.target;
    // Because target is cleared before the fields are reset, unbind is single-use and a repeat
    // call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonUseAddressListLayout = null;
    target.addAddressLayout = null;
    target.middleTextTv = null;
    target.rightTv = null;
    target.topView = null;
    target.rightLayout = null;
    target.topBottomLine = null;

    // Each anonymous listener holds target, so removing them stops the views from keeping the
    // activity reachable after unbind.
    view2131296288.setOnClickListener(null);
    view2131296288 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
