/*
 * Shows the user's charge orders in a pull-to-refresh, pull-to-load list with an edit mode for
 * selecting and deleting orders. The activity owns the views, while the presenter holds the
 * adapter, the notification flag and the data and delete calls. The OrderManageActivityView
 * methods implemented here update the screen after loads and selection changes. Paging runs
 * through the page counter: refresh sets it to 0, load-more increments it, and each change is
 * followed by getData(page). When opened from a notification, a logged-out user is sent to login,
 * and a back press with one entry left in MyApplication.getList() opens MainActivity first.
 */
package com.soldevel.cdotapp.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.login.LoginActivity;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.activity.view.personal.OrderManageActivityView;
import com.soldevel.cdotapp.adapter.OrderManageListAdapter;
import com.soldevel.cdotapp.callback.OnListItemSubsetClickListener;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.presenter.personal.OrderManageActivityPresenter;
import com.soldevel.cdotapp.weight.PercentLinearLayout;
import com.library.weight.recycleview.LayoutManager.LinearLayoutManager;
import com.library.weight.recycleview.PullToLoad.OnLoadListener;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;
import com.library.weight.recycleview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理界面
 */
public class OrderManageActivity extends BaseActivity<OrderManageActivityPresenter, OrderManageActivityView>
        implements OrderManageActivityView, OnListItemSubsetClickListener<ChargeOrder> {
    /**
     * The views below are assigned by OrderManageActivity_ViewBinding and set back to null by its
     * unbind, so callbacks that can arrive after unbinding must check for null.
     */
    @BindView(R.id.middleText_tv)
    TextView middleTextTv;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.empty_iv)
    ImageView emptyIv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.select_all_iv)
    ImageView selectAllIv;
    @BindView(R.id.select_all_tv)
    TextView selectAllTv;
    @BindView(R.id.bottom_layout)
    PercentLinearLayout bottomLayout;
    @BindView(R.id.delete_layout)
    LinearLayout deleteLayout;
    @BindView(R.id.pull_recycler_view)
    PullToLoadRecyclerView pullRecyclerView;
    @BindView(R.id.top_bottom_line)
    View topBottomLine;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_manage;
    }

    @Override
    protected OrderManageActivityPresenter initPresenter() {
        return new OrderManageActivityPresenter(this);
    }

    @Override
    protected void initView() {
        // The extras are null when the activity is started without a bundle, so the flag keeps its
        // presenter default in that case.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPresenter.fromNotification = bundle.getBoolean("is_from_notification", false);
        }
        topBottomLine.setVisibility(View.VISIBLE);
        middleTextTv.setText(R.string.order_manager);
        rightTv.setText(R.string.edit);
        rightTv.setVisibility(View.VISIBLE);
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(1));
        emptyIv.setImageResource(R.mipmap.icon_no_order);
        emptyTv.setText(R.string.no_order);
        // The first page is requested only for a logged-in user; a logged-out user gets the
        // request after a successful login through onActivityResult.
        if (!MyApplication.getIsLoginOut()) {
            showLoading(R.string.loading);
            mPresenter.getData(page);
        }
    }

    @Override
    protected void initListener() {
        pullRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // A refresh always restarts from page 0, so a refresh after loading pages 0 to 2
                // asks for page 0 again.
                page = 0;
                mPresenter.getData(page);
            }
        });
        pullRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int currentPage) {
                // The counter is advanced before the request, so the fourth load-more after a
                // refresh asks for page 4; the library's currentPage argument is not used.
                page++;
                mPresenter.getData(page);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter starts empty and is stored on the presenter, which is where the screen later
        // reads item counts and selected order ids from.
        ArrayList<ChargeOrder> list = new ArrayList<>();
        mPresenter.adapter = new OrderManageListAdapter(mContext, list);
        mPresenter.adapter.setOnListItemSubsetClickListener(this);
        pullRecyclerView.setAdapter(mPresenter.adapter);
    }

    @Override
    public void onBackPressed() {
        // With a single entry left in MyApplication.getList(), MainActivity is opened before
        // finishing so that backing out of a notification-started screen lands in the app instead
        // of leaving it.
        if (mPresenter.fromNotification && MyApplication.getList().size() == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复透明度
        topView.getBackground().setAlpha(255);
        // Checked on every resume, so a user who logs out elsewhere and returns to a
        // notification-started screen is sent to login again.
        if (mPresenter.fromNotification && MyApplication.getIsLoginOut()) {
            toLoginActivity();
        }
    }

    @OnClick({R.id.back, R.id.right_layout, R.id.select_all_iv, R.id.delete_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.right_layout:
                // An empty list always leaves edit mode off, so tapping Edit with no orders does
                // nothing visible.
                if (mPresenter.adapter.getItemCount() == 0) {
                    setRightLayoutSelectStatus(false);
                } else if (v.isSelected()) {
                    setRightLayoutSelectStatus(false);
                } else {
                    setRightLayoutSelectStatus(true);
                }
                break;
            case R.id.select_all_iv:
                if (v.isSelected()) {
                    setSelectAllIvSelectStatus(false);
                } else {
                    setSelectAllIvSelectStatus(true);
                }
                break;
            case R.id.delete_layout:
                // An empty id string means nothing is selected; the delete is then skipped and no
                // request is made.
                String orderIds = mPresenter.getSelectOrderIds();
                if (TextUtils.isEmpty(orderIds)) {
                    return;
                }
                mPresenter.updateChargeOrder(orderIds);
                break;
        }
    }

    @Override
    public void onRefreshComplete() {
        // Fields are null after unbind, and this callback can arrive after that point.
        if (pullRecyclerView == null) {
            return;
        }
        // Both states are ended because the same callback serves refresh and load-more, and either
        // may be pending.
        pullRecyclerView.completeRefresh();
        pullRecyclerView.completeLoad();
    }

    @Override
    public void onItemSubClick(ChargeOrder item, int position, int flag) {
        // 3: 点击条目; 1: 选择状态改变
        switch (flag) {
            case 3:
                Bundle bundle = new Bundle();
                bundle.putString("order_number", item.getOrder_number());
                // The detail screen receives only the order number and looks up the rest itself.
                openActivity(ChargeOrderDetailActivity.class, bundle);
                break;
            case 1:
                changeDeleteLayoutStatus();
                break;
        }
    }

    @Override
    public void initAllLayoutStatus() {
        // No orders: leaving edit mode also clears selections and hides the bottom bar before the
        // empty view is shown.
        if (mPresenter.adapter.getItemCount() == 0) {
            setRightLayoutSelectStatus(false);
            emptyLayout.setVisibility(View.VISIBLE);
            pullRecyclerView.setVisibility(View.GONE);
        } else {
            changeDeleteLayoutStatus();
            emptyLayout.setVisibility(View.GONE);
            pullRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeDeleteLayoutStatus() {
        String orderIds = mPresenter.getSelectOrderIds();
        // The delete button is enabled exactly when at least one order is selected, for example
        // ids from two checked orders enable it and none disables it.
        changeDeleteLayoutStatus(!TextUtils.isEmpty(orderIds));
    }

    @Override
    public void changeDeleteLayoutStatus(boolean isEnabled) {
        deleteLayout.setEnabled(isEnabled);
        // Enabled and disabled states use two fixed background colors so the button's state is
        // visible.
        if (isEnabled) {
            deleteLayout.setBackgroundColor(getResources().getColor(R.color.colorBackgroundEB6060));
        } else {
            deleteLayout.setBackgroundColor(getResources().getColor(R.color.colorBackgroundBEBEBE));
        }
    }

    @Override
    public void setPullRefreshLoadEnable(boolean enable) {
        // Only load-more is switched; pull-to-refresh stays available.
        pullRecyclerView.setLoadEnable(enable);
    }

    @Override
    public void toLoginActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("to_activity", 4);
        // The outcome comes back to onActivityResult with request code TO_LOGIN.
        openActivityForResult(LoginActivity.class, CommonRequestCode.TO_LOGIN,bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login leaves the screen as it is, except that a still logged-out screen
        // started from a notification is closed. Only RESULT_OK reloads the current page.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == CommonRequestCode.TO_LOGIN && mPresenter.fromNotification
                    && MyApplication.getIsLoginOut()) {
                onBackPressed();
            }
            return;
        }
        // The reload uses the current page value, not 0, so if page was 2 before login, page 2 is
        // requested.
        if (requestCode == CommonRequestCode.TO_LOGIN) {
            showLoading(R.string.loading);
            mPresenter.getData(page);
        }
    }

    @Override
    public void setRightLayoutSelectStatus(boolean isSelected) {
        // The selected state of rightLayout is what onClick reads to decide whether the next tap
        // enters or leaves edit mode.
        rightLayout.setSelected(isSelected);
        mPresenter.adapter.changeShowSelectLayoutStatus(isSelected);
        if (isSelected) {
            rightTv.setText(R.string.complete);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            rightTv.setText(R.string.edit);
            // Leaving edit mode clears select-all, every item selection and the delete button, so
            // re-entering starts with nothing selected.
            selectAllIv.setSelected(false);
            bottomLayout.setVisibility(View.GONE);
            mPresenter.adapter.changeDataSlectStatus(false);
            changeDeleteLayoutStatus(false);
        }
    }

    @Override
    public void setSelectAllIvSelectStatus(boolean isSelected) {
        // The delete button follows the select-all state directly rather than querying the
        // selected ids.
        selectAllIv.setSelected(isSelected);
        mPresenter.adapter.changeDataSlectStatus(isSelected);
        changeDeleteLayoutStatus(isSelected);
        if (isSelected) {
            selectAllTv.setText(R.string.select_all);
        } else {
            selectAllTv.setText(R.string.cancel_select_all);
        }
    }
}
