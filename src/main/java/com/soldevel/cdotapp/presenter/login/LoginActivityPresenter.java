/*
 * Drives the login screen: it asks the login model to sign in or to send an SMS code, and turns
 * each network callback into a message on handler so all view work happens on the handler's
 * thread. Message 0 closes the loading dialog, message 1 carries the Login data for saving and
 * navigation, and message 3 starts the resend timer. The handler reads the phoneNum, password,
 * loginType and toActivity fields, not the doLogin arguments, so the caller must set them before
 * the reply arrives.
 */
package com.soldevel.cdotapp.presenter.login;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.login.LoginActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Login;
import com.soldevel.cdotapp.invokeitems.login.LoginInvokeItem;
import com.soldevel.cdotapp.invokeitems.login.SendVerifyCodeInvokeItem;
import com.soldevel.cdotapp.model.impl.LoginModelImpl;
import com.soldevel.cdotapp.model.interfaces.LoginModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

public class LoginActivityPresenter extends BasePresenter<LoginActivityView,LoginModel> {
    //验证码
    public String verifyCode;
    //登录方式   1：密码登录  2：验证码登录
    public int loginType = 1;
    //密码
    public String password;
    //手机号
    public String phoneNum;
    //登录成功后的去向 1：会员中心 2：扫码 3、0：返回上一页 4：返回结果 5：首页
    public int toActivity;
    //传递二次验证码
    public String secondFormat;

    public LoginActivityPresenter(LoginActivityView view) {
        super(view);
    }

    @Override
    public LoginModel initModel() {
        return LoginModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        // Drops the sensitive strings held by this presenter once base cleanup has run; toActivity
        // and loginType keep their values.
        verifyCode=null;
        password=null;
        phoneNum =null;
        secondFormat=null;
    }

    public void doLogin(String phoneNum,String password,String verifyCode,int loginType){
        // Every callback path below posts message 0, which closes this loading dialog.
        mView.showLoading(R.string.loging);
        mModel.doLogin(phoneNum, password, verifyCode, loginType, new IHttpRequestListener() {
            @Override
            public void onProgress(long totalSize, long totalTransferred, float progress, long total) {

            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                // Queued before the mView check so the loading dialog is dismissed whatever the
                // outcome; the handler repeats the null check itself.
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                LoginInvokeItem.LoginResult loginResult=(LoginInvokeItem.LoginResult)result;
                // Code 0 is success; the Login payload travels as message 1 so that storing it and
                // navigating run on the handler thread.
                if(loginResult.getCode() == 0){
                    Message message=handler.obtainMessage();
                    message.what=1;
                    message.obj=loginResult.getData();
                    handler.sendMessage(message);
                }else{
                    if(mView == null){
                        return;
                    }
                    mView.showToast(R.mipmap.icon_mistaken,loginResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                // Both failure overloads show the same generic toast; the error message and cancel
                // flag are ignored.
                handler.sendEmptyMessage(0);
                if(mView != null){
                    mView.showToast(R.mipmap.icon_mistaken,"登录失败");
                }
            }

            @Override
            public void onFail(boolean isCancel, String errorMsg, Exception error) {
                handler.sendEmptyMessage(0);
                if(mView != null){
                    mView.showToast(R.mipmap.icon_mistaken,"登录失败");
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String phoneNum){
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
                    // Message 3 starts the countdown; a nonzero code shows the server message, and
                    // the network failures below only close the loading dialog with no toast.
                    handler.sendEmptyMessage(3);
                }else{
                    mView.showToast(R.mipmap.icon_phone,sendVerifyCodeResult.getMsg());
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
     * 获取用户信息
     */
    public void getUserInfo(){
        // All callbacks are empty, so the response is discarded; this is only triggered from
        // message 1 after the session is saved.
        mModel.getUserInfo(new IHttpRequestListener() {
            @Override
            public void onProgress(long totalSize, long totalTransferred, float progress, long total) {

            }

            @Override
            public void onSuccess(HttpInvokeResult result) {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void onFail(boolean isCancel, String errorMsg, Exception error) {

            }
        });
    }

    /**
     * Handler() without a Looper binds to the thread that creates the presenter, so handleMessage
     * runs there and may touch the view.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages may arrive after the view is gone, so every branch is skipped once mView is
            // null.
            if(mView == null){
                return;
            }
            if(msg.what == 0){
                mView.dismisLoading();
            }else if(msg.what == 1){
                Login data=(Login)msg.obj;
                // Saves the session from the response; the phone and password stored next come
                // from fields, so they must match what was sent to doLogin.
                MyApplication.setLoginInfo(data.getUserId(),data.getSessionId(),data.getAccept());
                getUserInfo();
                MyApplication.putValue("user_phone",phoneNum);
                MyApplication.putValue("loginPhone",phoneNum);
                MyApplication.putValue("accept",data.getAccept());
                // Type 1 stores the typed password; any other login type stores a fixed string
                // instead.
                if(loginType == 1){
                    MyApplication.putValue("loginPassword",password);
                }else{
                    MyApplication.putValue("loginPassword","123456");
                }
                // Destination by toActivity: for example 4 returns a result to the caller, 0 and 3
                // both go back, and a value outside 0 to 5 saves the login but stays on this
                // screen.
                if(toActivity == 1){
                    mView.toMemberCenterActivity();
                }else if(toActivity == 2){
                    mView.toCaptureActivity();
                }else if(toActivity == 3){
                    mView.back();
                }else if(toActivity == 4){
                    mView.setResultOk();
                }else if(toActivity == 0){
                    mView.back();
                }else if(toActivity == 5){
                    mView.toMainActivity();
                }
            }else  if(msg.what == 2){
            }else if(msg.what == 3){
                //发送验证吗成功
                mView.startTimer();
            }

        }
    };

}
