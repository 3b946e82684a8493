/*
 * Fetches the privacy policy list through the model and hands it to the view on the thread that
 * created the presenter. The request callback posts a message with what 1 and the list as obj, and
 * the handler passes a non-null list to onGetPrivacyPolicyList.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.activity.view.personal.PrivacyView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.GetPrivacyPolicyListInvokeItem;
import com.soldevel.cdotapp.model.impl.PrivacyModelImpl;
import com.soldevel.cdotapp.model.interfaces.PrivacyModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.List;

public class PrivacyPresenter extends BasePresenter<PrivacyView,PrivacyModel> {

    /**
     * what 0 hides loading and what 1 delivers the list. Nothing is done once mView is null.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView==null)
                return;
            if(msg.what==0){
                mView.dismisLoading();
            }else if(msg.what==1){
                if(msg.obj!=null){
                    List list= (List) msg.obj;
                    mView.onGetPrivacyPolicyList(list);
                }
            }
        }
    };

    public PrivacyPresenter(PrivacyView view) {
        super(view);
    }

    @Override
    public PrivacyModel initModel() {
        return PrivacyModelImpl.getInstance();
    }

    public void getPrivacyPolicyList(){
        mModel.getPrivacyPolicyList(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                GetPrivacyPolicyListInvokeItem.GetPrivacyPolicyListResult resultItem= (GetPrivacyPolicyListInvokeItem.GetPrivacyPolicyListResult) result;
                if(resultItem.getCode()==0){
                    Message msg=handler.obtainMessage();
                    msg.what=1;
                    msg.obj=resultItem.getData();
                    handler.sendMessage(msg);
                }else{
                    // A nonzero code still sends what 1, but with a null obj, so the handler skips
                    // it and the view receives no list.
                    handler.sendEmptyMessage(1);
                }
            }

            // Failures send no message, so the view gets neither a list nor a loading dismissal
            // from this request.
            @Override
            public void onFail() {
            }

            @Override
            public void onFail(boolean requestIsSent, String errorMsg, Exception e) {
            }
            @Override
            public void onProgress(long bytesWritten, long totalSize, float currentSpeed, long speed) {

            }
        });
    }


}
