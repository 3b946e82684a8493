/*
 * Base class for FragmentActivity screens, with a presenter and view skeleton. onCreate creates
 * the presenter, sets the layout, registers with MyApplication and binds views. It then runs
 * initView, initData and initListener in that order. The decor view, an inflater and a
 * LoadingDialog are shared fields used by the BaseView methods for toasts, loading, the keyboard
 * and navigation. onDestroy drops these fields along with the presenter reference. Permission
 * requests go through PermissionUtils, and only granted results reach the accessPerimissionResult
 * hook.
 */
package com.soldevel.cdotapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.soldevel.cdotapp.weight.toast.Toasty;

import java.util.Timer;
import java.util.TimerTask;

/**
 * FragmentActivity基类
 */
public abstract class BaseFragmentActivity<P extends BasePresenter, V extends BaseView> extends FragmentActivity implements BaseView {

    public String TAG;
    protected Context mContext;
    protected P mPresenter;
    protected int page = 0;
    protected LayoutInflater inflater;
    protected ViewGroup viewGroup;

    private Unbinder unbinder;
    /**
     * Created in onCreate and set to null in onDestroy, so the loading methods work only between
     * those two callbacks.
     */
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joins the package name and the local class name with "::"; for example, package
        // com.example with class ui.MainActivity gives com.example::ui.MainActivity. TAG is null
        // before onCreate.
        TAG = String.format("%s::%s", this.getPackageName(), this.getLocalClassName());

        // initPresenter runs before mContext is assigned, so code in initPresenter must not read
        // mContext yet.
        mPresenter = initPresenter();
        // setContentView is always called here, so setLayoutId must return a valid layout
        // resource.
        setContentView(setLayoutId());
        mContext = this;
        MyApplication.addActivity(this);
        // Binding after setContentView lets ButterKnife find the views of that layout.
        unbinder = ButterKnife.bind(this);
        inflater = LayoutInflater.from(mContext);
        viewGroup = (ViewGroup) getWindow().getDecorView();
        loadingDialog = new LoadingDialog(mContext);


        // Runs last, so the hooks see bound views and every shared field already set.
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract P initPresenter();

    protected abstract int setLayoutId();

    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the presenter only if it is null; an existing presenter is kept.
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
        // After the default back handling, back() closes the loading dialog and plays the reverse
        // slide animation.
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
        // destoryCommonProperty only drops the presenter reference; it does not call the
        // presenter's destory or clear its mView and mModel.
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
        // ACTION_DIAL only fills in the number in the dialer and needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:4000000000");
        intent.setData(data);
        startActivity(intent);
    }


    // 避免内存泄露
    private void destoryCommonProperty() {
        mPresenter = null;
        inflater = null;
        viewGroup = null;
        loadingDialog = null;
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

        // Closes the dialog and hides the keyboard before finishing, and sets the exit animation
        // right after finish so it applies.
        closeLoading();
        hideKeyBoard();
        this.finish();
        setActivityBackAnimation();
    }

    @Override
    public void showToast(int type, String content) {
        // Without a connection, the no-network text replaces the message; type 0 selects the plain
        // toast, and other values are passed to Toasty.custom as the style.
        if (NetworkUtil.isNetworkConnected(this)) {
            if (type == 0) {
                Toasty.INSTANCE.normal(this, content).show();
            } else {
                Toasty.INSTANCE.custom(this, content, type).show();
            }
        } else {
            networkDiConnectedToast(type);
        }
    }

    @Override
    public void showToast(int type, int resIds) {
        // The resource id goes straight to Toasty without a range check; the no-network rule is
        // the same as in the text overload.
        if (NetworkUtil.isNetworkConnected(this)) {
            if (type == 0) {
                Toasty.INSTANCE.normal(this, resIds).show();
            } else {
                Toasty.INSTANCE.custom(this, resIds, type).show();
            }
        } else {
            networkDiConnectedToast(type);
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

    protected void setActivityBackAnimation () {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public void openKeyBoard(int delayMilis) {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Cancelling after the toggle ends the Timer thread after this single delayed run.
                timer.cancel();
            }
        };
        timer.schedule(task, delayMilis);
    }

    @Override
    public void hideKeyBoard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and some view holds focus,
        // because the window token comes from the focused view; otherwise nothing happens.
        if (manager.isActive()) {
            View localView = getCurrentFocus();
            if (localView != null) {
                manager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            }
        }
    }

    protected void sendBroadCast(String action) {
        Intent intent1 = new Intent();
        intent1.setAction(action);
        this.sendBroadcast(intent1);
    }

    /**
     * Every overload ends in openActivity(Intent) or openActivityForResult(Intent, int), and both
     * play the forward slide animation right after starting.
     */
    protected void openActivity(Class<?> clsActivity) {
        openActivity(clsActivity, null);
    }

    protected void openActivity(Context packageContext, Class<?> clsActivity) {
        openActivity(new Intent(packageContext, clsActivity));
    }

    protected void openActivityForResult(Class<?> clsActivity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clsActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.openActivityForResult(intent, requestCode);
    }

    protected void openActivityForResult(Intent intent, int requestCode) {
        // overridePendingTransition must follow startActivity to apply to this transition.
        startActivityForResult(intent, requestCode);
        setStartActivityAnimation();
    }

    protected void openActivity(Class<?> clsActivity, Bundle bundle) {
        Intent intent = new Intent(BaseFragmentActivity.this, clsActivity);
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
        // This is an implicit intent by action; startActivity throws ActivityNotFoundException if
        // nothing handles it.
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
    public void showLoading(int msgId) { loadingDialog.show(msgId); }

    @Override
    public void dismisLoading() { loadingDialog.dismis(); }

    public void closeLoading() { loadingDialog.close(); }


    // 请求电话、相机、位置、存储卡权限
    private final static int REQUEST_CALL_PHONE = 3;
    private final static int REQUEST_CAMERA = 4;
    private final static int REQUEST_LOCATION = 5;
    private final static int REQUEST_STORAGE = 8;

    /**
     * Each request code is distinct and comes back through mPermissionGrant to
     * accessPerimissionResult.
     */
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

    /**
     * Built as a field initializer, so it exists before any request; onPermissionUnGrant is empty,
     * so a denied request reaches no hook in this class.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            accessPerimissionResult(requestCode);
        }

        @Override
        public void onPermissionUnGrant(int requestCode) {
        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands every system result, with the shared callback, to PermissionUtils.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    /**
     * Does nothing by default; override it to act on a granted request code.
     */
    protected void accessPerimissionResult(int requestCode) {

    }


    protected void setTopViewBgAlpha(int alpha) {

    }

}
