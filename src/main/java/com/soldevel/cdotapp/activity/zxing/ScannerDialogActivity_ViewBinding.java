/*
 * Binds ScannerDialogActivity's view fields and click handlers with ButterKnife and undoes that in
 * unbind. The single-argument constructor uses the window's decor view as the lookup root, so it
 * must run once the layout is set. Each field is found by id with Utils.findRequiredView, which
 * throws if the layout lacks that id, and is then cast to the field's type. The three clickable
 * views share one route to target.onClick. Their references are kept so unbind can detach the
 * listeners after the activity's fields are nulled.
 */
package com.soldevel.cdotapp.activity.zxing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.zbar.ZBarScannerView;

public class ScannerDialogActivity_ViewBinding implements Unbinder {
  private ScannerDialogActivity target;

  /**
   * Held apart from the target's fields so that unbind can still remove this view's click
   * listener.
   */
  private View closeAutoScannerLayoutView;

  private View enlargeIvView;

  private View lightUpLayoutView;

  @UiThread
  public ScannerDialogActivity_ViewBinding(ScannerDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScannerDialogActivity_ViewBinding(final ScannerDialogActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_auto_scanner_layout, "field 'closeAutoScannerLayout' and method 'onClick'");
    target.closeAutoScannerLayout = Utils.castView(view, R.id.close_auto_scanner_layout, "field 'closeAutoScannerLayout'", ImageView.class);
    closeAutoScannerLayoutView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on close or enlarge
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.enlarge_iv, "field 'enlargeIv' and method 'onClick'");
    target.enlargeIv = Utils.castView(view, R.id.enlarge_iv, "field 'enlargeIv'", ImageView.class);
    enlargeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_up_layout, "field 'lightUpLayout' and method 'onClick'");
    target.lightUpLayout = Utils.castView(view, R.id.light_up_layout, "field 'lightUpLayout'", LinearLayout.class);
    lightUpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These views take no click, so the typed lookup alone is enough.
    target.surfaceLayout = Utils.findRequiredViewAsType(source, R.id.surface_layout, "field 'surfaceLayout'", PercentRelativeLayout.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", PercentRelativeLayout.class);
    target.lightIv = Utils.findRequiredViewAsType(source, R.id.light_iv, "field 'lightIv'", ImageView.class);
    target.zBarScannerView = Utils.findRequiredViewAsType(source, R.id.zBarScannerView, "field 'zBarScannerView'", ZBarScannerView.class);
    target.light_up_tv = Utils.findRequiredViewAsType(source, R.id.light_up_tv, "field 'light_up_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScannerDialogActivity target = this.target;
    // A second unbind throws, since the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeAutoScannerLayout = null;
    target.enlargeIv = null;
    target.lightUpLayout = null;
    target.surfaceLayout = null;
    target.parentView = null;
    target.lightIv = null;
    target.zBarScannerView = null;
    target.light_up_tv = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // click handlers.
    closeAutoScannerLayoutView.setOnClickListener(null);
    closeAutoScannerLayoutView = null;
    enlargeIvView.setOnClickListener(null);
    enlargeIvView = null;
    lightUpLayoutView.setOnClickListener(null);
    lightUpLayoutView = null;
  }
}
