/*
 * Groups four account requests on one shared instance. These are sending a verification code to a
 * phone, registering, and two password flows that each take a phone, a password and a code. Each
 * method builds its request item, wraps it in HttpTextRequest and hands it, with a callback, to
 * HttpRequestTaskFactory. The callback casts the returned item and sends non-null parsed output to
 * the listener's onSuccess, turning null output into onFail(). It also passes progress through and
 * maps transport failures to onFail with an empty message.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.login.ForgetPasswordInvokeItem;
import com.soldevel.cdotapp.invokeitems.login.RegiestInvokeItem;
import com.soldevel.cdotapp.invokeitems.login.ResetPasswordInvokeItem;
import com.soldevel.cdotapp.invokeitems.login.SendVerifyCodeInvokeItem;
import com.soldevel.cdotapp.model.interfaces.RegiestModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class RegiestModelImpl implements RegiestModel {
    /**
     * Created lazily by getInstance and reused for every later call.
     */
    private static RegiestModelImpl INSTANCE = null;

    private RegiestModelImpl(){

    }

    public static RegiestModelImpl getInstance(){
        if (INSTANCE == null){
            INSTANCE =new RegiestModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public void sendVerifyCode(String phone, final IHttpRequestListener listener) {
        // phone is forwarded as given, with no format check here.
        SendVerifyCodeInvokeItem invokeItem = new SendVerifyCodeInvokeItem(phone);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                SendVerifyCodeInvokeItem.SendVerifyCodeResult out =
                        ((SendVerifyCodeInvokeItem)item).getOutput();
                if(out !=null){
                    listener.onSuccess(out);
                }else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long currentByte, long totalByte, float pecent, long speed) {
                listener.onProgress(currentByte,totalByte,pecent,speed);
            }

            @Override
            public void onFail(boolean byCache, Response response, Exception exception) {
                listener.onFail(byCache,"",exception);
            }
        });
    }

    @Override
    public void regiest(String phone, String password, String verifyCode, final IHttpRequestListener listener) {
        // The item's argument order differs from this method's parameters: it receives phone,
        // verifyCode, password, then a fixed 0. For example, regiest("p","pw","c",l) builds the
        // item with ("p","c","pw",0), so reordering the method parameters must leave this call
        // matching the item's order.
        RegiestInvokeItem invokeItem =new RegiestInvokeItem(phone,verifyCode,password,0);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                RegiestInvokeItem.RegiestResult out =
                        ((RegiestInvokeItem)item).getOutput();
                // Only a non-null RegiestResult counts as success.
                if (out != null){
                    listener.onSuccess(out);
                }else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long currentByte, long totalByte, float pecent, long speed) {
                listener.onProgress(currentByte, totalByte, pecent, speed);
            }

            @Override
            public void onFail(boolean byCache, Response response, Exception exception) {
                listener.onFail(byCache,"",exception);
            }
        });
    }

    @Override
    public void forgetPassword(String phone, String password, String verifyCode, final IHttpRequestListener listener) {
        // Uses the same reordering as regiest: verifyCode comes before password in the item,
        // followed by a fixed 0.
        ForgetPasswordInvokeItem invokeItem =new ForgetPasswordInvokeItem(phone,verifyCode,password,0);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                ForgetPasswordInvokeItem.ForgetPasswordResult out =
                        ((ForgetPasswordInvokeItem)item).getOutput();
                if (out != null){
                    listener.onSuccess(out);
                }else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long currentByte, long totalByte, float pecent, long speed) {
                listener.onProgress(currentByte, totalByte, pecent, speed);
            }

            @Override
            public void onFail(boolean byCache, Response response, Exception exception) {
                listener.onFail(byCache,"",exception);
            }
        });
    }

    @Override
    public void resetPassword(String phone, String password, String verifyCode, final IHttpRequestListener listener) {
        // Also built as (phone, verifyCode, password, 0), matching the other two password-bearing
        // items rather than this method's parameter order.
        ResetPasswordInvokeItem invokeItem =new ResetPasswordInvokeItem(phone,verifyCode,password,0);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                ResetPasswordInvokeItem.ResetPasswordResult out =
                        ((ResetPasswordInvokeItem) item).getOutput();
                if (out != null){
                    listener.onSuccess(out);
                }else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long currentByte, long totalByte, float pecent, long speed) {
                listener.onProgress(currentByte, totalByte, pecent, speed);
            }

            @Override
            public void onFail(boolean byCache, Response response, Exception exception) {
                // The Response is dropped; only the cache flag, an empty message and the exception
                // are passed on.
                listener.onFail(byCache,"",exception);
            }
        });
    }
}
