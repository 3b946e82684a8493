/*
 * Shows a paged list of account bill entries in a recycler that supports pull-to-refresh and
 * pull-to-load, with an empty-state image and text shown instead when there is nothing to list.
 * The activity creates the adapter over an empty list and stores it on the presenter, which is
 * then responsible for filling it. Page requests go to mPresenter.getData with the page counter.
 * The presenter drives the screen back through the AccountBillDetailActivityView methods: enabling
 * load-more, stopping the refresh and load spinners, and toggling the empty layout.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.personal.AccountBillDetailActivityView;
import com.soldevel.cdotapp.adapter.AccountBillListAdapter;
import com.soldevel.cdotapp.callback.OnListItemSubsetClickListener;
import com.soldevel.cdotapp.entities.AccountBill;
import com.soldevel.cdotapp.presenter.personal.AccountBillDetailActivityPresenter;
import com.library.weight.recycleview.LayoutManager.LinearLayoutManager;
import com.library.weight.recycleview.PullToLoad.OnLoadListener;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;
import com.library.weight.recycleview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AccountBillDetailActivity extends BaseActivity<AccountBillDetailActivityPresenter, AccountBillDetailActivityView> implements AccountBillDetailActivityView, OnListItemSubsetClickListener<AccountBill> {
    @BindView(R.id.middle_text_tv)
    TextView middleTextTv;
    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.pull_recycler_view)
    PullToLoadRecyclerView pullRecyclerView;
    @BindView(R.id.empty_iv)
    ImageView emptyIv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.top_bottom_line)
    View topBottomLine;

    @Override
    protected AccountBillDetailActivityPresenter initPresenter() {
        return new AccountBillDetailActivityPresenter(this);
    }

    @Override
    protected void initListener() {
        // A pull-down resets the counter to 0 before fetching, so a refresh always starts again
        // from the first page.
        pullRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                page = 0;
                mPresenter.getData(page);
            }
        });
        // The count argument is not used; the next page comes from the counter alone. For example,
        // after a refresh (page 0), two load gestures request pages 1 and then 2.
        pullRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int count) {
                // The counter is advanced before the request, so it already holds the number of
                // the page being fetched.
                page++;
                mPresenter.getData(page);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        ArrayList<AccountBill> list = new ArrayList<>();
        // The adapter is placed on the presenter's field so that the presenter can add rows to it.
        // The activity registers itself to receive sub-item clicks.
        mPresenter.adapter = new AccountBillListAdapter<AccountBill>(mContext, list);
        mPresenter.adapter.setOnListItemSubsetClickListener(this);
        pullRecyclerView.setAdapter(mPresenter.adapter);
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.account_bill_detail);
        // vertical orientation
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(1));
        emptyTv.setText(R.string.not_account_bill_detail);
        emptyIv.setImageResource(R.mipmap.icon_no_order);
        topBottomLine.setVisibility(View.VISIBLE);
        // Shows the loading indicator and sends the first request using whatever value page
        // currently holds.
        showLoading(R.string.loading);
        mPresenter.getData(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the header background to fully opaque (255 is the maximum alpha) every time the
        // screen resumes.
        topView.getBackground().setAlpha(255);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_bill_detail;
    }

    @OnClick({R.id.back_layout})
    public void onClick() {
        back();
    }

    @Override
    public void setRecycleviewRefreshModel(boolean isModle) {
        pullRecyclerView.setLoadEnable(isModle);
    }

    @Override
    public void setOnRecycleviewComplete() {
        // The null check covers calls that arrive after unbind has nulled the field, such as a
        // response that returns after the screen has closed.
        if (pullRecyclerView != null) {
            // Both spinners are stopped because the caller does not say which gesture started the
            // request.
            pullRecyclerView.completeRefresh();
            pullRecyclerView.completeLoad();
        }
    }

    @Override
    public void showEmptyLayout(boolean isShow) {
        // Exactly one of the empty layout and the list is visible at any time.
        if (isShow) {
            emptyLayout.setVisibility(View.VISIBLE);
            pullRecyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            pullRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemSubClick(AccountBill object, int position, int state) {

    }
}
