/*
 * Drives the licence approval screen: getApprove fetches any earlier approval record, and doSubmit
 * validates and encodes the two licence photos before postApprove sends them. Network callbacks do
 * most view work by posting integer messages to handler, which runs them on the Looper the handler
 * was bound to when the presenter was built. Message 0 hides loading, 1 refreshes the licence
 * images, 2 reports a successful submission and stores the pending status, and 3 copies the
 * fetched photo URLs into the path fields and fills the failure layout. The path, encoded-photo
 * and approveInfo fields are shared between these steps until destory clears them.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.UserApproveActvityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.ApproveInfo;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.GetApproveInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.PostApproveInvokeItem;
import com.soldevel.cdotapp.model.impl.UserApproveModelImpl;
import com.soldevel.cdotapp.model.interfaces.UserApproveModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.Base64Util;
import com.soldevel.cdotapp.utils.ImageUtil;

import java.io.File;

public class UserApproveActivityPresenter extends BasePresenter<UserApproveActvityView,UserApproveModel>{
    public int showLayoutType = 1;
    /**
     * Each path holds either a local file path or a URL; doSubmit treats one starting with "http"
     * as already on the server and does not re-encode it.
     */
    public String drivingLicencePhotoPath,travelLicencePhotoPath;
    public File tempFile;
    /**
     * Base64 text of the compressed photos, set only by doSubmit and kept across submits until
     * destory.
     */
    public String drivingLicenceByte,travelLicenceByte;
    public int selectPhotoTyep = 1;

    public ApproveInfo approveInfo;

    public UserApproveActivityPresenter(UserApproveActvityView mView) {
        super(mView);
    }

    /**
     * Message codes: 0 hide loading, 1 refresh licence images, 2 submission accepted, 3 approval
     * record loaded into approveInfo.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can still arrive once the view is gone, so each is dropped when mView is
            // null.
            if(mView == null){return;}
            if(msg.what == 0){
                mView.dismisLoading();
            }else if(msg.what == 1){
                mView.setLicenceImg();
                mView.setSubmitEnable();
            }else if(msg.what == 2){
                mView.showToast(R.mipmap.icon_submit,R.string.submit_approve_success);
                mView.setSubmitBtnUnenable();
                //保存用户的认证状态
                MyApplication.myConfig.putValue("user_approve_status","认证中");

            }else if(msg.what == 3){
                // approveInfo is assigned before message 3 is posted. With one picture only the
                // driving path is set; with two, index 0 is driving and index 1 is travel; any
                // other count leaves both paths unchanged.
                if(approveInfo.getLicence_pic() != null){
                    if(approveInfo.getLicence_pic().size() == 1){
                        drivingLicencePhotoPath = approveInfo.getLicence_pic().get(0);
                    }else if(approveInfo.getLicence_pic().size() == 2){
                        drivingLicencePhotoPath = approveInfo.getLicence_pic().get(0);
                        travelLicencePhotoPath = approveInfo.getLicence_pic().get(1);
                    }
                }

                // The view is refreshed even when the record has no pictures.
                mView.updateFailLayoutData(approveInfo);
                mView.setSubmitEnable();
            }
        }
    };

    @Override
    public UserApproveModel initModel() {
        return UserApproveModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        travelLicencePhotoPath = null;
        drivingLicencePhotoPath = null;
        drivingLicenceByte = null;
        travelLicenceByte = null;
        tempFile = null;
        approveInfo = null;
    }

    /**
     * 提交申请
     */
    public void postApprove(String postData){
        // Loading is shown first, and each callback below posts message 0 to hide it.
        mView.showLoading(R.string.submitting);
        mModel.postApprove(postData, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult httpInvokeResult) {
                if(mView == null){return;}
                handler.sendEmptyMessage(0);
                // The cast relies on the model returning a PostApproveResult for this request;
                // code 0 means accepted, anything else shows the server message.
                PostApproveInvokeItem.PostApproveResult result = (PostApproveInvokeItem.PostApproveResult) httpInvokeResult;
                if(result.getCode() == 0){
                    handler.sendEmptyMessage(2);
                }else {
                    mView.showToast(R.mipmap.icon_mistaken,result.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean isTimeOut, String failContent, Exception ex) {
                if(mView == null){return;}
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,failContent);
            }

            @Override
            public void onProgress(long current, long count, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * 查询审核信息
     */
    public void getApprove(){
        mView.showLoading(R.string.loading);
        mModel.getApprove(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult httpInvokeResult) {
                if(mView == null){return;}
                handler.sendEmptyMessage(0);
                GetApproveInvokeItem.GetApproveResult result = (GetApproveInvokeItem.GetApproveResult) httpInvokeResult;
                if(result.getCode() == 0){
                    if(result.getData()!= null){
                        // Only non-null data replaces approveInfo, so code 0 with no data just
                        // hides loading.
                        approveInfo = result.getData();
                        handler.sendEmptyMessage(3);
                    }
                }else {
                    mView.showToast(R.mipmap.icon_mistaken,result.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean isTimeOut, String failContent, Exception ex) {
                if(mView == null){return;}
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,failContent);
            }

            @Override
            public void onProgress(long current, long count, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * 提交
     */
    public void doSubmit(){
        // verifyEmpty shows its own toast, so a failed check returns silently here.
        if(!verifyEmpty()){return;}

        //将本地图片压缩之后转为Base64字符串
        if(!drivingLicencePhotoPath.startsWith("http") && !drivingLicencePhotoPath.startsWith("https")){
            Bitmap b = ImageUtil.getSmallBitmap(drivingLicencePhotoPath);
            if(null != b) {
                drivingLicenceByte = Base64Util.bitmapToBase64(b);
            }
        }

        if(!travelLicencePhotoPath.startsWith("http") && !travelLicencePhotoPath.startsWith("https")){
            Bitmap b = ImageUtil.getSmallBitmap(travelLicencePhotoPath);
            if(null != b) {
                travelLicenceByte = Base64Util.bitmapToBase64(b);
            }
        }



        // Joins the two strings inside braces: driving "AAA" and travel "BBB" give "{AAA,BBB}",
        // driving alone gives "{AAA,}", travel alone gives "{BBB}", and neither sends nothing.
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(drivingLicenceByte)) {
            builder.append(drivingLicenceByte);
            builder.append(",");
        }
        if(!TextUtils.isEmpty(travelLicenceByte)) {
            builder.append(travelLicenceByte);
        }
        if(builder.toString().length() > 0) {
            postApprove("{" + builder.toString() + "}");
        }
    }

    /**
     * 输入为空验证
     */
    public boolean verifyEmpty() {
        // The driving licence is checked first, so only one toast appears even when both are
        // missing.
        if(TextUtils.isEmpty(drivingLicencePhotoPath)){
            mView.showToast(R.mipmap.icon_mistaken,R.string.please_upload_your_driving_licence);
            return false;
        }else if(TextUtils.isEmpty(travelLicencePhotoPath)){
            mView.showToast(R.mipmap.icon_mistaken,R.string.please_upload_your_travel_licence);
            return false;
        }
        return true;
    }
}
