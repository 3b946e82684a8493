/*
 * Shows invoice history on two swipeable pages: type 0 for invoices being checked and type 1 for
 * invoices already created. Each page has its own list, empty-state layout and page counter.
 * initViewPager builds both pages, and it must run before the listeners and adapters are attached,
 * because it creates those list fields. The radio group and the pager mirror each other: choosing
 * either one updates curIndex, moves the other, and leaves edit mode. The Edit button toggles a
 * selection mode on the current page's adapter, and delete clicks from rows reach the presenter
 * with the row's id.
 */
package com.soldevel.cdotapp.activity.wallet;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.wallet.HistoryInvoiceActivityView;
import com.soldevel.cdotapp.adapter.HistoryInvoiceListAdapter;
import com.soldevel.cdotapp.adapter.MyPagerAdapter;
import com.soldevel.cdotapp.callback.OnListItemSubsetClickListener;
import com.soldevel.cdotapp.entities.HistoryInvoice;
import com.soldevel.cdotapp.presenter.wallet.HistoryInvoiceActivityPresenter;
import com.library.weight.recycleview.PullToLoad.OnLoadListener;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HistoryInvoiceActivity extends BaseActivity<HistoryInvoiceActivityPresenter, HistoryInvoiceActivityView> implements HistoryInvoiceActivityView, RadioGroup.OnCheckedChangeListener, OnListItemSubsetClickListener<HistoryInvoice> {

    @BindView(R.id.middle_text_tv)
    TextView middleTextTv;

    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.radio_invoice_checking_btn)
    RadioButton radioInvoiceCheckingBtn;
    @BindView(R.id.radio_invoice_created_btn)
    RadioButton radioInvoiceCreatedBtn;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.topView)
    RelativeLayout topView;

    /**
     * Both lists are taken from the inflated pager pages in initViewPager rather than bound
     * through annotations.
     */
    private PullToLoadRecyclerView checkingPullToLoadRecyclerView;
    private PullToLoadRecyclerView createdPullToLoadRecyclerView;

    private LinearLayout checkingEmptyLayout;
    private LinearLayout createdEmptyLayout;
    /**
     * Index of the page shown, 0 or 1. It decides which adapter the Edit button acts on and lets
     * onCheckedChanged skip repeat events.
     */
    private int curIndex = 0;
    /**
     * Separate page counters per tab; each one only increases as load-more fires.
     */
    private int checkingPage = 0;
    private int createdPage = 0;


    @Override
    protected HistoryInvoiceActivityPresenter initPresenter() {
        return new HistoryInvoiceActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_invoice;
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.history_invoice);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.edit);
        initViewPager();
        // type 0: invoices being checked, type 1: invoices already created
        mPresenter.getData(checkingPage, 0);
        // Both tabs load their first page at start, so switching tabs sends no request.
        mPresenter.getData(createdPage, 1);
    }

    @Override
    protected void initListener() {
        rgTab.setOnCheckedChangeListener(this);

        checkingPullToLoadRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int dx) {
                // Each tab advances only its own counter and passes its own type, so loading one
                // list never shifts the other's paging.
                checkingPage++;
                mPresenter.getData(checkingPage, 0);
            }
        });

        createdPullToLoadRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int dx) {
                createdPage++;
                mPresenter.getData(createdPage, 1);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        ArrayList list = new ArrayList();

        // Each tab has its own adapter held by the presenter, and both report row actions back to
        // onItemSubClick.
        mPresenter.checkingAdapter = new HistoryInvoiceListAdapter(this, list);
        mPresenter.createdAdapter = new HistoryInvoiceListAdapter(this, list);
        mPresenter.checkingAdapter.setOnListItemSubsetClickListener(this);
        mPresenter.createdAdapter.setOnListItemSubsetClickListener(this);
        checkingPullToLoadRecyclerView.setAdapter(mPresenter.checkingAdapter);
        createdPullToLoadRecyclerView.setAdapter(mPresenter.createdAdapter);
    }

    @Override
    public void initViewPager() {
        List<View> lists = new ArrayList<>();
        // Both pages are inflated from the same layout and differ only in which fields hold their
        // views.
        View view1 = inflater.inflate(R.layout.pull_recycle_view_layout, viewGroup, false);
        checkingPullToLoadRecyclerView = (PullToLoadRecyclerView) view1.findViewById(R.id.pull_recycle_view);
        checkingPullToLoadRecyclerView.setRefreshEnable(false);
        checkingEmptyLayout = (LinearLayout) view1.findViewById(R.id.empty_layout);
        TextView emptyTv = (TextView) view1.findViewById(R.id.empty_tv);
        ImageView emptyIv = (ImageView) view1.findViewById(R.id.empty_iv);
        emptyTv.setText(R.string.not_invoice_info);
        emptyIv.setImageResource(R.mipmap.icon_not_invoice);

        View view2 = inflater.inflate(R.layout.pull_recycle_view_layout, viewGroup, false);
        createdPullToLoadRecyclerView = (PullToLoadRecyclerView) view2.findViewById(R.id.pull_recycle_view);
        createdPullToLoadRecyclerView.setRefreshEnable(false);
        createdEmptyLayout = (LinearLayout) view2.findViewById(R.id.empty_layout);
        TextView emptyTv2 = (TextView) view2.findViewById(R.id.empty_tv);
        ImageView emptyIv2 = (ImageView) view2.findViewById(R.id.empty_iv);
        emptyTv2.setText(R.string.not_invoice_info);
        emptyIv2.setImageResource(R.mipmap.icon_not_invoice);

        // Order matters: index 0 is the checking list and 1 is the created list, matching curIndex
        // and the type values.
        lists.add(view1);
        lists.add(view2);

        viewpager.setAdapter(new MyPagerAdapter(lists));
        // Swipes reach pageListener, which checks the matching radio button.
        viewpager.setOnPageChangeListener(pageListener);

        // Both pages start with the list visible and the empty layout hidden.
        setEmptyLayoutShow(0, false);
        setEmptyLayoutShow(1, false);
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            ((RadioButton) rgTab.getChildAt(position)).setChecked(true);
            // Changing page always exits edit mode on both tabs.
            rightLayoutToPrimary();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The header is kept fully opaque every time the screen returns.
        topView.getBackground().setAlpha(255);
    }

    @OnClick({R.id.back_btn, R.id.right_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                back();
                break;
            case R.id.right_layout:
                // The click is ignored unless the presenter allows editing on the current tab.
                if (curIndex == 0) {
                    if (!mPresenter.canEditCheckingInvoice()) {
                        return;
                    }
                } else if (curIndex == 1) {
                    if (!mPresenter.canEditCreatedInvoice()) {
                        return;
                    }
                }
                // A selected layout means edit mode is on. Turning it off hides the selection
                // controls and clears every tick, while turning it on only reveals them.
                if (view.isSelected()) {
                    rightTv.setText(R.string.edit);
                    view.setSelected(false);
                    if (curIndex == 0) {
                        mPresenter.checkingAdapter.changeShowSelectLayoutStatus(false);
                        mPresenter.checkingAdapter.changeDataSlectStatus(false);
                    } else if (curIndex == 1) {
                        mPresenter.createdAdapter.changeShowSelectLayoutStatus(false);
                        mPresenter.createdAdapter.changeDataSlectStatus(false);
                    }
                } else {
                    rightTv.setText(R.string.complete);
                    view.setSelected(true);
                    if (curIndex == 0) {
                        mPresenter.checkingAdapter.changeShowSelectLayoutStatus(true);
                    } else if (curIndex == 1) {
                        mPresenter.createdAdapter.changeShowSelectLayoutStatus(true);
                    }
                }
                break;
        }
    }


    @Override
    public void onItemSubClick(HistoryInvoice obj, int position, int action) {
        // action 2: delete clicked
        if(action == 2){
            // Deletion is handed to the presenter by row id; any other action code is ignored.
            mPresenter.deleteData(obj.getId());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id rather than checkedId, and returns early when the tab is
        // already current, which also ends the round trip when a swipe checks the button.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_invoice_checking_btn:
                if (curIndex == 0) {
                    return;
                }
                curIndex = 0;
                break;
            case R.id.radio_invoice_created_btn:
                if (curIndex == 1) {
                    return;
                }
                curIndex = 1;
                break;
        }
        // Switches without animation; when the change came from a swipe, the pager is already on
        // this page.
        viewpager.setCurrentItem(curIndex, false);
        rightLayoutToPrimary();
    }

    @Override
    public void setPullToLoadEnable(int type, boolean isEnable) {
        // Types other than 0 and 1 are ignored.
        if (type == 0) {
            checkingPullToLoadRecyclerView.setLoadEnable(isEnable);
        } else if (type == 1) {
            createdPullToLoadRecyclerView.setLoadEnable(isEnable);
        }
    }

    @Override
    public void setEmptyLayoutShow(int type, boolean isShow) {
        // For each tab the list and the empty layout are mutually exclusive: one is VISIBLE and
        // the other GONE.
        if (type == 0) {
            if (isShow) {
                checkingEmptyLayout.setVisibility(View.VISIBLE);
                checkingPullToLoadRecyclerView.setVisibility(View.GONE);
            } else {
                checkingEmptyLayout.setVisibility(View.GONE);
                checkingPullToLoadRecyclerView.setVisibility(View.VISIBLE);
            }
        } else if (type == 1) {
            if (isShow) {
                createdEmptyLayout.setVisibility(View.VISIBLE);
                createdPullToLoadRecyclerView.setVisibility(View.GONE);
            } else {
                createdEmptyLayout.setVisibility(View.GONE);
                createdPullToLoadRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void rightLayoutToPrimary() {
        // Resets edit mode and clears selections on both tabs, not only the current one, so no
        // stale selection survives a tab change.
        rightLayout.setSelected(false);
        rightTv.setText(R.string.edit);
        mPresenter.checkingAdapter.changeShowSelectLayoutStatus(false);
        mPresenter.createdAdapter.changeShowSelectLayoutStatus(false);
        mPresenter.checkingAdapter.changeDataSlectStatus(false);
        mPresenter.createdAdapter.changeDataSlectStatus(false);
    }
}
