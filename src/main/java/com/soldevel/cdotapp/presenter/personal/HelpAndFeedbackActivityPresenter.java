/*
 * Collects the feedback form, validates the contact phone, optionally turns the chosen photo into
 * a Base64 string, and posts everything as JSON. submit first asks the view for its element
 * values. It then checks contactPhone, builds photoByte from photoPath, and calls getRequestData
 * and submitFeedback. submitFeedback hands the JSON to the model. Results come back through the
 * handler, which hides loading, shows a success dialog, or asks the view to change the photo.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.HelpAndFeedbackActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.SubmitFeedbackInvokeItem;
import com.soldevel.cdotapp.model.impl.HelpAndFeedbackModelImpl;
import com.soldevel.cdotapp.model.interfaces.HelpAndFeedbackModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.Base64Util;
import com.soldevel.cdotapp.utils.ImageUtil;
import com.soldevel.cdotapp.utils.VerifyInputContentUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 帮助与反馈页面的Presenter
 * */
public class HelpAndFeedbackActivityPresenter extends BasePresenter<HelpAndFeedbackActivityView,HelpAndFeedbackModel> {

    public boolean isFirstLoacation = true;
    /**
     * Sent as issue_type. It defaults to 0 when nothing else sets it.
     */
    public int problemType = 0;  //问题类型
    public String contactPhone;
    public String address;
    public String problemDesc;
    /**
     * Base64 photo data sent as "pic". It is omitted from the request when null or empty.
     */
    public String photoByte;
    public String photoPath;
    public File tempFile;

    public HelpAndFeedbackActivityPresenter(HelpAndFeedbackActivityView view) {
        super(view);
    }

    @Override
    public HelpAndFeedbackModel initModel() {
        return HelpAndFeedbackModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        contactPhone = null;
        address = null;
        problemDesc = null;
        photoByte = null;
        photoPath = null;
        tempFile = null;
    }

    /**
     * The codes are 0 for hide loading, 1 for the submit-success dialog, and 2 for asking the view
     * to change the photo.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView==null){
                return;
            }
            if(msg.what==0){
                mView.dismisLoading();
            }else if(msg.what==1){
                mView.showSubmitSuccessDialog();
            }else if(msg.what==2){
                mView.changePhoto();
            }
        }
    };

    /**
     * 提交反馈
     * */
    public void submitFeedback(String data){
        mView.showLoading(R.string.submitting);
        mModel.submitFeedback(data, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if(mView==null){
                    return;
                }
                handler.sendEmptyMessage(0);
                SubmitFeedbackInvokeItem.SubmitFeedbacResult submitResult = (SubmitFeedbackInvokeItem.SubmitFeedbacResult) result;
                // Only code 0 brings up the success dialog. Any other code shows the server
                // message instead.
                if(submitResult.getCode()==0){
                    handler.sendEmptyMessage(1);
                }else{
                    mView.showToast(R.mipmap.icon_mistaken,submitResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                if(mView==null){
                    return;
                }
                handler.sendEmptyMessage(0);
                // Both failure overloads show the same submit_fail toast.
                mView.showToast(R.mipmap.icon_mistaken, R.string.submit_fail);
            }

            @Override
            public void onProgress(long total, long current, float progress, long intervalTime) {

            }

            @Override
            public void onFail(boolean isOnCallBack, String errorNo, Exception e) {
                if(mView==null){
                    return;
                }
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.submit_fail);
            }
        });
    }

    /**
     * 提交反馈按钮的处理
     * */
    public void submit(){
        mView.getElementValue();
        // A result of 0 means the number passed. Any non-zero result is passed straight to
        // showToast as the message, and nothing is sent.
        if(VerifyInputContentUtil.verifyPhoneNumber(contactPhone)!=0){
            mView.showToast(R.mipmap.icon_mistaken,VerifyInputContentUtil.verifyPhoneNumber(contactPhone));
            return;
        }
        // photoByte is cleared first, so only the current photo is sent.
        photoByte = null;
        if(!TextUtils.isEmpty(photoPath)){
            //有照片，则先压缩，并转换成Base64字符串
            String savePath = Environment.getExternalStorageDirectory()+ ImageUtil.getTempPath()+"compressPic.jpg";
            String compressPath = ImageUtil.compressImage(photoPath,savePath,20);
            // If compressing failed, fall back to a downscaled bitmap. If that is
            // null, photoByte stays unchanged. A Base64 exception is only printed.
            if(compressPath!=null&&new File(compressPath).exists()){
                try {
                    photoByte = Base64Util.fileToBase64(compressPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                Bitmap smallBitmap = ImageUtil.getSmallBitmap(photoPath);
                if(smallBitmap!=null){
                    photoByte = Base64Util.bitmapToBase64(smallBitmap);
                }
            }
        }
        // The request is built after the photo step so "pic" reflects this submit.
        submitFeedback(getRequestData());
    }

    /**
     * Builds the request JSON. "contacts" is added only when myConfig exists and the stored
     * nickname is non-empty. "remarks" and "pic" are skipped when empty. "phone", "address" and
     * "issue_type" are always put, but org.json removes a key whose value is null. If put throws,
     * the exception is printed and the fields added so far are still returned.
     */
    public String getRequestData(){
        JSONObject obj = new JSONObject();
        try {
            if(MyApplication.myConfig!=null&&!TextUtils.isEmpty((String) MyApplication.myConfig.getVlaue("user_nickname",""))){
                obj.put("contacts",(String) MyApplication.myConfig.getVlaue("user_nickname",""));
            }
            obj.put("phone",contactPhone);
            if(!TextUtils.isEmpty(problemDesc)){
                obj.put("remarks",problemDesc);
            }
            if(!TextUtils.isEmpty(photoByte)){
                obj.put("pic",photoByte);
            }
            obj.put("address",address);
            obj.put("issue_type",problemType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

}
