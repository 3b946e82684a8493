/*
 * Supplies a generic base for presenter-backed fragments that inflates its layout once and keeps
 * reusing that view, binds it with ButterKnife, and creates the presenter and a loading dialog at
 * the same moment. The first onActivityCreated runs initView, initData and initListener once in
 * that order, and onDestroy breaks the presenter's links to view and model, drops shared
 * references and unbinds. It also carries the BaseView helpers: activity launching with slide
 * animations, toasts that switch to a no-network message when offline, keyboard control, loading
 * dialogs, and permission requests whose results reach two overridable hooks through one listener.
 */
package com.soldevel.cdotapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.callback.FragmentListener;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.NetworkUtil;
import com.soldevel.cdotapp.utils.PermissionUtils;
import com.soldevel.cdotapp.weight.LoadingDialog;
import com.soldevel.cdotapp.weight.toast.Toasty;

import java.util.Timer;
import java.util.TimerTask;

public abstract class KBaseFragement<P extends BasePresenter, V extends BaseView> extends Fragment implements BaseView {

    protected FragmentListener fragmentListener;
    protected P mPresenter;
    protected Context mContext;

    protected LayoutInflater inflater;
    protected ViewGroup viewGroup;
    private View view;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    protected boolean isFirst = true;
    /**
     * Page counter for subclasses' paged loading; this class never reads or changes it.
     */
    protected int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseParam is only called when arguments were set; with none it is skipped rather than
        // called with null.
        if (getArguments() != null) {
            parseParam(getArguments());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setLayoutId must return a non-zero id: with 0 nothing is inflated, view stays null and
        // the getParent call below throws. Context, binding, presenter and dialog are created only
        // here, together with the first view, so they live as long as the cached view.
        if (view == null && setLayoutId() != 0) {
            //获取从外部定义的layout
            view = inflater.inflate(setLayoutId(), container, false);
            mContext = getContext();
            this.inflater = inflater;
            //ButterKnife 绑定
            unbinder = ButterKnife.bind(this, view);
            mPresenter = initPresenter();
            loadingDialog = new LoadingDialog(mContext);
        }
        // The cached view can still hang on the container from a previous view creation; since a
        // View can have only one parent, it is detached so the framework can add it again.
        ViewGroup pv = (ViewGroup) view.getParent();
        if (pv != null) {
            pv.removeView(view);
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Because the view survives view recreation, init runs only on the first activity
        // creation; clearing isFirst keeps later returns from rebinding listeners or reloading
        // data.
        if (isFirst) {
            init();

            isFirst = false;
        }
    }

    /**
     * initView runs first so view lookups are done before initData and initListener touch the
     * views.
     */
    private void init() {
        /**
         *  UI Mapping
         */
        initView();
        /**
         *  第一次加载数据
         */
        initData();
        /**
         * 设置事件监听
         */
        initListener();
    }


    /**
     * 设置布局
     *
     * @return
     */
    protected abstract int setLayoutId();


    protected abstract void initListener();

    /**
     * Initialize the data
     */
    protected void initData() {
    }

    /**
     * Initialize the View
     */
    protected abstract void initView();

    /**
     * create Presenter
     */
    protected abstract P initPresenter();


    /**
     * 解析从前一个页面传来的值
     *
     * @param arguments
     */
    protected abstract void parseParam(Bundle arguments);


    @Override
    public String getRequestData() {
        return null;
    }

    /**
     * 跳转页面
     *
     * @param clazz 需要跳转的页面
     */
    protected void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }


    /**
     * 跳转页面
     *
     * @param clazz 需要跳转的页面
     */
    protected void openActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        openActivity(intent);
    }

    /**
     * 带请求码跳转页面
     *
     * @param aClass      需要跳转的页面
     * @param requestCode 请求码
     * @param bundle      需要携带的Bundle
     */
    protected void openActivityForResult(Class<?> aClass, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), aClass);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        // Goes through the fragment's own startActivityForResult, so the result is delivered to
        // this fragment's onActivityResult, then applies the forward slide animation.
        openActivityForResult(intent, requestCode);
    }

    protected void openActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        setStartActivityAnimation();
    }

    protected void openActivity(Class<?> clazz, Bundle bundle) {
        // The Intent is built from the host activity, so this must run while the fragment is
        // attached.
        Intent intent = new Intent(getActivity(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        openActivity(intent);
    }

    protected void openActivity(Intent intent) {
        startActivity(intent);
        setStartActivityAnimation();
    }

    protected void openActivity(String action) {
        openActivity(action, null);
    }

    protected void openActivity(String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        openActivity(intent);
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, and the platform
     * requires the CALL_PHONE permission for it; without that permission startActivity throws
     * SecurityException.
     */
    protected void callCustomerServicePhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("tel:4000000000"));
        openActivity(intent);
    }

    /**
     * 检查 系统中是否有给定的权限 调用{@link PermissionUtils} 判断
     *
     * @param permission
     * @return true有权限,false:没有权限
     */
    @Override
    public boolean checkPermission(String permission) {
        return PermissionUtils.checkPermission(getActivity(), permission);
    }

    private void destoryCommonProperty() {
        inflater = null;
        viewGroup = null;
        loadingDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 解除 P 层对 V 层和 M 层的引用
        if (mPresenter != null) {
            // Nulling mView and mModel lets presenter work that outlives the fragment finish
            // without holding the destroyed view; presenter code must expect them to be null
            // afterwards.
            mPresenter.mView = null;
            mPresenter.mModel = null;
        }
        // After this loadingDialog is null, so showLoading, dismisLoading and closeLoading throw
        // if called once the fragment is destroyed.
        destoryCommonProperty();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setFragmentListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    /**
     * overridePendingTransition only affects the transition just started or finished, so it
     * follows startActivity in openActivity and finish in back.
     */
    protected void setStartActivityAnimation() {
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void setActivityBackAnimation() {
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean activityIsFinish() {
        return getActivity().isFinishing();
    }

    @Override
    public void back() {
        // The loading dialog is closed and the keyboard hidden while the activity's window still
        // exists, before finish and the back slide animation.
        closeLoading();
        hideKeyBoard();
        getActivity().finish();
        setActivityBackAnimation();
    }

    @Override
    public void showToast(int type, String msg) {
        // Offline, the given message is dropped and the no-network text is shown instead in the
        // same style: type 0 picks the normal toast, any other type a custom one with that type.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            if (type == 0) {
                Toasty.INSTANCE.normal(getActivity(), msg).show();
            } else {
                Toasty.INSTANCE.custom(getActivity(), msg, type).show();
            }
        } else {
            networkDiConnectedToast(type);
        }
    }

    @Override
    public void showToast(int type, int msg) {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            if (type == 0) {
                Toasty.INSTANCE.normal(getActivity(), msg).show();
            } else {
                Toasty.INSTANCE.custom(getActivity(), msg, type).show();
            }
        } else {
            networkDiConnectedToast(type);
        }
    }

    private void networkDiConnectedToast(int type) {
        if (type == 0) {
            Toasty.INSTANCE.normal(getActivity(), R.string.no_network).show();
        } else {
            Toasty.INSTANCE.custom(getActivity(), R.string.no_network, type).show();
        }
    }

    @Override
    public void openKeyBoard(int delayMills) {
        // The Timer runs the task once on its own background thread, and cancel inside run ends
        // that thread. The activity is checked because the fragment may be detached by the time
        // the delay passes. toggleSoftInput flips the keyboard, so if it is already showing this
        // hides it.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Context activity = getActivity();
                if (activity == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, delayMills);
    }

    @Override
    public void hideKeyBoard() {
        // Uses the decor view's window token, so whichever view holds focus in the activity loses
        // its keyboard.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 发广播
     *
     * @param action
     */
    protected void sendBroadCast(String action) {

        Intent intent = new Intent();
        intent.setAction(action);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showLoading(String msg) {
        loadingDialog.show(msg);
    }

    @Override
    public void showLoading(int msg) {
        loadingDialog.show(msg);
    }

    @Override
    public void dismisLoading() {
        loadingDialog.dismis();
    }

    public void closeLoading() {
        loadingDialog.close();
    }


    @Override
    public void accessBlueToothPermission() {
        // On Android 12 and later two separate requests are made, otherwise one; each request
        // hands its code and mPermissionGrant to PermissionUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.requestPermission(getActivity(), 10, mPermissionGrant);
            PermissionUtils.requestPermission(getActivity(), 11, mPermissionGrant);
        } else {
            PermissionUtils.requestPermission(getActivity(), 6, mPermissionGrant);
        }
    }

    @Override
    public void accessLocaltionPerimission() {
        PermissionUtils.requestPermission(getActivity(), 5, mPermissionGrant);
    }

    @Override
    public void accessCameraPerimission() {
        PermissionUtils.requestPermission(getActivity(), 4, mPermissionGrant);
    }

    @Override
    public void accessCallPhonePermission() {
        PermissionUtils.requestPermission(getActivity(), 3, mPermissionGrant);
    }

    @Override
    public void accessStoragePerimission() {
        PermissionUtils.requestPermission(getActivity(), 8, mPermissionGrant);
    }

    /**
     * One shared listener receives the grant or refusal for every request made in this class and
     * for onRequestPermissionsResult, and forwards it to the two hooks below, which do nothing
     * until overridden.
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

    /**
     * 获取到权限
     */
    protected void accessPerimissionResult(int requestCode) {

    }

    /**
     * 没有获取到权限
     */
    protected void accessPerimissionFailResult(int requestCode) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the framework's result to PermissionUtils together with mPermissionGrant, the same
        // listener used when the requests were made.
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }

}
