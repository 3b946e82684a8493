/*
 * Holds the web page's display state (id, title, url and the needSetTitle and showRight flags) for
 * its view, and passes share reports to the web view model while ignoring the reply. The model
 * comes from WebviewModelImpl.getInstance().
 */
package com.soldevel.cdotapp.presenter.webview;

import com.soldevel.cdotapp.activity.view.webview.WebviewActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.model.impl.WebviewModelImpl;
import com.soldevel.cdotapp.model.interfaces.WebViewModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

public class WebviewActivityPresenter extends BasePresenter<WebviewActivityView, WebViewModel> {
    public int id;
    /**
     * title and url start as empty strings but become null after destory, so any read after
     * teardown must handle null.
     */
    public String title = "";
    public String url = "";
    public boolean needSetTitle = false;
    public boolean showRight = false;

    public WebviewActivityPresenter(WebviewActivityView pView) {
        super(pView);
    }

    @Override
    public WebViewModel initModel() {
        return WebviewModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        url = null;
        title = null;
    }

    /**
     * Fire-and-forget: every listener callback is empty, so success, failure and progress all
     * leave the view and these fields unchanged.
     */
    public void shareCallback(final int type, final String userId) {
        mModel.shareCallBack(type, userId, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void onProgress(long bytesWritten, long totalSize, float progress, long speed) {

            }

            @Override
            public void onFail(boolean booleanExtra, String message, Exception exception) {

            }
        });
    }
}
