/*
 * Fetches the latest message and the latest activity for the message-center page and hands each to
 * the view. getData shows loading and asks the model for the data. On code 0 with data, it posts
 * the LastMsgAndActive object to the handler as message 1. The handler passes each part that is
 * present to its own layout setter. Message 0 hides loading on every outcome.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.MessageCenterActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.LastMsgAndActive;
import com.soldevel.cdotapp.invokeitems.personal.GetLastMessageAndActiveInvokeItem;
import com.soldevel.cdotapp.model.impl.MessageCenterModelImpl;
import com.soldevel.cdotapp.model.interfaces.MessageCenterModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

/**
 * 消息中心页面的Presenter
 * */
public class MessageCenterActivityPresenter extends BasePresenter<MessageCenterActivityView,MessageCenterModel> {

    public MessageCenterActivityPresenter(MessageCenterActivityView view) {
        super(view);
    }

    @Override
    public MessageCenterModel initModel() {
        return MessageCenterModelImpl.getInstance();
    }

    /**
     * Message 0 hides loading. Message 1 carries a LastMsgAndActive in obj, and each part present
     * is applied. A null message or activity leaves its layout untouched.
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
                LastMsgAndActive lastMsgAndActive = (LastMsgAndActive) msg.obj;
                if(lastMsgAndActive.getMessage()!=null){
                    mView.setMessgeLayout(lastMsgAndActive.getMessage());
                }
                if(lastMsgAndActive.getActivity()!=null){
                    mView.setActiveLayout(lastMsgAndActive.getActivity());
                }
            }
        }
    };

    /**
     * 获取消息数据
     * */
    public void getData(){
        mView.showLoading(R.string.loading);
        mModel.getData(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if(mView==null){
                    return;
                }
                // Loading is hidden before the result code is checked.
                handler.sendEmptyMessage(0);
                GetLastMessageAndActiveInvokeItem.GetLastMessageAndActiveResult messageResult = (GetLastMessageAndActiveInvokeItem.GetLastMessageAndActiveResult) result;
                // A non-zero code or null data shows nothing beyond hiding loading. Only the two
                // failure callbacks raise a toast.
                if(messageResult.getCode()==0){
                    if(messageResult.getData()!=null){
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        // The response object travels in obj, so the handler must cast it back to
                        // LastMsgAndActive.
                        msg.obj = messageResult.getData();
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onFail() {
                if(mView==null){
                    return;
                }
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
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
                // Both failure overloads show the same get_data_fail toast.
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }
        });
    }

}
