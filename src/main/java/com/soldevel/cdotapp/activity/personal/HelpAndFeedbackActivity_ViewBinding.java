/*
 * Connects HelpAndFeedbackActivity's view fields to views in its layout, sends the clicks of each
 * clickable view to the activity's single onClick(View), and undoes both in unbind. The
 * constructor looks up every view by id under the given root and casts it into the matching
 * activity field. For each view that gets a listener, it also keeps the view in a private field so
 * unbind can remove the listener later. unbind is meant to run once after construction; a second
 * call throws.
 */
package com.soldevel.cdotapp.activity.personal;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.ClearEditText;
import com.soldevel.cdotapp.weight.SquareRelativeLayout2;

public class HelpAndFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private HelpAndFeedbackActivity target;

  /**
   * Each numbered View field holds one view that was given a click listener, so unbind can remove
   * it; for example view2131296355 holds the camera_layout view (assigned in the constructor).
   */
  private View view2131296326;

  private View view2131296494;

  private View view2131296355;

  private View view2131296946;

  private View view2131296424;

  private View view2131296766;

  private View view2131296767;

  private View view2131296768;

  private View view2131296769;

  private View view2131296770;

  private View view2131296771;

  private View view2131296426;

  private View view2131296428;

  private View view2131296819;

  public HelpAndFeedbackActivity_ViewBinding(HelpAndFeedbackActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public HelpAndFeedbackActivity_ViewBinding(final HelpAndFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type; the description string is used in that message.
    target.problemSupplementEdit = Utils.findRequiredViewAsType(source, R.id.problem_supplement_edit, "field 'problemSupplementEdit'", EditText.class);
    // Clickable views with a field follow four steps: find the view, cast it into the field, store
    // it for unbind, and attach the listener. The description names both the field and the method
    // so a failure message points at both.
    view = Utils.findRequiredView(source, R.id.camera_layout, "field 'cameraLayout' and method 'onClick'");
    target.cameraLayout = Utils.castView(view, R.id.camera_layout, "field 'cameraLayout'", SquareRelativeLayout2.class);
    view2131296355 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks on any debounced view after one click
    // until a re-enable posted to the main thread runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener calls the same target.onClick with the clicked view, so the activity has
        // to tell the sources apart by that view's id.
        target.onClick(clicked);
      }
    });
    target.deviceAddressTv = Utils.findRequiredViewAsType(source, R.id.device_address_tv, "field 'deviceAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_navigation_layout, "field 'deviceNavigationLayout' and method 'onClick'");
    target.deviceNavigationLayout = Utils.castView(view, R.id.device_navigation_layout, "field 'deviceNavigationLayout'", PercentRelativeLayout.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These views are only looked up and get no listener; unbind just nulls their fields.
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    target.cameraIv = Utils.findRequiredViewAsType(source, R.id.camera_iv, "field 'cameraIv'", ImageView.class);
    target.commonProblemFirstRightIv = Utils.findRequiredViewAsType(source, R.id.common_problem_first_right_iv, "field 'commonProblemFirstRightIv'", ImageView.class);
    target.commonProblem1ExampleTv = Utils.findRequiredViewAsType(source, R.id.common_problem1_example_tv, "field 'commonProblem1ExampleTv'", TextView.class);
    target.commonProblemSecondRightIv = Utils.findRequiredViewAsType(source, R.id.common_problem_second_right_iv, "field 'commonProblemSecondRightIv'", ImageView.class);
    target.commonProblem2ExampleTv = Utils.findRequiredViewAsType(source, R.id.common_problem2_example_tv, "field 'commonProblem2ExampleTv'", TextView.class);
    target.commonProblemThirdRightIv = Utils.findRequiredViewAsType(source, R.id.common_problem_third_right_iv, "field 'commonProblemThirdRightIv'", ImageView.class);
    target.commonProblem3ExampleTv = Utils.findRequiredViewAsType(source, R.id.common_problem3_example_tv, "field 'commonProblem3ExampleTv'", TextView.class);
    target.comtactPhoneEdit = Utils.findRequiredViewAsType(source, R.id.comtact_phone_edit, "field 'comtactPhoneEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.proble_type1_tv, "field 'probleType1Tv' and method 'onClick'");
    target.probleType1Tv = Utils.castView(view, R.id.proble_type1_tv, "field 'probleType1Tv'", TextView.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.proble_type2_tv, "field 'probleType2Tv' and method 'onClick'");
    target.probleType2Tv = Utils.castView(view, R.id.proble_type2_tv, "field 'probleType2Tv'", TextView.class);
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.proble_type3_tv, "field 'probleType3Tv' and method 'onClick'");
    target.probleType3Tv = Utils.castView(view, R.id.proble_type3_tv, "field 'probleType3Tv'", TextView.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.proble_type4_tv, "field 'probleType4Tv' and method 'onClick'");
    target.probleType4Tv = Utils.castView(view, R.id.proble_type4_tv, "field 'probleType4Tv'", TextView.class);
    view2131296769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.proble_type5_tv, "field 'probleType5Tv' and method 'onClick'");
    target.probleType5Tv = Utils.castView(view, R.id.proble_type5_tv, "field 'probleType5Tv'", TextView.class);
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.proble_type6_tv, "field 'probleType6Tv' and method 'onClick'");
    target.probleType6Tv = Utils.castView(view, R.id.proble_type6_tv, "field 'probleType6Tv'", TextView.class);
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view, like the others below it, has a click handler but no activity field, so the
    // stored reference is the only handle unbind has to remove its listener.
    view = Utils.findRequiredView(source, R.id.common_problem_first_layout, "method 'onClick'");
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_problem_second_layout, "method 'onClick'");
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_problem_third_layout, "method 'onClick'");
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back_fl view is wired only to onClick; clearing it in unbind relies on view2131296326.
    view = Utils.findRequiredView(source, R.id.back_fl, "method 'onClick'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The right_layout view is the last listener attached; unbind clears it through
    // view2131296819.
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onClick'");
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and clears the field before any other work, so a repeated unbind
    // fails at once with IllegalStateException instead of running the clean-up again.
    HelpAndFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor filled, so the activity no longer holds these views after
    // unbind.
    target.problemSupplementEdit = null;
    target.cameraLayout = null;
    target.deviceAddressTv = null;
    target.deviceNavigationLayout = null;
    target.submitBtn = null;
    target.middleTextTv = null;
    target.rightIv = null;
    target.topView = null;
    target.photoIv = null;
    target.cameraIv = null;
    target.commonProblemFirstRightIv = null;
    target.commonProblem1ExampleTv = null;
    target.commonProblemSecondRightIv = null;
    target.commonProblem2ExampleTv = null;
    target.commonProblemThirdRightIv = null;
    target.commonProblem3ExampleTv = null;
    target.comtactPhoneEdit = null;
    target.probleType1Tv = null;
    target.probleType2Tv = null;
    target.probleType3Tv = null;
    target.probleType4Tv = null;
    target.probleType5Tv = null;
    target.probleType6Tv = null;

    // The anonymous listeners capture the final target parameter, so a view that still held its
    // listener would keep the activity reachable; each listener is removed before the stored
    // reference is dropped.
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
  }
}
