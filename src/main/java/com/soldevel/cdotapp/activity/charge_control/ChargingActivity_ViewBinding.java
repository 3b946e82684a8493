/*
 * Binds ChargingActivity to its layout. The constructor looks up each required view under the
 * given root and stores it in the activity's matching field. It also attaches debouncing click
 * listeners to four views, and all four forward to the activity's single onClick(View). Those four
 * clickable views are also kept in the view-named fields so unbind can detach their listeners.
 * unbind runs once after binding: it nulls every field it filled, removes the listeners, and
 * throws if called a second time.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.PercentLinearLayout;

/**
 * target holds the bound activity until unbind; a null target marks the bindings as already
 * cleared.
 */
public class ChargingActivity_ViewBinding implements Unbinder {
  private ChargingActivity target;

  /**
   * The four View fields hold, in binding order, the score deduction icon, back layout, right
   * layout and charge fee layout, so unbind can reach them without another lookup.
   */
  private View view2131296836;

  private View view2131296326;

  private View view2131296819;

  private View view2131296388;

  /**
   * Searches the window's decor view, so it finds the views only after the activity has set its
   * content view; called earlier, the required lookups fail.
   */
  public ChargingActivity_ViewBinding(ChargingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; target is final because the anonymous listeners
   * below capture it.
   */
  public ChargingActivity_ViewBinding(final ChargingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field when the id is absent under source
    // or the view is not of the given class. A layout change that drops or retypes one of these
    // views therefore breaks binding at once instead of leaving a null field.
    target.chargeProgressLayout = Utils.findRequiredViewAsType(source, R.id.charge_progress_layout, "field 'chargeProgressLayout'", RelativeLayout.class);
    target.chargeQuantityLayout = Utils.findRequiredViewAsType(source, R.id.charge_quantity_layout, "field 'chargeQuantityLayout'", LinearLayout.class);
    target.addMovieDistanceGistTv = Utils.findRequiredViewAsType(source, R.id.add_movie_distance_gist_tv, "field 'addMovieDistanceGistTv'", TextView.class);
    target.handleBtn = Utils.findRequiredViewAsType(source, R.id.handle_btn, "field 'handleBtn'", Button.class);
    target.chargeDurationTv = Utils.findRequiredViewAsType(source, R.id.charge_duration_tv, "field 'chargeDurationTv'", TextView.class);
    target.chargeStartTimeTv = Utils.findRequiredViewAsType(source, R.id.charge_start_time_tv, "field 'chargeStartTimeTv'", TextView.class);
    target.chargeFeeTv = Utils.findRequiredViewAsType(source, R.id.charge_fee_tv, "field 'chargeFeeTv'", TextView.class);
    target.favorFeeTv = Utils.findRequiredViewAsType(source, R.id.favor_fee_tv, "field 'favorFeeTv'", TextView.class);
    target.chargeTypeTv = Utils.findRequiredViewAsType(source, R.id.charge_type_tv, "field 'chargeTypeTv'", TextView.class);
    target.chargeTypeFeeTv = Utils.findRequiredViewAsType(source, R.id.charge_type_fee_tv, "field 'chargeTypeFeeTv'", TextView.class);
    target.serviceFeeTv = Utils.findRequiredViewAsType(source, R.id.service_fee_tv, "field 'serviceFeeTv'", TextView.class);
    target.chargeFeeFavorTv = Utils.findRequiredViewAsType(source, R.id.charge_fee_favor_tv, "field 'chargeFeeFavorTv'", TextView.class);
    target.scoreBalanceTv = Utils.findRequiredViewAsType(source, R.id.score_balance_tv, "field 'scoreBalanceTv'", TextView.class);
    // Clickable views are found first as plain Views, so the same instance is both cast into the
    // activity field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.score_deduction_iv, "field 'scoreDeductionIv' and method 'onClick'");
    target.scoreDeductionIv = Utils.castView(view, R.id.score_deduction_iv, "field 'scoreDeductionIv'", ImageView.class);
    view2131296836 = view;
    // The debouncing listener drops taps that arrive before it re-enables itself through a post to
    // the view, so a double tap does not run onClick twice; onClick tells the four sources apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.forecastRealPayTv = Utils.findRequiredViewAsType(source, R.id.forecast_real_pay_tv, "field 'forecastRealPayTv'", TextView.class);
    target.chargeFeeExpandLayout = Utils.findRequiredViewAsType(source, R.id.charge_fee_expand_layout, "field 'chargeFeeExpandLayout'", PercentLinearLayout.class);
    target.deviceNumberTv = Utils.findRequiredViewAsType(source, R.id.device_number_tv, "field 'deviceNumberTv'", TextView.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photo_layout, "field 'photoLayout'", LinearLayout.class);
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.chargeFeeRightIv = Utils.findRequiredViewAsType(source, R.id.charge_fee_right_iv, "field 'chargeFeeRightIv'", ImageView.class);
    // back_layout, right_layout and charge_fee_layout follow the same pattern, each forwarding to
    // the same target.onClick.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.middleRightTextTv = Utils.findRequiredViewAsType(source, R.id.middle_right_text_tv, "field 'middleRightTextTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout' and method 'onClick'");
    target.rightLayout = Utils.castView(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_fee_layout, "field 'chargeFeeLayout' and method 'onClick'");
    // chargeFeeLayout is cast to the support library's PercentRelativeLayout, while
    // chargeFeeExpandLayout uses the app's own PercentLinearLayout; the layout must declare these
    // exact classes for the casts to pass.
    target.chargeFeeLayout = Utils.castView(view, R.id.charge_fee_layout, "field 'chargeFeeLayout'", PercentRelativeLayout.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.charge_fee_bottom_layout = Utils.findRequiredViewAsType(source, R.id.charge_fee_bottom_layout, "field 'charge_fee_bottom_layout'", LinearLayout.class);
    target.chargeFeeExpandLayoutBottomLine = Utils.findRequiredViewAsType(source, R.id.charge_fee_expand_layout_bottom_line, "field 'chargeFeeExpandLayoutBottomLine'", LinearLayout.class);
    target.chargeQuantityTv = Utils.findRequiredViewAsType(source, R.id.charge_quantity_tv, "field 'chargeQuantityTv'", TextView.class);
    target.addDistanceTv = Utils.findRequiredViewAsType(source, R.id.add_distance_tv, "field 'addDistanceTv'", TextView.class);
    target.addDistanceIv = Utils.findRequiredViewAsType(source, R.id.add_distance_iv, "field 'addDistanceIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is cleared, so a second unbind sees null and
    // throws instead of running again.
    ChargingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from referencing its views once unbound; code
    // that reads these fields afterwards gets null.
    target.chargeProgressLayout = null;
    target.chargeQuantityLayout = null;
    target.addMovieDistanceGistTv = null;
    target.handleBtn = null;
    target.chargeDurationTv = null;
    target.chargeStartTimeTv = null;
    target.chargeFeeTv = null;
    target.favorFeeTv = null;
    target.chargeTypeTv = null;
    target.chargeTypeFeeTv = null;
    target.serviceFeeTv = null;
    target.chargeFeeFavorTv = null;
    target.scoreBalanceTv = null;
    target.scoreDeductionIv = null;
    target.forecastRealPayTv = null;
    target.chargeFeeExpandLayout = null;
    target.deviceNumberTv = null;
    target.photoLayout = null;
    target.middleTextTv = null;
    target.rightIv = null;
    target.topView = null;
    target.chargeFeeRightIv = null;
    target.backLayout = null;
    target.middleRightTextTv = null;
    target.rightTv = null;
    target.rightLayout = null;
    target.chargeFeeLayout = null;
    target.charge_fee_bottom_layout = null;
    target.chargeFeeExpandLayoutBottomLine = null;
    target.chargeQuantityTv = null;
    target.addDistanceTv = null;
    target.addDistanceIv = null;

    // The listeners must be removed because each anonymous listener holds the activity through the
    // captured target, which keeps the activity reachable from its views; the holder fields are
    // then cleared too.
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
  }
}
