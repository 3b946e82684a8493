/*
 * Loads a paged article list and a top banner for a news screen. getData sends the requested page
 * to the model and always posts message 0, which hides loading and ends the pull-to-refresh. On
 * success it also posts message 1 with the list and page, so the handler can replace or append
 * adapter data and decide whether load-more stays enabled. Message 2 lets callers schedule a page
 * fetch through the handler, and message 3 delivers banner data. Banner requests show no loading
 * and ignore failures.
 */
package com.soldevel.cdotapp.presenter.community;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.community.NewsListActivityView;
import com.soldevel.cdotapp.adapter.NewsListAdapter;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.News;
import com.soldevel.cdotapp.invokeitems.community.GetArticleListInvokeItem;
import com.soldevel.cdotapp.invokeitems.community.GetArticleTopBannerInvokeItem;
import com.soldevel.cdotapp.model.impl.NewsListModelImpl;
import com.soldevel.cdotapp.model.interfaces.NewsListModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

public class NewsListActivityPresenter extends BasePresenter<NewsListActivityView, NewsListModel> {
    public NewsListAdapter<News> adapter;
    public double bgAlphaStep;
    public int bannerHeight = 0;
    public int scrollDy = 0;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView == null){
                return;
            }
            if(msg.what == 0) {//隐藏加载提示
                mView.dismisLoading();
                mView.pullRecyclerViewRefreshComplete();
            } else if(msg.what == 1){//处理文章列表
                // arg1 holds the page that getData requested, which decides whether the list is
                // replaced or appended.
                int page = msg.arg1;
                ArrayList<News> articleList = (ArrayList<News>) msg.obj;
                if (page == 0) {
                    // The adapter is not null-checked here, so it must be assigned before the
                    // first list result arrives.
                    adapter.setData(articleList);
                } else {
                    adapter.addData(articleList);
                }
                //不足一页时不能再加载更多
                if (articleList.size() < 10) {
                    mView.pullRecyclerViewCanLoad(false);
                } else {
                    mView.pullRecyclerViewCanLoad(true);
                }
            } else if(msg.what == 2){//获取文章列表
                // Posting what 2 with arg1 set to a page runs getData on the handler's thread,
                // e.g. arg1 0 reloads from the first page.
                int page = msg.arg1;
                getData(page);
            } else if(msg.what == 3){//处理顶部轮播广告
                // The banner list is passed through untyped, exactly as the model returned it.
                ArrayList topBannerList = (ArrayList) msg.obj;
                mView.setBannerLayout(topBannerList);
            }
        }
    };

    public NewsListActivityPresenter(NewsListActivityView view) {
        super(view);
    }

    @Override
    public NewsListModel initModel() {
        return NewsListModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        if(adapter != null){
            adapter.setData(null);
            adapter = null;
        }
    }

    //获取文章列表
    public void getData(final int page) {
        mModel.getData(page, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                // Sent first on every outcome so refresh and loading indicators always stop, even
                // when the code is an error.
                handler.sendEmptyMessage(0);
                GetArticleListInvokeItem.GetArticleListResult articleListResult = (GetArticleListInvokeItem.GetArticleListResult) result;
                if(articleListResult.getCode() == 0) {
                    // A success with null data stops the indicators but leaves the adapter and
                    // load-more state unchanged.
                    if(articleListResult.getData() != null) {//处理返回文章列表
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = articleListResult.getData();
                        // The page is carried in arg1 because the handler has no other record of
                        // which page this response belongs to.
                        message.arg1 = page;
                        handler.sendMessage(message);
                    }
                } else {
                    if(mView == null){
                        return;
                    }
                    mView.showToast(R.mipmap.icon_mistaken, articleListResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }

            @Override
            public void onFail(boolean show, final String msg, Exception ex) {
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }

            @Override
            public void onProgress(long total, long current, float progress, long speed) {

            }
        });
    }

    //获取置顶轮播广告
    public void getTopBannnerData() {
        // No loading is shown and message 0 is never sent, so banner results don't affect the
        // list's refresh state.
        mModel.getTopBanner(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                GetArticleTopBannerInvokeItem.GetArticleTopBannerResult topBannerResult = (GetArticleTopBannerInvokeItem.GetArticleTopBannerResult) result;
                if(topBannerResult.getCode() == 0) {
                    if(topBannerResult.getData() != null) {//处理返回顶部轮播广告
                        Message message = handler.obtainMessage();
                        message.what = 3;
                        message.obj = topBannerResult.getData();
                        handler.sendMessage(message);
                    }
                }
            }

            // Failures are ignored silently; the banner keeps whatever layout it already has.
            @Override
            public void onFail() {
            }

            @Override
            public void onFail(boolean show, String msg, Exception ex) {
            }

            @Override
            public void onProgress(long total, long current, float progress, long speed) {

            }
        });

    }
}
