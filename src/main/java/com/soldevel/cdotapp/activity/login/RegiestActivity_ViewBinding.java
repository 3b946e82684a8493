/*
 * Connects RegiestActivity's annotated fields and its onClick method to the views of a layout
 * tree. The constructor looks up each id under the source view and casts it where a typed field
 * expects one. For the six clickable views it keeps the view in its own field and attaches a
 * debouncing listener that forwards to target.onClick. unbind undoes this by nulling the target's
 * fields, detaching each listener and dropping the stored views, and it may run only once.
 */
package com.soldevel.cdotapp.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class RegiestActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null marks the bindings as cleared.
   */
  private RegiestActivity target;

  /**
   * These six fields keep the clickable views so unbind can detach their listeners. The privacy
   * policy view has no field on the target, so its field here is its only stored reference.
   */
  private View view2131296326;

  private View view2131296883;

  private View view2131296802;

  private View view2131296763;

  private View view2131296440;

  private View view2131296803;

  public RegiestActivity_ViewBinding(RegiestActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegiestActivity_ViewBinding(final RegiestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131296326 = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.middleRightTextTv = Utils.findRequiredViewAsType(source, R.id.middle_right_text_tv, "field 'middleRightTextTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    // topBottomLine is declared as a plain View, so no typed lookup or cast is needed.
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.phoneNumberEdit = Utils.findRequiredViewAsType(source, R.id.phone_number_edit, "field 'phoneNumberEdit'", EditText.class);
    target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.verify_code_edit, "field 'verifyCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_verify_code_btn, "field 'sendVerifyCodeBtn' and method 'onClick'");
    target.sendVerifyCodeBtn = Utils.castView(view, R.id.send_verify_code_btn, "field 'sendVerifyCodeBtn'", TextView.class);
    view2131296883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verifyCodeLoginLayout = Utils.findRequiredViewAsType(source, R.id.verify_code_login_layout, "field 'verifyCodeLoginLayout'", RelativeLayout.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    target.passwordLoginLayout = Utils.findRequiredViewAsType(source, R.id.password_login_layout, "field 'passwordLoginLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.register_protocol_check_box, "field 'registerProtocolCheckBox' and method 'onClick'");
    target.registerProtocolCheckBox = Utils.castView(view, R.id.register_protocol_check_box, "field 'registerProtocolCheckBox'", ImageView.class);
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_protocol_layout, "field 'registerProtocolLayout' and method 'onClick'");
    target.registerProtocolLayout = Utils.castView(view, R.id.register_protocol_layout, "field 'registerProtocolLayout'", TextView.class);
    view2131296803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerProtocolAndCheckboxLayout = Utils.findRequiredViewAsType(source, R.id.register_protocol_and_checkbox_layout, "field 'registerProtocolAndCheckboxLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click handler is bound here, since RegiestActivity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.privacy_policy_layout, "method 'onClick'");
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegiestActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later unbind call hit the check above.
    this.target = null;

    target.backLayout = null;
    target.middleTextTv = null;
    target.middleRightTextTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.rightLayout = null;
    target.topBottomLine = null;
    target.topView = null;
    target.phoneNumberEdit = null;
    target.verifyCodeEdit = null;
    target.sendVerifyCodeBtn = null;
    target.verifyCodeLoginLayout = null;
    target.passwordEdit = null;
    target.passwordLoginLayout = null;
    target.registerProtocolCheckBox = null;
    target.registerProtocolLayout = null;
    target.registerProtocolAndCheckboxLayout = null;
    target.confirmBtn = null;

    // Removing the listeners drops the views' references to target held through the anonymous
    // listeners.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296803.setOnClickListener(null);
    view2131296803 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
  }
}
