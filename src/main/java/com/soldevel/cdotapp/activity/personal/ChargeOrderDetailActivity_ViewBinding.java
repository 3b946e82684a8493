/*
 * Connects the charge order detail screen's views to its activity fields by looking each one up by
 * resource id in a root view, and sends clicks on the back layout to the activity's no-argument
 * onClick. The one-argument constructor searches the window's decor view, so the activity's layout
 * has to be in place before the binding is created, or the required lookups fail. unbind then
 * clears every bound field and the back layout's listener, and it may run only once per binding.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.library.weight.common.MyScrollView;

public class ChargeOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ChargeOrderDetailActivity target;

  /**
   * Keeps the back layout view so unbind can remove the click listener attached to it.
   */
  private View view2131296326;

  public ChargeOrderDetailActivity_ViewBinding(ChargeOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeOrderDetailActivity_ViewBinding(final ChargeOrderDetailActivity target, View view) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is absent or the view is not
    // of the requested class, so a layout change that drops or retypes one of these views breaks
    // this constructor.
    target.elecQuantityTv = Utils.findRequiredViewAsType(view, R.id.elec_quantity_tv, "field 'elecQuantityTv'", TextView.class);
    target.elecDurationTv = Utils.findRequiredViewAsType(view, R.id.elec_duration_tv, "field 'elecDurationTv'", TextView.class);
    target.exchangeChargeFeeTv = Utils.findRequiredViewAsType(view, R.id.exchange_charge_fee_tv, "field 'exchangeChargeFeeTv'", TextView.class);
    target.chargeFeePrivilegeTv = Utils.findRequiredViewAsType(view, R.id.charge_fee_privilege_tv, "field 'chargeFeePrivilegeTv'", TextView.class);
    target.realPayTv = Utils.findRequiredViewAsType(view, R.id.real_pay_tv, "field 'realPayTv'", TextView.class);
    target.deviceNumberTv = Utils.findRequiredViewAsType(view, R.id.device_number_tv, "field 'deviceNumberTv'", TextView.class);
    target.createOrderTimeTv = Utils.findRequiredViewAsType(view, R.id.create_order_time_tv, "field 'createOrderTimeTv'", TextView.class);
    target.saveCarbonEmissionsTv = Utils.findRequiredViewAsType(view, R.id.save_carbon_emissions_tv, "field 'saveCarbonEmissionsTv'", TextView.class);
    target.addMovieDistanceTv = Utils.findRequiredViewAsType(view, R.id.add_movie_distance_tv, "field 'addMovieDistanceTv'", TextView.class);
    target.middleTextTv = Utils.findRequiredViewAsType(view, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(view, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.addMovieDistanceGistTv = Utils.findRequiredViewAsType(view, R.id.add_movie_distance_gist_tv, "field 'addMovieDistanceGistTv'", TextView.class);
    target.serviceFeeTv = Utils.findRequiredViewAsType(view, R.id.service_fee_tv, "field 'serviceFeeTv'", TextView.class);
    // The back layout is both a field and a click source, so it is looked up once as a plain View,
    // cast for the field, and kept for listener removal.
    View view1 = Utils.findRequiredView(view, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view1, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131296326 = view1;
    // The debouncing listener drops further clicks that arrive before the current one is handled,
    // so a fast double tap calls onClick once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.middleRightTextTv = Utils.findRequiredViewAsType(view, R.id.middle_right_text_tv, "field 'middleRightTextTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.parkingFeeTv = Utils.findRequiredViewAsType(view, R.id.parking_fee_tv, "field 'parkingFeeTv'", TextView.class);
    target.parkingFeeLayout = Utils.findRequiredViewAsType(view, R.id.parking_fee_layout, "field 'parkingFeeLayout'", RelativeLayout.class);
    target.parkingFeePrivilegeTv = Utils.findRequiredViewAsType(view, R.id.parking_fee_privilege_tv, "field 'parkingFeePrivilegeTv'", TextView.class);
    target.parkingFeePrivilegeLayout = Utils.findRequiredViewAsType(view, R.id.parking_fee_privilege_layout, "field 'parkingFeePrivilegeLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
  }

  @Override
  public void unbind() {
    ChargeOrderDetailActivity target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references; activity code that runs after
    // this point sees null views.
    target.elecQuantityTv = null;
    target.elecDurationTv = null;
    target.exchangeChargeFeeTv = null;
    target.chargeFeePrivilegeTv = null;
    target.realPayTv = null;
    target.deviceNumberTv = null;
    target.createOrderTimeTv = null;
    target.saveCarbonEmissionsTv = null;
    target.addMovieDistanceTv = null;
    target.middleTextTv = null;
    target.topView = null;
    target.addMovieDistanceGistTv = null;
    target.serviceFeeTv = null;
    target.backLayout = null;
    target.middleRightTextTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.rightLayout = null;
    target.parkingFeeTv = null;
    target.parkingFeeLayout = null;
    target.parkingFeePrivilegeTv = null;
    target.parkingFeePrivilegeLayout = null;
    target.scrollView = null;

    // Detaching the listener removes the view's reference to the anonymous class, which holds the
    // activity.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
