/*
 * Shows a paged list of system activities that the user can refresh by pulling down and extend by
 * pulling up. Items that have a link open it in a web view. The presenter holds the adapter and
 * fetches pages by number. Refresh resets the inherited page counter to 0, and loading more
 * increments it. Through its view interface, the activity also lets callers stop both indicators
 * (onRereshComplete) and switch loading more on or off (setPullRecycleViewLoadMode).
 */
package com.soldevel.cdotapp.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.personal.SystemActiveActivityView;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;
import com.soldevel.cdotapp.adapter.SystemActiveListAdapter;
import com.soldevel.cdotapp.callback.OnListItemSubsetClickListener;
import com.soldevel.cdotapp.entities.SystemActive;
import com.soldevel.cdotapp.presenter.personal.SystemActiveActivityPresenter;
import com.library.weight.recycleview.LayoutManager.LinearLayoutManager;
import com.library.weight.recycleview.PullToLoad.OnLoadListener;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;
import com.library.weight.recycleview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;

/**
 * 功能 系统活动界面
 */
public class SystemActiveActivity extends BaseActivity<SystemActiveActivityPresenter, SystemActiveActivityView> implements SystemActiveActivityView, OnListItemSubsetClickListener<SystemActive> {
    TextView middleTextTv;
    RelativeLayout topView;
    View topBottomLine;
    PullToLoadRecyclerView pullRecyclerView;
    RelativeLayout emptyLayout;
    ImageView emptyIv;
    TextView emptyTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_system_active;
    }

    @Override
    protected void initListener() {
        pullRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Pull-to-refresh restarts the count at page 0 and fetches that page again.
                page = 0;
                mPresenter.getData(page);
            }
        });
        pullRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int pageSize) {
                // The pageSize argument is not used; only the running page number goes to the
                // presenter.
                page++;
                mPresenter.getData(page);
            }
        });
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.system_activity);
        // 1：纵向列表
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(1));
        topBottomLine.setVisibility(View.VISIBLE);
        // The first fetch shows the loading indicator and requests whatever page currently holds.
        showLoading(R.string.loading);
        mPresenter.getData(page);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter starts with an empty list and is stored on the presenter; item clicks come
        // back to this activity through onItemSubClick.
        mPresenter.adapter = new SystemActiveListAdapter<>(SystemActiveActivity.this, new ArrayList<SystemActive>());
        mPresenter.adapter.setOnListItemSubsetClickListener(this);
        pullRecyclerView.setAdapter(mPresenter.adapter);
    }

    @Override
    protected SystemActiveActivityPresenter initPresenter() {
        return new SystemActiveActivityPresenter(this);
    }

    public void onClick() {
        back();
    }

    @Override
    public void onItemSubClick(SystemActive data, int position, int status) {
        // Items without a link do nothing; position and status are not used.
        if (!TextUtils.isEmpty(data.getLink())) {
            toWebViewActivity(data.getTitle(), data.getLink());
        }
    }

    // 完成刷新
    @Override
    public void onRereshComplete() {
        // The null check covers calls that arrive after the views are released. Both the refresh
        // and load indicators are stopped, since either kind of request may have led here.
        if (pullRecyclerView != null) {
            pullRecyclerView.completeRefresh();
            pullRecyclerView.completeLoad();
        }
    }

    // 设置是否能上拉加载
    @Override
    public void setPullRecycleViewLoadMode(boolean isLoad) {
        pullRecyclerView.setLoadEnable(isLoad);
    }

    @Override
    public void toWebViewActivity(String title, String url) {
        // WebviewActivity receives the page title and address under the keys title and url.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        openActivity(WebviewActivity.class, bundle);
    }
}
