/*
 * Shows a user profile with avatar, nickname, gender, phone and car approval status, and lets the
 * user change the nickname, gender and avatar. Each change goes to mPresenter.updateUserInfo as a
 * one-key JSON string from getRequestData. initView asks the presenter for data, setUserInfo fills
 * the views from a UserEntity, and onResume reloads the avatar url held in MyApplication.myConfig.
 * An avatar change runs across several callbacks: a bottom dialog records mPresenter.getPhotoType,
 * permission results start the gallery pick or the camera, onActivityResult sends the picture to a
 * crop step, and setPicToView uploads the cropped bitmap as Base64.
 */
package com.soldevel.cdotapp.activity.personal;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.soldevel.cdotapp.activity.view.personal.UserInfoActivityView;
import com.soldevel.cdotapp.callback.IBottomDialogListener;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.entities.UserEntity;
import com.soldevel.cdotapp.presenter.personal.UserInfoActivityPresenter;
import com.soldevel.cdotapp.utils.Base64Util;
import com.soldevel.cdotapp.utils.GlideUtils;
import com.soldevel.cdotapp.utils.ImageUtil;
import com.soldevel.cdotapp.utils.PhotoUtil;
import com.soldevel.cdotapp.utils.StringUtil;
import com.soldevel.cdotapp.weight.BottomDialog;
import com.soldevel.cdotapp.weight.ClearEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity<UserInfoActivityPresenter, UserInfoActivityView> implements
        UserInfoActivityView{
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.middle_text_tv)
    TextView middleTextTv;
    @BindView(R.id.user_avatar_iv)
    ImageView userAvatarIv;
    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.top_bottom_line)
    View topBottomLine;
    /**
     * The four car_approve views are switched together by setUserInfo according to the approve
     * status.
     */
    @BindView(R.id.car_approve_tv)
    TextView carApproveTv;
    @BindView(R.id.car_approve_iv)
    ImageView carApproveIv;
    @BindView(R.id.car_approve_right_iv)
    ImageView carApproveRightIv;
    @BindView(R.id.car_approve_red_iv)
    ImageView carApproveRedIv;

    /**
     * Camera output: takePhoto sets both fields, and the REQUEST_CAMERA result reads imageUri back
     * as the crop source, so they must hold until that result arrives.
     */
    private Uri imageUri;//获取的图片Uri
    private File fileUri;//获取图片的文件
    /**
     * Crop output: set just before each crop request in onActivityResult, and read by setPicToView
     * when the crop result returns.
     */
    private Uri cropImageUri;//剪裁的图片Uri
    private File fileCropUri;//剪裁的图片文件

    @Override
    protected int setLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected UserInfoActivityPresenter initPresenter() {
        return new UserInfoActivityPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.user_info);

        topBottomLine.setVisibility(View.VISIBLE);

        // Starts loading the profile; onClick checks mPresenter.userEntity for null before it
        // relies on the loaded data.
        mPresenter.getData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the avatar follows whatever url myConfig holds at that moment.
        // A null myConfig or an empty url leaves the current image as it is.
        if (MyApplication.myConfig != null && !TextUtils.isEmpty((String) MyApplication.myConfig.getVlaue("user_avatar", ""))) {
            GlideUtils.loadImg(mContext, (String) MyApplication.myConfig.getVlaue("user_avatar", ""), R.mipmap.icon_default_avatar, userAvatarIv);
        }
    }

    @OnClick({R.id.back_layout, R.id.user_avatar_layout, R.id.nickname_layout, R.id.sex_layout, R.id.car_approve_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                back();
                break;
            case R.id.user_avatar_layout:
                showPhotoDoalog();
                break;
            case R.id.nickname_layout:
                showEditDialog();
                break;
            case R.id.sex_layout:
                showSelectSexDoalog();
                break;
            case R.id.car_approve_layout://车辆认证
                // With no profile loaded there is no status to decide on, so the tap is ignored.
                if (mPresenter.userEntity == null) {
                    return;
                }
                // These two statuses are the ones that setUserInfo shows with the right arrow
                // INVISIBLE; for them the approval screen does not open.
                if ("\u5df2\u8ba4\u8bc1".equals(mPresenter.userEntity.getApprove_status())
                        || "\u8ba4\u8bc1\u4e2d".equals(mPresenter.userEntity.getApprove_status())) {
                    //已认证,认证中不能进入认证界面
                    return;
                }
                // show_layout_type is 1 or 2 for two other recognised statuses. For any other
                // status the bundle stays empty and UserApproveActivity opens without the key.
                Bundle bundle1 = new Bundle();
                if ("\u672a\u8ba4\u8bc1".equals(mPresenter.userEntity.getApprove_status())) {
                    bundle1.putInt("show_layout_type", 1);
                } else if ("\u8ba4\u8bc1\u5931\u8d25".equals(mPresenter.userEntity.getApprove_status())) {
                    bundle1.putInt("show_layout_type", 2);
                }
                openActivity(UserApproveActivity.class, bundle1);
                break;
            default:
                break;
        }
    }

    /**
     * State for the nickname limit in showEditDialog: temp is the latest text reported by
     * onTextChanged, the selection values are read in afterTextChanged, and max_length is the
     * limit in chars. These are activity fields, so every nickname dialog shares them.
     */
    int max_length = 10;
    CharSequence temp;
    int selectionStart;
    int selectionEnd;

    /**
     * Shows a custom nickname dialog. Confirm sends {"name": trimmed text} to the presenter, and
     * both cancel and a successful confirm close the dialog and hide the keyboard.
     */
    public void showEditDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View dialogView = inflater.inflate(R.layout.edit_username_layout, viewGroup, false);
        final ClearEditText editText = (ClearEditText) dialogView.findViewById(R.id.username_edit);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.title_tv);
        titleTv.setText(R.string.nickname_set);
        final TextView messageTv = (TextView) dialogView.findViewById(R.id.message_tv);
        Button negativeButton = (Button) dialogView.findViewById(R.id.negative_button);
        negativeButton.setText(R.string.cancel);
        Button positiveButton = (Button) dialogView.findViewById(R.id.positive_button);
        positiveButton.setText(R.string.sure);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                hideKeyBoard();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = editText.getText().toString().trim();
                // Empty or whitespace-only input keeps the dialog open and shows the hint under
                // the field.
                if (TextUtils.isEmpty(nickname)) {
                    messageTv.setVisibility(View.VISIBLE);
                    messageTv.setText(R.string.nickname_not_null_hint);
                    return;
                }
                String jsonData = getRequestData("name", nickname);
                // The dialog closes and the update is sent only when a request string was built.
                if (!TextUtils.isEmpty(jsonData)) {
                    dialog.dismiss();
                    hideKeyBoard();
                    mPresenter.updateUserInfo(jsonData);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saved so that afterTextChanged can compare the new length with max_length.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                // Over the limit, the char just before the cursor is removed and the text and
                // cursor are put back on the field. For example, with 10 chars and the cursor at
                // 4, typing one char gives 11 chars and selectionStart 5, so delete(4, 5) takes
                // the new char out and the cursor returns to 5.
                if (temp.length() > max_length) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 显示选择性别的对话框
     */
    public void showSelectSexDoalog() {
        // Offers male and female, and sends the chosen label from R.string itself as the gender
        // value, so the value sent depends on the app language.
        BottomDialog.showBottomDialog(mContext, viewGroup, getResources().getString(R.string.male), null, null,
                getResources().getString(R.string.female), -1, -1, -1, -1, -1,
                new IBottomDialogListener() {
                    @Override
                    public void onClicked() {
                        String jsonData = getRequestData("gender", getResources().getString(R.string.male));
                        if (!TextUtils.isEmpty(jsonData)) {
                            mPresenter.updateUserInfo(jsonData);
                        }
                    }
                }, null, null,
                new IBottomDialogListener() {
                    @Override
                    public void onClicked() {
                        String jsonData = getRequestData("gender", getResources().getString(R.string.female));
                        if (!TextUtils.isEmpty(jsonData)) {
                            mPresenter.updateUserInfo(jsonData);
                        }
                    }
                });
    }

    /**
     * Fills the views from userEntity. An empty face, name, gender or phone leaves that view as it
     * is, and the phone is shown through StringUtil.getStar with 3 and 7.
     */
    @Override
    public void setUserInfo(UserEntity userEntity) {
        if (!TextUtils.isEmpty(userEntity.getFace())) {
            GlideUtils.loadImg(mContext, userEntity.getFace(), R.mipmap.icon_default_avatar, userAvatarIv);
        }
        if (!TextUtils.isEmpty(userEntity.getName())) {
            nicknameTv.setText(userEntity.getName());
        }
        if (!TextUtils.isEmpty(userEntity.getGender())) {
            sexTv.setText(userEntity.getGender());
        }
        if (!TextUtils.isEmpty(userEntity.getPhone())) {
            phoneTv.setText(StringUtil.getStar(userEntity.getPhone(), 3, 7));
        }
        // getApprove_status must not be null here, because a switch on a null String throws
        // NullPointerException. Four status strings are matched, and any other value is shown
        // exactly like the second case, with the red dot and the approve_can_get_score text.
        switch (userEntity.getApprove_status()) {
            case "\u8ba4\u8bc1\u5931\u8d25"://认证失败
                carApproveIv.setVisibility(View.GONE);
                carApproveRedIv.setVisibility(View.GONE);
                carApproveRightIv.setVisibility(View.VISIBLE);
                carApproveTv.setText(userEntity.getApprove_status());
                break;
            case "\u672a\u8ba4\u8bc1"://未认证
                carApproveIv.setVisibility(View.GONE);
                carApproveRedIv.setVisibility(View.VISIBLE);
                carApproveRightIv.setVisibility(View.VISIBLE);
                carApproveTv.setText(R.string.approve_can_get_score);
                break;
            case "\u5df2\u8ba4\u8bc1"://已认证
                carApproveIv.setVisibility(View.VISIBLE);
                carApproveIv.setImageResource(R.mipmap.icon_verified);
                carApproveRedIv.setVisibility(View.GONE);
                carApproveRightIv.setVisibility(View.INVISIBLE);
                carApproveTv.setText(userEntity.getApprove_status());
                break;
            case "\u8ba4\u8bc1\u4e2d"://认证中
                carApproveIv.setVisibility(View.GONE);
                carApproveRedIv.setVisibility(View.GONE);
                carApproveRightIv.setVisibility(View.INVISIBLE);
                carApproveTv.setText(userEntity.getApprove_status());
                break;
            default:
                carApproveIv.setVisibility(View.GONE);
                carApproveRedIv.setVisibility(View.VISIBLE);
                carApproveRightIv.setVisibility(View.VISIBLE);
                carApproveTv.setText(R.string.approve_can_get_score);
                break;
        }
    }

    /**
     * 显示选择头像的对话框
     */
    public void showPhotoDoalog() {
        // The first choice picks from the album and needs storage permission; the second takes a
        // photo and starts with the camera permission. If that permission is not yet held, a
        // full-screen explanation dialog comes first: agree starts the request, and disagree only
        // closes the dialog.
        BottomDialog.showBottomDialog(mContext, viewGroup, getResources().getString(R.string.photo_album), null, null,
                getResources().getString(R.string.take_photo), -1, -1, -1, -1, -1,
                new IBottomDialogListener() {
                    @Override
                    public void onClicked() {
                        // Set before any permission request because accessPerimissionResult reads
                        // it later to choose between pickImage and takePhoto.
                        mPresenter.getPhotoType = 1;
                        if (!checkPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
                            View dialogView = inflater.inflate(R.layout.dialog_avatar_access_storage, viewGroup, false);
                            Button disagreeBtn = (Button) dialogView.findViewById(R.id.btnDisagree);
                            Button agreeBtn = (Button) dialogView.findViewById(R.id.btnAgree);
                            disagreeBtn.setOnClickListener(v -> dialog.dismiss());
                            agreeBtn.setOnClickListener(v -> {
                                dialog.dismiss();
                                accessStoragePerimission();
                            });
                            dialog.setContentView(dialogView);
                            // Not cancelable, so the user must answer with one of the two buttons.
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            accessStoragePerimission();
                        }
                    }
                }, null, null,
                new IBottomDialogListener() {
                    @Override
                    public void onClicked() {
                        mPresenter.getPhotoType = 2;
                        if (!checkPermission("android.permission.CAMERA")) {
                            final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
                            View dialogView = inflater.inflate(R.layout.dialog_avatar_access_camera, viewGroup, false);
                            Button disagreeBtn = (Button) dialogView.findViewById(R.id.btnDisagree);
                            Button agreeBtn = (Button) dialogView.findViewById(R.id.btnAgree);
                            disagreeBtn.setOnClickListener(v -> dialog.dismiss());
                            agreeBtn.setOnClickListener(v -> {
                                dialog.dismiss();
                                accessCameraPerimission();
                            });
                            dialog.setContentView(dialogView);
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            accessCameraPerimission();
                        }
                    }
                });
    }

    /**
     * Creates a new file on external storage and hands its Uri to the camera; the REQUEST_CAMERA
     * result later crops from imageUri.
     */
    private void takePhoto() {
        //获取到拍照得到的图片
        fileUri = new File(Environment.getExternalStorageDirectory().getPath(), ImageUtil.getPhotoFileName());
        imageUri = Uri.fromFile(fileUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){//如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(UserInfoActivity.this, getPackageName()+".fileprovider", fileUri);
        }
        PhotoUtil.takePicture(this, imageUri, CommonRequestCode.REQUEST_CAMERA);
    }

    /**
     * Opens a picker for any image type. onActivityResult accepts either a Uri in getData() or a
     * bitmap under the data extra.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);//挑选图片
        intent.setType("image/*");// 相片类型
        intent.putExtra("crop", true);
        intent.putExtra("return-data", true);
        //将选择的图片返回
        startActivityForResult(intent, CommonRequestCode.REQUEST_PHOTO);
    }

    @Override
    protected void accessPerimissionResult(int requestCode) {
        super.accessPerimissionResult(requestCode);
        // Code 4 moves on to the storage request. Code 8 starts pickImage when getPhotoType is 1
        // or takePhoto when it is 2, and any other value starts nothing; takePhoto is reached only
        // from code 8.
        switch (requestCode) {
            case 4://相机权限已获取,继续申请存储权限
                accessStoragePerimission();
                break;
            case 8://存储权限已获取
                if (mPresenter.getPhotoType == 1) {
                    pickImage();
                } else if (mPresenter.getPhotoType == 2) {
                    takePhoto();
                }
                break;
        }
    }

    @Override
    protected void accessPerimissionFailResult(int requestCode) {
        // A denied code 4 or 8 shows a dialog pointing to the settings, with the matching hint;
        // other codes do nothing.
        switch (requestCode) {
            case 4:
                showOpenPermissionDialog(R.string.permission_setting_hint, R.string.permission_camera_hint);
                break;
            case 8:
                showOpenPermissionDialog(R.string.permission_setting_hint, R.string.permission_write_storage_hint);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick, photo or crop ends here without changing any state.
        if (resultCode != RESULT_OK) {
            // 如果不是OK则直接退出
            return;
        }
        if (requestCode == CommonRequestCode.REQUEST_CAMERA) {// 拍照
            //设置输出的文件和Uri
            fileCropUri = new File(Environment.getExternalStorageDirectory().getPath(), ImageUtil.getPhotoFileName());
            // A new crop target file is made for this crop. PhotoUtil.cropImageUri then reads from
            // imageUri, set by takePhoto, and its result comes back as REQUEST_PHOTO_REQUEST_CUT.
            cropImageUri = Uri.fromFile(fileCropUri);
            //调用方法裁剪图片
            PhotoUtil.cropImageUri(this, imageUri, cropImageUri, 1, 1, 640, 640, CommonRequestCode.REQUEST_PHOTO_REQUEST_CUT);
        } else if (requestCode == CommonRequestCode.REQUEST_PHOTO) {// 选择图片
            if (data != null) {
                // The crop target is prepared here, before getPhotoSuccess, because
                // getPhotoSuccess crops into cropImageUri.
                fileCropUri = new File(Environment.getExternalStorageDirectory().getPath(), ImageUtil.getPhotoFileName());
                cropImageUri = Uri.fromFile(fileCropUri);
                if (data.getData() != null) {
                    //获取到返回图片的Uri，并根据uri获取图片绝对路径
                    String path = PhotoUtil.getPath(this, data.getData());
                    // An empty path makes getPhotoSuccess return without cropping.
                    getPhotoSuccess(path);
                } else {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        //获取图片返回Bitmap
                        Bitmap bitmap = extras.getParcelable("data");
                        // Without a Uri, the returned bitmap is first saved to a file, so both
                        // cases reach the crop by path.
                        getPhotoSuccess(ImageUtil.saveBitmap(bitmap));
                    }
                }
            }
        } else if (requestCode == CommonRequestCode.REQUEST_PHOTO_REQUEST_CUT) {
            // Reads the crop result back from cropImageUri.
            setPicToView();//处理裁剪后返回
        }
    }

    private void getPhotoSuccess(String path) {
        // A picture that could not be saved or found has no path: the avatar stays as it is.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Uri.parse of a plain file path gives a Uri whose getPath is that path, and the N branch
        // turns it back into a File.
        Uri uri = Uri.parse(path);
        //调用方法裁剪图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            //如果在Android7.0以上,使用FileProvider获取Uri
            uri = FileProvider.getUriForFile(UserInfoActivity.this, getPackageName()+".fileprovider", new File(uri.getPath()));
            PhotoUtil.cropImageUri(this, uri, cropImageUri, 1, 1, 640, 640, CommonRequestCode.REQUEST_PHOTO_REQUEST_CUT);
        } else {
            PhotoUtil.cropImageUri(this, uri, cropImageUri, 1, 1, 640, 640, CommonRequestCode.REQUEST_PHOTO_REQUEST_CUT);
        }
    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoom(Uri uri, int cropImageSize) {
        // Builds a system CROP intent for a square JPEG of cropImageSize pixels per side, written
        // to a new file Uri kept in mPresenter.mCutImageUri rather than returned as data. It then
        // starts the first activity that resolves the intent. At least one activity must match,
        // since get(0) on an empty list throws IndexOutOfBoundsException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        mPresenter.mCutImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                ImageUtil.getTempPath() + ".jpg"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,授予读取Uri的权限
            // From Android 7.0, the crop app needs read permission when its input is a content
            // Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);
        }
        intent.setDataAndType(uri, "image/*");
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, 0);
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX,aspectY是宽高的比例，这里设置正方形
        //outputX,outputY是剪裁图片的宽高
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", cropImageSize);
        intent.putExtra("outputY", cropImageSize);
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPresenter.mCutImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        ResolveInfo info = resolveInfos.get(0);
        // Setting the component sends the intent straight to that activity, with no chooser.
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        startActivityForResult(intent, CommonRequestCode.REQUEST_PHOTO_REQUEST_CUT);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView() {
        // Reads the cropped image from cropImageUri, shows it in the avatar view, and sends it
        // Base64-encoded under the key face. A null bitmap or an empty Base64 string sends
        // nothing.
        Bitmap bitmap = PhotoUtil.getBitmapFromUri(cropImageUri, mContext);
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            userAvatarIv.setImageBitmap(bitmap);

            String bitmapBase64 = Base64Util.bitmapToBase64(bitmap);
            if (!TextUtils.isEmpty(bitmapBase64)) {
                String jsonData = getRequestData("face", bitmapBase64);
                if (!TextUtils.isEmpty(jsonData)) {
                    mPresenter.updateUserInfo(jsonData);
                }
            }
        }
    }

    /**
     * Returns a one-key JSON object string; for example, getRequestData("name", "abc") gives
     * {"name":"abc"}, and JSONObject escapes any quotes in the value. If put throws, the stack
     * trace is printed and the object is returned without the key.
     */
    @Override
    public String getRequestData(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
