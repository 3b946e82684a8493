/*
 * Binds six view fields of AddCommonUseAddressActivity by id and sends taps on the back, right and
 * address-set layouts to its onClick(View), which tells them apart by id. Each clickable view is
 * kept in its own field so unbind can remove its listener later. unbind also nulls the bound
 * fields. It may run only once and throws IllegalStateException on a repeat call.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.ClearEditText;

public class AddCommonUseAddressActivity_ViewBinding implements Unbinder {
  private AddCommonUseAddressActivity target;

  private View view2131296326;

  private View view2131296819;

  private View view2131296300;

  /**
   * Looks views up under the window's decor view, which holds the views only after the activity's
   * layout has been set.
   */
  public AddCommonUseAddressActivity_ViewBinding(AddCommonUseAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCommonUseAddressActivity_ViewBinding(final AddCommonUseAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // The view with this id must be a ClearEditText. A missing id or a view of another type fails
    // here with the quoted description.
    target.addressLabelEdit = Utils.findRequiredViewAsType(source, R.id.address_label_edit, "field 'addressLabelEdit'", ClearEditText.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    view2131296326 = view;
    // The debouncing listener ignores a quick second tap, so for example a double tap on save does
    // not call saveAddress twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Taps are taken by right_layout, not right_tv. rightTv is bound only so its text and
    // visibility can be set.
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onClick'");
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_set_layout, "method 'onClick'");
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared on the old target after this.target has been
    // nulled.
    AddCommonUseAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a repeat call hits the guard above.
    this.target = null;

    target.addressLabelEdit = null;
    target.addressTv = null;
    target.middleTextTv = null;
    target.rightTv = null;
    target.topView = null;
    target.topBottomLine = null;

    // Each click view has its listener removed and its field nulled, so nothing here still refers
    // to the activity.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
  }
}
