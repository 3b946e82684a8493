/*
 * Binds BluetoothDetailActivity's annotated view fields and its click handler to the views in its
 * window. The constructor looks up each required view by id and casts it to the field's type. For
 * the six clickable views it keeps the view in a view7f field and attaches a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this by nulling the
 * target's fields and detaching those listeners; a second call throws IllegalStateException.
 */
package com.soldevel.cdotapp.activity.bluetooth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.PercentLinearLayout;

public class BluetoothDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private BluetoothDetailActivity target;

  /**
   * Each view7f field holds one clickable view only so that unbind can remove its listener.
   */
  private View view7f080044;

  private View view7f0800d4;

  private View view7f0800d8;

  private View view7f0800db;

  private View view7f0801c7;

  private View view7f080359;

  @UiThread
  public BluetoothDetailActivity_ViewBinding(BluetoothDetailActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothDetailActivity_ViewBinding(final BluetoothDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the given field description when the id is not found. The
    // typed form also checks that the view fits the field's type.
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    target.notBindLayout = Utils.findRequiredViewAsType(source, R.id.not_bind_layout, "field 'notBindLayout'", LinearLayout.class);
    target.matchStatusTv = Utils.findRequiredViewAsType(source, R.id.match_status_tv, "field 'matchStatusTv'", TextView.class);
    // begin_match_btn is both a field and a click source, so it is looked up once and reused for
    // the cast and the listener.
    view = Utils.findRequiredView(source, R.id.begin_match_btn, "field 'beginMatchBtn' and method 'onViewClicked'");
    target.beginMatchBtn = Utils.castView(view, R.id.begin_match_btn, "field 'beginMatchBtn'", ImageView.class);
    view7f080044 = view;
    // The debouncing listener ignores further clicks until the current one has been handled. It
    // then passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.charging_layout, "field 'chargingLayout' and method 'onViewClicked'");
    target.chargingLayout = Utils.castView(view, R.id.charging_layout, "field 'chargingLayout'", RelativeLayout.class);
    view7f0800d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.timer_charging_layout, "field 'timerChargingLayout' and method 'onViewClicked'");
    target.timerChargingLayout = Utils.castView(view, R.id.timer_charging_layout, "field 'timerChargingLayout'", RelativeLayout.class);
    view7f0800d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.remote_upgrade_layout, "field 'remoteUpgradeLayout' and method 'onViewClicked'");
    target.remoteUpgradeLayout = Utils.castView(view, R.id.remote_upgrade_layout, "field 'remoteUpgradeLayout'", RelativeLayout.class);
    view7f0800db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hadBindLayout = Utils.findRequiredViewAsType(source, R.id.had_bind_layout, "field 'hadBindLayout'", PercentLinearLayout.class);
    target.timer_tv = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'timer_tv'", TextView.class);
    // back and go_bind_tv have no field in the activity; they are kept here only so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0801c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_bind_tv, "method 'onViewClicked'");
    view7f080359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothDetailActivity target = this.target;
    // A second unbind fails fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.middleTextTv = null;
    target.topBottomLine = null;
    target.notBindLayout = null;
    target.matchStatusTv = null;
    target.beginMatchBtn = null;
    target.line1 = null;
    target.chargingLayout = null;
    target.line2 = null;
    target.timerChargingLayout = null;
    target.line3 = null;
    target.remoteUpgradeLayout = null;
    target.hadBindLayout = null;
    target.timer_tv = null;

    // Detaching the listeners drops their references to the activity along with the stored views.
    view7f080044.setOnClickListener(null);
    view7f080044 = null;
    view7f0800d4.setOnClickListener(null);
    view7f0800d4 = null;
    view7f0800d8.setOnClickListener(null);
    view7f0800d8 = null;
    view7f0800db.setOnClickListener(null);
    view7f0800db = null;
    view7f0801c7.setOnClickListener(null);
    view7f0801c7 = null;
    view7f080359.setOnClickListener(null);
    view7f080359 = null;
  }
}
