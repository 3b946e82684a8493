/*
 * Base class for AppCompat screens built on a presenter and view pair. onCreate creates the
 * presenter from initPresenter, sets the layout, registers the activity with MyApplication and
 * binds views with ButterKnife. It then runs the subclass hooks initView, initData and
 * initListener in that order. The decor view, an inflater and a LoadingDialog are kept as shared
 * fields for the BaseView methods that show toasts, show loading, handle the keyboard and
 * navigate. onDestroy tears the presenter down and clears those fields. Permission requests go
 * through PermissionUtils with one shared callback, which passes each outcome and its request code
 * to accessPerimissionResult or accessPerimissionFailResult.
 */
package com.soldevel.cdotapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.NetworkUtil;
import com.soldevel.cdotapp.utils.PermissionUtils;
import com.soldevel.cdotapp.weight.LoadingDialog;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.cdotapp.weight.toast.Toasty;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity基类
 */
public abstract class BaseActivity<P extends BasePresenter, V extends BaseView> extends AppCompatActivity  implements BaseView {

    protected Context mContext;
    protected P mPresenter;
    protected int page = 0;
    protected LayoutInflater inflater;
    /**
     * Window decor view saved in onCreate and passed as the parent to MyDialog.Builder in both
     * permission dialogs; it is null after onDestroy.
     */
    protected ViewGroup viewGroup;
    public long lastTime = -1L;
    public int clickCount = 0;

    private Unbinder unbinder;
    /**
     * Created in onCreate and set to null in onDestroy, so the showLoading, dismisLoading and
     * closeLoading methods work only between those two callbacks and otherwise throw
     * NullPointerException.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before initPresenter runs, so a presenter built there can already read mContext.
        mContext = this;
        mPresenter = initPresenter();
        // A layout id of 0 skips setContentView; setLayoutId is called twice here, so it must
        // return the same value each time.
        if(setLayoutId()!=0)
            setContentView(setLayoutId());
        MyApplication.addActivity(this);
        // Binding after setContentView lets ButterKnife find the views of that layout.
        unbinder = ButterKnife.bind(this);
        inflater = LayoutInflater.from(mContext);
        viewGroup = (ViewGroup) getWindow().getDecorView();
        // Created before init() so the subclass hooks can already show the loading dialog.
        loadingDialog = new LoadingDialog(this);

        // Runs last, so the hooks see bound views and every shared field already set.
        init();
    }


    /**
     * Looks up the framework dimen resource by name and returns its pixel size; if the identifier
     * comes back as 0, getDimensionPixelSize throws Resources.NotFoundException.
     */
    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }




    /**
     * The fixed order lets initData rely on views already set up, and lets initListener rely on
     * both views and data.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract P initPresenter();

    /**
     * Return 0 to make onCreate skip setContentView.
     */
    protected abstract int setLayoutId();

    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the presenter only if it is null, for example when initPresenter returned null
        // in onCreate; a non-null presenter is kept as it is.
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyBoard();
        // After the default back handling, back() closes the loading dialog, hides the keyboard
        // and plays the reverse slide animation.
        back();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter's own destory runs first, and then its view and model references are
            // cleared so the presenter keeps no link to this screen.
            mPresenter.destory();
            mPresenter.mView = null;
            mPresenter.mModel = null;
        }
        destoryCommonProperty();
        if (unbinder != null)
            unbinder.unbind();

        // Pairs with the addActivity call in onCreate.
        MyApplication.removeActivity(this);
    }

    protected Context getContext() {
        return this;
    }


    protected void callCustomerServicePhone() {
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:4000000000");
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public boolean checkPermission(String permission) {
        return PermissionUtils.checkPermission(this, permission);
    }


    // 避免内存泄露
    private void destoryCommonProperty() {
        inflater = null;
        viewGroup = null;
        loadingDialog = null;
    }


    /**
     * 显示设置权限对话框
     *
     * @param resId 提示信息的资源
     */

    protected void showSetPermissionDialog(int resId, final int requestCode) {
        // Uses the decor view saved in onCreate, so this must be called while the activity is
        // alive.
        MyDialog.Builder builder = new MyDialog.Builder(this, viewGroup);
        builder.setTitle(R.string.permission_setting_hint);
        builder.setMessage(resId);
        builder.setPositiveButton(R.string.go_setting, new android.content.DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // 启动手机应用设置
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // Started for a result with the caller's requestCode, so the subclass can check
                // the permission again in onActivityResult when the user comes back from settings.
                startActivityForResult(intent, requestCode);
            }
        });
        builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    @Override
    public boolean activityIsFinish() {
        return isFinishing();
    }

    @Override
    public String getRequestData() {
        return null;
    }

    @Override
    public void back() {

        // Closes the dialog and hides the keyboard while the window still exists;
        // overridePendingTransition comes right after finish so that it applies to this exit.
        closeLoading();
        hideKeyBoard();
        this.finish();
        setActivityBackAnimation();
    }

    @Override
    public void showToast(int type, String content) {
        try {
            // Without a connection, the given text is replaced by the no-network message shown in
            // the same style.
            if (NetworkUtil.isNetworkConnected(this)) {
                // Type 0 selects the plain toast; any other value is passed to Toasty.custom as
                // the style.
                if (type == 0) {
                    Toasty.INSTANCE.normal(this, content).show();
                } else {
                    Toasty.INSTANCE.custom(this, content, type).show();
                }
            } else {
                networkDiConnectedToast(type);
            }
        } catch (Exception e) {
            // An exception thrown while building or showing the toast is printed and does not
            // reach the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(int type, int resIds) {
        // Ids of 0 or below are ignored; a positive id is resolved to its string and goes through
        // the text overload, so the network check still applies.
        if (resIds > 0) {
            showToast(type, this.getResources().getString(resIds));
        }
    }

    private void networkDiConnectedToast(int type) {
        if (type == 0) {
            Toasty.INSTANCE.normal(this, R.string.no_network).show();
        } else {
            Toasty.INSTANCE.custom(this, R.string.no_network, type).show();
        }
    }

    protected void setStartActivityAnimation() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void setActivityBackAnimation() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public void openKeyBoard(int delayMilis) {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task lets the Timer thread end after this single run,
                // which happens delayMilis milliseconds after scheduling.
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the current state, so the keyboard opens only if it is
                // hidden at that moment.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        timer.schedule(task, delayMilis);
    }

    @Override
    public void hideKeyBoard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            // Uses the decor view's window token, so this works even when no view has focus.
            im.hideSoftInputFromWindow(BaseActivity.this.getWindow().getDecorView()
                    .getWindowToken(), 0);
        }

    }


    protected void sendBroadCast(String action) {
        Intent intent1 = new Intent();
        intent1.setAction(action);
        this.sendBroadcast(intent1);
    }

    /**
     * Every openActivity and openActivityForResult overload ends in openActivity(Intent) or
     * openActivityForResult(Intent, int), and both play the forward slide animation.
     */
    protected void openActivity(Class<?> clsActivity) {
        openActivity(clsActivity, null);
    }

    protected void openActivity(Context packageContext, Class<?> clsActivity) {
        openActivity(new Intent(packageContext, clsActivity));
    }

    protected void openActivityForResult(Class<?> clsActivity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clsActivity);
        // A null bundle starts the screen without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.openActivityForResult(intent, requestCode);
    }

    protected void openActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        // overridePendingTransition must come right after startActivity to apply to this
        // transition.
        setStartActivityAnimation();
    }

    protected void openActivity(Class<?> clsActivity, Bundle bundle) {
        Intent intent = new Intent(BaseActivity.this, clsActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.openActivity(intent);
    }

    protected void openActivity(Intent intent) {
        startActivity(intent);
        setStartActivityAnimation();
    }

    protected void openActivity(String action) {
        openActivity(action, null);
    }

    protected void openActivity(String action, Bundle bundle) {
        // This is an implicit intent by action string; startActivity throws
        // ActivityNotFoundException if no component handles it.
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        openActivity(intent);
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showLoading(String text) {
        loadingDialog.show(text);
    }

    @Override
    public void showLoading(int msgId) {
        loadingDialog.show(msgId);
    }

    @Override
    public void dismisLoading() { loadingDialog.dismis(); }

    public void closeLoading() {
        loadingDialog.close();
    }


    /**
     * Request codes passed to PermissionUtils; the same code comes back in the grant callbacks, so
     * each code must be distinct. The two Bluetooth codes are public so subclasses can match them
     * in the result hooks.
     */
    private final static int REQUEST_CALL_PHONE = 3;
    private final static int REQUEST_CAMERA = 4;
    private final static int REQUEST_LOCATION = 5;
    private final static int REQUEST_OPEN_BLUETOOTH = 6;
    private final static int REQUEST_STORAGE = 8;
    public final static int REQUEST_BLUETOOTH_SCAN = 10;
    public final static int REQUEST_BLUETOOTH_CONNECT = 11;

    public void accessLocationPhoneStateCameraPerimission() {
        // Requests several permissions in one call; the results still arrive through
        // mPermissionGrant.
        PermissionUtils.requestMultiPermissions(this, mPermissionGrant);
    }

    @Override
    public void accessLocaltionPerimission() {
        PermissionUtils.requestPermission(this, REQUEST_LOCATION, mPermissionGrant);
    }
    @Override
    public void accessCameraPerimission() {
        PermissionUtils.requestPermission(this, REQUEST_CAMERA, mPermissionGrant);
    }

    @Override
    public void accessCallPhonePermission() {
        PermissionUtils.requestPermission(this, REQUEST_CALL_PHONE, mPermissionGrant);
    }

    @Override
    public void accessStoragePerimission() {
        PermissionUtils.requestPermission(this, REQUEST_STORAGE, mPermissionGrant);
    }

    @Override
    public void accessBlueToothPermission() {
        // On API 31 and above, scan and connect are requested with separate codes, so a subclass
        // may receive two results; older versions use the single REQUEST_OPEN_BLUETOOTH code.
        if (Build.VERSION.SDK_INT >= 31) {
            PermissionUtils.requestPermission(this, REQUEST_BLUETOOTH_SCAN, mPermissionGrant);
            PermissionUtils.requestPermission(this, REQUEST_BLUETOOTH_CONNECT, mPermissionGrant);
        }else {
            PermissionUtils.requestPermission(this, REQUEST_OPEN_BLUETOOTH, mPermissionGrant);
        }
    }


    @Override
    public void showOpenPermissionDialog(int title, int msg) {
        MyDialog.Builder builder = new MyDialog.Builder(mContext, viewGroup);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.go_open, new android.content.DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent mIntent = new Intent();
                // This starts settings with FLAG_ACTIVITY_NEW_TASK and without a result, so unlike
                // showSetPermissionDialog the activity gets no callback when the user comes back.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                mIntent.setData(uri);
                startActivity(mIntent);
            }
        });
        builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }



    /**
     * Built as a field initializer, so it exists before onCreate and before any permission
     * request; it forwards each request code to the overridable hooks below.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            accessPerimissionResult(requestCode);
        }

        @Override
        public void onPermissionUnGrant(int requestCode) {
            accessPerimissionFailResult(requestCode);
        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every system permission result goes to PermissionUtils together with the shared
        // callback, and PermissionUtils reports the outcome through that callback.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    /**
     * Does nothing by default; override it to act on a granted request code.
     */
    protected void accessPerimissionResult(int requestCode) {

    }

    /**
     * Does nothing by default; override it to act on a denied request code.
     */
    protected void accessPerimissionFailResult(int requestCode) {

    }

    protected void setTopViewBgAlpha(int alpha) {

    }
}
