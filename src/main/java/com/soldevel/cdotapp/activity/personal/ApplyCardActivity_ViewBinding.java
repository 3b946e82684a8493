/*
 * Connects the card-application layout to ApplyCardActivity. Each required view is looked up by id
 * and stored in the activity's fields. The region text, navigation text, submit button and back
 * view also get click listeners that forward to the activity's onClick. Clickable views are kept
 * here as well, so unbind can detach their listeners and null every field it set.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.ClearEditText;

public class ApplyCardActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private ApplyCardActivity target;

  /**
   * These are held only so unbind can remove the click listeners. The back view has no field in
   * the activity at all.
   */
  private View view2131296326;

  private View view2131296800;

  private View view2131296691;

  private View view2131296946;

  public ApplyCardActivity_ViewBinding(ApplyCardActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyCardActivity_ViewBinding(final ApplyCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the id is missing or the view has the wrong type. A
    // layout change therefore fails at bind time, not later.
    target.contactEdit = Utils.findRequiredViewAsType(source, R.id.contact_edit, "field 'contactEdit'", ClearEditText.class);
    target.contactPhoneEdit = Utils.findRequiredViewAsType(source, R.id.contact_phone_edit, "field 'contactPhoneEdit'", ClearEditText.class);
    // Looked up untyped first so the same view can be kept for listener removal and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.region_at_tv, "field 'regionAtTv' and method 'onClick'");
    target.regionAtTv = Utils.castView(view, R.id.region_at_tv, "field 'regionAtTv'", TextView.class);
    view2131296800 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_tv, "field 'navigationTv' and method 'onClick'");
    target.navigationTv = Utils.castView(view, R.id.navigation_tv, "field 'navigationTv'", TextView.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailAddressEdit = Utils.findRequiredViewAsType(source, R.id.detail_address_edit, "field 'detailAddressEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    // Stored as a plain View because the activity only changes its visibility.
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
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
    ApplyCardActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactEdit = null;
    target.contactPhoneEdit = null;
    target.regionAtTv = null;
    target.navigationTv = null;
    target.detailAddressEdit = null;
    target.submitBtn = null;
    target.middleTextTv = null;
    target.topView = null;
    target.topBottomLine = null;

    // Removes each listener before its reference is dropped, so the views stop holding the
    // activity through the anonymous listeners.
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
