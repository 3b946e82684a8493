/*
 * Connects SubscribeChargeActivity's view fields to the views in its layout and sends taps on
 * seven views to the activity's onClick(View) through ButterKnife. The constructor looks up each
 * view by id and casts it to the field's type. For clickable views, it keeps the view in a field
 * so unbind can later remove its listener. unbind may run once; it nulls the activity's fields and
 * detaches every listener.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class SubscribeChargeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SubscribeChargeActivity target;

  /**
   * Views that received click listeners; they are kept only so unbind can clear those listeners.
   */
  private View view2131296535;

  private View view2131296324;

  private View view2131296805;

  private View view2131296867;

  private View view2131296924;

  private View view2131296326;

  private View view2131296819;

  public SubscribeChargeActivity_ViewBinding(SubscribeChargeActivity target) {
    // Without an explicit root, the window's decor view is searched, so every id in the activity
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SubscribeChargeActivity_ViewBinding(final SubscribeChargeActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw an IllegalStateException naming the field when the id is
    // absent. The AsType and castView variants also fail when the view is not of the expected
    // class.
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.deviceNumberRightIv = Utils.findRequiredViewAsType(source, R.id.device_number_right_iv, "field 'deviceNumberRightIv'", ImageView.class);
    target.deviceNumberTv = Utils.findRequiredViewAsType(source, R.id.device_number_tv, "field 'deviceNumberTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.autoStopBottomLine = Utils.findRequiredView(source, R.id.auto_stop_bottom_line, "field 'autoStopBottomLine'");
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, remembered
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.end_time_layout, "field 'endTimeLayout' and method 'onClick'");
    target.endTimeLayout = Utils.castView(view, R.id.end_time_layout, "field 'endTimeLayout'", RelativeLayout.class);
    view2131296535 = view;
    // The debouncing listener suppresses rapid repeated clicks. Each accepted click goes to
    // onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_stop_iv, "field 'autoStopIv' and method 'onClick'");
    target.autoStopIv = Utils.castView(view, R.id.auto_stop_iv, "field 'autoStopIv'", ImageView.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repetition_iv, "field 'repetitionIv' and method 'onClick'");
    target.repetitionIv = Utils.castView(view, R.id.repetition_iv, "field 'repetitionIv'", ImageView.class);
    view2131296805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_device_number_layout, "field 'selectDeviceNumberLayout' and method 'onClick'");
    target.selectDeviceNumberLayout = Utils.castView(view, R.id.select_device_number_layout, "field 'selectDeviceNumberLayout'", RelativeLayout.class);
    view2131296867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two rows are only fields, with no click handling; the activity hides them when from is
    // not 0.
    target.auto_finish_layout = Utils.findRequiredViewAsType(source, R.id.auto_finish_layout, "field 'auto_finish_layout'", RelativeLayout.class);
    target.repetition_layout = Utils.findRequiredViewAsType(source, R.id.repetition_layout, "field 'repetition_layout'", RelativeLayout.class);
    // The start-time row, back button and save area have no field; they are bound for clicks only.
    view = Utils.findRequiredView(source, R.id.start_time_layout, "method 'onClick'");
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    SubscribeChargeActivity target = this.target;
    // A second call finds target already null and fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.middleTextTv = null;
    target.topBottomLine = null;
    target.topView = null;
    target.deviceNumberRightIv = null;
    target.deviceNumberTv = null;
    target.startTimeTv = null;
    target.autoStopBottomLine = null;
    target.endTimeTv = null;
    target.rightTv = null;
    target.endTimeLayout = null;
    target.autoStopIv = null;
    target.repetitionIv = null;
    target.selectDeviceNumberLayout = null;
    target.auto_finish_layout = null;
    target.repetition_layout = null;

    // Listeners are removed from the remembered views so those views no longer reach the activity
    // through target.
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296867.setOnClickListener(null);
    view2131296867 = null;
    view2131296924.setOnClickListener(null);
    view2131296924 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
  }
}
