/*
 * Looks up the main screen's views in a root view, stores them in fields of a MainActivity, and
 * routes clicks on thirteen views to that activity's single onClick(View) method. Every lookup is
 * required, so the constructor must run once the activity's layout is in place, and it fails at
 * once on a missing id or a wrong view type. Each clickable view is also kept in a field of this
 * object so that unbind() can clear its listener later. unbind() nulls the activity's fields,
 * detaches every listener, and may be called only once.
 */
package com.soldevel.cdotapp.activity.main;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.soldevel.cdotapp.R;
import com.library.weight.image.RoundImageView;
import com.library.weight.waveview.WaveLoadingView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value here marks the bindings as
   * already released.
   */
  private MainActivity target;

  /**
   * Each of these view fields holds one clickable view. It is written once in the constructor and
   * read only in unbind(), where its listener is detached.
   */
  private View view2131297037;

  private View view2131296555;

  private View view2131296662;

  private View view2131296462;

  private View view2131296830;

  private View view2131296589;

  private View view2131296415;

  private View view2131296500;

  private View view2131296858;

  private View view2131296432;

  private View view2131296413;

  private View view2131296337;

  /**
   * Plays the same role as the numbered fields above, for the live_location view.
   */
  private View liveLocationView;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window content.
   * Call it only after the activity has set its layout, or the required lookups throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it. The views therefore keep
   * the activity reachable until unbind() removes the listeners.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field and method if the
    // id is absent. castView throws if the view is not a RoundImageView, so a layout change fails
    // here instead of later.
    view = Utils.findRequiredView(source, R.id.user_avatar_iv, "field 'userAvatarIv' and method 'onClick'");
    target.userAvatarIv = Utils.castView(view, R.id.user_avatar_iv, "field 'userAvatarIv'", RoundImageView.class);
    view2131297037 = view;
    // Every listener forwards to the same target.onClick, which gets the tapped view and must tell
    // the views apart by id. The debouncing base class drops further clicks until its posted
    // re-enable has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only as fields get no listener. Their only cleanup is being nulled in unbind().
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
    target.chargingInfoLayout = Utils.findRequiredViewAsType(source, R.id.charging_info_layout, "field 'chargingInfoLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_iv, "field 'filterIv' and method 'onClick'");
    target.filterIv = Utils.castView(view, R.id.filter_iv, "field 'filterIv'", ImageView.class);
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the required lookup and the type check in one call, with the
    // same exceptions as above.
    target.waveLoadingView = Utils.findRequiredViewAsType(source, R.id.waveLoadingView, "field 'waveLoadingView'", WaveLoadingView.class);
    target.addDistanceTv = Utils.findRequiredViewAsType(source, R.id.add_distance_important_tv, "field 'addDistanceTv'", TextView.class);
    target.addChargeQuantityTv = Utils.findRequiredViewAsType(source, R.id.add_charge_quantity_tv, "field 'addChargeQuantityTv'", TextView.class);
    target.chargeDurationTv = Utils.findRequiredViewAsType(source, R.id.charge_duration_time_tv, "field 'chargeDurationTv'", TextView.class);
    target.closeAutoScannerToastLayout = Utils.findRequiredViewAsType(source, R.id.close_auto_scanner_toast_layout, "field 'closeAutoScannerToastLayout'", PercentRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.location_iv, "field 'locationIv' and method 'onClick'");
    target.locationIv = Utils.castView(view, R.id.location_iv, "field 'locationIv'", ImageView.class);
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service_iv, "field 'customerServiceIv' and method 'onClick'");
    target.customerServiceIv = Utils.castView(view, R.id.customer_service_iv, "field 'customerServiceIv'", ImageView.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanner_btn, "field 'scannerBtn' and method 'onClick'");
    target.scannerBtn = Utils.castView(view, R.id.scanner_btn, "field 'scannerBtn'", RelativeLayout.class);
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nearbyHaveStationToastLayout = Utils.findRequiredViewAsType(source, R.id.nearby_have_station_toast_layout, "field 'nearbyHaveStationToastLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_and_company_toast_tv, "field 'homeAndCompanyToastTv' and method 'onClick'");
    target.homeAndCompanyToastTv = Utils.castView(view, R.id.home_and_company_toast_tv, "field 'homeAndCompanyToastTv'", TextView.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeAndCompanyToastLayout = Utils.findRequiredViewAsType(source, R.id.home_and_company_toast_layout, "field 'homeAndCompanyToastLayout'", PercentRelativeLayout.class);
    target.bmapParentView = Utils.findRequiredViewAsType(source, R.id.bmap_parent_view, "field 'bmapParentView'", PercentRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_waveloadview_iv, "field 'closeWaveloadviewIv' and method 'onClick'");
    // Despite its name, this view is cast to LinearLayout. The layout must declare this id on a
    // LinearLayout or a subclass, or castView throws.
    target.closeWaveloadviewIv = Utils.castView(view, R.id.close_waveloadview_iv, "field 'closeWaveloadviewIv'", LinearLayout.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_status_layout, "field 'deviceStatusLayout' and method 'onClick'");
    // A whole layout is made clickable here, so taps anywhere inside it reach onClick with this
    // layout as the view.
    target.deviceStatusLayout = Utils.castView(view, R.id.device_status_layout, "field 'deviceStatusLayout'", LinearLayout.class);
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.deviceStatusTv = Utils.findRequiredViewAsType(source, R.id.device_status_tv, "field 'deviceStatusTv'", TextView.class);
    target.chargeDurationTimeHourTv = Utils.findRequiredViewAsType(source, R.id.charge_duration_time_hour_tv, "field 'chargeDurationTimeHourTv'", TextView.class);
    target.hourUnitTv = Utils.findRequiredViewAsType(source, R.id.hour_unit_tv, "field 'hourUnitTv'", TextView.class);
    target.waveLoadingLayout = Utils.findRequiredViewAsType(source, R.id.wave_loading_layout, "field 'waveLoadingLayout'", RelativeLayout.class);
    // This view and the four after it are bound only for clicks and have no field on target.
    // unbind() only detaches their listeners.
    view = Utils.findRequiredView(source, R.id.search_key_edit, "method 'onClick'");
    view2131296858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_iv, "method 'onClick'");
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_home_and_company_toast_layout, "method 'onClick'");
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bluetooth_iv, "method 'onClick'");
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_location, "method 'onClick'");
    // Stored in liveLocationView instead of a numbered field, but cleared the same way in
    // unbind().
    liveLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Copies target into a local so this.target can be reset first while the activity's fields are
   * still reachable. A second call finds null and throws.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // Only the fields this constructor assigned on target are nulled. The five click-only views
    // were never stored there.
    target.userAvatarIv = null;
    target.topView = null;
    target.bmapView = null;
    target.activityMain = null;
    target.chargingInfoLayout = null;
    target.filterIv = null;
    target.waveLoadingView = null;
    target.addDistanceTv = null;
    target.addChargeQuantityTv = null;
    target.chargeDurationTv = null;
    target.closeAutoScannerToastLayout = null;
    target.locationIv = null;
    target.customerServiceIv = null;
    target.scannerBtn = null;
    target.nearbyHaveStationToastLayout = null;
    target.homeAndCompanyToastTv = null;
    target.homeAndCompanyToastLayout = null;
    target.bmapParentView = null;
    target.closeWaveloadviewIv = null;
    target.deviceStatusLayout = null;
    target.deviceStatusTv = null;
    target.chargeDurationTimeHourTv = null;
    target.hourUnitTv = null;
    target.waveLoadingLayout = null;

    // Removing each listener drops the anonymous class that captured target, so these views stop
    // referencing the activity. Each field is then nulled so this object no longer holds the view.
    view2131297037.setOnClickListener(null);
    view2131297037 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    liveLocationView.setOnClickListener(null);
    liveLocationView = null;
  }
}
