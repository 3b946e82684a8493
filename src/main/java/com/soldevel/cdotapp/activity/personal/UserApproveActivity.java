/*
 * Lets the user pick or photograph two licence images and submit them. It shows one of two
 * layouts: type 1, or type 2, which also asks the presenter for earlier approval data. A tap on a
 * slot records which slot (selectPhotoTyep 1 or 2) and opens a bottom dialog offering the album or
 * the camera. onActivityResult turns the chosen image into a file path, stores it on the presenter
 * for that slot and messages the presenter's handler. setLicenceImg and setSubmitEnable then read
 * those paths back. The temporary camera file and the slot are kept in the instance state, so a
 * result that arrives after the activity is recreated still reaches the right slot.
 */
package com.soldevel.cdotapp.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.personal.UserApproveActvityView;
import com.soldevel.cdotapp.callback.IBottomDialogListener;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.entities.ApproveInfo;
import com.soldevel.cdotapp.presenter.personal.UserApproveActivityPresenter;
import com.soldevel.cdotapp.utils.GlideUtils;
import com.soldevel.cdotapp.utils.ImageUtil;
import com.soldevel.cdotapp.utils.PhotoUtil;
import com.soldevel.cdotapp.weight.BottomDialog;
import com.library.weight.image.RoundImageView;

import java.io.File;

public class UserApproveActivity extends BaseActivity<UserApproveActivityPresenter, UserApproveActvityView> implements UserApproveActvityView {

    RoundImageView drivingLicenceIv;
    LinearLayout drivingLicenceHintLayout;
    RelativeLayout drivingLicenceLayout;
    RoundImageView travelLicenceIv;
    LinearLayout travelLicenceHintLayout;
    RelativeLayout travelLicenceLayout;
    Button submitBtn;
    View headView1;
    TextView approveStatusFailReasonTv;
    TextView approveStatusTv;
    Button submitBtn2;
    PercentRelativeLayout headView2;
    TextView middleTextTv;
    RelativeLayout topView;
    View topBottomLine;

    @Override
    protected UserApproveActivityPresenter initPresenter() {
        return new UserApproveActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_approve;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extra gives 1. A value other than 1 or 2 shows neither layout and makes the
            // submit-state methods do nothing.
            mPresenter.showLayoutType = bundle.getInt("show_layout_type", 1);
        }
        topBottomLine.setVisibility(View.VISIBLE);
        middleTextTv.setText(R.string.car_approve);
        // Type 2 also calls getApprove; its data is shown through updateFailLayoutData.
        if (mPresenter.showLayoutType == 1) {
            showApproveLayout();
        } else if (mPresenter.showLayoutType == 2) {
            showApproveFailLayout();
            mPresenter.getApprove();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showApproveLayout() {
        // Each layout hides the other's header and button, so only one submit button is visible.
        // The submit-state methods pick that same button by showLayoutType.
        headView2.setVisibility(View.GONE);
        submitBtn2.setVisibility(View.GONE);

        headView1.setVisibility(View.VISIBLE);
        submitBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showApproveFailLayout() {
        headView2.setVisibility(View.VISIBLE);
        submitBtn2.setVisibility(View.VISIBLE);
        // Only this layout makes the top bar transparent; showApproveLayout does not restore its
        // background.
        topView.setBackgroundColor(getResources().getColor(R.color.transparent));

        headView1.setVisibility(View.GONE);
        submitBtn.setVisibility(View.GONE);
    }

    /**
     * Both submit buttons make the same presenter call. The slot number is set before the dialog
     * opens because onActivityResult uses it to decide where the image path goes.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.driving_licence_layout:
                mPresenter.selectPhotoTyep = 1;
                showPhotoDoalog();
                break;
            case R.id.travel_licence_layout:
                mPresenter.selectPhotoTyep = 2;
                showPhotoDoalog();
                break;
            case R.id.submit_btn2:
                mPresenter.doSubmit();
                break;
            case R.id.submit_btn:
                mPresenter.doSubmit();
                break;
            default:
                break;

        }
    }

    public void showPhotoDoalog() {
        // Of the listeners passed, the first runs pickImage and the last runs
        // accessCameraPerimission, so the camera opens only through the permission path.
        BottomDialog.showBottomDialog(mContext, viewGroup, getResources().getString(R.string.photo_album), null, null,
                getResources().getString(R.string.take_photo), -1, -1, -1,
                -1, -1, new IBottomDialogListener() {
                    @Override
                    public void onClicked() {
                        pickImage();
                    }
                }, null, null, new IBottomDialogListener() {
                    @Override
                    public void onClicked() {
                        accessCameraPerimission();
                    }
                });
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Some pickers honour these extras and return a bitmap in the result extras instead of a
        // Uri; onActivityResult handles both forms.
        intent.putExtra("crop", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CommonRequestCode.REQUEST_PHOTO);
    }

    private void takePhoto() {
        if (Build.VERSION.SDK_INT < 24) {
            mPresenter.tempFile = new File(Environment.getExternalStorageDirectory(),
                    ImageUtil.getPhotoFileName());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPresenter.tempFile));
            startActivityForResult(intent, CommonRequestCode.REQUEST_CAMERA);
        } else {
            mPresenter.tempFile = new File(Environment.getExternalStorageDirectory(), "/temp/"
                    + ImageUtil.getPhotoFileName());
            // Creates the temp directory on first use so the camera app has somewhere to write the
            // file.
            if (!mPresenter.tempFile.getParentFile().exists()) {
                mPresenter.tempFile.getParentFile().mkdirs();
            }
            Uri uri = FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider",
                    mPresenter.tempFile);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, CommonRequestCode.REQUEST_CAMERA);
        }
    }

    @Override
    protected void accessPerimissionResult(int requestCode) {
        super.accessPerimissionResult(requestCode);
        // camera permission granted
        if (requestCode == 4) {
            // takePhoto runs only after this permission result, never straight from the dialog.
            takePhoto();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The system may destroy this activity while the camera app is open. Saving the file and
        // the slot lets onRestoreInstanceState refill the presenter, so the result is not lost.
        PhotoUtil.saveCameraFile(outState, mPresenter.tempFile);
        outState.putInt("select_photo_type", mPresenter.selectPhotoTyep);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPresenter.tempFile = PhotoUtil.restoreCameraFile(savedInstanceState, mPresenter.tempFile);
        // Falls back to the current value when the key is absent.
        mPresenter.selectPhotoTyep = savedInstanceState.getInt("select_photo_type", mPresenter.selectPhotoTyep);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera writes to EXTRA_OUTPUT and returns no image in data, so success is judged by
        // whether tempFile now exists.
        if (requestCode == CommonRequestCode.REQUEST_CAMERA) {
            if (mPresenter.tempFile.exists()) {
                try {
                    getPhotoSuccessResult(mPresenter.tempFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(R.mipmap.icon_mistaken, R.string.photo_faid);
            }
        } else if (requestCode == CommonRequestCode.REQUEST_PHOTO) {
            // A result Uri is resolved to a path by queryPicture. Otherwise a bitmap under "data"
            // in the extras is saved to a file, and that file's path is used.
            if (data != null) {
                if (data.getData() != null) {
                    getPhotoSuccessResult(ImageUtil.queryPicture(this, data));
                } else {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        getPhotoSuccessResult(ImageUtil.saveBitmap((Bitmap) bundle.getParcelable("data")));
                    }
                }
            }
        }
    }

    private void getPhotoSuccessResult(String pathResult) {
        // An empty path, or a slot number other than 1 or 2, stores nothing. The handler message
        // below is sent in every case.
        if (!TextUtils.isEmpty(pathResult)) {
            if (mPresenter.selectPhotoTyep == 1) {
                mPresenter.drivingLicencePhotoPath = pathResult;
                drivingLicenceHintLayout.setVisibility(View.GONE);
            } else if (mPresenter.selectPhotoTyep == 2) {
                mPresenter.travelLicencePhotoPath = pathResult;
                travelLicenceHintLayout.setVisibility(View.GONE);
            }
        }
        mPresenter.handler.sendEmptyMessage(1);
    }

    @Override
    public void setLicenceImg() {
        // Each image is loaded only when its path is set, so an empty slot keeps whatever it
        // already shows.
        if (!TextUtils.isEmpty(mPresenter.drivingLicencePhotoPath)) {
            GlideUtils.loadImg(mContext, mPresenter.drivingLicencePhotoPath, drivingLicenceIv);
        }
        if (!TextUtils.isEmpty(mPresenter.travelLicencePhotoPath)) {
            GlideUtils.loadImg(mContext, mPresenter.travelLicencePhotoPath, travelLicenceIv);
        }
    }

    @Override
    public void setSubmitEnable() {
        // Submit is enabled once at least one path is set. For example, a driving licence chosen
        // and no travel licence gives enabled; both empty gives disabled. Only the button of the
        // current layout type changes.
        if (TextUtils.isEmpty(mPresenter.drivingLicencePhotoPath) && TextUtils.isEmpty(mPresenter.travelLicencePhotoPath)) {
            if (mPresenter.showLayoutType == 1) {
                submitBtn.setEnabled(false);
                submitBtn.setBackgroundResource(R.drawable.shape_unable_btn_bg);
            } else if (mPresenter.showLayoutType == 2) {
                submitBtn2.setEnabled(false);
                submitBtn2.setBackgroundResource(R.drawable.shape_unable_btn_bg);
            }
        } else {
            if (mPresenter.showLayoutType == 1) {
                submitBtn.setEnabled(true);
                submitBtn.setBackgroundResource(R.drawable.shape_main_btn_select_bg);
            } else if (mPresenter.showLayoutType == 2) {
                submitBtn2.setEnabled(true);
                submitBtn2.setBackgroundResource(R.drawable.shape_main_btn_select_bg);
            }
        }
    }

    @Override
    public void setSubmitBtnUnenable() {
        // Disables the current layout's button whatever paths are set, unlike setSubmitEnable.
        if (mPresenter.showLayoutType == 1) {
            submitBtn.setEnabled(false);
            submitBtn.setBackgroundResource(R.drawable.shape_unable_btn_bg);
        } else if (mPresenter.showLayoutType == 2) {
            submitBtn2.setEnabled(false);
            submitBtn2.setBackgroundResource(R.drawable.shape_unable_btn_bg);
        }
    }

    @Override
    public void updateFailLayoutData(ApproveInfo approveInfo) {
        // Fills the status and remarks text, then redraws both images from whatever paths the
        // presenter holds.
        approveStatusTv.setText(approveInfo.getApprove_status());
        approveStatusFailReasonTv.setText(approveInfo.getRemarks());
        setLicenceImg();
    }

}
