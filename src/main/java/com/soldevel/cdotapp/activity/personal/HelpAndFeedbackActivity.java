/*
 * Runs the help-and-feedback screen: the user picks one of six problem types, adds a description,
 * a photo, a device address and a contact phone, then submits through the presenter. Form state
 * lives on the presenter (problemType, problemDesc, address, contactPhone, photoPath, tempFile,
 * isFirstLoacation), and the activity copies the field values into it whenever it rechecks whether
 * submit is allowed. Camera, phone call and address search start from accessPerimissionResult
 * after a permission result, and their outcomes return through onActivityResult. The three
 * common-problem rows expand and collapse independently of the form.
 */
package com.soldevel.cdotapp.activity.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.common.SearchAddressActivity;
import com.soldevel.cdotapp.activity.view.personal.HelpAndFeedbackActivityView;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;
import com.soldevel.cdotapp.callback.IGetLocationListener;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.map.BaiduLoacationUtil;
import com.soldevel.cdotapp.presenter.personal.HelpAndFeedbackActivityPresenter;
import com.soldevel.cdotapp.utils.GlideUtils;
import com.soldevel.cdotapp.utils.ImageUtil;
import com.soldevel.cdotapp.utils.PhotoUtil;
import com.soldevel.cdotapp.weight.ClearEditText;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.cdotapp.weight.SquareRelativeLayout2;

import java.io.File;

public class HelpAndFeedbackActivity extends BaseActivity<HelpAndFeedbackActivityPresenter,HelpAndFeedbackActivityView> implements HelpAndFeedbackActivityView {
    /**
     * The six problem-type views below act as a single-choice group managed by
     * problemItemViewClick.
     */
    @BindView(R.id.proble_type1_tv)
    TextView probleType1Tv;
    @BindView(R.id.proble_type2_tv)
    TextView probleType2Tv;
    @BindView(R.id.proble_type3_tv)
    TextView probleType3Tv;
    @BindView(R.id.proble_type4_tv)
    TextView probleType4Tv;
    @BindView(R.id.proble_type5_tv)
    TextView probleType5Tv;
    @BindView(R.id.proble_type6_tv)
    TextView probleType6Tv;
    @BindView(R.id.problem_supplement_edit)
    EditText problemSupplementEdit;
    @BindView(R.id.camera_layout)
    SquareRelativeLayout2 cameraLayout;
    @BindView(R.id.device_address_tv)
    TextView deviceAddressTv;
    @BindView(R.id.comtact_phone_edit)
    ClearEditText comtactPhoneEdit;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.device_navigation_layout)
    PercentRelativeLayout deviceNavigationLayout;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.middle_text_tv)
    TextView middleTextTv;
    @BindView(R.id.camera_iv)
    ImageView cameraIv;
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.common_problem_first_right_iv)
    ImageView commonProblemFirstRightIv;
    @BindView(R.id.common_problem_second_right_iv)
    ImageView commonProblemSecondRightIv;
    @BindView(R.id.common_problem_third_right_iv)
    ImageView commonProblemThirdRightIv;
    @BindView(R.id.common_problem_1_example_tv)
    TextView commonProblem1ExampleTv;
    @BindView(R.id.common_problem_2_example_tv)
    TextView commonProblem2ExampleTv;
    @BindView(R.id.common_problem_3_example_tv)
    TextView commonProblem3ExampleTv;

    @Override
    protected HelpAndFeedbackActivityPresenter initPresenter() {
        return new HelpAndFeedbackActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_help_and_feedback;
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.help_and_feedback);
        // Prefills the phone from the stored user_phone value, with an empty default; the cast
        // assumes a String was stored.
        comtactPhoneEdit.setText((String) MyApplication.getVlaue("user_phone",""));
        // Submit starts disabled and is rechecked only by changeSubmitBtnEnableStatus(), which
        // runs on phone edits, type clicks and address search results.
        changeSubmitBtnEnableStatus(false);
        rightIv.setImageResource(R.mipmap.icon_custome_service);
        // All three answers start hidden, matching the unselected state of their row layouts that
        // onClick toggles.
        commonProblem1ExampleTv.setVisibility(View.GONE);
        commonProblem2ExampleTv.setVisibility(View.GONE);
        commonProblem3ExampleTv.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // Only the phone field is watched; description edits do not recheck the button, though the
        // description is reread on every recheck.
        comtactPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeSubmitBtnEnableStatus();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, including after returning from the camera or address search;
        // while false, getLocation's callback ignores results and a tap on the address row asks
        // for location permission.
        mPresenter.isFirstLoacation = false;
    }

    @OnClick({R.id.back_fl, R.id.right_layout, R.id.proble_type1_tv, R.id.proble_type2_tv, R.id.proble_type3_tv, R.id.proble_type4_tv, R.id.proble_type5_tv,
            R.id.proble_type6_tv, R.id.camera_layout, R.id.device_navigation_layout, R.id.submit_btn, R.id.common_problem_first_layout,
            R.id.common_problem_second_layout, R.id.common_problem_third_layout})
    public void onClick(View view) {
        // One handler serves every bound id; ids not listed here fall through and do nothing.
        switch (view.getId()) {
            case R.id.back_fl:
                back();
                break;
            case R.id.right_layout:
                showConfirContactCustomeServiceDialog();
                break;
            case R.id.proble_type1_tv:
            case R.id.proble_type2_tv:
            case R.id.proble_type3_tv:
            case R.id.proble_type4_tv:
            case R.id.proble_type5_tv:
            case R.id.proble_type6_tv:
                problemItemViewClick(view);
                break;
            case R.id.camera_layout:
                accessCameraPerimission();
                break;
            case R.id.device_navigation_layout:
                // Skipped while isFirstLoacation is true.
                if (!mPresenter.isFirstLoacation){
                    accessLocaltionPerimission();
                }
                break;
            case R.id.submit_btn:
                // The button can only be clicked while enabled, so type, address and phone were
                // non-empty at the last recheck.
                mPresenter.submit();
                break;
            case R.id.common_problem_first_layout:
                // Each row's selected flag records whether its answer is shown: selected means
                // visible with icon_expand, unselected means hidden with icon_right_more.
                if (view.isSelected()){
                    view.setSelected(false);
                    commonProblem1ExampleTv.setVisibility(View.GONE);
                    commonProblemFirstRightIv.setImageResource(R.mipmap.icon_right_more);
                }else {
                    view.setSelected(true);
                    commonProblem1ExampleTv.setVisibility(View.VISIBLE);
                    commonProblemFirstRightIv.setImageResource(R.mipmap.icon_expand);
                }
                break;
            case R.id.common_problem_second_layout:
                if (view.isSelected()){
                    view.setSelected(false);
                    commonProblem2ExampleTv.setVisibility(View.GONE);
                    commonProblemSecondRightIv.setImageResource(R.mipmap.icon_right_more);
                }else {
                    view.setSelected(true);
                    commonProblem2ExampleTv.setVisibility(View.VISIBLE);
                    commonProblemSecondRightIv.setImageResource(R.mipmap.icon_expand);
                }
                break;
            case R.id.common_problem_third_layout:
                if (view.isSelected()){
                    view.setSelected(false);
                    commonProblem3ExampleTv.setVisibility(View.GONE);
                    commonProblemThirdRightIv.setImageResource(R.mipmap.icon_right_more);
                }else {
                    view.setSelected(true);
                    commonProblem3ExampleTv.setVisibility(View.VISIBLE);
                    commonProblemThirdRightIv.setImageResource(R.mipmap.icon_expand);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the location request that getLocation starts before the activity's views are torn
        // down.
        BaiduLoacationUtil.getInstance(mContext).stopLoacation();
        super.onDestroy();
    }

    /**
     * Keeps at most one type selected. Tapping the selected type clears it and sets problemType to
     * 0. Tapping another selects it, sets problemType to its number 1 to 6 and deselects the other
     * five. For example, with type 2 selected, tapping type 5 leaves only type 5 selected and
     * problemType 5.
     */
    private void problemItemViewClick(View view){
        if (view.isSelected()){//当前已经选中了，恢复默认未选中状态，不选问题类型
            view.setSelected(false);
            mPresenter.problemType = 0;
        }else {
            view.setSelected(true);
            switch (view.getId()){
                case R.id.proble_type1_tv:
                    mPresenter.problemType = 1;
                    setViewSelectStatusFalse(probleType2Tv,probleType3Tv,probleType4Tv,probleType5Tv,probleType6Tv);
                    break;
                case R.id.proble_type2_tv:
                    mPresenter.problemType = 2;
                    setViewSelectStatusFalse(probleType1Tv,probleType3Tv,probleType4Tv,probleType5Tv,probleType6Tv);
                    break;
                case R.id.proble_type3_tv:
                    mPresenter.problemType = 3;
                    setViewSelectStatusFalse(probleType1Tv,probleType2Tv,probleType4Tv,probleType5Tv,probleType6Tv);
                    break;
                case R.id.proble_type4_tv:
                    mPresenter.problemType = 4;
                    setViewSelectStatusFalse(probleType1Tv,probleType2Tv,probleType3Tv,probleType5Tv,probleType6Tv);
                    break;
                case R.id.proble_type5_tv:
                    mPresenter.problemType = 5;
                    setViewSelectStatusFalse(probleType1Tv,probleType2Tv,probleType3Tv,probleType4Tv,probleType6Tv);
                    break;
                case R.id.proble_type6_tv:
                    mPresenter.problemType = 6;
                    setViewSelectStatusFalse(probleType1Tv,probleType2Tv,probleType3Tv,probleType4Tv,probleType5Tv);
                    break;
                default:
                    break;
            }
        }
        // Runs after both branches so that clearing the type (problemType 0) disables submit.
        changeSubmitBtnEnableStatus();
    }

    /**
     * 改变提交按钮的状态
     */
    @Override
    public void changeSubmitBtnEnableStatus() {
        // Copies the trimmed form values into the presenter on each call, so a submit uses the
        // values from the last recheck.
        mPresenter.problemDesc = problemSupplementEdit.getText().toString().trim();
        mPresenter.address = deviceAddressTv.getText().toString().trim();
        mPresenter.contactPhone = comtactPhoneEdit.getText().toString().trim();
        // Submit needs a type, an address and a phone; the description may be empty. For example,
        // type 3 with an address set and a phone of only spaces trims to an empty phone, so the
        // button stays off.
        if (mPresenter.problemType == 0 || TextUtils.isEmpty(mPresenter.address) || TextUtils.isEmpty(mPresenter.contactPhone)){
            changeSubmitBtnEnableStatus(false);
        }else{
            changeSubmitBtnEnableStatus(true);
        }
    }

    @Override
    public void changeSubmitBtnEnableStatus(boolean enableStatus) {
        // Selected is set together with enabled so the two flags always match.
        submitBtn.setEnabled(enableStatus);
        submitBtn.setSelected(enableStatus);
    }

    @Override
    public void toWebviewActivity(String title, String url) {
        // The web page receives its title and url under the keys title and url.
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("url",url);
        openActivity(WebviewActivity.class,bundle);
    }

    @Override
    public void getElementValue() {
        // Refreshes only the description, for callers that need it without rechecking the button.
        mPresenter.problemDesc = problemSupplementEdit.getText().toString().trim();
    }

    @Override
    protected void accessPerimissionResult(int requestCode) {
        // Dispatches on the request code passed up from the base class: 4 starts the camera, 3
        // places the customer-service call, and 5 opens address search and expects
        // REQUEST_SEARCH_ADDRESS back. Other codes do nothing here.
        super.accessPerimissionResult(requestCode);
        switch (requestCode){
            case 4:
                takePhoto();
                break;
            case 3:
                callCustomerServicePhone();
                break;
            case 5:
                openActivityForResult(SearchAddressActivity.class, CommonRequestCode.REQUEST_SEARCH_ADDRESS,null);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // tempFile has to survive the activity being recreated while the camera app is open, or
        // onActivityResult would not know where the photo was written.
        PhotoUtil.saveCameraFile(outState, mPresenter.tempFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the path saved above so the camera result can still be found.
        mPresenter.tempFile = PhotoUtil.restoreCameraFile(savedInstanceState, mPresenter.tempFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request.
        if (resultCode != RESULT_OK) return;
        if (requestCode == CommonRequestCode.REQUEST_CAMERA) {
            // The camera app reports success by writing to tempFile; if the file is absent, a
            // failure toast is shown and nothing else changes.
            if (!mPresenter.tempFile.exists()){
                showToast(R.mipmap.icon_mistaken,R.string.photo_faid);
                return;
            }
            try {
                String path = mPresenter.tempFile.getAbsolutePath();
                if (!TextUtils.isEmpty(path)){
                    mPresenter.photoPath = path;
                    // Hands the photo path to the presenter as message 2 on its handler instead of
                    // updating the preview here.
                    mPresenter.handler.sendEmptyMessage(2);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (requestCode == CommonRequestCode.REQUEST_SEARCH_ADDRESS){
            // The address comes back in the address extra. The button is rechecked because the
            // address is one of the three required fields.
            if (data == null)return;
            String address = data.getStringExtra("address");
            deviceAddressTv.setText(address);
            changeSubmitBtnEnableStatus();
        }
    }

    @Override
    public void changePhoto() {
        // An empty photoPath shows the camera placeholder and hides the preview; otherwise the
        // preview is loaded from the file path.
        if (!TextUtils.isEmpty(mPresenter.photoPath)){
            cameraIv.setVisibility(View.GONE);
            photoIv.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(mContext,mPresenter.photoPath,R.mipmap.icon_camera,photoIv);
        }else {
            cameraIv.setVisibility(View.VISIBLE);
            photoIv.setVisibility(View.GONE);
        }
    }

    private void takePhoto(){
        // Below API 24 a file URI is passed to the camera app. From API 24 sharing file URIs
        // across apps is refused, so a FileProvider content URI is used and read permission is
        // granted on the intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mPresenter.tempFile = new File(Environment.getExternalStorageDirectory(), ImageUtil.getPhotoFileName());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPresenter.tempFile));
            startActivityForResult(intent, CommonRequestCode.REQUEST_CAMERA);
        } else {
            // The photo goes under a temp subdirectory of external storage, created if missing.
            // The authority must match a FileProvider declared as the package name plus
            // .fileprovider.
            mPresenter.tempFile = new File(Environment.getExternalStorageDirectory(), "/temp/"+ImageUtil.getPhotoFileName());
            if (!mPresenter.tempFile.getParentFile().exists()) {
                mPresenter.tempFile.getParentFile().mkdirs();
            }
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName()+".fileprovider", mPresenter.tempFile);
            Intent intent = new Intent();
            //7.0以上要加上这个才可以
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, CommonRequestCode.REQUEST_CAMERA);
        }

    }
    /**
     * 获取当前位置
     */
    private void getLocation() {
        BaiduLoacationUtil.getInstance(mContext).getLoaction(new IGetLocationListener() {
            @Override
            public void onSuccess(BDLocation location) {
                // Ignores results unless isFirstLoacation is true, then clears it after the first
                // usable street so later fixes do not overwrite the address.
                if (!mPresenter.isFirstLoacation) return;
                // A latitude or longitude of exactly 0 counts as no fix. The shown text is the
                // street followed directly by streetNumber when present, with no separator.
                if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                    Address address = location.getAddress();
                    if (address != null && !TextUtils.isEmpty(address.street)) {
                        deviceAddressTv.setText(address.street + (address.streetNumber == null ? "" : address.streetNumber));
                        mPresenter.isFirstLoacation = false;
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void showSubmitSuccessDialog() {
        // The neutral button closes the dialog and leaves the screen, so the submitted form is not
        // shown again.
        MyDialog.Builder dialogBuilder = new MyDialog.Builder(mContext,viewGroup);
        dialogBuilder.setTitle(R.string.submit_success);
        dialogBuilder.setMessage(R.string.feedback_submit_success_message);
        dialogBuilder.setNeutralButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                back();
            }
        });
        dialogBuilder.create().show();
    }

    @Override
    public void showConfirContactCustomeServiceDialog() {
        MyDialog.Builder dialogBuilder = new MyDialog.Builder(mContext,viewGroup);
        dialogBuilder.setTitle(R.string.customer_phonenumber);
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Calling out still goes through the call-phone permission request; the call itself is
        // placed from accessPerimissionResult.
        dialogBuilder.setPositiveButton(R.string.call_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                accessCallPhonePermission();
            }
        });
        dialogBuilder.create().show();
    }

    @Override
    public void setViewSelectStatusFalse(View view1, View view2, View view3, View view4, View view5) {
        // Clears the five types passed in; callers pass every type except the one just selected.
        view1.setSelected(false);
        view2.setSelected(false);
        view3.setSelected(false);
        view4.setSelected(false);
        view5.setSelected(false);
    }
}
