/*
 * Connects a UserApproveActivity to its layout under ButterKnife's Unbinder contract. The
 * constructor finds each required view under the source view, stores it in a field of the
 * activity, and gives five of the views a click listener that forwards to target.onClick. Those
 * five views are also kept in this object so that unbind can detach their listeners and then null
 * every field it set. Binding happens once before use, and unbind may run only once after that.
 */
package com.soldevel.cdotapp.activity.personal;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.library.weight.image.RoundImageView;

public class UserApproveActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private UserApproveActivity target;

  /**
   * This field and the next four each hold one view that received a click listener. They are kept
   * only so unbind can remove that listener.
   */
  private View view2131296516;

  private View view2131297020;

  private View view2131296946;

  private View view2131296947;

  private View view2131296326;

  public UserApproveActivity_ViewBinding(UserApproveActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public UserApproveActivity_ViewBinding(final UserApproveActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails at once when the id is not found under source, and its message
    // carries the quoted field text. The AsType form also fails when the view is of a different
    // class.
    target.headView1 = Utils.findRequiredView(source, R.id.head_view1, "field 'headView1'");
    target.approveStatusTv = Utils.findRequiredViewAsType(source, R.id.approve_status_tv, "field 'approveStatusTv'", TextView.class);
    target.approveStatusFailReasonTv = Utils.findRequiredViewAsType(source, R.id.approve_status_fail_reason_tv, "field 'approveStatusFailReasonTv'", TextView.class);
    target.drivingLicenceIv = Utils.findRequiredViewAsType(source, R.id.driving_licence_iv, "field 'drivingLicenceIv'", RoundImageView.class);
    target.drivingLicenceHintLayout = Utils.findRequiredViewAsType(source, R.id.driving_licence_hint_layout, "field 'drivingLicenceHintLayout'", LinearLayout.class);
    // A view used both as a field and as a click source is looked up once, cast for the field,
    // remembered for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.driving_licence_layout, "field 'drivingLicenceLayout' and method 'onClick'");
    target.drivingLicenceLayout = Utils.castView(view, R.id.driving_licence_layout, "field 'drivingLicenceLayout'", RelativeLayout.class);
    view2131296516 = view;
    // DebouncingOnClickListener passes the clicked view to doClick and suppresses rapid repeat
    // clicks. All five listeners call the same target.onClick, which gets p0 so it can tell the
    // views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.travelLicenceHintLayout = Utils.findRequiredViewAsType(source, R.id.travel_licence_hint_layout, "field 'travelLicenceHintLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.travel_licence_layout, "field 'travelLicenceLayout' and method 'onClick'");
    target.travelLicenceLayout = Utils.castView(view, R.id.travel_licence_layout, "field 'travelLicenceLayout'", RelativeLayout.class);
    view2131297020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn2, "field 'submitBtn2' and method 'onClick'");
    target.submitBtn2 = Utils.castView(view, R.id.submit_btn2, "field 'submitBtn2'", Button.class);
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.headView2 = Utils.findRequiredViewAsType(source, R.id.head_view2, "field 'headView2'", PercentRelativeLayout.class);
    target.travelLicenceIv = Utils.findRequiredViewAsType(source, R.id.travel_licence_iv, "field 'travelLicenceIv'", RoundImageView.class);
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    // The back view is bound only for its click, so no activity field is set for it, but it is
    // still kept for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserApproveActivity target = this.target;
    // target is read into a local before the field is nulled, so the rest of unbind can use it
    // while a repeated call still throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headView1 = null;
    target.approveStatusTv = null;
    target.approveStatusFailReasonTv = null;
    target.drivingLicenceIv = null;
    target.drivingLicenceHintLayout = null;
    target.drivingLicenceLayout = null;
    target.travelLicenceHintLayout = null;
    target.travelLicenceLayout = null;
    target.submitBtn = null;
    target.submitBtn2 = null;
    target.middleTextTv = null;
    target.topView = null;
    target.headView2 = null;
    target.travelLicenceIv = null;
    target.topBottomLine = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // target.
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
