/*
 * Runs a camera code scanner and, in some modes, a manual entry panel, and routes each decoded or
 * typed code to the presenter according to the integer type read from the launching intent.
 * initView sets titles, overlay margins and the camera permission path once per mode. The scanner
 * reports codes through handleResult, and the presenter answers through the view callbacks, most
 * of which open the next activity and finish this one. In type 1 six single-character boxes mirror
 * deviceNumberEdit: the first character typed sends a search through mHandler, the results are
 * cached in tempData, and each later character filters that cache locally. A receiver registered
 * in onResume and released in onDestroy closes the screen when any of three app broadcasts
 * arrives.
 */
package com.soldevel.cdotapp.activity.zxing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.charge_control.ChargingActivity;
import com.soldevel.cdotapp.activity.charge_control.ContinuePayActivity;
import com.soldevel.cdotapp.activity.charge_control.DeblockFailActivity;
import com.soldevel.cdotapp.activity.charge_control.DeblockingActivity;
import com.soldevel.cdotapp.activity.charge_control.WaitPayActivity;
import com.soldevel.cdotapp.activity.charge_control.WaitPayParkFeeActivity;
import com.soldevel.cdotapp.activity.login.LoginActivity;
import com.soldevel.cdotapp.activity.personal.BindDeviceActivity;
import com.soldevel.cdotapp.activity.view.zxing.CaptureActivityView;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.ChargeParkOrder;
import com.soldevel.cdotapp.entities.StropDevice;
import com.soldevel.cdotapp.entities.Tactive;
import com.soldevel.cdotapp.presenter.zxing.CaptureActivityPresenter;
import com.soldevel.cdotapp.utils.DensityUtil;
import com.soldevel.cdotapp.utils.NetworkUtil;
import com.soldevel.cdotapp.utils.WxShareAndLoginUtils;
import com.soldevel.cdotapp.weight.ClearEditText;
import com.soldevel.cdotapp.weight.PercentLinearLayout;
import com.soldevel.cdotapp.weight.zbar.Result;
import com.soldevel.cdotapp.weight.zbar.ZBarScannerView;

import java.util.ArrayList;

import org.json.JSONObject;

public class CaptureActivity extends BaseActivity<CaptureActivityPresenter, CaptureActivityView> implements CaptureActivityView, ZBarScannerView.ResultHandler {

    SurfaceView surfaceLayout;
    PercentRelativeLayout scannerLayout;
    EditText deviceNumberEdit;
    LinearLayout lightUpLayout;
    TextView rightTv;
    ImageView rightIv;
    LinearLayout rightLayout;
    TextView middleTextTv;
    RelativeLayout topView;
    TextView notNetworkWarningTv;
    RelativeLayout viewfinderViewLayout;
    ImageView lightIv2;
    TextView lightTv;
    PercentLinearLayout deviceNumberLayout;
    PercentRelativeLayout inputLayout;
    ScrollView mScrollview;
    LinearLayout contentListLayout;
    TextView label1;
    TextView label2;
    TextView label3;
    TextView inputHelpTv;
    TextView inputHelpTv2;
    TextView scanningWarnTv;
    TextView scannerHelpTv;
    ClearEditText numberEdit;
    PercentRelativeLayout inputDeviceNumberLayout;
    ImageView lightIv;
    PercentRelativeLayout inputAndLightLayout;
    PercentRelativeLayout handleInputToastLayout;
    ZBarScannerView zBarScannerView;
    /**
     * Created on the first onResume only, because of the null check there, so repeated resumes
     * never register it twice; onDestroy unregisters it and sets it back to null.
     */
    private MyReceiver myReceiver;

    TextView deviceNumberTv1;
    TextView deviceNumberTv2;
    TextView deviceNumberTv3;
    TextView deviceNumberTv4;
    TextView deviceNumberTv5;
    TextView deviceNumberTv6;
    /**
     * The six entry boxes in left-to-right order, built only in the type 1 branch of initView;
     * changeDeviceNumber writes character i of the input into element i.
     */
    private ArrayList<TextView> textList = null;
    /**
     * Message code for the search request on mHandler, kept apart from the literal 1 that opens
     * the keyboard.
     */
    private final int AUTO_SEARCH = 1000;
    /**
     * Trimmed type 1 manual input, or empty when nothing is typed. It is sent as the search query,
     * used as the filter prefix and as the highlight length, and autoSearchSuccess ignores
     * responses while it is empty.
     */
    private String oldValue = "";
    private String currentCode;
    /**
     * Results of the last non-empty search, which filterData narrows without a new request;
     * cleared when the input becomes empty.
     */
    private ArrayList<StropDevice> tempData = null;

    /**
     * Runs on the main thread. The AUTO_SEARCH branch reads the field oldValue when the message is
     * handled, not when it is sent, so the query always matches the current input.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == AUTO_SEARCH){
                mPresenter.autoSearch(getAutoSearchRequestData(oldValue));
            }else if (msg.what == 1){
                // Message 1 is posted 200 ms after the manual entry panel is shown in onClick.
                forceOpenSoftKeyboard();
            }
        }
    };

    @Override
    protected CaptureActivityPresenter initPresenter() {
        return new CaptureActivityPresenter(this);
    }

    @Override
    protected void initView() {
        // Without extras the presenter's type is left as it was, so if it is none of 1 to 4 no
        // mode-specific layout runs below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mPresenter.type = bundle.getInt("type");
            if (mPresenter.type == 2){
                mPresenter.orderNumber = bundle.getString("order_number");
                // Defaults to false when the extra is absent; it is passed on to
                // ContinuePayActivity after a successful parking-code scan.
                mPresenter.scoreDeduction = bundle.getBoolean("score_deduction",false);
            }
        }
        // Both parameter objects are changed in place by the mode branches and applied together
        // after them.
        PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) viewfinderViewLayout.getLayoutParams();
        PercentRelativeLayout.LayoutParams scanningWarnTvLayoutParams = (PercentRelativeLayout.LayoutParams) scanningWarnTv.getLayoutParams();
        if (mPresenter.type == 1){
            middleTextTv.setText(R.string.deblock);
            rightTv.setText(R.string.input_handle);
            rightTv.setVisibility(View.VISIBLE);
            numberEdit.setHint(R.string.input_device_number_hint);
            // The hint layout appears only while the stored first_capture flag reads true, and the
            // flag is set false at once, so it shows a single time; onClick repeats the same check
            // when returning to scanning.
            if ((Boolean) MyApplication.getVlaue("first_capture", true)){
                MyApplication.putValue("first_capture", false);
                handleInputToastLayout.setVisibility(View.VISIBLE);
            }
            // Example with a 2000 x 1080 screen: the finder gets a 720 px top margin and the
            // warning text gets (int)(440 + 745.2) = 1185 px.
            layoutParams.setMargins(0, (int) (DensityUtil.getScreenHeight(this) * 0.36), 0, 0);
            scanningWarnTvLayoutParams.setMargins(0, (int) ((DensityUtil.getScreenHeight(this) * 0.22) + (DensityUtil.getScreenWidth(this) * 0.69)) , 0, 0);

            // textList exists only in this branch, so the six-box input and changeDeviceNumber are
            // usable only in type 1.
            textList = new ArrayList<>();
            textList.add(deviceNumberTv1);
            textList.add(deviceNumberTv2);
            textList.add(deviceNumberTv3);
            textList.add(deviceNumberTv4);
            textList.add(deviceNumberTv5);
            textList.add(deviceNumberTv6);

            // Highlights the first box and starts with an empty result list.
            changeInputLayoutSelectIndex(0);
            changeContentListLayoutData(null);
        }else if (mPresenter.type == 2){
            middleTextTv.setText(R.string.scanner_pay);
            scanningWarnTv.setVisibility(View.GONE);
            scannerHelpTv.setVisibility(View.GONE);
            layoutParams.setMargins(0, (int) (DensityUtil.getScreenHeight(this) * 0.36), 0, 0);
            scanningWarnTvLayoutParams.setMargins(0, (int) ((DensityUtil.getScreenHeight(this) * 0.22) + (DensityUtil.getScreenWidth(this) * 0.69)) , 0, 0);
        }else if (mPresenter.type == 3){
            middleTextTv.setText(R.string.scanner_code);
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(R.string.input_handle);
            scanningWarnTv.setText(R.string.bound_card_scanning_warn);
            scannerHelpTv.setVisibility(View.GONE);
            // Type 3 uses a flatter finder, 0.43 of its width. With a 2000 x 1080 screen the
            // warning margin is (int)(760 + 745.2 * 0.43) = (int)1080.4 = 1080 px.
            zBarScannerView.setMarginTopRatio(0.35f);
            zBarScannerView.setHeightWidthRatio(0.43f);
            layoutParams.setMargins(0, (int) (DensityUtil.getScreenHeight(this) * 0.385), 0, 0);
            scanningWarnTvLayoutParams.setMargins(0, (int) ((DensityUtil.getScreenHeight(this) * 0.38) + ((DensityUtil.getScreenWidth(this) * 0.69) * 0.43)) , 0, 0);
        }else if (mPresenter.type == 4){
            middleTextTv.setText(R.string.private_device_bound);
            rightTv.setText(R.string.input_handle);
            rightTv.setVisibility(View.VISIBLE);
            scanningWarnTv.setVisibility(View.GONE);
            scannerHelpTv.setVisibility(View.GONE);
            layoutParams.setMargins(0, (int) (DensityUtil.getScreenHeight(this) * 0.36), 0, 0);
            scanningWarnTvLayoutParams.setMargins(0, (int) ((DensityUtil.getScreenHeight(this) * 0.22) + (DensityUtil.getScreenWidth(this) * 0.69)) , 0, 0);
        }
        scanningWarnTv.setLayoutParams(scanningWarnTvLayoutParams);
        viewfinderViewLayout.setLayoutParams(layoutParams);

        rightLayout.setSelected(false);

        // Without camera permission a non-cancelable dialog asks first: agreeing requests the
        // permission, whose result comes back with request code 4, and declining shows the
        // settings hint. With permission the camera starts at once.
        if (!checkPermission(Manifest.permission.CAMERA)){
            final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
            View view = inflater.inflate(R.layout.dialog_scanner_access_camera,viewGroup,false);
            Button btnDisagree = view.findViewById(R.id.btnDisagree);
            Button btnAgree = view.findViewById(R.id.btnAgree);
            btnDisagree.setOnClickListener(v->{
                dialog.dismiss();
                onRequestCameraPermissionFailed();
            });
            btnAgree.setOnClickListener(v->{
                dialog.dismiss();
                accessCameraPerimission();
            });
            dialog.setContentView(view);
            // Not cancelable, so the dialog closes only through one of its two buttons.
            dialog.setCancelable(false);
            dialog.show();
        }else {
            zBarScannerView.startCamera();
        }
    }

    @Override
    protected void accessPerimissionResult(int requestCode) {
        super.accessPerimissionResult(requestCode);
        if (requestCode == 4){  //相机权限
            // The camera is started only after the grant; other request codes are left to the base
            // class.
            zBarScannerView.startCamera();
        }
    }

    @Override
    protected void accessPerimissionFailResult(int requestCode) {
        if (requestCode == 4){
            // A refused request ends in the same hint as the dialog's decline button.
            onRequestCameraPermissionFailed();
        }
    }


    private void onRequestCameraPermissionFailed(){
        showOpenPermissionDialog(R.string.permission_setting_hint, R.string.permission_camera_hint);
    }

    @Override
    protected void initListener() {
        // On the done action, empty text returns without hiding the keyboard; type 3 binds the
        // text as a card, type 1 records it as currentCode and queries it, and other types do
        // nothing.
        numberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i){
                    case EditorInfo.IME_ACTION_DONE:
                        String content = numberEdit.getText().toString();
                        if (TextUtils.isEmpty(content)){
                            return false;
                        }
                        hideKeyBoard();
                        if (mPresenter.type == 3){  //绑定
                            mPresenter.bindCard(content);
                        }else if (mPresenter.type == 1){//解锁
                            currentCode = content;
                            mPresenter.getActive(content);
                        }
                        break;
                }
                return false;//返回false，则表示让EditText失去焦点并且隐藏输入法 ; 否则不隐藏输入法, 保持光标在EditText
            }
        });
        // Touching the result list hides an open keyboard; returning false lets the scroll view
        // still scroll.
        mScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isSoftShowing()){
                    hideKeyBoard();
                }
                return false;
            }
        });
        // This second light button toggles the flash from its own selected state, separately from
        // the lightIv state kept in onClick.
        lightIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                zBarScannerView.setFlash(v.isSelected());
            }
        });
        
        deviceNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The local name shadows the field; changeDeviceNumber is what stores the value
                // into the field.
                String oldValue = editable.toString().trim();
                changeDeviceNumber(oldValue);
            }
        });
    }

    @Override
    protected void onResume() {
        if (myReceiver == null){
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.soldevel.cdotapp.DEBLOCK_SUCCESS_AND_TO_CHARGING_ACTIVITY");
            intentFilter.addAction("com.soldevel.cdotapp.DEBLOCK_SUCCESS_AND_OCCUPY");
            intentFilter.addAction("com.soldevel.cdotapp.BIND_DEVICE_SUCCESS");
            // From Android 13 the receiver is registered as not exported, so only broadcasts from
            // inside the app reach it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ){
                registerReceiver(myReceiver,intentFilter, Context.RECEIVER_NOT_EXPORTED);
            }else {
                registerReceiver(myReceiver,intentFilter);
            }
        }
        // Restores the top bar background to full opacity each time the screen resumes.
        topView.getBackground().setAlpha(255);
        //无网络提示
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            notNetworkWarningTv.setVisibility(View.VISIBLE);
        } else {
            notNetworkWarningTv.setVisibility(View.GONE);
        }

        // Restarts the preview on resume unless the manual entry panel is open, in which case it
        // stays paused.
        if (zBarScannerView != null){
            openScannerGetDataFailActivity();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview stops while paused and onResume brings it back.
        zBarScannerView.stopCameraPreview();
    }

    @Override
    protected void onDestroy() {
        if (myReceiver != null){
            unregisterReceiver(myReceiver);
            myReceiver = null;
        }
        // The camera is released and the reference set to null so later null checks in this class
        // skip it.
        if(zBarScannerView!=null){
            zBarScannerView.stopCamera();
            zBarScannerView = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleResult(Result result) {
        // Null results and empty codes are ignored. Type 2 also needs the order number from the
        // intent, otherwise the scan is dropped.
        if (result != null) {
            String code = result.getContents();
            if (!TextUtils.isEmpty(code)){
                if (mPresenter.type == 1){
                    currentCode = code;
                    mPresenter.deviceAnalysis(code);
                }else if (mPresenter.type == 2){  //停车缴费支付
                    if (!TextUtils.isEmpty(mPresenter.orderNumber)){
                        mPresenter.getChargeParkOrderInfo(code);
                    }
                }else if (mPresenter.type == 3){  //绑卡
                    mPresenter.bindCard(code);
                }else if (mPresenter.type == 4){
                    mPresenter.bindDevice(code);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Click handler keyed by view id.
     */
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                back();
                break;
            case R.id.light_up_layout:
                // lightIv's selected state, the flash and the label text are switched together, so
                // they stay in step.
                if (lightIv.isSelected()) {
                    lightIv.setSelected(false);
                    zBarScannerView.setFlash(false);
                    lightTv.setText(R.string.light_up);
                } else {
                    lightIv.setSelected(true);
                    zBarScannerView.setFlash(true);
                    lightTv.setText(R.string.light_off);
                }
                break;
            case R.id.right_layout:
                // Type 2 ignores this button, type 4 opens the device binding screen, and the
                // other types toggle between scanning and manual entry, with the button's selected
                // state meaning the entry panel is shown.
                if (mPresenter.type == 2){  //停车缴费

                }else if (mPresenter.type == 4){  //没有绑定设备
                    openActivity(BindDeviceActivity.class);
                }else {
                    // Going back to scanning: hide the keyboard, show the scanner and restart its
                    // preview.
                    if (v.isSelected()){
                        v.setSelected(false);

                        hideKeyBoard();

                        scannerLayout.setVisibility(View.VISIBLE);
                        lightUpLayout.setVisibility(View.VISIBLE);
                        zBarScannerView.startCameraPreview(this);

                        numberEdit.setVisibility(View.GONE);
                        surfaceLayout.setVisibility(View.GONE);
                        inputDeviceNumberLayout.setVisibility(View.GONE);
                        if (mPresenter.type == 3){
                            rightTv.setText(R.string.input_handle);
                            middleTextTv.setText(R.string.scanner_code);
                        }else if (mPresenter.type == 1){
                            rightTv.setText(R.string.input_handle);
                            middleTextTv.setText(R.string.deblock);
                            // Clears the boxes, the cached results and oldValue so a later switch
                            // to entry starts empty.
                            changeDeviceNumber("");
                            changeContentListLayoutData(null);
                            if ((Boolean) MyApplication.getVlaue("first_capture", true)){
                                MyApplication.putValue("first_capture", false);
                                handleInputToastLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        v.setSelected(true);
                        // The preview is paused rather than stopped, and
                        // openScannerGetDataFailActivity keeps it paused on resume while this
                        // button stays selected.
                        zBarScannerView.pauseCameraPreview();
                        scannerLayout.setVisibility(View.GONE);
                        lightUpLayout.setVisibility(View.GONE);
                        if (mPresenter.type == 3){
                            rightTv.setText(R.string.scanner_code);
                            middleTextTv.setText(R.string.input_handle);
                            surfaceLayout.setVisibility(View.VISIBLE);
                            numberEdit.setVisibility(View.VISIBLE);
                            lightUpLayout.setVisibility(View.VISIBLE);
                        }else if (mPresenter.type == 1){
                            rightTv.setText(R.string.deblock);
                            middleTextTv.setText(R.string.input_handle);
                            surfaceLayout.setVisibility(View.GONE);
                            handleInputToastLayout.setVisibility(View.GONE);
                            inputDeviceNumberLayout.setVisibility(View.VISIBLE);
                            // Opens the keyboard on deviceNumberEdit 200 ms later through
                            // mHandler.
                            mHandler.sendEmptyMessageDelayed(1, 200);
                        }
                    }
                }
                break;
            case R.id.input_help_tv:
                // Both help links open the same URL and differ only in their title.
                toWebviewActivity (
                        getResources().getString(R.string.input_handle_help),
                        ApiUrlConfig.URL_SCANNER_HELP);
                break;
            case R.id.scanner_help_tv:
                toWebviewActivity (
                        getResources().getString(R.string.scanner_help),
                        ApiUrlConfig.URL_SCANNER_HELP);
                break;
            default:break;
        }
    }

    @Override
    public void bindDeviceSuccess(){
        // Shows a toast and leaves the screen after the presenter reports the device bound.
        showToast(R.mipmap.icon_submit,R.string.bind_success);
        back();
    }

    @Override
    public void getActiveSuccessResult(int res, Tactive tactive) {
        // Checks run in a fixed order: an unpaid order wins over a pending parking fee, then a
        // missing device, an empty status, a device held by another user, and finally the status
        // text. A status that matches no case below opens nothing and leaves the screen as it is.
        if (tactive.getOrder() != null && "待支付".equals(tactive.getOrder().getStatus())){
            deviceHasNotPayOrder(tactive);
        }else if (tactive.getIs_paypark() == 1 && !TextUtils.isEmpty(tactive.getOrder_number())){
            toWaitPayParkFeeActivity(tactive.getOrder_number());
        }else if (tactive.getDevice() == null){
            showToast(R.mipmap.icon_mistaken, R.string.input_error_device_number);
            // Message 8 is sent to the presenter's own handler 1500 ms after the toast.
            mPresenter.handler.sendEmptyMessageDelayed(8, 1500);
        }else if (TextUtils.isEmpty(tactive.getDevice().getStatus())){
            Bundle bundle = new Bundle();
            bundle.putString("status", getResources().getString(R.string.parsing_failed));
            bundle.putInt("type",mPresenter.type);
            openActivity(DeblockFailActivity.class,bundle);
            finish();
        }else if ("other".equals(tactive.getDevice().getTry_occupy_by())){
            Bundle bundle = new Bundle();
            bundle.putString("status", getResources().getString(R.string.occupied_by_others));
            bundle.putInt("type",mPresenter.type);
            openActivity(DeblockFailActivity.class,bundle);
            finish();
        }else {
            switch (tactive.getDevice().getStatus()){
                // These three statuses pass the codes 0, 2 and 1 from the comment in
                // deviceNotConnFaultResult, but that method routes only by the status text.
                case "失去连接":
                    deviceNotConnFaultResult(tactive,0);
                    break;
                case "未知":
                    deviceNotConnFaultResult(tactive,2);
                    break;
                case "故障中":
                    deviceNotConnFaultResult(tactive,1);
                    break;
                case "空闲中":   //去解锁
                    deviceFreeResult(tactive);
                    break;
                case "占用中":
                    deviceOccupyResult(tactive);
                    break;
                case "正在启动解锁":
                    deviceOccupyResult(tactive);
                    break;
                case "充电中":  //充电中的设备如果是本人的则可以直接去充电
                    deviceChargingResult(tactive);
                    break;
                case "充电结束":
                    if (tactive.getOrder() != null && "待支付".equals(tactive.getOrder().getStatus())){
                        deviceHasNotPayOrder(tactive);
                    }else if ("self".equals(tactive.getDevice().getTry_occupy_by())){
                        // The message comes from the presenter's handler, so message 6 and its
                        // string are handled there and not by mHandler.
                        Message message = mPresenter.handler.obtainMessage();
                        message.what = 6;
                        message.obj = getResources().getString(R.string.had_not_finish_charging2);
                        mPresenter.handler.sendMessage(message);
                    }else {
                        Message message = mPresenter.handler.obtainMessage();
                        message.what = 6;
                        message.obj = getResources().getString(R.string.occupied_by_others);
                        mPresenter.handler.sendMessage(message);
                    }
                    break;
            }
        }
    }

    @Override
    public void hideSurfaceLayout() {
        surfaceLayout.setVisibility(View.GONE);
    }

    @Override
    public void notLogin() {
        // Sets the is_login_out flag and opens login for a result under TO_LOGIN; onActivityResult
        // here only calls the base class.
        showToast(R.mipmap.icon_mistaken, R.string.please_login);
        MyApplication.putValue("is_login_out", true);
        openActivityForResult(LoginActivity.class, CommonRequestCode.TO_LOGIN, null);
    }

    @Override
    public void setBindCardSuccessHandle() {
        showToast(R.mipmap.icon_error3, R.string.bind_card_success);
        // The result is set before back() so the caller receives RESULT_OK when this screen
        // closes.
        setResult(RESULT_OK);
        back();
    }

    @Override
    public void toWebviewActivity(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        openActivity(WebviewActivity.class, bundle);
    }

    @Override
    public void toDeblockFailActivity(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putInt("type",mPresenter.type);
        openActivity(DeblockFailActivity.class,bundle);
        finish();
    }

    @Override
    public void toChargingActivity() {
        // Opens the charging screen without extras and closes this one.
        openActivity(ChargingActivity.class);
        finish();
    }

    @Override
    public void deviceFreeResult(Tactive device) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device.getDevice());
        openActivity(DeblockingActivity.class, bundle);
        finish();
    }

    @Override
    public void deviceOccupyResult(Tactive device) {
        Bundle bundle = new Bundle();
        if ("self".equals(device.getDevice().getTry_occupy_by())){
            bundle.putSerializable("device", device.getDevice());
            openActivity(DeblockingActivity.class, bundle);
        }else if ("none".equals(device.getDevice().getTry_occupy_by())){
            bundle.putSerializable("device", device.getDevice());
            openActivity(DeblockingActivity.class, bundle);
        }else if ("other".equals(device.getDevice().getTry_occupy_by())){
            bundle.putString("status", getResources().getString(R.string.occupied_by_others));
            bundle.putInt("type",mPresenter.type);
            openActivity(DeblockFailActivity.class,bundle);
        }
        finish();
    }

    @Override
    public void deviceChargingResult(Tactive device) {
        Bundle bundle = new Bundle();
        if ("self".equals(device.getDevice().getTry_occupy_by())){  //去充电界面
            bundle.putString("device_number",device.getDevice().getDevice_number());
            openActivity(ChargingActivity.class, bundle);
            finish();
        }else if ("other".equals(device.getDevice().getTry_occupy_by())){
            bundle.putString("status", getResources().getString(R.string.occupied_by_others));
            bundle.putInt("type",mPresenter.type);
            openActivity(DeblockFailActivity.class,bundle);
        }
        finish();
    }

    @Override
    public void deviceNotConnFaultResult(Tactive device, int type) {
        //0失去连接，1故障中，2未知
        Bundle bundle = new Bundle();
        bundle.putString("status", device.getDevice().getStatus());
        bundle.putInt("type", 1);
        openActivity(DeblockFailActivity.class, bundle);
        finish();
    }

    @Override
    public void deviceHasNotPayOrder(Tactive device) {
        // Without an order nothing opens and the screen stays; otherwise the order and the
        // is_paypark flag go to the payment screen.
        if (device.getOrder() == null){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", device.getOrder());
        bundle.putInt("is_paypark", device.getIs_paypark());
        openActivity(WaitPayActivity.class,bundle);
        finish();
    }

    @Override
    public void toWaitPayParkFeeActivity(String orderNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("order_number", orderNumber);
        openActivity(WaitPayParkFeeActivity.class,bundle);
        finish();
    }

    @Override
    public void getChargeParkOrderInfo(ChargeParkOrder chargeParkOrder) {
        // The success broadcast goes out before routing. Station type 2 opens the continue-pay
        // screen with the order and the score flag; any other station type opens nothing, and the
        // screen finishes in both cases.
        sendBroadCast("com.soldevel.cdotapp.SCANNER_PARKING_CODE_SUCCESS");
        Bundle bundle = new Bundle();
        if (chargeParkOrder.getStation_type() == 2){
            bundle.putSerializable("charge_park_order",chargeParkOrder);
            bundle.putBoolean("score_deduction",mPresenter.scoreDeduction);
            openActivity(ContinuePayActivity.class, bundle);
        }else if (chargeParkOrder.getStation_type() == 3){

        }
        finish();
    }

    @Override
    public void getChargeParkOrderInfoFail(String message) {
        // The presenter's failure message is shown on the failure screen together with the current
        // type.
        Bundle bundle = new Bundle();
        bundle.putString("status", message);
        bundle.putInt("type",mPresenter.type);
        openActivity(DeblockFailActivity.class,bundle);
        finish();
    }

    @Override
    public void openScannerGetDataFailActivity() {
        // Resumes the preview while scanning is shown and pauses it while the entry panel is open;
        // onResume calls this.
        if (!rightLayout.isSelected()){
            zBarScannerView.startCameraPreview(this);
        }else {
            zBarScannerView.pauseCameraPreview();
        }
    }

    /**
     * Each of the three registered actions finishes this screen; null intents and empty actions
     * are ignored.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null){
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)){
                return;
            }
            switch (action) {
                case "com.soldevel.cdotapp.BIND_DEVICE_SUCCESS":
                case "com.soldevel.cdotapp.DEBLOCK_SUCCESS_AND_TO_CHARGING_ACTIVITY":
                case "com.soldevel.cdotapp.DEBLOCK_SUCCESS_AND_OCCUPY":
                    finish();
                    break;
            }
        }
    }

    private void changeInputLayoutSelectIndex(int index){
        // Only the child at index is selected and the others are cleared; an index outside the
        // child range leaves none selected.
        for (int i=0;i<deviceNumberLayout.getChildCount();i++){
            deviceNumberLayout.getChildAt(i).setSelected(i == index);
        }
    }

    private void changeContentListLayoutData(ArrayList<StropDevice> data){
        // Old rows are always removed first, so null leaves the list empty.
        contentListLayout.removeAllViews();
        if (data == null){
            return;
        }
        for (StropDevice device : data){
            View view = getContentListItemView(device);
            contentListLayout.addView(view);
        }
    }

    private View getContentListItemView(final StropDevice data){
        View view = inflater.inflate(R.layout.strops_device_list_item,viewGroup,false);
        TextView nameTv=view.findViewById(R.id.name_tv);
        PercentRelativeLayout.LayoutParams textParams = (PercentRelativeLayout.LayoutParams) nameTv.getLayoutParams();
        textParams.height = (int) (DensityUtil.getScreenHeight(this) * 0.07);
        nameTv.setLayoutParams(textParams);
        SpannableString spannableString = new SpannableString(data.getDeviceNumber());
        // The highlight starts six characters from the end and spans the typed prefix. Example:
        // number "AB123456" with oldValue "12" colors indices 2 to 4, the "12".
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorText3BBB7C)), data.getDeviceNumber().length() - 6, data.getDeviceNumber().length() - 6 + oldValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameTv.setText(spannableString);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row queries the device's full number; currentCode is not set on this
                // path.
                mPresenter.getActive(data.getDeviceNumber());
            }
        });
        return view;
    }

    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = DensityUtil.getScreenHeight(this);
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as showing whenever the visible frame's bottom differs from the
        // screen height.
        return screenHeight - rect.bottom != 0;
    }

    private void changeDeviceNumber(String oldValue){
        // All boxes are cleared first so deleted characters do not linger.
        for (TextView textView : textList){
            textView.setText("");
        }
        // Empty input resets the stored value, the cache, the highlight, the list and the label.
        if (TextUtils.isEmpty(oldValue)){
            this.oldValue = "";
            if (tempData != null){
                tempData.clear();
            }
            changeInputLayoutSelectIndex(0);
            changeContentListLayoutData(null);
            label3.setVisibility(View.INVISIBLE);
            return;
        }
        for (int i=0;i< oldValue.length();i++){
            textList.get(i).setText(String.valueOf(oldValue.charAt(i)));
        }

        // The highlight moves to the next empty box and stays on the last one when all six are
        // filled: "123" selects index 3, "123456" selects index 5.
        if (oldValue.length() == 6){
            changeInputLayoutSelectIndex(oldValue.length()-1);
        }else {
            changeInputLayoutSelectIndex(oldValue.length());
        }
        this.oldValue = oldValue;

        // Only the first character sends a search; every longer input filters the cache. Deleting
        // back to one character sends a new search.
        if (oldValue.length() == 1){  //输入第一位时请求设备列表
            mHandler.sendEmptyMessage(AUTO_SEARCH);
        }else {
            filterData();
        }
    }

    private void filterData(){
        // Before any search result is cached, typing further characters changes nothing in the
        // list.
        if (tempData == null){
            return;
        }
        ArrayList<StropDevice> filterData = new ArrayList<>();
        for (StropDevice device : tempData){
            if (device == null){
                continue;
            }
            String deviceNumber = device.getDeviceNumber();
            // Only numbers of at least six characters can match. The match uses their last six
            // characters.
            if (deviceNumber == null || deviceNumber.length() < 6){
                continue;
            }
            // Example: with oldValue "12", "AB123456" (last six "123456") is kept, "XY991234" is
            // dropped, and "Z1" was skipped above as too short.
            String deviceNum = deviceNumber.substring(deviceNumber.length() - 6,deviceNumber.length());
            if (deviceNum == null || !deviceNum.startsWith(oldValue)){
                continue;
            }
            filterData.add(device);
        }
        changeContentListLayoutData(filterData);
    }

    private void forceOpenSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard on deviceNumberEdit.
        inputMethodManager.showSoftInput(deviceNumberEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void autoSearchSuccess(ArrayList<StropDevice> results) {
        // A response that arrives after the input was cleared is dropped. A null or empty result
        // hides label3 and keeps the previous cache; otherwise the cache is replaced and the full
        // result list is shown.
        if (TextUtils.isEmpty(oldValue)){
            return;
        }
        if (results == null){
            label3.setVisibility(View.INVISIBLE);
            return;
        }
        if (results.size() == 0){
            label3.setVisibility(View.INVISIBLE);
            return;
        }
        tempData = results;
        label3.setVisibility(View.VISIBLE);
        changeContentListLayoutData(results);
    }

    private JSONObject getAutoSearchRequestData(String query){
        JSONObject jsonObject = new JSONObject();
        try{
            // The request carries the stored location, the query and a limit of 50; if a put
            // throws, the trace is printed and the partly filled object is still returned.
            jsonObject.put("longitude",MyApplication.mLongitude);
            jsonObject.put("latitude",MyApplication.mLatitude);
            jsonObject.put("query",query);
            jsonObject.put("limit",50);
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void openWeixinToQE_Code() {
        try {
            // Returns at once when judgeCanGo fails. Any exception while building or starting the
            // launch intent for the package below falls into the catch, which restarts the scanner
            // preview if the scanner still exists.
            if (!WxShareAndLoginUtils.judgeCanGo()){
                return;
            }
            PackageManager packageManager = mContext.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if(zBarScannerView!=null){
                zBarScannerView.startCameraPreview(this);
            }
        }
    }

    @Override
    protected int setLayoutId() {
        // Layout inflated for this screen.
        return R.layout.activity_qrcode_scan;
    }

}
