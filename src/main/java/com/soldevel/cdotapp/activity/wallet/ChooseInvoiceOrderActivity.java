/*
 * Shows a paged list of invoice orders the user can tick, keeps a running total of the ticked
 * orders' payment, and passes the chosen ids and that total on to OpenInvoiceActivity. The list
 * adapter is held by the presenter and created in initData. The activity reads selection totals
 * from that adapter, while the presenter builds the id string. Reaching the list end bumps the
 * inherited page counter and asks the presenter for the next page, and the presenter answers
 * through the view methods that drive loading, select-all and the next-step button. A broadcast
 * receiver, registered once in onResume and dropped in onDestroy, closes the screen when an
 * invoice application succeeds.
 */
package com.soldevel.cdotapp.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.wallet.ChooseInvoiceOrderActivityView;
import com.soldevel.cdotapp.adapter.ChooseInvoiceOrderListAdapter;
import com.soldevel.cdotapp.callback.OnListItemSubsetClickListener;
import com.soldevel.cdotapp.entities.InvoiceOrder;
import com.soldevel.cdotapp.presenter.wallet.ChooseInvoiceOrderActivityPresenter;
import com.soldevel.cdotapp.utils.CommonUtil;
import com.soldevel.cdotapp.utils.NumberFormatUtil;
import com.soldevel.cdotapp.weight.PercentLinearLayout;
import com.library.weight.recycleview.LayoutManager.LinearLayoutManager;
import com.library.weight.recycleview.PullToLoad.OnLoadListener;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ChooseInvoiceOrderActivity extends BaseActivity<ChooseInvoiceOrderActivityPresenter, ChooseInvoiceOrderActivityView> implements ChooseInvoiceOrderActivityView, OnListItemSubsetClickListener<InvoiceOrder> {

    @BindView(R.id.middle_text_tv)
    TextView middleTextTv;
    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.pull_recycler_view)
    PullToLoadRecyclerView pullRecyclerView;
    @BindView(R.id.select_all_iv)
    ImageView selectAllIv;
    @BindView(R.id.total_amount_tv)
    TextView totalAmountTv;
    @BindView(R.id.next_step_tv)
    TextView nextStepTv;
    @BindView(R.id.bottom_layout)
    PercentLinearLayout bottomLayout;
    /**
     * Non-null only while registered, and it also serves as the flag that stops onResume from
     * registering a second time.
     */
    private MyReceiver myReceiver;

    @Override
    protected ChooseInvoiceOrderActivityPresenter initPresenter() {
        return new ChooseInvoiceOrderActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_choose_invoice_order;
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.open_invoice);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        pullRecyclerView.setLayoutManager(linearLayoutManager);
        // Only load-more is used here; pull-to-refresh is switched off, so the page counter only
        // moves forward.
        pullRecyclerView.setRefreshEnable(false);
        // Starting from a zero total, which is below the 5000 threshold, leaves the next-step
        // button disabled; select-all stays disabled until setSelectAllIvEnable(true) is called.
        updateTotalAmountValue(0);
        setSelectAllIvEnable(false);
        setNextStepSelect(false);
        showLoading(R.string.loading);
        // The page value comes from the base class, and the loading indicator is shown before this
        // first request.
        mPresenter.getData(page);
    }

    @Override
    protected void initListener() {
        pullRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int dx) {
                // The counter is incremented before the request so each load asks for the page
                // after the last one; it is not rolled back here if the request fails.
                page++;
                mPresenter.getData(page);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter lives on the presenter so the presenter can fill it page by page and read
        // the selections; it starts empty.
        mPresenter.adapter = new ChooseInvoiceOrderListAdapter(getApplicationContext(), new ArrayList());
        // Rows report check-state changes to onItemSubClick, which refreshes the total.
        mPresenter.adapter.setOnListItemSubsetClickListener(this);
        pullRecyclerView.setAdapter(mPresenter.adapter);
    }

    @OnClick({R.id.back_iv, R.id.select_all_iv, R.id.next_step_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                back();
                break;
            case R.id.select_all_iv:
                // The icon's selected state records the current select-all mode, so a click flips
                // it: if it is selected, every row is cleared; if not, every row is ticked.
                if (view.isSelected()) {
                    allSelectIvClick(view, false);
                } else {
                    allSelectIvClick(view, true);
                }
                break;
            case R.id.next_step_tv:
                String nStrIds = mPresenter.getSelectIds();
                // Nothing opens when no order is ticked, because the id string is then empty.
                if (TextUtils.isEmpty(nStrIds)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The next screen receives the raw integer total under total_amount, not the
                // formatted text, and the id string under detail.
                bundle.putInt("total_amount", mPresenter.adapter.getTotalSelectDataPayment());
                bundle.putString("detail", nStrIds);
                openActivity(OpenInvoiceActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onItemSubClick(InvoiceOrder obj, int position, int action) {
        // action 1: an item's check state changed
        if (action == 1) {
            // Other action codes are ignored.
            updateTotalAmountValue(mPresenter.adapter.getTotalSelectDataPayment());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs every time the screen returns, so this null check keeps a single
        // registration for the life of the activity.
        if (myReceiver == null) {
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            //提交申请开票成功
            intentFilter.addAction("com.soldevel.cdotapp.APPLY_INVOICE_SUCCESS");
            //处理 Android 13 版本及以上未导出活动问题
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On these versions the receiver is registered as not exported, so broadcasts from
                // other apps are not delivered to it; older versions register without flags.
                registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(myReceiver, intentFilter);
            }
        }
        // The header background is forced fully opaque each time the screen is shown.
        setTopViewBgAlpha(255);
    }

    @Override
    protected void setTopViewBgAlpha(int alpha) {
        super.setTopViewBgAlpha(alpha);
        // Applies the alpha to this screen's own header as well as doing whatever the base class
        // does.
        topView.getBackground().setAlpha(alpha);
    }

    @Override
    protected void onDestroy() {
        if (myReceiver != null) {
            // Unregistering happens before super.onDestroy, and the field is cleared so the
            // receiver is never unregistered twice.
            unregisterReceiver(myReceiver);
            myReceiver = null;
        }
        super.onDestroy();
    }


    @Override
    public void setSelectAllIvEnable(boolean enable) {
        selectAllIv.setEnabled(enable);
    }

    @Override
    public void setSelectAllIvSelectStatus(boolean select) {
        selectAllIv.setSelected(select);
    }

    @Override
    public void setNextStepSelect(boolean isSelect) {
        // Selected and enabled always change together, so a disabled button also shows its
        // unselected look.
        nextStepTv.setSelected(isSelect);
        nextStepTv.setEnabled(isSelect);
    }

    @Override
    public void allSelectIvClick(View view, boolean isSelect) {
        view.setSelected(isSelect);
        // Every row is ticked or cleared through the adapter, and the total is then recomputed
        // from the adapter instead of being tracked here.
        mPresenter.adapter.setSelectAllStatus(isSelect);
        updateTotalAmountValue(mPresenter.adapter.getTotalSelectDataPayment());
    }

    @Override
    public void updateTotalAmountValue(int price) {
        // The raw integer total gates the button before any conversion: 4999 leaves it disabled,
        // and 5000 enables it.
        if (price < 5000) {
            setNextStepSelect(false);
        } else {
            setNextStepSelect(true);
        }
        // The total is converted by CommonUtil.getRealMoney, parsed as a double, formatted with
        // #.## (at most two decimals) and inserted into total_amount_format.
        totalAmountTv.setText(MessageFormat.format(getResources().getString(R.string.total_amount_format), NumberFormatUtil.formatFloat(Double.valueOf(CommonUtil.getRealMoney(price)),  "#.##")));
    }

    @Override
    public void onPullLoadRecycleViewComplete() {
        // The view may already be unbound if a response arrives late, and both the refresh and
        // load states are ended because either could be in progress.
        if (null != pullRecyclerView) {
            pullRecyclerView.completeRefresh();
            pullRecyclerView.completeLoad();
        }
    }

    @Override
    public void onPullLoadRecycleViewLoadEnable(boolean isEnable) {
        pullRecyclerView.setLoadEnable(isEnable);
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and empty actions are ignored; only the apply-success action closes the
            // screen.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.soldevel.cdotapp.APPLY_INVOICE_SUCCESS".equals(action)) {
                //关闭页面
                finish();
            }
        }
    }
}
