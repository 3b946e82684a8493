/*
 * Binds SettingActivity to its layout for ButterKnife. The constructor finds each view by id,
 * casts it into the matching activity field and wires eleven clickable views to
 * SettingActivity.onClick through DebouncingOnClickListener. Each clickable view is also kept in a
 * private field so unbind can detach its listener later. unbind clears the activity's fields and
 * the listeners, and it may run only once.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a second unbind call is detected.
   */
  private SettingActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener; each View field below does the
   * same for one id.
   */
  private View commonUseAddressView;

  private View settingPasswordView;

  private View aboutView;

  private View curVersionView;

  private View clearCacheView;

  private View deleteAccountView;

  private View contactUsView;

  private View loginOutView;

  private View notConfirmToggleView;

  private View autoScnnerToggleView;

  private View backViewView;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before
   * binding.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The required lookups throw if the id is missing from source or the view has the wrong type,
   * and the description string names the field and method in that error.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view between its lookup and its listener setup.
    View view;
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.common_use_address_layout, "field 'commonUseAddressLayout' and method 'onClick'");
    target.commonUseAddressLayout = Utils.castView(view, R.id.common_use_address_layout, "field 'commonUseAddressLayout'", RelativeLayout.class);
    commonUseAddressView = view;
    // DebouncingOnClickListener ignores taps that come before the main thread's next pass, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_password_layout, "field 'settingPasswordLayout' and method 'onClick'");
    target.settingPasswordLayout = Utils.castView(view, R.id.setting_password_layout, "field 'settingPasswordLayout'", RelativeLayout.class);
    settingPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onClick'");
    target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handler are found and cast in one call and need no holder field.
    target.curVersionTv = Utils.findRequiredViewAsType(source, R.id.cur_version_tv, "field 'curVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cur_version_layout, "field 'curVersionLayout' and method 'onClick'");
    target.curVersionLayout = Utils.castView(view, R.id.cur_version_layout, "field 'curVersionLayout'", RelativeLayout.class);
    curVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // cacheTv must be bound, because onResume shows the cache size in it and the clear-cache click
    // reads its text.
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "field 'clearCacheLayout' and method 'onClick'");
    target.clearCacheLayout = Utils.castView(view, R.id.clear_cache_layout, "field 'clearCacheLayout'", RelativeLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_account_layout, "field 'deleteAccountLayout' and method 'onClick'");
    target.deleteAccountLayout = Utils.castView(view, R.id.delete_account_layout, "field 'deleteAccountLayout'", RelativeLayout.class);
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us_layout, "field 'contactUsLayout' and method 'onClick'");
    target.contactUsLayout = Utils.castView(view, R.id.contact_us_layout, "field 'contactUsLayout'", RelativeLayout.class);
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out_btn, "field 'loginOutBtn' and method 'onClick'");
    target.loginOutBtn = Utils.castView(view, R.id.login_out_btn, "field 'loginOutBtn'", Button.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_confirm_toggle_btn, "field 'notConfirmToggleBtn' and method 'onClick'");
    target.notConfirmToggleBtn = Utils.castView(view, R.id.not_confirm_toggle_btn, "field 'notConfirmToggleBtn'", ImageView.class);
    notConfirmToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_scnner_toggle_btn, "field 'autoScnnerToggleBtn' and method 'onClick'");
    target.autoScnnerToggleBtn = Utils.castView(view, R.id.auto_scnner_toggle_btn, "field 'autoScnnerToggleBtn'", ImageView.class);
    autoScnnerToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // haveNewVersionTv is hidden in initView and shown again by getVersionSuccessHandle.
    target.haveNewVersionTv = Utils.findRequiredViewAsType(source, R.id.have_new_version_tv, "field 'haveNewVersionTv'", TextView.class);
    // Kept as a plain View, so no cast is needed.
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    // back_view has no activity field; it is bound only to route its click.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    backViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears target first so a repeat call throws, then nulls every activity field so the views can
   * be released.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.middleTextTv = null;
    target.topView = null;
    target.commonUseAddressLayout = null;
    target.settingPasswordLayout = null;
    target.aboutLayout = null;
    target.curVersionTv = null;
    target.curVersionLayout = null;
    target.cacheTv = null;
    target.clearCacheLayout = null;
    target.deleteAccountLayout = null;
    target.contactUsLayout = null;
    target.loginOutBtn = null;
    target.notConfirmToggleBtn = null;
    target.autoScnnerToggleBtn = null;
    target.haveNewVersionTv = null;
    target.topBottomLine = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // holder is cleared.
    commonUseAddressView.setOnClickListener(null);
    commonUseAddressView = null;
    settingPasswordView.setOnClickListener(null);
    settingPasswordView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    curVersionView.setOnClickListener(null);
    curVersionView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    notConfirmToggleView.setOnClickListener(null);
    notConfirmToggleView = null;
    autoScnnerToggleView.setOnClickListener(null);
    autoScnnerToggleView = null;
    backViewView.setOnClickListener(null);
    backViewView = null;
  }
}
