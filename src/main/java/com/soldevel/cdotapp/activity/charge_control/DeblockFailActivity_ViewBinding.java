/*
 * Binds DeblockFailActivity's five display fields to layout views. It wires back_layout and
 * right_layout, which have no fields, to the activity's onClick through debouncing listeners kept
 * in two fields for unbind.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class DeblockFailActivity_ViewBinding implements Unbinder {
  private DeblockFailActivity target;

  private View view2131296326;

  private View view2131296819;

  /**
   * Searches the decor view, so it must run after the content view is set.
   */
  public DeblockFailActivity_ViewBinding(DeblockFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeblockFailActivity_ViewBinding(final DeblockFailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the view is missing or of another
    // class.
    target.failReasonTv = Utils.findRequiredViewAsType(source, R.id.fail_reason_tv, "field 'failReasonTv'", TextView.class);
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.waveIv = Utils.findRequiredViewAsType(source, R.id.wave_iv, "field 'waveIv'", ImageView.class);
    // back_layout clicks reach onClick, which calls back(); right_layout clicks start the
    // call-permission request.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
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
    // A second unbind finds target null and throws.
    DeblockFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.failReasonTv = null;
    target.middleTextTv = null;
    target.rightIv = null;
    target.topView = null;
    target.waveIv = null;

    // Removing the listeners drops the views' references to the activity that the anonymous
    // listeners capture.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
  }
}
