/*
 * Member centre screen that shows the user's phone, avatar, score and balance and opens other
 * screens from one click handler. initView reads the format strings and asks
 * MemberCenterActivityPresenter for user info. setUserInfo writes a UserEntity into the views, and
 * onResume rewrites the same views from stored values each time the screen comes back, then asks
 * the presenter for devices. The presenter also holds the tap-gesture state (lastTime, clickCount)
 * and the noDevice flag. A receiver registered in onResume and unregistered in onDestroy closes
 * the screen on logout, password-change or private-device-charging broadcasts.
 */
package com.soldevel.cdotapp.activity.personal;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.login.LoginActivity;
import com.soldevel.cdotapp.activity.view.personal.MemberCenterActivityView;
import com.soldevel.cdotapp.entities.UserEntity;
import com.soldevel.cdotapp.presenter.personal.MemberCenterActivityPresenter;
import com.soldevel.cdotapp.utils.CommonUtil;
import com.soldevel.cdotapp.utils.GlideUtils;
import com.soldevel.cdotapp.utils.StringUtil;
import com.soldevel.cdotapp.utils.UserInfoUtil;
import com.soldevel.cdotapp.weight.ClearEditText;
import com.soldevel.cdotapp.weight.MyDialog;
import com.library.weight.image.RoundImageView;

import java.text.MessageFormat;

public class MemberCenterActivity extends BaseActivity<MemberCenterActivityPresenter, MemberCenterActivityView> implements MemberCenterActivityView {
  /**
   * Created and registered on the first onResume only; it stays null until then, which is why
   * onDestroy checks it before unregistering.
   */
  private MyReceiver myReceiver;
  TextView totalScoreTv;
  ImageView rightIv;
  View topMiddleLayout;
  RelativeLayout topView2;
  RoundImageView userAvatarIv;
  TextView userPhoneTv;
  TextView userCarApproveStatuTv;
  ImageView userCarApproveWaringIv;
  TextView userBalamceTv;
  LinearLayout orderManagerLayout;
  LinearLayout userWalletAndOrderMaagerLayout;
  LinearLayout rightLayout;

  @Override
  protected MemberCenterActivityPresenter initPresenter() {
    return new MemberCenterActivityPresenter(this);
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_member_center;
  }

  @Override
  protected void initView() {
    rightIv.setImageResource(R.mipmap.icon_news);
    // The formats must be set before any MessageFormat.format call in setUserInfo or onResume,
    // because MessageFormat rejects a null pattern.
    mPresenter.scoreFormat = getResources().getString(R.string.total_score);
    mPresenter.rmbFormat = getResources().getString(R.string.rmb);
    mPresenter.getUserInfo();
    // The score view is hidden here; setUserInfo and onResume still set its text.
    totalScoreTv.setVisibility(View.GONE);
  }

  @Override
  protected void initListener() {
    topMiddleLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        continuousClick();
      }
    });
  }

  /**
   * Routes by the id of the clicked view; ids not listed fall to default and do nothing. The
   * subscribe-charge entry shows the bind dialog instead of opening its screen while the
   * presenter's noDevice is true.
   */
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.topBackId:
        back();
        break;
      case R.id.my_wallet_layout:
        openActivity(MyWalletActivity.class);
        break;
      case R.id.right_layout:
        openActivity(MessageCenterActivity.class);
        break;
      case R.id.user_info_layout:
        openActivity(UserInfoActivity.class);
        break;
      case R.id.setting_layout:
        openActivity(SettingActivity.class);
        break;
      case R.id.user_collect_device_layout:
        openActivity(CollectDeviceActivity.class);
        break;
      case R.id.order_manager_layout:
        openActivity(OrderManageActivity.class);
        break;
      case R.id.subscribe_charge_layout:
        if (mPresenter.noDevice) {
          showNoDeviceDialog();
        } else {
          openActivity(SubscribeChargeActivity.class);
        }
        break;
      case R.id.private_device_manage_layout:
        openActivity(PrivateDeviceManageActivity.class);
        break;
      case R.id.privacy_layout:
        openActivity(PrivacyActivity.class);
        break;
        default:
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // onResume runs on every return to the foreground; the null check keeps the receiver from
    // being registered more than once.
    if (myReceiver == null) {
      myReceiver = new MyReceiver();
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("com.soldevel.cdotapp.LOGOUT_SUCCESS_ACTION");
      intentFilter.addAction("com.soldevel.cdotapp.UPDATE_PASSWORD_SUCCESS");
      intentFilter.addAction("com.soldevel.cdotapp.PRIVATE_DEVICE_START_CHARGING");
      // On API 33 and above, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching
      // this receiver; older versions take no such flag.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        registerReceiver(myReceiver, intentFilter);
      }
    }
    // Runs only when myConfig exists; otherwise the views keep whatever setUserInfo or an earlier
    // resume put there.
    if(MyApplication.myConfig != null) {
      mPresenter.getMyDevice(page);
      if (!TextUtils.isEmpty(UserInfoUtil.getStringValue("user_avatar"))) {
        GlideUtils.loadImg(mContext, UserInfoUtil.getStringValue("user_avatar"), R.mipmap.icon_default_avatar, userAvatarIv);
      }
      userPhoneTv.setText(StringUtil.getStar((String) MyApplication.getVlaue("user_phone", ""), 3, 7));
      // The stored score is cast to Integer, so a value stored as another type, such as Long,
      // throws ClassCastException. Example: 12345 formats into the {0} slot as "12,345" in an
      // English locale, and the extra argument 0 fills a {1} slot if the pattern has one.
      totalScoreTv.setText(MessageFormat.format(mPresenter.scoreFormat, (int) (Integer) MyApplication.myConfig.getVlaue("user_score", 0), 0));
      userBalamceTv.setText(MessageFormat.format(mPresenter.rmbFormat, UserInfoUtil.getUserBalanceFormat1()));
    }
  }


  @Override
  protected void onDestroy() {
    // unregisterReceiver runs before super.onDestroy, and only when onResume has created the
    // receiver.
    if (myReceiver != null) {
      unregisterReceiver(myReceiver);
    }
    super.onDestroy();
  }

  @Override
  public void setUserInfo(UserEntity userEntity) {
    // Phone, avatar and score come from the entity, but the balance still comes from UserInfoUtil,
    // the same source onResume uses.
    userPhoneTv.setText(StringUtil.getStar(userEntity.getPhone(), 3, 7));
    GlideUtils.loadImg(mContext, userEntity.getFace(), R.mipmap.icon_default_avatar, userAvatarIv);
    totalScoreTv.setText(MessageFormat.format(mPresenter.scoreFormat, userEntity.getScore(), 0));
    userBalamceTv.setText(MessageFormat.format(mPresenter.rmbFormat, UserInfoUtil.getUserBalanceFormat1()));

  }
  @Override
  public void toBindDeviceActivity() {
    openActivity(BindDeviceActivity.class);
  }
  @Override
  public void showNoDeviceDialog() {
    // The positive button dismisses the dialog and opens BindDeviceActivity; the negative one only
    // dismisses it.
    MyDialog.Builder builder = new MyDialog.Builder(mContext,viewGroup);
    builder.setMessage("您还未绑定私桩,请先绑定");
    builder.setPositiveButton(R.string.go_bind, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        toBindDeviceActivity();
      }
    });
    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    builder.create().show();
  }
  // Five taps within a second each open the test-server dialog
  private void continuousClick() {
    // lastTime is updated on each counted tap, so each tap must come within 1 s of the one before
    // it. Example: taps at 0, 0.8, 1.5, 2.2 and 2.9 s count 1 to 5, open the dialog and reset the
    // count to 0. After a pause of 1 s or more, a tap with a non-zero count only resets the count
    // to 0; the next tap starts again at 1.
    if (System.currentTimeMillis() - mPresenter.lastTime < 1000) {
      mPresenter.lastTime = System.currentTimeMillis();
      mPresenter.clickCount = mPresenter.clickCount + 1;
      if (mPresenter.clickCount == 5) {
        mPresenter.clickCount = 0;
        showEditDialog();
      } else if (mPresenter.clickCount > 5) {
        mPresenter.clickCount = 0;
      }
    } else {
      if (mPresenter.clickCount == 0) {
        mPresenter.lastTime = System.currentTimeMillis();
        mPresenter.clickCount = mPresenter.clickCount + 1;
      } else {
        mPresenter.clickCount = 0;
      }
    }
  }

  public void showEditDialog() {
    // A plain Dialog with a custom layout whose two buttons are wired below; it closes only
    // through those buttons or the dialog's own cancel handling.
    final Dialog dialog = new Dialog(mContext, R.style.Dialog);
    View view = inflater.inflate(R.layout.edit_domain_layout, viewGroup, false);
    ClearEditText usernameEdit = view.findViewById(R.id.username_edit);
    usernameEdit.setHint(R.string.please_input_test_url);
    TextView titleTv = view.findViewById(R.id.title_tv);
    titleTv.setText(R.string.test_url);
    TextView messageTv = view.findViewById(R.id.message_tv);
    Button negativeButton = view.findViewById(R.id.negative_button);
    negativeButton.setText(R.string.cancel);
    Button positiveButton = view.findViewById(R.id.positive_button);
    positiveButton.setText(R.string.sure);
    negativeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideKeyBoard();
        dialog.dismiss();
      }
    });


    positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //确认
        String url = usernameEdit.getText().toString().trim();
        // Rejects an empty entry first, then one that CommonUtil.getUrl turns down, and shows a
        // toast and keeps the dialog open in each case.
        if (TextUtils.isEmpty(url)) {
          showToast(R.mipmap.icon_mistaken, R.string.please_input_test_url);
          return;
        }
        boolean res = CommonUtil.getUrl(url);
        if (!res) {
          showToast(R.mipmap.icon_mistaken, R.string.please_input_right_test_url);
          return;
        }
        dialog.dismiss();
        hideKeyBoard();
        // The flag and the URL are written before setLoginOut, and then LoginActivity opens with
        // "to_activity" set to 5.
        MyApplication.putValue("open_developer_model", true);
        MyApplication.putValue("developer_model_url", url);
        MyApplication.setLoginOut();
        Bundle bundle = new Bundle();
        bundle.putInt("to_activity", 5);
        openActivity(LoginActivity.class, bundle);
      }
    });

    dialog.setContentView(view);
    dialog.show();
  }


  class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Ignores a null intent or an empty action; each of the three registered actions finishes
      // the activity, and any other action is ignored.
      if (intent == null) {
        return;
      }
      String action = intent.getAction();
      if (TextUtils.isEmpty(action)) {
        return;
      }
      if ("com.soldevel.cdotapp.LOGOUT_SUCCESS_ACTION".equals(action)) {
        // 退出
        finish();
      } else if ("com.soldevel.cdotapp.UPDATE_PASSWORD_SUCCESS".equals(action)) {
        finish();
      }else if ("com.soldevel.cdotapp.PRIVATE_DEVICE_START_CHARGING".equals(action)) {
        finish();
      }
    }
  }
}
