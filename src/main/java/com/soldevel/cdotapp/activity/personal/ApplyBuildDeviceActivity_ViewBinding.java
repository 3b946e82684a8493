/*
 * Binds the activity's views and click handlers. The constructor looks each id up in the source
 * view, fills the activity's fields and routes clicks on eight views to target.onClick through
 * debouncing listeners. unbind must be called once: it nulls those fields and detaches every
 * listener, and a second call throws.
 */
package com.soldevel.cdotapp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.ClearEditText;

public class ApplyBuildDeviceActivity_ViewBinding implements Unbinder {
  private ApplyBuildDeviceActivity target;

  /**
   * References kept only so that unbind can remove their click listeners.
   */
  private View regionAtView;
  private View navigationView;
  private View submitView;
  private View applierDesc1View;
  private View applierDesc2View;
  private View applierDesc3View;
  private View backView;
  private View rightLayoutView;

  @UiThread
  public ApplyBuildDeviceActivity_ViewBinding(ApplyBuildDeviceActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyBuildDeviceActivity_ViewBinding(final ApplyBuildDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, using this description in the error. The same
    // view is then cast and stored as the activity's field.
    view = Utils.findRequiredView(source, R.id.region_at_tv, "field 'regionAtTv' and method 'onClick'");
    target.regionAtTv = Utils.castView(view, R.id.region_at_tv, "field 'regionAtTv'", TextView.class);
    regionAtView = view;
    // The debouncing wrapper ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_tv, "field 'navigationTv' and method 'onClick'");
    target.navigationTv = Utils.castView(view, R.id.navigation_tv, "field 'navigationTv'", TextView.class);
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only need a field and no click handler, so they are found and cast in one step.
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.title_middle_name, "field 'middleTextTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.contactEdit = Utils.findRequiredViewAsType(source, R.id.contact_edit, "field 'contactEdit'", ClearEditText.class);
    target.contactPhoneEdit = Utils.findRequiredViewAsType(source, R.id.contact_phone_edit, "field 'contactPhoneEdit'", ClearEditText.class);
    target.detailAddressEdit = Utils.findRequiredViewAsType(source, R.id.detail_address_edit, "field 'detailAddressEdit'", ClearEditText.class);
    // The three option views and the two title-bar layouts have no field in the activity; they are
    // looked up only to attach click handling.
    view = Utils.findRequiredView(source, R.id.applier_desc1_tv, "method 'onClick'");
    applierDesc1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applier_desc2_tv, "method 'onClick'");
    applierDesc2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applier_desc3_tv, "method 'onClick'");
    applierDesc3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Wired to onClick like the others; in the activity it reaches the default branch, which does
    // nothing.
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onClick'");
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyBuildDeviceActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionAtTv = null;
    target.navigationTv = null;
    target.submitBtn = null;
    target.middleTextTv = null;
    target.rightTv = null;
    target.topView = null;
    target.contactEdit = null;
    target.contactPhoneEdit = null;
    target.detailAddressEdit = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reach the activity.
    regionAtView.setOnClickListener(null);
    regionAtView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    applierDesc1View.setOnClickListener(null);
    applierDesc1View = null;
    applierDesc2View.setOnClickListener(null);
    applierDesc2View = null;
    applierDesc3View.setOnClickListener(null);
    applierDesc3View = null;
    backView.setOnClickListener(null);
    backView = null;
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
  }
}
