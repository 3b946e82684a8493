/*
 * Binds CaptureActivity to its layout with Butter Knife: it looks up views by id, assigns
 * thirty-six of them to the activity's fields, and wires five clickable views to the activity's
 * single onClick method. Every lookup is required, so a layout that lacks any of these ids, or
 * holds a view of another type there, fails at bind time with an exception that quotes the field
 * name. unbind undoes this work: it clears the target, nulls each field and detaches the five
 * click listeners.
 */
package com.soldevel.cdotapp.activity.zxing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.ClearEditText;
import com.soldevel.cdotapp.weight.PercentLinearLayout;
import com.soldevel.cdotapp.weight.zbar.ZBarScannerView;

public class CaptureActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value here is how a repeated unbind
   * is detected.
   */
  private CaptureActivity target;

  /**
   * These five fields keep the clickable views so unbind can detach their listeners; each one is
   * assigned right after its view is found.
   */
  private View view2131296831;

  private View view2131296606;

  private View view2131296819;

  private View view2131296647;

  private View view2131296326;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Searching from the decor view means the ids may sit anywhere in the activity's window, not
    // only in its content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, so a view of another class produces an
    // exception naming the field instead of a ClassCastException later on.
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // Several containers are typed as PercentRelativeLayout from the percent support library, so
    // the layout must use that class or a subclass at these ids.
    target.scannerLayout = Utils.findRequiredViewAsType(source, R.id.scanner_layout, "field 'scannerLayout'", PercentRelativeLayout.class);
    target.numberEdit = Utils.findRequiredViewAsType(source, R.id.number_edit, "field 'numberEdit'", ClearEditText.class);
    target.scanningWarnTv = Utils.findRequiredViewAsType(source, R.id.scanning_warn_tv, "field 'scanningWarnTv'", TextView.class);
    // Fields that also take a click use findRequiredView first, so the plain View can be stored
    // for unbind and then cast for the field. The description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.scanner_help_tv, "field 'scannerHelpTv' and method 'onClick'");
    target.scannerHelpTv = Utils.castView(view, R.id.scanner_help_tv, "field 'scannerHelpTv'", TextView.class);
    view2131296831 = view;
    // All five listeners forward to the same onClick, which therefore has to tell the views apart
    // by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // input_help_tv feeds the field inputHelpTv, while the separate id inputHelpTv further down
    // feeds inputHelpTv2; the two ids refer to different views.
    view = Utils.findRequiredView(source, R.id.input_help_tv, "field 'inputHelpTv' and method 'onClick'");
    target.inputHelpTv = Utils.castView(view, R.id.input_help_tv, "field 'inputHelpTv'", TextView.class);
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.handleInputToastLayout = Utils.findRequiredViewAsType(source, R.id.handle_input_toast_layout, "field 'handleInputToastLayout'", PercentRelativeLayout.class);
    target.viewfinderViewLayout = Utils.findRequiredViewAsType(source, R.id.viewfinder_view_layout, "field 'viewfinderViewLayout'", RelativeLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.notNetworkWarningTv = Utils.findRequiredViewAsType(source, R.id.not_network_warning_tv, "field 'notNetworkWarningTv'", TextView.class);
    target.lightIv = Utils.findRequiredViewAsType(source, R.id.light_iv, "field 'lightIv'", ImageView.class);
    // zBarScannerView and surfaceLayout are bound like any other view; this class only assigns
    // them and starts nothing.
    target.zBarScannerView = Utils.findRequiredViewAsType(source, R.id.zBarScannerView, "field 'zBarScannerView'", ZBarScannerView.class);
    target.lightTv = Utils.findRequiredViewAsType(source, R.id.light_tv, "field 'lightTv'", TextView.class);
    target.surfaceLayout = Utils.findRequiredViewAsType(source, R.id.surfaceLayout, "field 'surfaceLayout'", SurfaceView.class);
    // right_layout is both a field and a click target, so it follows the same find, cast, store
    // and listen sequence used above.
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout' and method 'onClick'");
    target.rightLayout = Utils.castView(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The light_up_layout click also goes to onClick, while lightIv, lightTv and lightIv2 are
    // bound only as fields and take no clicks here.
    view = Utils.findRequiredView(source, R.id.light_up_layout, "field 'lightUpLayout' and method 'onClick'");
    target.lightUpLayout = Utils.castView(view, R.id.light_up_layout, "field 'lightUpLayout'", LinearLayout.class);
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputDeviceNumberLayout = Utils.findRequiredViewAsType(source, R.id.inputDeviceNumberLayout, "field 'inputDeviceNumberLayout'", PercentRelativeLayout.class);
    target.inputHelpTv2 = Utils.findRequiredViewAsType(source, R.id.inputHelpTv, "field 'inputHelpTv2'", TextView.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
    target.label3 = Utils.findRequiredViewAsType(source, R.id.label3, "field 'label3'", TextView.class);
    target.inputAndLightLayout = Utils.findRequiredViewAsType(source, R.id.inputAndLightLayout, "field 'inputAndLightLayout'", PercentRelativeLayout.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'inputLayout'", PercentRelativeLayout.class);
    // deviceNumberLayout is a PercentLinearLayout from the app's own widget package, not the
    // support library one.
    target.deviceNumberLayout = Utils.findRequiredViewAsType(source, R.id.deviceNumberLayout, "field 'deviceNumberLayout'", PercentLinearLayout.class);
    // Six numbered text views are bound one by one, each to its own id. Adding a seventh needs a
    // new field, a lookup here and a matching null in unbind.
    target.deviceNumberTv1 = Utils.findRequiredViewAsType(source, R.id.deviceNumberTv1, "field 'deviceNumberTv1'", TextView.class);
    target.deviceNumberTv2 = Utils.findRequiredViewAsType(source, R.id.deviceNumberTv2, "field 'deviceNumberTv2'", TextView.class);
    target.deviceNumberTv3 = Utils.findRequiredViewAsType(source, R.id.deviceNumberTv3, "field 'deviceNumberTv3'", TextView.class);
    target.deviceNumberTv4 = Utils.findRequiredViewAsType(source, R.id.deviceNumberTv4, "field 'deviceNumberTv4'", TextView.class);
    target.deviceNumberTv5 = Utils.findRequiredViewAsType(source, R.id.deviceNumberTv5, "field 'deviceNumberTv5'", TextView.class);
    target.deviceNumberTv6 = Utils.findRequiredViewAsType(source, R.id.deviceNumberTv6, "field 'deviceNumberTv6'", TextView.class);
    // deviceNumberEdit is a plain EditText, while numberEdit above is the app's ClearEditText.
    target.deviceNumberEdit = Utils.findRequiredViewAsType(source, R.id.deviceNumberEdit, "field 'deviceNumberEdit'", EditText.class);
    target.lightIv2 = Utils.findRequiredViewAsType(source, R.id.lightIv2, "field 'lightIv2'", ImageView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.mScrollview, "field 'mScrollview'", ScrollView.class);
    target.contentListLayout = Utils.findRequiredViewAsType(source, R.id.contentListLayout, "field 'contentListLayout'", LinearLayout.class);
    // back_layout has no field on the activity, only a click handler, so the description mentions
    // just the method. The view is kept solely so its listener can be detached.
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
  @CallSuper
  public void unbind() {
    // Copying target to a local lets this.target be cleared before the fields are nulled, so a
    // repeated call hits the check below.
    CaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. Any field left out here
    // would keep its view reachable from the activity.
    target.middleTextTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.scannerLayout = null;
    target.numberEdit = null;
    target.scanningWarnTv = null;
    target.scannerHelpTv = null;
    target.inputHelpTv = null;
    target.handleInputToastLayout = null;
    target.viewfinderViewLayout = null;
    target.topView = null;
    target.notNetworkWarningTv = null;
    target.lightIv = null;
    target.zBarScannerView = null;
    target.lightTv = null;
    target.surfaceLayout = null;
    target.rightLayout = null;
    target.lightUpLayout = null;
    target.inputDeviceNumberLayout = null;
    target.inputHelpTv2 = null;
    target.label1 = null;
    target.label2 = null;
    target.label3 = null;
    target.inputAndLightLayout = null;
    target.inputLayout = null;
    target.deviceNumberLayout = null;
    target.deviceNumberTv1 = null;
    target.deviceNumberTv2 = null;
    target.deviceNumberTv3 = null;
    target.deviceNumberTv4 = null;
    target.deviceNumberTv5 = null;
    target.deviceNumberTv6 = null;
    target.deviceNumberEdit = null;
    target.lightIv2 = null;
    target.mScrollview = null;
    target.contentListLayout = null;

    // Each stored view loses its listener, which captured the final target, and is then cleared,
    // so none of the views keeps the activity reachable.
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
