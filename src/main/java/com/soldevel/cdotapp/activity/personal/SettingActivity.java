/*
 * Runs the settings screen: it opens the address list, password change, about page and dialer,
 * checks for updates, clears the image cache, deletes the account, logs out and flips two user
 * preferences. It forwards the work to the SettingActivityPresenter built in initPresenter with
 * this activity as its view, and it implements the SettingActivityView callbacks such as
 * getVersionSuccessHandle and toLoginActivity. The presenter fields clearCacheFormat, curVersion,
 * isFirstCheckVersion and version are written or read here. A receiver is registered in onResume
 * and released in onDestroy, and it finishes the screen when the password-update action is
 * broadcast.
 */
package com.soldevel.cdotapp.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.login.LoginActivity;
import com.soldevel.cdotapp.activity.login.RegiestActivity;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.activity.view.personal.SettingActivityView;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.Version;
import com.soldevel.cdotapp.presenter.personal.SettingActivityPresenter;
import com.soldevel.cdotapp.utils.ApkUtils;
import com.soldevel.cdotapp.utils.ImageCatchUtil;
import com.soldevel.cdotapp.weight.MyDialog;

import org.json.JSONObject;

/**
 * 设置界面Activity
 */
public class SettingActivity extends BaseActivity<SettingActivityPresenter, SettingActivityView> implements SettingActivityView {

    /**
     * Filled in by SettingActivity_ViewBinding when the activity is bound, and set back to null by
     * its unbind, like every field annotated below.
     */
    @BindView(R.id.top_bottom_line)
    View topBottomLine;
    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.middle_text_tv)
    TextView middleTextTv;
    @BindView(R.id.common_use_address_layout)
    RelativeLayout commonUseAddressLayout;
    @BindView(R.id.setting_password_layout)
    RelativeLayout settingPasswordLayout;
    @BindView(R.id.about_layout)
    RelativeLayout aboutLayout;
    @BindView(R.id.cur_version_layout)
    RelativeLayout curVersionLayout;
    @BindView(R.id.clear_cache_layout)
    RelativeLayout clearCacheLayout;
    @BindView(R.id.delete_account_layout)
    RelativeLayout deleteAccountLayout;
    @BindView(R.id.contact_us_layout)
    RelativeLayout contactUsLayout;
    @BindView(R.id.login_out_btn)
    Button loginOutBtn;
    @BindView(R.id.not_confirm_toggle_btn)
    ImageView notConfirmToggleBtn;
    @BindView(R.id.auto_scnner_toggle_btn)
    ImageView autoScnnerToggleBtn;
    @BindView(R.id.cur_version_tv)
    TextView curVersionTv;
    @BindView(R.id.cache_tv)
    TextView cacheTv;
    @BindView(R.id.have_new_version_tv)
    TextView haveNewVersionTv;

    /**
     * Stays null until the first onResume, so repeated resumes register only one receiver;
     * onDestroy unregisters it and clears it.
     */
    private MyReceiver myReceiver;

    @Override
    protected SettingActivityPresenter initPresenter() {
        return new SettingActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // Gives the presenter the had_clear_cache text here, before any click can reach the
        // clear-cache case.
        mPresenter.clearCacheFormat = getResources().getString(R.string.had_clear_cache);
        middleTextTv.setText(R.string.personal_setting);
        // isFirstCheckVersion is not touched on this path; only the version-row click sets it to
        // false.
        mPresenter.checkVersion();
        haveNewVersionTv.setVisibility(View.GONE);
        topBottomLine.setVisibility(View.VISIBLE);
    }

    /**
     * Re-reads on every resume the values that can change while the screen is hidden: version
     * text, cache size and both toggle states.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null == myReceiver){
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.soldevel.cdotapp.UPDATE_PASSWORD_SUCCESS");
            // On API 33 and above, the overload that takes a flag is used, and
            // RECEIVER_NOT_EXPORTED stops other apps from delivering this action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(myReceiver, intentFilter,
                        Context.RECEIVER_NOT_EXPORTED);
            }else {
                registerReceiver(myReceiver, intentFilter);
            }
        }
        // The version is stored on the presenter as well as shown; an empty result leaves the
        // label's earlier text.
        mPresenter.curVersion = ApkUtils.getCurVersion(mContext);
        if (!TextUtils.isEmpty(mPresenter.curVersion)) {
            curVersionTv.setText("V " + mPresenter.curVersion);
        }
        if (null != cacheTv) {
            cacheTv.setText(ImageCatchUtil.getInstance().getCacheSize());
        }
        if (MyApplication.myConfig != null) {
            // The stored values are cast to int, with 0 as the fallback argument; the toggle
            // helpers act only on 0 or 1, so any other value leaves the toggle unchanged.
            changeConfirmToggleBtnStatus((int) MyApplication.myConfig.getVlaue("user_confirm", 0));
            changeAutoScnnerToggleBtnStatus((int) MyApplication.myConfig.getVlaue("user_auto_call", 0));
        }
        // Sets the title bar background to full opacity (255) on every resume.
        topView.getBackground().setAlpha(255);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Unregisters only when onResume registered, then nulls the field so a repeated call does
     * nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != myReceiver){
            unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    /**
     * One handler serves all eleven bound clickable views, and the view id picks the action.
     */
    @OnClick({R.id.common_use_address_layout, R.id.setting_password_layout, R.id.about_layout, R.id.cur_version_layout,
            R.id.clear_cache_layout, R.id.delete_account_layout, R.id.contact_us_layout, R.id.login_out_btn, R.id.not_confirm_toggle_btn,
            R.id.auto_scnner_toggle_btn, R.id.back_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_use_address_layout:
                openActivity(CommonUseAddressActivity.class);
                break;
            case R.id.setting_password_layout:
                // Builds the same bundle as toSetPasswordActivity, with type 3 for
                // RegiestActivity.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                openActivity(RegiestActivity.class, bundle);
                break;
            case R.id.about_layout:
                toWebviewActivity(getResources().getString(R.string.about_us), ApiUrlConfig.URL_ABOUT_US_URL);
                break;
            case R.id.cur_version_layout:
                // Marks the check as started by the user before asking the presenter again.
                mPresenter.isFirstCheckVersion = false;
                mPresenter.checkVersion();
                break;
            case R.id.clear_cache_layout:
                // Message 2 is sent at once, and message 3 follows 1500 ms later carrying the
                // cache-size text read at click time, so it holds the size from before any
                // clearing.
                mPresenter.handler.sendEmptyMessage(2);
                Message message = mPresenter.handler.obtainMessage();
                message.what = 3;
                message.obj = cacheTv.getText().toString().trim();
                mPresenter.handler.sendMessageDelayed(message, 1500);
                break;
            case R.id.delete_account_layout:
                showConfirmDeleteAccountDialog();
                break;
            case R.id.contact_us_layout:
                // ACTION_DIAL only fills in the dialer, so the user still places the call and no
                // call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:4000000000")));
                break;
            case R.id.login_out_btn:
                showConfirmLogoutDialog();
                break;
            case R.id.not_confirm_toggle_btn:
                // The toggle flips at once and the new state goes out as a one-key JSON body;
                // turning it on sends {"confirm":1} and turning it off sends {"confirm":0}.
                if (view.isSelected()) {
                    view.setSelected(false);
                    mPresenter.updateUserInfo(getRequestData("confirm", 0));
                } else {
                    view.setSelected(true);
                    mPresenter.updateUserInfo(getRequestData("confirm", 1));
                }
                break;
            case R.id.auto_scnner_toggle_btn:
                // Follows the same flip-and-send pattern under the autocall key, while onResume
                // reads this state from the user_auto_call config key.
                if (view.isSelected()) {
                    view.setSelected(false);
                    mPresenter.updateUserInfo(getRequestData("autocall", 0));
                } else {
                    view.setSelected(true);
                    mPresenter.updateUserInfo(getRequestData("autocall", 1));
                }
                break;
            case R.id.back_view:
                back();
                break;
            default:
                break;
        }
    }

    /**
     * The logout broadcast goes out first; then LoginActivity opens and this screen finishes.
     */
    @Override
    public void toLoginActivity() {
        sendLogoutSuccessBroadcast();
        openActivity(LoginActivity.class);
        finish();
    }

    /**
     * Sends an implicit broadcast with no extras, carrying only the logout action.
     */
    @Override
    public void sendLogoutSuccessBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.soldevel.cdotapp.LOGOUT_SUCCESS_ACTION");
        sendBroadcast(intent);
    }

    @Override
    public void toSetPasswordActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        openActivity(RegiestActivity.class, bundle);
    }

    @Override
    public void toWebviewActivity(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        openActivity(WebviewActivity.class, bundle);
    }

    /**
     * Only the positive button reaches the presenter, and it dismisses the dialog before calling
     * doLogout.
     */
    @Override
    public void showConfirmLogoutDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(mContext, viewGroup);
        builder.setTitle(R.string.login_out);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.doLogout();
            }
        });
        builder.create().show();
    }

    /**
     * Same dialog shape as logout, with a message added; account deletion runs only after the user
     * confirms.
     */
    @Override
    public void showConfirmDeleteAccountDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(mContext, viewGroup);
        builder.setTitle(R.string.delete_account);
        builder.setMessage(R.string.delete_account_content);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.doDeleteAccount();
            }
        });
        builder.create().show();
    }

    /**
     * Maps 0 to unselected and 1 to selected; any other value changes nothing.
     */
    @Override
    public void changeConfirmToggleBtnStatus(int type) {
        if (type == 0) {
            notConfirmToggleBtn.setSelected(false);
        } else if (type == 1) {
            notConfirmToggleBtn.setSelected(true);
        }
    }

    @Override
    public void changeAutoScnnerToggleBtnStatus(int type) {
        if (type == 0) {
            autoScnnerToggleBtn.setSelected(false);
        } else if (type == 1) {
            autoScnnerToggleBtn.setSelected(true);
        }
    }

    /**
     * Builds a one-entry JSON string, so ("autocall", 1) gives {"autocall":1}; if put throws, the
     * trace is printed and "{}" is returned.
     */
    @Override
    public String getRequestData(String key, int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Shows the new-version label and an update dialog. The explanation is wrapped in HTML and
     * turned back into plain text, which strips the tags. Confirming needs external storage and
     * then a storage permission request; the download starts in accessPerimissionResult.
     */
    @Override
    public void getVersionSuccessHandle(Version version) {
        haveNewVersionTv.setVisibility(View.VISIBLE);
        MyDialog.Builder builder = new MyDialog.Builder(mContext, viewGroup);
        builder.setTitle(R.string.update_apk_dialog_title);
        builder.setMessage(Html.fromHtml("<html><p color='#777777'>" + version.getExplanation() + "</p></html>").toString());
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (ApkUtils.hasSDCard()) {
                    accessStoragePerimission();
                } else {
                    showToast(R.mipmap.icon_mistaken, R.string.no_sdcard);
                }
            }
        });
        builder.create().show();
    }

    /**
     * The download needs mPresenter.version to be set by the time the permission result arrives;
     * without it nothing is started.
     */
    @Override
    protected void accessPerimissionResult(int type) {
        super.accessPerimissionResult(type);
        // 8: storage permission granted
        if (type == 8 && mPresenter.version != null) {
            // Hands the version's url and name to the application-wide updateApk.
            MyApplication.getInstance().updateApk(mPresenter.version.getUrl(), mPresenter.version.getName());
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MainActivity in the task,
     * this screen included, instead of stacking a new copy.
     */
    @Override
    public void popToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Ignores null intents and empty actions; only the password-update action closes the settings
     * screen.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String str = intent.getAction();
            if (TextUtils.isEmpty(str)) {
                return;
            }
            if ("com.soldevel.cdotapp.UPDATE_PASSWORD_SUCCESS".equals(str)){
                finish();
            }
        }
    }
}
