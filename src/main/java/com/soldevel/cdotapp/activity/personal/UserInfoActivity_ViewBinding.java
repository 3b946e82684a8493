/*
 * Binds the views of a UserInfoActivity layout to the activity's fields and sends clicks on five
 * rows to the activity's single onClick method. The constructor looks up each required view under
 * a root view and assigns it to the target. It keeps the five clickable views in its own fields so
 * that unbind can detach their listeners later. unbind clears the target's fields and those
 * listeners, and works only once: a second call throws IllegalStateException.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here means the bindings are already
   * cleared.
   */
  private UserInfoActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the four view fields below serve
   * the same purpose for their own rows.
   */
  private View view2131297038;

  private View view2131296701;

  private View view2131296894;

  private View view2131296361;

  private View view2131296326;

  /**
   * Searches under the window's decor view, so the activity's content view must already be set
   * before this constructor runs, or the required lookups fail.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent or the view has another type; the quoted text
    // names the field in that failure.
    target.userAvatarIv = Utils.findRequiredViewAsType(source, R.id.user_avatar_iv, "field 'userAvatarIv'", ImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.carApproveTv = Utils.findRequiredViewAsType(source, R.id.car_approve_tv, "field 'carApproveTv'", TextView.class);
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.carApproveRightIv = Utils.findRequiredViewAsType(source, R.id.car_approve_right_iv, "field 'carApproveRightIv'", ImageView.class);
    target.carApproveRedIv = Utils.findRequiredViewAsType(source, R.id.car_approve_red_iv, "field 'carApproveRedIv'", ImageView.class);
    target.carApproveIv = Utils.findRequiredViewAsType(source, R.id.car_approve_iv, "field 'carApproveIv'", ImageView.class);
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    // The local view variable is reused for each clickable row: look it up, remember it in its
    // field, then attach a debouncing listener. The listener passes the clicked view to
    // target.onClick, which can tell the rows apart by id.
    view = Utils.findRequiredView(source, R.id.user_avatar_layout, "method 'onClick'");
    view2131297038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_layout, "method 'onClick'");
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onClick'");
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_approve_layout, "method 'onClick'");
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Reading target into a local and nulling the field first makes any repeated unbind throw
    // instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views even while the activity
    // object itself stays alive.
    target.userAvatarIv = null;
    target.nicknameTv = null;
    target.sexTv = null;
    target.phoneTv = null;
    target.carApproveTv = null;
    target.middleTextTv = null;
    target.topView = null;
    target.carApproveRightIv = null;
    target.carApproveRedIv = null;
    target.carApproveIv = null;
    target.topBottomLine = null;

    // Removing the listeners drops the anonymous classes, which hold the target, from the views;
    // the view references are then released too.
    view2131297038.setOnClickListener(null);
    view2131297038 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
