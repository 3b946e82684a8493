/*
 * Shows the signed-in user's profile, lets the user edit it field by field, and lets them upload a
 * new avatar. On create, a queued HTTP request loads the profile, and `handler` then copies it
 * onto the views on the activity's thread. Each row opens an editor screen with its own request
 * code, and `onActivityResult` writes the returned "value" back into the matching view. The area
 * row is the exception: it gets its result through the UPDATE_AREA_SUCCESS broadcast handled by
 * `MyReceiver`. The avatar flow runs from camera or gallery, to the system crop screen, to a
 * decoded and downscaled bitmap, and finally to a Base64 "face" field posted by `saveAvatar`.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;
import com.soldevel.cdotapp.callback.IBottomDialogListener;
import com.soldevel.lianzhuang.entitiy.LZUserEntity;
import com.soldevel.lianzhuang.invokeitems.personal.GetUserDetailInfoInvokeItem;
import com.soldevel.lianzhuang.invokeitems.personal.UpdateUserInfoInvokeItem;
import com.soldevel.cdotapp.utils.ImageUtil;
import com.soldevel.cdotapp.utils.Base64Util;
import com.soldevel.lianzhuang.utils.EditInfoType;
import com.soldevel.lianzhuang.utils.RequestCodeEntity;
import com.soldevel.lianzhuang.widget.view.BottomDialog;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;
import com.soldevel.library.ui.MaskImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息主页
 */
public class MeDetailActivity extends BaseActivity implements OnClickListener {
    /**
     * `handler` message 1 and `onActivityResult` fill these views. When an editor is launched,
     * their current text is read back and sent as its starting "value".
     */
    private TextView middleTextTv, usernameTv, emailTv, reallNameTv, sexTv,
            dateOfBirthTv, nationTv, detailAddressTv, singtureTv;
    /**
     * Shows the server avatar through `SetUrl` after loading. After a crop it shows the local
     * bitmap directly, before the upload has finished.
     */
    private MaskImageView avatarIv;
    /**
     * Stays null until the profile request succeeds with code 0. It is assigned just before
     * message 1 is sent, so the handler only reads it after it has been set.
     */
    private LZUserEntity userEntity;
    /**
     * Created and registered once, on the first `onResume`, and unregistered in `onDestroy`. The
     * null check stops later resumes from registering it a second time.
     */
    private MyReceiver myReceiver;
    /**
     * The "from" extra from the launching intent. `backOrToTabMenu` uses it to choose where back
     * navigation goes.
     */
    private String from;
    private byte[] bytes;
    /**
     * Made visible in `onCreate` and in `saveAvatar`. Only `handler` message 0 hides it again, and
     * both request callbacks send that message.
     */
    private View loading;

    /**
     * The file the camera app writes into. Its path is kept in the saved instance state so that
     * the camera result can still find it if the activity is recreated.
     */
    private File tempFile;
    /**
     * Path of the source image for cropping. It comes from `tempFile` for the camera, or from
     * `ImageUtil.queryPicture` for the gallery.
     */
    private String photoPath;
    private Uri mImageCaptureUri; // 照片的原始资源地址（表示原始图片）
    private Uri mCutImageUri; // 照片的目的地址（表示裁剪后照片的地址）
    /**
     * The last avatar payload built by `setPicToView`, in the form {"face": base64}.
     */
    private JSONObject jsonData = null;

    /**
     * Handler created on the thread that builds the activity. Message 0 hides the loading view.
     * Message 1 copies `userEntity` onto the views and caches the avatar, name and motto in
     * `SoldeVelApplication.myConfig`.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            } else if (msg.what == 1) {
                // Empty fields are skipped, so the view keeps whatever text it already had. The
                // same rule applies to each field below, except the area.
                if (TextUtils.isEmpty(userEntity.face) == false) {
                    if (SoldeVelApplication.myConfig != null) {
                        SoldeVelApplication.myConfig
                                .setUserAvatar(userEntity.face);
                    }
                    avatarIv.SetUrl(userEntity.face);
                }

                if (TextUtils.isEmpty(userEntity.name) == false) {
                    if (SoldeVelApplication.myConfig != null) {
                        SoldeVelApplication.myConfig
                                .setUserName(userEntity.name);
                    }
                    usernameTv.setText(userEntity.name);
                }

                if (TextUtils.isEmpty(userEntity.email) == false) {
                    emailTv.setText(userEntity.email);
                }

                if (TextUtils.isEmpty(userEntity.realname) == false) {
                    reallNameTv.setText(userEntity.realname);
                }

                if (TextUtils.isEmpty(userEntity.gender) == false) {
                    sexTv.setText(userEntity.gender);
                }

                if (TextUtils.isEmpty(userEntity.birthday) == false) {
                    dateOfBirthTv.setText(userEntity.birthday);
                }

                // Builds the area line. The city is added only when it differs from the province.
                // For example, province "P", city "P", district "D" gives "P D", and province "P",
                // city "C", district "D" gives "P C D". With no province and city "C", the result
                // is " C".
                String area = "";
                if (TextUtils.isEmpty(userEntity.province) == false) {
                    area += userEntity.province;
                }
                if (TextUtils.isEmpty(area) == false) {
                    if (TextUtils.isEmpty(userEntity.city) == false
                            && area.equals(userEntity.city) == false) {
                        area += " " + userEntity.city;
                    }
                } else {
                    if (TextUtils.isEmpty(userEntity.city) == false) {
                        area += " " + userEntity.city;
                    }
                }
                if (TextUtils.isEmpty(userEntity.district) == false) {
                    area += " " + userEntity.district;
                }

                // Set unconditionally, unlike the other fields, so an empty area clears any text
                // the view had before.
                nationTv.setText(area);

                if (TextUtils.isEmpty(userEntity.address) == false) {
                    detailAddressTv.setText(userEntity.address);
                }

                // Only a non-empty motto is shown and cached in `myConfig`.
                if (TextUtils.isEmpty(userEntity.motto) == false) {
                    singtureTv.setText(userEntity.motto);
                    if (SoldeVelApplication.myConfig != null) {
                        SoldeVelApplication.myConfig
                                .setSingture(userEntity.motto);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore `tempFile` before anything else, so that a pending REQUEST_CAMERA result
        // arriving after recreation can locate the photo.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("tempFile");
            if (tempPath != null) {
                tempFile = new File(tempPath);
            }
        }
        setContentView(R.layout.activity_me_detail);
        // "regiest" is the value that matters here, because it makes back navigation open
        // `TabMenu2Activity`.
        from = getIntent().getStringExtra("from");
        initView();
        initListener();
        // Show the loading view before the request starts. Either request callback hides it again
        // with message 0.
        loading.setVisibility(View.VISIBLE);
        getData();
    }

    @Override
    public void initView() {
        middleTextTv = (TextView) findViewById(R.id.middle_title_tv);
        middleTextTv.setText(R.string.user_info_detail);

        avatarIv = (MaskImageView) findViewById(R.id.user_avatar_iv);
        usernameTv = (TextView) findViewById(R.id.username_tv);
        emailTv = (TextView) findViewById(R.id.email_tv);
        reallNameTv = (TextView) findViewById(R.id.reall_name_tv);
        sexTv = (TextView) findViewById(R.id.sex_tv);
        dateOfBirthTv = (TextView) findViewById(R.id.date_of_birth_tv);
        nationTv = (TextView) findViewById(R.id.nation_tv);
        detailAddressTv = (TextView) findViewById(R.id.detail_address_tv);
        singtureTv = (TextView) findViewById(R.id.singture_tv);

        loading = findViewById(R.id.loading);
    }

    @Override
    public void initListener() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.right_layout).setOnClickListener(this);
        // Opens the picture viewer only once a server avatar URL is known, so tapping before the
        // profile loads does nothing.
        avatarIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userEntity != null
                        && TextUtils.isEmpty(userEntity.face) == false) {
                    SoldeVelApplication.showPictureActivity(
                            MeDetailActivity.this, userEntity.face, null);
                }
            }
        });
        // This row opens the camera/gallery chooser used to replace the avatar.
        findViewById(R.id.my_info_layout).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPicDialog();
                    }
                });
        // Each editor row passes the current text as "value" together with a distinct request
        // code. `onActivityResult` uses that code to decide which view receives the returned
        // "value".
        findViewById(R.id.my_username_layout).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MeDetailActivity.this,
                                EditMeDetailInfoItemActivity.class);
                        intent.putExtra("type", EditInfoType.EDIT_USERNAME);
                        intent.putExtra("value", usernameTv.getText().toString()
                                .trim());
                        startActivityForResult(intent, RequestCodeEntity.EDIT_USERNAME_REQUEST_CODE);
                        setStartActivityAnimation();
                    }
                });
        findViewById(R.id.my_email_layout).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MeDetailActivity.this,
                                EditMeDetailInfoItemActivity.class);
                        intent.putExtra("type", EditInfoType.EDIT_EMAIL);
                        intent.putExtra("value", emailTv.getText().toString()
                                .trim());
                        startActivityForResult(intent, RequestCodeEntity.EDIT_EMAIL_REQUEST_CODE);
                        setStartActivityAnimation();
                    }
                });
        findViewById(R.id.my_reall_name_layout).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MeDetailActivity.this,
                                EditMeDetailInfoItemActivity.class);
                        intent.putExtra("type", EditInfoType.EDIT_REALL_NAME);
                        intent.putExtra("value", reallNameTv.getText()
                                .toString().trim());
                        startActivityForResult(intent, RequestCodeEntity.EDIT_REALL_NAME_REQUEST_CODE);
                        setStartActivityAnimation();
                    }
                });
        findViewById(R.id.my_sex_layout).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gender screen takes its starting text under the "gender" key instead
                        // of "value". Its result still comes back as "value".
                        Intent intent = new Intent(MeDetailActivity.this,
                                ChangeGenderActivvity.class);
                        intent.putExtra("gender", sexTv.getText().toString()
                                .trim());
                        startActivityForResult(intent, RequestCodeEntity.EDIT_GENDER_REQUEST_CODE);
                        setStartActivityAnimation();
                    }
                });
        findViewById(R.id.my_date_of_birth_layout).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The date picker gets the current birthday text together with the
                        // EDIT_BIRTHDAY type.
                        Intent intent = new Intent(MeDetailActivity.this,
                                SelectDateActivity.class);
                        intent.putExtra("type", EditInfoType.EDIT_BIRTHDAY);
                        intent.putExtra("value", dateOfBirthTv.getText()
                                .toString().trim());
                        startActivityForResult(intent, RequestCodeEntity.EDIT_BIRTHDAY_REQUEST_CODE);
                        setStartActivityAnimation();
                    }
                });
        findViewById(R.id.my_nation_layout).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Started without a request code. The chosen area comes back through the
                        // UPDATE_AREA_SUCCESS broadcast, which `MyReceiver` handles. The extras
                        // start selection at select_type "province" with parent_id 0.
                        Intent intent = new Intent(MeDetailActivity.this,
                                SelectAreaActivity.class);
                        intent.putExtra("value", "");
                        intent.putExtra("select_type", "province");
                        intent.putExtra("parent_id", 0);
                        startActivity(intent);
                        setStartActivityAnimation();
                    }
                });
        findViewById(R.id.my_detail_address_layout).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MeDetailActivity.this,
                                EditMeDetailInfoItemActivity.class);
                        intent.putExtra("type", EditInfoType.EDIT_ADDRESS);
                        intent.putExtra("value", detailAddressTv.getText()
                                .toString().trim());
                        startActivityForResult(intent, RequestCodeEntity.EDIT_ADDRESS_REQUEST_CODE);
                        setStartActivityAnimation();
                    }
                });
        findViewById(R.id.my_singture_layout).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MeDetailActivity.this,
                                EditMeDetailInfoItemActivity.class);
                        intent.putExtra("type", EditInfoType.EDIT_SINGTURE);
                        intent.putExtra("value", singtureTv.getText()
                                .toString().trim());
                        startActivityForResult(intent, RequestCodeEntity.EDIT_SINGTURE_REQUEST_CODE);
                        setStartActivityAnimation();
                    }
                });
    }

    /**
     * Registering here and not unregistering in `onPause` keeps the receiver active while the area
     * screen is in front. That is when the UPDATE_AREA_SUCCESS broadcast has to be caught.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (myReceiver == null) {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.soldevel.lianzhuang.UPDATE_AREA_SUCCESS");
            registerReceiver(myReceiver, filter);
        }
    }

    /**
     * Only the camera target path needs saving. The view text is reloaded from the server in
     * `onCreate`.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    /**
     * The default back handling runs first. After that, `backOrToTabMenu` may also open the tab
     * screen when the activity was started from "regiest".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backOrToTabMenu();
    }

    /**
     * Unregister the receiver that `onResume` registered, then drop this activity from the
     * application's activity list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        SoldeVelApplication.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_layout:
            backOrToTabMenu();
            break;
        default:
            break;
        }
    }

    /**
     * Loads the profile with request type 0. On success, the loading view is hidden first, and
     * only a result with code 0 and a non-null entity replaces `userEntity` and triggers message
     * 1. The `isFinishing` checks keep late callbacks from touching a closing screen.
     */
    private void getData() {
        GetUserDetailInfoInvokeItem item = new GetUserDetailInfoInvokeItem();
        HttpRequestAsyncTaskQueue.getInstance().AddTask(
                new HttpTextAsyncTask(item).SetRequestType(0),
                new OnHttpRequestTextListener() {
                    @Override
                    public void OnSuccess(HttpInvokeItem http_request,
                            boolean is_cache_data, String result_save_file_path) {
                        if (MeDetailActivity.this.isFinishing()) {
                            return;
                        }
                        MeDetailActivity.this.handler.sendEmptyMessage(0);
                        GetUserDetailInfoInvokeItem.GetUserDetailInfoResult result = ((GetUserDetailInfoInvokeItem) http_request)
                                .getOutput();
                        if (result != null) {
                            if (result.code == 0) {
                                if (result.userEntity != null) {
                                    userEntity = result.userEntity;
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        }
                    }

                    @Override
                    public void OnProgress(long total_bytes,
                            long downloaded_bytes) {

                    }

                    @Override
                    public void OnFail(boolean is_cache_data, String reason) {
                        if (MeDetailActivity.this.isFinishing()) {
                            return;
                        }
                        MeDetailActivity.this.handler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * Results other than RESULT_OK are ignored entirely, so a cancelled editor, camera or crop
     * leaves the views unchanged. Username and signature are also written to `myConfig`, so other
     * screens see the new values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RequestCodeEntity.EDIT_USERNAME_REQUEST_CODE) {
            String value = data.getStringExtra("value");
            usernameTv.setText(value);
            if (SoldeVelApplication.myConfig != null) {
                SoldeVelApplication.myConfig.setUserName(value);
            }
        } else if (requestCode == RequestCodeEntity.EDIT_EMAIL_REQUEST_CODE) {
            String value = data.getStringExtra("value");
            emailTv.setText(value);
        } else if (requestCode == RequestCodeEntity.EDIT_REALL_NAME_REQUEST_CODE) {
            String value = data.getStringExtra("value");
            reallNameTv.setText(value);
        } else if (requestCode == RequestCodeEntity.EDIT_GENDER_REQUEST_CODE) {
            String value = data.getStringExtra("value");
            sexTv.setText(value);
        } else if (requestCode == RequestCodeEntity.EDIT_BIRTHDAY_REQUEST_CODE) {
            String value = data.getStringExtra("value");
            dateOfBirthTv.setText(value);
        } else if (requestCode == RequestCodeEntity.EDIT_COUNTRY_REQUEST_CODE) {
            String value = data.getStringExtra("value");
            nationTv.setText(value);
        } else if (requestCode == RequestCodeEntity.EDIT_ADDRESS_REQUEST_CODE) {
            String value = data.getStringExtra("value");
            detailAddressTv.setText(value);
        } else if (requestCode == RequestCodeEntity.EDIT_SINGTURE_REQUEST_CODE) {
            String value = data.getStringExtra("value");
            singtureTv.setText(value);
            if (SoldeVelApplication.myConfig != null) {
                SoldeVelApplication.myConfig.setSingture(value);
            }
        } else if (requestCode == RequestCodeEntity.REQUEST_CAMERA) {
            if (tempFile.exists()) {
                photoPath = tempFile.getAbsolutePath();
                mImageCaptureUri = Uri.fromFile(new File(photoPath));
                startPhotoZoom(mImageCaptureUri, 640); // 开启一个新的Activity对图片进行裁剪
            } else {
                showToast(getString(R.string.photo_faid));
            }
        } else if (requestCode == RequestCodeEntity.REQUEST_PHOTO) {
            if (data != null) {
                photoPath = ImageUtil.queryPicture(this, data);
                if (TextUtils.isEmpty(photoPath) == false) {
                    mImageCaptureUri = Uri.fromFile(new File(photoPath));
                    startPhotoZoom(mImageCaptureUri, 640); // 开启一个新的Activity对图片进行裁剪
                }
            }
        } else if (requestCode == RequestCodeEntity.REQUEST_PHOTO_REQUEST_CUT) {
            if (data != null) {
                setPicToView(data);
            }
        }
    }

    /**
     * The bottom dialog has four slots. The first, labelled take_phone, starts the camera and the
     * fourth, labelled take_image, opens the gallery. The empty middle slots have null listeners.
     */
    protected void showPicDialog() {
        BottomDialog.showBottomDialog(MeDetailActivity.this, getResources()
                .getString(R.string.take_phone), "", "",
                getResources().getString(R.string.take_image), getResources()
                        .getColor(R.color.the_main_color), -1, -1, -1, -1,
                new IBottomDialogListener() {
                    @Override
                    public void onClicked() {
                        takePhoto();
                    }
                }, null, null, new IBottomDialogListener() {
                    @Override
                    public void onClicked() {
                        pickImage();
                    }
                });
    }

    // 从拍照取图片
    private void takePhoto() {
        tempFile = new File(Environment.getExternalStorageDirectory(),
                getPhotoFileName());
        Intent intent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, RequestCodeEntity.REQUEST_CAMERA);
    }

    // 从相册里取图片
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra("crop", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RequestCodeEntity.REQUEST_PHOTO);
    }

    /**
     * The quoted 'IMG' is literal text, so the name is IMG_ followed by date digits, an
     * underscore, time digits and ".png". The resolution is one second, so two photos taken within
     * the same second get the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    /**
     * The crop output always goes to tmp_avatar.jpg in external storage, replacing the previous
     * crop. The activities that handle the crop action are looked up first, and the intent is then
     * pinned to one of them.
     */
    private void startPhotoZoom(Uri uri, int size) {
        mCutImageUri = Uri
                .fromFile(new File(Environment.getExternalStorageDirectory(),
                        "tmp_avatar.jpg"));

        Intent intent = new Intent("com.android.camera.action.CROP"); // 调用Android系统自带的一个图片剪裁页面
        intent.setType("image/*");
        // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(
                intent, 0);

        intent.setData(mImageCaptureUri);
        intent.putExtra("crop", "true");
        intent.putExtra("crop", "true");// 才能出现可剪裁的小方框，不然没有剪裁功能，只能选取图片
        intent.putExtra("aspectX", 1); // 放大缩小比例的X
        // A 1:1 aspect ratio with outputX and outputY both equal to `size` asks for a square image
        // of `size` pixels.
        intent.putExtra("aspectY", 1); // 放大缩小比例的Y 这里的比例为：1:1
        intent.putExtra("outputX", size); // 这个是限制输出图片大小
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("scale", true); // 黑边
        // Extras are keyed, so this false replaces the earlier true. The cropped image therefore
        // arrives through the EXTRA_OUTPUT file, which `setPicToView` reads.
        intent.putExtra("return-data", false); // 若为false则表示不返回数据
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // If no activity handles the crop action, show the failure toast and stop before
        // `startActivityForResult`.
        if (list.isEmpty()) {
            showToast(getString(R.string.photo_faid));
            return;
        }
        // The first resolved activity is set as an explicit component, so no chooser appears.
        ResolveInfo res = list.get(0);
        intent.setComponent(new ComponentName(res.activityInfo.packageName,
                res.activityInfo.name));

        startActivityForResult(intent, RequestCodeEntity.REQUEST_PHOTO_REQUEST_CUT);
    }

    /**
     * Continues only when the crop result carries extras. A bitmap that is null after decoding
     * ends the flow without showing anything.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = getBitmapFromUri(mCutImageUri);
            
            if (photo == null) {
                return;
            }

            int imageWidth = photo.getWidth();
            int imageHeight = photo.getHeight();

            int SeventyDp = 640;
            // Downscales so the longer side becomes 640, keeping the aspect ratio. For example,
            // 1280x960 gives a ratio of 2.0 and a size of 640x480, while 640x640 is left
            // untouched.
            if ((SeventyDp < imageWidth) || (SeventyDp < imageHeight)) {
                // 按较长的一边缩小到不超过 SeventyDp
                float ratio = Math.max(imageWidth, imageHeight) / (float) SeventyDp;
                imageWidth = (int) (imageWidth / ratio);
                imageHeight = (int) (imageHeight / ratio);
                photo = Bitmap
                        .createScaledBitmap(photo, imageWidth, imageHeight,
                                true);
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, baos);

            // The local bitmap is shown right away. The upload result does not change the
            // displayed image.
            avatarIv.setImageBitmap(photo);
            String face = Base64Util.bitmapToBase64(photo);
            // Uploads only a non-empty Base64 string, wrapped as {"face": ...}. A `JSONException`
            // is only printed.
            if (TextUtils.isEmpty(face) == false) {
                jsonData = new JSONObject();
                try {
                    jsonData.put("face", face);
                    saveAvatar(jsonData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Decodes the image through the content resolver. Any exception is printed and null is
     * returned, which `setPicToView` treats as a reason to stop.
     */
    private Bitmap getBitmapFromUri(Uri imageUri) {

        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Posts the JSON body with request type 0. On code 0, the app shows the save_success toast and
     * caches the returned face URL in `myConfig`. On any other code, it shows the server's dialog
     * text. On failure, it only hides the loading view.
     */
    private void saveAvatar(String data) {
        loading.setVisibility(View.VISIBLE);
        UpdateUserInfoInvokeItem item = new UpdateUserInfoInvokeItem(
                data);
        HttpRequestAsyncTaskQueue.getInstance().AddTask(
                new HttpTextAsyncTask(item).SetRequestType(0),
                new OnHttpRequestTextListener() {
                    @Override
                    public void OnSuccess(HttpInvokeItem http_request,
                            boolean is_cache_data, String result_save_file_path) {
                        if (MeDetailActivity.this.isFinishing()) {
                            return;
                        }
                        handler.sendEmptyMessage(0);
                        UpdateUserInfoInvokeItem.UpdateUserInfoResult result = ((UpdateUserInfoInvokeItem) http_request)
                                .getOutput();
                        if (result != null) {
                            if (result.code == 0) {
                                showToast(R.string.save_success);
                                if (result.userEntity != null
                                        && TextUtils
                                                .isEmpty(result.userEntity.face) == false) {
                                    if (SoldeVelApplication.myConfig != null) {
                                        SoldeVelApplication.myConfig
                                                .setUserAvatar(result.userEntity.face);
                                    }
                                }
                            } else {
                                showToast(result.dialog);
                            }
                        }
                    }

                    @Override
                    public void OnProgress(long total_bytes,
                            long downloaded_bytes) {

                    }

                    @Override
                    public void OnFail(boolean is_cache_data, String reason) {
                        if (MeDetailActivity.this.isFinishing()) {
                            return;
                        }
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * With no "from", this just goes back. With "regiest", it opens `TabMenu2Activity` with
     * "from"="medetail" and CLEAR_TOP|NEW_TASK, then goes back. Any other non-empty value does
     * nothing here.
     */
    private void backOrToTabMenu() {
        if (TextUtils.isEmpty(from)) {
            back();
        } else {
            if ("regiest".equals(from)) {
                Intent intent = new Intent(this, TabMenu2Activity.class);
                intent.putExtra("from", "medetail");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                back();
            }
        }
    }

    /**
     * Receives the area text chosen on the area screen. Only a non-empty "value" replaces the area
     * view's text.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                Log.e("e", "action------------->>>" + action);
                if ("com.soldevel.lianzhuang.UPDATE_AREA_SUCCESS".equals(action)) {
                    String value = intent.getStringExtra("value");
                    if (TextUtils.isEmpty(value) == false) {
                        nationTv.setText(value);
                    }
                }
            }
        }
    }
}
