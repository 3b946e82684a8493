/*
 * Shows the paged list of system notices. Views come from the layout, the presenter fetches pages
 * and holds the list adapter, and the pull-to-refresh list starts each fetch. Refresh resets the
 * page counter to 0, and load-more increments it before asking the presenter for data. The
 * presenter's fromNotification flag, read from the launch extras, changes what resume, back and
 * the login result do. A logged-out user who arrived from a notification is sent to login, and
 * leaving from a lone entry reopens the main screen. onRereshComplete and
 * setPullRecycleViewLoadMode stop the list's spinners and switch load-more on or off.
 */
package com.soldevel.cdotapp.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.login.LoginActivity;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.activity.view.personal.SystemNoticeActivityView;
import com.soldevel.cdotapp.adapter.SystemNoticeListAdapter;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.presenter.personal.SystemNoticeActivityPresenter;
import com.library.weight.recycleview.LayoutManager.LinearLayoutManager;
import com.library.weight.recycleview.PullToLoad.OnLoadListener;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;
import com.library.weight.recycleview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;

public class SystemNoticeActivity extends BaseActivity<SystemNoticeActivityPresenter,SystemNoticeActivityView> implements SystemNoticeActivityView {
    TextView middleTextTv;
    RelativeLayout topView;
    ImageView emptyIv;
    TextView emptyTv;
    RelativeLayout emptyLayout;
    PullToLoadRecyclerView pullRecyclerView;
    View topBottomLine;
    private RecyclerView recyclerView;

    @Override
    protected SystemNoticeActivityPresenter initPresenter() {
        return new SystemNoticeActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extra gives false. With no extras at all, the presenter keeps its own
            // initial value.
            mPresenter.fromNotification = bundle.getBoolean("is_from_notification",false);
        }
        middleTextTv.setText(R.string.system_notice);
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(1));
        // The first page is fetched only when logged in. Otherwise the fetch waits for a
        // successful login result in onActivityResult.
        if (!MyApplication.getIsLoginOut()) {
            showLoading(R.string.loading);
            mPresenter.getData(page);
        }
        topBottomLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        pullRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Resetting before the request makes a refresh always start again from the first
                // page.
                page = 0;
                mPresenter.getData(page);
            }
        });

        pullRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int loadType) {
                // The counter is incremented before the request. For example, after pages 0 and 1
                // are shown, the next load-more asks for page 2.
                page++;
                mPresenter.getData(page);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter starts empty and lives on the presenter, so fetched notices reach the list
        // through the presenter, not through this class.
        mPresenter.adapter = new SystemNoticeListAdapter<>(getApplicationContext(), new ArrayList<>());
        pullRecyclerView.setAdapter(mPresenter.adapter);
    }

    public void onClick() {
        back();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only the first, so a notification-launched screen keeps
        // sending a logged-out user to login.
        if(mPresenter.fromNotification){
            if(MyApplication.getIsLoginOut()){
                toLoginActivity();
            }
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRereshComplete() {
        // The fields are null once the binding has been unbound, so a late callback does nothing.
        if (pullRecyclerView != null) {
            // Both are ended because this single callback serves both refresh and load-more.
            pullRecyclerView.completeRefresh();
            pullRecyclerView.completeLoad();
        }
    }

    /**
     * 设置PullToLoad的模式
     * @param isOpenLoad true 允許加载 false 不允許加載
     */
    @Override
    public void setPullRecycleViewLoadMode(boolean isOpenLoad) {
        pullRecyclerView.setLoadEnable(isOpenLoad);
    }



    @Override
    public void onBackPressed() {
        if(mPresenter.fromNotification) {
            // When MyApplication's list holds exactly one entry, MainActivity is started with
            // NEW_TASK and CLEAR_TOP before this screen finishes, so backing out still lands on
            // the main screen.
            if(MyApplication.getList().size() == 1){
                Intent intent = new Intent(SystemNoticeActivity.this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void toLoginActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("to_activity",4);
        // Started for a result so that onActivityResult can tell a TO_LOGIN success from a cancel.
        openActivityForResult(LoginActivity.class, CommonRequestCode.TO_LOGIN,bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login changes nothing, except that a still logged-out screen
        // started from a notification is closed.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == CommonRequestCode.TO_LOGIN && mPresenter.fromNotification
                    && MyApplication.getIsLoginOut()) {
                onBackPressed();
            }
            return;
        }
        if (requestCode == CommonRequestCode.TO_LOGIN) {
            // After a successful login, fetches the current page, which covers the fetch initView
            // skipped while logged out.
            showLoading(R.string.loading);
            mPresenter.getData(page);
        }
    }
}
