/*
 * Looks up the login screen's views in a root view and assigns them to LoginActivity's fields,
 * using Butterknife's Utils helpers. Every clickable view gets a DebouncingOnClickListener that
 * forwards to target.onClick. Each clickable view is also kept in a private field of this binder
 * so unbind can remove its listener. unbind clears the activity's fields and those listeners, and
 * can run only once.
 */
package com.soldevel.cdotapp.activity.login;

import android.support.percent.PercentRelativeLayout;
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind. A null value marks the bindings as already
   * cleared.
   */
  private LoginActivity target;

  /**
   * The views that have click listeners, kept here only so unbind can detach their listeners.
   */
  private View view2131296663;

  private View view2131296326;

  private View view2131296676;

  private View view2131296989;

  private View view2131296562;

  private View view2131296883;

  private View view2131297022;

  private View view2131296802;

  private View view2131296763;

  private View view2131297006;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binding against the window's decor view means the layout must already be set on the activity
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string is used in
    // that error message, and castView checks the type against Button.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131296663 = view;
    // Butterknife's debouncing listener ignores clicks that come too quickly one after another, so
    // doLogin is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and cast in one step and are not stored in this
    // binder.
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.middle_right_text_tv, "field 'middleRightTextTv' and method 'onClick'");
    target.middleRightTextTv = Utils.castView(view, R.id.middle_right_text_tv, "field 'middleRightTextTv'", TextView.class);
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.phoneNumberEdit = Utils.findRequiredViewAsType(source, R.id.phone_number_edit, "field 'phoneNumberEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.to_regiest_tv, "field 'toRegiestTv' and method 'onClick'");
    target.toRegiestTv = Utils.castView(view, R.id.to_regiest_tv, "field 'toRegiestTv'", TextView.class);
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_tv, "field 'forgetPasswordTv' and method 'onClick'");
    target.forgetPasswordTv = Utils.castView(view, R.id.forget_password_tv, "field 'forgetPasswordTv'", TextView.class);
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordLoginLayout = Utils.findRequiredViewAsType(source, R.id.password_login_layout, "field 'passwordLoginLayout'", RelativeLayout.class);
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
    view = Utils.findRequiredView(source, R.id.turn_iv, "field 'turnIv' and method 'onClick'");
    target.turnIv = Utils.castView(view, R.id.turn_iv, "field 'turnIv'", ImageView.class);
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", PercentRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.register_protocol_check_box, "field 'registerProtocolCheckBox' and method 'onClick'");
    target.registerProtocolCheckBox = Utils.castView(view, R.id.register_protocol_check_box, "field 'registerProtocolCheckBox'", ImageView.class);
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The privacy and terms layouts only get click listeners. The activity has no fields for them,
    // and onClick tells them apart by id.
    view = Utils.findRequiredView(source, R.id.privacy_policy_layout, "method 'onClick'");
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tos_layout, "method 'onClick'");
    view2131297006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails fast instead of running with a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the check above.
    this.target = null;

    // All 16 view fields of the activity are nulled so it no longer holds references to the views.
    target.loginBtn = null;
    target.backLayout = null;
    target.middleTextTv = null;
    target.middleRightTextTv = null;
    target.topView = null;
    target.phoneNumberEdit = null;
    target.passwordEdit = null;
    target.toRegiestTv = null;
    target.forgetPasswordTv = null;
    target.passwordLoginLayout = null;
    target.verifyCodeEdit = null;
    target.sendVerifyCodeBtn = null;
    target.verifyCodeLoginLayout = null;
    target.turnIv = null;
    target.parentView = null;
    target.registerProtocolCheckBox = null;

    // Each of the ten stored views has its listener removed, dropping the anonymous listeners that
    // hold the activity, and then the reference itself is cleared.
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131297006.setOnClickListener(null);
    view2131297006 = null;
  }
}
