/*
 * Backs the settings screen. Logout, account deletion, saving a user setting and the version check
 * each call the model, and their callbacks post codes to handler, which changes the view. Message
 * 0 closes the loading dialog, 1 clears the login state and returns to the main screen, 2 and 3
 * show cache-clearing progress and its result, 4 reports that the app is current, 5 applies user
 * settings returned by the server, and 6 decides whether to offer an update. Message 6 carries no
 * object, so checkVersion stores the fetched Version in the version field before posting it.
 * Callbacks post 0 before 1, so the dialog closes before the screen changes.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.SettingActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.UserEntity;
import com.soldevel.cdotapp.entities.Version;
import com.soldevel.cdotapp.invokeitems.personal.DeleteAccountInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.LoginOutInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.UpdateUserInfoInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.VersionGetInvokeItem;
import com.soldevel.cdotapp.model.impl.SettingModelImpl;
import com.soldevel.cdotapp.model.interfaces.SettingModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.ApkUtils;

import java.text.MessageFormat;

/**
 * Description: 设置页表现层
 */
public class SettingActivityPresenter extends BasePresenter<SettingActivityView, SettingModel> {
    public boolean notConfirmPay = false;//是否显示支付确认界面
    public boolean autoSannner = true;
    /**
     * While true, message 6 leaves out the up-to-date toast; nothing in this class sets it to
     * false.
     */
    public boolean isFirstCheckVersion = true;
    /**
     * MessageFormat pattern for message 3. It must be set before that message arrives, and its {0}
     * gets the size text; for example, "Freed {0}" with "2.1MB" gives "Freed 2.1MB".
     */
    public String clearCacheFormat;
    public String curVersion;
    /**
     * Written by checkVersion, read by message 6 and cleared in destory.
     */
    public Version version;
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Messages can still arrive after the screen is destroyed; a null view drops them all,
            // including the local logout of message 1.
            if (mView == null) {
                return;
            }
            if (msg.what == 0) {
                mView.dismisLoading();
            } else if (msg.what == 1) {
                // Login state is cleared before the view navigates away.
                MyApplication.setLoginOut();
                mView.popToMainActivity();
            } else if (msg.what == 2) {
                mView.showLoading(R.string.clearing);
            } else if (msg.what == 3) {
                // msg.obj must be the size text from whoever posts message 3; posting 0 here
                // closes the clearing dialog opened by message 2.
                String sizeString = (String) msg.obj;
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_clean_up, MessageFormat.format(clearCacheFormat, sizeString));
            } else if (msg.what == 4) {
                mView.showToast(R.mipmap.icon_up_to_date, R.string.is_newest_version);
            } else if (msg.what == 5) {
                UserEntity userEntity = (UserEntity) msg.obj;
                // The stored config is written only when it exists, but the toggles are synced
                // either way, so the screen can show values that are not kept locally.
                if (MyApplication.myConfig != null) {
                    MyApplication.myConfig.putValue("user_confirm", userEntity.getConfirm());
                    MyApplication.myConfig.putValue("user_auto_call", userEntity.getAutocall());
                }
                //同步服务器的设置
                mView.changeConfirmToggleBtnStatus(userEntity.getConfirm());
                mView.changeAutoScnnerToggleBtnStatus(userEntity.getAutocall());
            } else if (msg.what == 6) {
                // Reads the version field set by checkVersion; an empty version string ends
                // handling without any message.
                if (TextUtils.isEmpty(version.getVersion())) {
                    return;
                }
                // An update is offered only when ApkUtils reports the server version as newer and
                // a download URL is present; otherwise the next branch may report that the app is
                // current.
                if (ApkUtils.hasNewVersion(MyApplication.getContext(), version.getVersion())
                        && !TextUtils.isEmpty(version.getUrl())) {//存在更新包，需要提示
                    mView.getVersionSuccessHandle(version);
                } else if (!isFirstCheckVersion) {//第一次检测版本不打印已是新版本信息
                    // Posts to this same handler, so the toast comes from the message 4 branch.
                    sendEmptyMessage(4);
                }
            }
        }

        ;
    };

    public SettingActivityPresenter(SettingActivityView view) {
        super(view);
    }

    @Override
    public SettingModel initModel() {
        return SettingModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        // Clears the strings and the Version after the base cleanup.
        clearCacheFormat = null;
        curVersion = null;
        version = null;
    }

    public void doLogout() {
        // Both fail callbacks only close the dialog and show no error; the handler's own view
        // check covers a destroyed screen.
        mView.showLoading(R.string.logouting);
        mModel.doLoginOut(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if (mView == null) {
                    return;
                }
                handler.sendEmptyMessage(0);
                LoginOutInvokeItem.LoginOutResult loginOutResult = (LoginOutInvokeItem.LoginOutResult) result;
                if (loginOutResult.getCode() == 0) {
                    // Message 1 is queued after the 0 posted above, so the dialog closes first and
                    // the local logout follows.
                    handler.sendEmptyMessage(1);
                } else {
                    mView.showToast(R.mipmap.icon_mistaken, loginOutResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean isConn, String msg, Exception ex) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(long currentSize, long totalSize, float speed, long intervalMillis) {

            }
        });
    }

    //申请注销
    public void doDeleteAccount() {
        mView.showLoading(R.string.logouting);
        mModel.doDeleteAccount(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if (mView == null) {
                    return;
                }
                handler.sendEmptyMessage(0);
                DeleteAccountInvokeItem.DeleteAccountResult deleteAccountResult = (DeleteAccountInvokeItem.DeleteAccountResult) result;
                if (deleteAccountResult.getCode() == 0) {
                    // These stored flags are reset only when deletion succeeds, and before message
                    // 1 runs the local logout.
                    MyApplication.putValue("isFirst", 0);
                    MyApplication.putValue("accept", 0);
                    MyApplication.putValue("permission_location_denied",false);
                    handler.sendEmptyMessage(1);
                } else {
                    mView.showToast(R.mipmap.icon_mistaken, deleteAccountResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean isConn, String msg, Exception ex) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(long currentSize, long totalSize, float speed, long intervalMillis) {

            }
        });
    }

    /**
     * type names the setting to change. On success the server's user record goes through message
     * 5, so the toggles show what the server saved rather than what was tapped.
     */
    public void updateUserInfo(String type) {
        mView.showLoading(R.string.saving);
        mModel.updateUserInfo(type, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if (mView == null) {
                    return;
                }
                handler.sendEmptyMessage(0);
                UpdateUserInfoInvokeItem.UpdateUserInfoResult getUserInfoResult = (UpdateUserInfoInvokeItem.UpdateUserInfoResult) result;
                if (getUserInfoResult.getCode() == 0) {
                    // A success without data closes the dialog and leaves the toggles as they are.
                    if (getUserInfoResult.getData() != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 5;
                        msg.obj = getUserInfoResult.getData();
                        handler.sendMessage(msg);
                    }
                } else {
                    mView.showToast(R.mipmap.icon_mistaken, getUserInfoResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                if (mView == null) {
                    return;
                }
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.save_fail);
            }

            @Override
            public void onFail(boolean isConn, String msg, Exception ex) {
                if (mView == null) {
                    return;
                }
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.save_fail);
            }

            @Override
            public void onProgress(long currentSize, long totalSize, float speed, long intervalMillis) {

            }
        });
    }

    public void checkVersion() {
        // No loading dialog is opened here, yet success still posts 0. A check that finds no
        // update while isFirstCheckVersion is true shows nothing at all.
        mModel.checkVersion(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if (mView == null) {
                    return;
                }
                handler.sendEmptyMessage(0);
                VersionGetInvokeItem.VersionGetResult versionGetResult = (VersionGetInvokeItem.VersionGetResult) result;
                if (versionGetResult.getCode() == 0) {
                    if (versionGetResult.getData() != null) {
                        // Stored before posting 6 because that message reads the field.
                        version = versionGetResult.getData();
                        handler.sendEmptyMessage(6);
                    }
                } else {
                    // Server error text is shown even on the first check, where the up-to-date
                    // toast is held back.
                    mView.showToast(R.mipmap.icon_mistaken, versionGetResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                if (mView == null) {
                    return;
                }
                handler.sendEmptyMessage(0);
                // Failures always show a toast, including on the first check.
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }

            @Override
            public void onFail(boolean isConn, String msg, Exception ex) {
                if (mView == null) {
                    return;
                }
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }

            @Override
            public void onProgress(long currentSize, long totalSize, float speed, long intervalMillis) {

            }
        });
    }
}
