/*
 * Connects DeblockingActivity's view fields to the inflated layout, sends back-layout clicks to
 * its onClick, and undoes both in unbind. The one-argument constructor searches the window's decor
 * view, so it must run after the content view is set. Each lookup is required, so a missing id or
 * a wrong type throws at bind time instead of leaving a null field.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class DeblockingActivity_ViewBinding implements Unbinder {
  private DeblockingActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View view2131296326;

  public DeblockingActivity_ViewBinding(DeblockingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeblockingActivity_ViewBinding(final DeblockingActivity target, View source) {
    this.target = target;

    View view;
    target.closeLockLayout = Utils.findRequiredViewAsType(source, R.id.close_lock_layout, "field 'closeLockLayout'", RelativeLayout.class);
    target.deblockStatusTv = Utils.findRequiredViewAsType(source, R.id.deblock_status_tv, "field 'deblockStatusTv'", TextView.class);
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.deblockSuccessLayout = Utils.findRequiredViewAsType(source, R.id.deblock_success_layout, "field 'deblockSuccessLayout'", LinearLayout.class);
    target.progressIv = Utils.findRequiredViewAsType(source, R.id.progress_iv, "field 'progressIv'", ImageView.class);
    target.waveIv = Utils.findRequiredViewAsType(source, R.id.wave_iv, "field 'waveIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    view2131296326 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call onClick,
    // and with it back(), twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeblockingActivity target = this.target;
    // A second unbind throws. The target is cleared first, so this binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeLockLayout = null;
    target.deblockStatusTv = null;
    target.middleTextTv = null;
    target.topView = null;
    target.deblockSuccessLayout = null;
    target.progressIv = null;
    target.waveIv = null;

    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
