package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.PrivacyPolicy;
import com.soldevel.cdotapp.invokeitems.personal.GetPrivacyPolicyListInvokeItem;
import com.soldevel.cdotapp.model.interfaces.PrivacyModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

/**
 * Model that loads the privacy policy list.
 */
public class PrivacyModelImpl implements PrivacyModel {

    private static PrivacyModelImpl INSTANCE =null;

    private PrivacyModelImpl(){

    }

    /**
     * Lazily created singleton; the same instance is returned on every later call.
     */
    public static PrivacyModelImpl getInstance(){
        if (INSTANCE == null){
            INSTANCE =new PrivacyModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public void getPrivacyPolicyList(final IHttpRequestListener listener) {
        GetPrivacyPolicyListInvokeItem in = new GetPrivacyPolicyListInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(in), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                GetPrivacyPolicyListInvokeItem.GetPrivacyPolicyListResult out =
                        ((GetPrivacyPolicyListInvokeItem)item).getOutput();
                if (out !=null){
                    // Before the result is handed on, the first policy's url is overwritten with
                    // its real url, so listeners reading getUrl() on that entry see the real url.
                    // Only entry 0 is changed; the others keep their original url. An empty or
                    // missing list is handed on as it is.
                    if (out.getData() != null && !out.getData().isEmpty()){
                        String reallUrl = out.getData().get(0).getRealUrl();
                        out.getData().get(0).setUrl(reallUrl);
                    }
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
}
