/*
 * Decides on the splash screen whether the privacy policy dialog must be shown. checkPrivacyPolicy
 * reads the "accept" preference. With 0 it fetches the policy list from the model and posts code
 * 22 so the view shows the dialog; otherwise it posts 23 at once. agreePrivacyPolicy posts 23 and
 * disagreePrivacyPolicy posts 24. The handler stores accept=1 and reports success for 23, and
 * calls MyApplication.setLoginOut before reporting refusal for 24.
 */
package com.soldevel.cdotapp.presenter.main;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.activity.view.SplashActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.PrivacyPolicy;
import com.soldevel.cdotapp.invokeitems.personal.GetPrivacyPolicyListInvokeItem;
import com.soldevel.cdotapp.model.impl.MainModelImpl;
import com.soldevel.cdotapp.model.interfaces.MainModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SplashScreenPresenter extends BasePresenter<SplashActivityView,MainModel>{

    public SplashScreenPresenter(SplashActivityView view) {
        super(view);
    }

    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mView == null) return;
            if(msg.what==22){
                // A 22 sent with sendEmptyMessage has a null obj, so a non-zero result code shows
                // no dialog at all.
                if(msg.obj!=null){
                    List list= (List) msg.obj;
                    mView.showPrivacyPolicyDialog(list);
                }
            }else if(msg.what==23){
                // Writing accept here means the direct path from checkPrivacyPolicy also ends with
                // it set to 1.
                MyApplication.putValue("accept",1);
                mView.agreePrivacyPolicySuccess();
            }else if(msg.what==24){
                MyApplication.setLoginOut();
                mView.disagreePrivacyPolicySuccess();
            }
        }
    };

    @Override
    public MainModel initModel() {
        return MainModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
    }

    public void checkPrivacyPolicy(){
        // The result is cast to int, so the stored value must be an Integer. Once 1 is stored,
        // later calls skip the fetch and post 23.
        int accept = (int) MyApplication.getVlaue("accept", 0);
        boolean notAccepted=(accept==0);

        if(notAccepted){

            mModel.getPrivacyPolicyList(new IHttpRequestListener() {
                @Override
                public void onProgress(long progress, long total, float percent, long speed) {

                }

                @Override
                public void onSuccess(HttpInvokeResult httpInvokeResult) {
                    GetPrivacyPolicyListInvokeItem.GetPrivacyPolicyListResult result = (GetPrivacyPolicyListInvokeItem.GetPrivacyPolicyListResult) httpInvokeResult;
                    // The data is passed even if it is null; the handler then shows nothing.
                    if(result.getCode()==0){
                        Message msg=handler.obtainMessage();
                        msg.what=22;
                        msg.obj=result.getData();
                        handler.sendMessage(msg);
                    }else{
                        handler.sendEmptyMessage(22);
                    }
                }

                // A failure posts 22 with an empty list, which the view takes as no network.
                @Override
                public void onFail() {
                    handler.obtainMessage(22, new ArrayList<PrivacyPolicy>()).sendToTarget();
                }

                @Override
                public void onFail(boolean isNetworkError, String errorMsg, Exception e) {
                    handler.obtainMessage(22, new ArrayList<PrivacyPolicy>()).sendToTarget();
                }
            });
        }else{
            /**
             * 直接跳转
             */
            Message msg=handler.obtainMessage();
            msg.what=23;
            handler.sendMessage(msg);
        }
    }

    /**
     * 同意隐私协议
     */
    public void agreePrivacyPolicy(){
        // Stores accept before posting 23, and the handler writes the same value again.
        MyApplication.putValue("isFirst",0);
        MyApplication.putValue("accept",1);
        Message msg=handler.obtainMessage();
        msg.what=23;
        handler.sendMessage(msg);
    }

    /**
     * 不同意隐私协议
     */
    public void disagreePrivacyPolicy(){
        // Leaves accept unchanged, so while it is still 0 the next checkPrivacyPolicy fetches the
        // policy again.
        Message msg=handler.obtainMessage();
        msg.what=24;
        handler.sendMessage(msg);
    }


}
