/*
 * Backs one screen used for registration, forgotten password and password change, chosen by type
 * (1, 2, 3). sendVerifyCode records the phone number and keeps the code returned by the server in
 * generate; submitValidate then checks protocol consent, phone, code and password locally before
 * calling the model method for the current type. Network callbacks post numbered messages to
 * handler, which updates the view: 0 hides loading, 1 starts the timer, 3 reports a wrong code, 5
 * saves the new login, and 6 and 7 report a password reset or change.
 */
package com.soldevel.cdotapp.presenter.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.login.RegiestActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Login;
import com.soldevel.cdotapp.invokeitems.login.ForgetPasswordInvokeItem;
import com.soldevel.cdotapp.invokeitems.login.RegiestInvokeItem;
import com.soldevel.cdotapp.invokeitems.login.ResetPasswordInvokeItem;
import com.soldevel.cdotapp.invokeitems.login.SendVerifyCodeInvokeItem;
import com.soldevel.cdotapp.model.impl.RegiestModelImpl;
import com.soldevel.cdotapp.model.interfaces.RegiestModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.VerifyInputContentUtil;

public class RegiestActivityPresenter extends BasePresenter<RegiestActivityView,RegiestModel> {
    //注册类型1：注册 2：忘记密码 3：修改密码
    public int type =1;
    //手机号码
    public String  phoneNum ="";
    //验证码
    public String verifyCode="";
    //密码
    public String password="";
    //是否同意了协议
    public boolean agreeProtocol=false;
    //发送的验证码
    public String generate;
    //传递二次验证的字符串
    public String secondFormat;

    public RegiestActivityPresenter(RegiestActivityView view) {
        super(view);
    }

    @Override
    public RegiestModel initModel() {
        return RegiestModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        // Clears the phone and both codes after base cleanup; password, type and agreeProtocol
        // keep their values.
        verifyCode=null;
        phoneNum=null;
        generate=null;
        secondFormat=null;
    }
    /**
     * 发送验证码
     */
    public void sendVerifyCode(String phoneNum){
        // Kept in the field because the later register, forget and reset calls send this.phoneNum,
        // not a parameter.
        this.phoneNum=phoneNum;
        mView.showLoading(R.string.sending);
        mModel.sendVerifyCode(phoneNum, new IHttpRequestListener() {
            @Override
            public void onProgress(long totalSize, long totalTransferred, float progress, long total) {

            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                SendVerifyCodeInvokeItem.SendVerifyCodeResult sendVerifyCodeResult=(SendVerifyCodeInvokeItem.SendVerifyCodeResult)result;
                if(sendVerifyCodeResult.getCode() == 0){
                    // Success without a data body leaves any earlier generate in place, and
                    // message 1 still starts the timer.
                    if(sendVerifyCodeResult.getData() != null){
                        generate=sendVerifyCodeResult.getData().getCode();
                    }
                    handler.sendEmptyMessage(1);
                }else{
                    mView.showToast(R.mipmap.icon_phone,sendVerifyCodeResult.getMsg());
                }

            }

            @Override
            public void onFail() {
                // Network failures only close the loading dialog; no toast is shown.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean isCancel, String errorMsg, Exception error) {
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 校验验证码
     * @param verifyCode  用户输入的验证码
     */
    public boolean verifyLocalCode(String verifyCode){
        //判断用户是否输入了验证码
        if(TextUtils.isEmpty(verifyCode)){
            mView.showToast(R.mipmap.icon_mistaken2 ,R.string.input_verification_code);
            return false;
        }
        //判断验证码是否正确
        if(!verifyCode.equals(generate)){
            mView.showLoading();
            handler.sendEmptyMessageDelayed(3,1500);
            return false;
        }
        return true;
    }

    /**
     * 校验密码
     * @param password  用户输入的密码
     */
    public boolean verifyPassword(String password){
        // A positive result from VerifyInputContentUtil marks the password as rejected, and that
        // same value is passed to showToast; zero or below passes.
        if(VerifyInputContentUtil.verifyPassword(password)>0){
            mView.showToast(R.mipmap.icon_mistaken2,VerifyInputContentUtil.verifyPassword(password));
            return false;
        }
        return true;
    }

    /**
     * 注册
     */
    public void doRegiest(String password){
        // Registration sends the verifyCode field typed by the user, while the forget and reset
        // calls send generate from the server; no loading dialog is opened here, though message 0
        // is still posted.
        mModel.regiest(phoneNum, verifyCode, password, new IHttpRequestListener() {
            @Override
            public void onProgress(long totalSize, long totalTransferred, float progress, long total) {

            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                RegiestInvokeItem.RegiestResult regiestResult=(RegiestInvokeItem.RegiestResult)result;
                if(regiestResult.getCode() == 0){
                    Message message=handler.obtainMessage();
                    message.what=5;
                    message.obj=regiestResult.getData();
                    // The Login payload goes to message 5, which saves the session and leaves for
                    // the main screen.
                    handler.sendMessage(message);
                }else{
                    mView.showToast(R.mipmap.icon_mistaken2,regiestResult.getMsg());
                }

            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean isCancel, String errorMsg, Exception error) {
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 找回密码
     * @param password 新密码
     */
    public void doForgetPassword(String password){
        // Success posts message 6 with no payload; the handler clears the stored password and goes
        // back.
        mModel.forgetPassword(phoneNum, generate,password, new IHttpRequestListener() {
            @Override
            public void onProgress(long totalSize, long totalTransferred, float progress, long total) {

            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                ForgetPasswordInvokeItem.ForgetPasswordResult forgetPasswordResult=(ForgetPasswordInvokeItem.ForgetPasswordResult)result;
                if(forgetPasswordResult.getCode() == 0){
                    Message message=handler.obtainMessage();
                    message.what=6;
                    handler.sendMessage(message);
                }else{
                    mView.showToast(R.mipmap.icon_mistaken2,forgetPasswordResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean isCancel, String errorMsg, Exception error) {
                handler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * 修改密码
     * @param password 新密码
     */
    public void doResetPassword(String password){
        // Same flow as doForgetPassword through a different model call; success posts message 7.
        mModel.resetPassword(phoneNum, generate, password, new IHttpRequestListener() {
            @Override
            public void onProgress(long totalSize, long totalTransferred, float progress, long total) {

            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                ResetPasswordInvokeItem.ResetPasswordResult resetResult=(ResetPasswordInvokeItem.ResetPasswordResult)result;
                if(resetResult.getCode() == 0){
                    Message message=handler.obtainMessage();
                    message.what=7;
                    handler.sendMessage(message);
                }else{
                    mView.showToast(R.mipmap.icon_mistaken2,resetResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean isCancel, String errorMsg, Exception error) {
                handler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * 提交校验
     * 手机
     * 验证码
     * 密码本地校验
     */
    public void submitValidate(){
        // Called before any field is read; the checks below use the phoneNum, verifyCode, password
        // and agreeProtocol fields, not parameters.
        mView.getElementValue();
        // Protocol consent is required only for registration; forget and change skip straight to
        // the phone check.
        if(type == 1){
            if(!agreeProtocol){
                mView.showToast(R.mipmap.icon_mistaken,"您还没有同意《用户注册协议》");
                return;
            }
        }
        //判断是否输入了手机号码
        if(VerifyInputContentUtil.verifyPhoneNumber(phoneNum)>0){
            mView.showToast(R.mipmap.icon_phone,VerifyInputContentUtil.verifyPhoneNumber(phoneNum));
            return;
        }
        //判断验证码
        if(!verifyLocalCode(verifyCode)){
            return;
        }
        //判断密码
        if(!verifyPassword(password)){
            return;
        }
        // A type other than 1, 2 or 3 passes every check and sends nothing.
        if(type == 1){
            doRegiest(password);
        }else if(type == 2){
            doForgetPassword(password);
        }else if(type == 3){
            doResetPassword(password);
        }
    }

  /**
   * Handler() binds to the creating thread's Looper, so the view calls in each branch run on that
   * thread; no branch runs once mView is null.
   */
  public Handler handler=new Handler(){
      @Override
      public void handleMessage(Message msg) {
          super.handleMessage(msg);
          if(mView == null){
              return;
          }
          if(msg.what == 0){
              mView.dismisLoading();
          }else if(msg.what == 1){
            //开始计时
            mView.startTimer();
        }else  if(msg.what == 2){
        }else if(msg.what ==3){
              // Message 3 is the delayed tail of a failed code check: it queues message 0 to close
              // the loading dialog opened in verifyLocalCode.
              handler.sendEmptyMessage(0);
              mView.showToast(R.mipmap.icon_mistaken2,R.string.input_verification_code_error);
          }else if(msg.what == 4){

        }else if(msg.what ==5 ){
            Login login=(Login)msg.obj;
            // Stores the new session, then the phoneNum and password fields under the keys the
            // login screen also writes, before returning to the main screen.
            MyApplication.setLoginInfo(login.getUserId(),login.getSessionId(),login.getAccept());
            MyApplication.putValue("user_phone",phoneNum);
            MyApplication.putValue("loginPhone",phoneNum);
            MyApplication.putValue("loginPassword",password);
              mView.popToMainActivity();
        }else if(msg.what == 6){
            //重置密码成功
            mView.showToast(R.mipmap.icon_submit,R.string.reset_password_success);
              // After a reset the stored password is overwritten with an empty string rather than
              // the new one; message 7 does the same after a change.
              MyApplication.putValue("loginPassword","");
            mView.back();
        }else if(msg.what == 7){
            //修改密码成功
            mView.showToast(R.mipmap.icon_submit,R.string.update_password_success);
            MyApplication.putValue("loginPassword","");
            mView.updatePasswordSuccess();
        }

      }
  };
}
