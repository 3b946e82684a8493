/*
 * Shows a paged news list under a banner header and hands the data work to
 * NewsListActivityPresenter. This activity reads and writes the presenter's fields adapter,
 * fromNotification, scrollDy, bannerHeight and bgAlphaStep directly. initData builds the empty
 * adapter and the banner header, and initView requests the first list page and the banner data.
 * The presenter reports back through the NewsListActivityView methods implemented here. Scrolling
 * switches the title bar between transparent and white once the scroll value passes the banner
 * height, and the last value is reapplied on resume.
 */
package com.soldevel.cdotapp.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.activity.view.community.NewsListActivityView;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;
import com.soldevel.cdotapp.adapter.NewsListAdapter;
import com.soldevel.cdotapp.entities.News;
import com.soldevel.cdotapp.presenter.community.NewsListActivityPresenter;
import com.soldevel.cdotapp.utils.CommonUtil;
import com.soldevel.cdotapp.utils.DensityUtil;
import com.soldevel.cdotapp.weight.bannerview.BannerItemListener;
import com.soldevel.cdotapp.weight.bannerview.BannerViewEntity;
import com.soldevel.cdotapp.weight.bannerview.BannerViewPager;
import com.library.weight.listener.OnViewScrollerListener;
import com.library.weight.recycleview.HeaderAndFooter.OnItemClickListener;
import com.library.weight.recycleview.LayoutManager.LinearLayoutManager;
import com.library.weight.recycleview.PullToLoad.OnLoadListener;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;
import com.library.weight.recycleview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;

/**
 * 新闻列表
 */
public class NewsListActivity extends BaseActivity<NewsListActivityPresenter, NewsListActivityView> implements NewsListActivityView {


    /**
     * Filled by NewsListActivity_ViewBinding and null before binding runs.
     */
    TextView middleTextTv;
    RelativeLayout topView2;
    PullToLoadRecyclerView pullRecyclerView;
    View topBottomLine;
    ImageView leftIv;

    /**
     * Rebuilt on every setBannerLayout call with a non-empty list; only its view is added to
     * bannerLayout.
     */
    private BannerViewPager mBannerViewPager;
    //banner 布局
    private LinearLayout bannerLayout;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected NewsListActivityPresenter initPresenter() {
        return new NewsListActivityPresenter(this);
    }

    @Override
    protected void initView() {
        // A launch from a notification is recorded so onBackPressed also starts MainActivity.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPresenter.fromNotification = extras.getBoolean("is_from_notification", false);
        }

        // Pull-to-refresh starts disabled, so the refresh listener below runs only if something
        // later enables it.
        pullRecyclerView.setRefreshEnable(false);
        // 1: vertical orientation
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(1));

        showLoading(R.string.loading);
        // The divider starts hidden, matching the transparent bar that setTtitlBgAlpha shows while
        // the scroll value is within the banner height.
        topBottomLine.setVisibility(View.GONE);
        // The list page and the banner are requested separately; each result comes back through
        // its own view callback.
        mPresenter.getData(page);
        mPresenter.getTopBannnerData();
    }

    @Override
    protected void initListener() {

        pullRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // A refresh resets paging to page 0 before reloading.
                page = 0;
                mPresenter.getData(page);
            }
        });
        pullRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int state) {
                // The page number advances before the request, so after pages 0 and 1 have loaded
                // the next request asks for page 2.
                page++;
                mPresenter.getData(page);
            }
        });
        pullRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The position goes straight to the adapter; a null item means there is nothing to
                // open.
                News news = (News) mPresenter.adapter.getItem(position);
                if (news==null){
                    return;
                }
                toWebviewActivity("", news.getLink());
            }
        });

        pullRecyclerView.setOnViewScrollerListener(new OnViewScrollerListener() {

            @Override
            public void onScroller(int dx, int dy) {
                // The same dy is applied to the title bar and saved so onResume can restore that
                // look.
                setTtitlBgAlpha(dy);
                mPresenter.scrollDy = dy;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a notification, MainActivity is started before the
        // normal back handling runs.
        if (mPresenter.fromNotification) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTtitlBgAlpha(mPresenter.scrollDy);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter starts empty and is stored on the presenter; item clicks look items up
        // through that same field.
        ArrayList<News> list = new ArrayList<>();
        mPresenter.adapter = new NewsListAdapter<>(this, list);
        pullRecyclerView.setAdapter(mPresenter.adapter);
        // getHeadView also sets bannerHeight, the value the title bar logic compares scroll values
        // against.
        pullRecyclerView.addHeaderView(getHeadView());
        ArrayList<BannerViewEntity> bannerViewEntities = new ArrayList<>();
        // A single placeholder image fills the banner until setBannerLayout receives real entries.
        bannerViewEntities.add(new BannerViewEntity(R.drawable.default_img_bg));
        setBannerLayout(bannerViewEntities);
    }


    /**
     * Back arrow handler, wired by the binding to back_iv.
     */
    public void onClick() {
        back();
    }

    @Override
    public void pullRecyclerViewCanLoad(boolean b) {
        pullRecyclerView.setLoadEnable(b);
    }

    @Override
    public void pullRecyclerViewRefreshComplete() {
        // The null check covers a callback arriving while pullRecyclerView is null.
        if (pullRecyclerView != null) {
            pullRecyclerView.completeLoad();
        }
    }

    @Override
    public View getHeadView() {
        View view = inflater.inflate(R.layout.news_list_head, viewGroup, false);
        bannerLayout = (LinearLayout) view.findViewById(R.id.banner_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
        // The banner takes 29% of the screen height. On a 2000 px screen that is 580 px, which is
        // stored as bannerHeight and gives bgAlphaStep 580 / 255.0 ≈ 2.27.
        layoutParams.height = (int) (DensityUtil.getScreenHeight(this) * 0.29);
        mPresenter.bannerHeight = layoutParams.height;
        mPresenter.bgAlphaStep = mPresenter.bannerHeight / 255.0;
        bannerLayout.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void setBannerLayout(ArrayList<BannerViewEntity> bannerList) {
        // A null or empty list leaves the current banner in place.
        if (bannerList != null && bannerList.size() > 0) {
            bannerLayout.removeAllViews();
            mBannerViewPager = new BannerViewPager(this, bannerList, R.color.transparent, new BannerItemListener() {
                @Override
                public void onClicked(BannerViewEntity bean, int index) {
                    // A tap opens the link only if the link is non-empty and CommonUtil.getUrl
                    // accepts it; the page is opened with an empty title.
                    if (TextUtils.isEmpty(bean.getLink())){
                        return;
                    }
                    if (!CommonUtil.getUrl(bean.getLink())){
                        return;
                    }
                    toWebviewActivity("",bean.getLink());
                }
            });
            // The pager's view is added only when it exists.
            if (bannerLayout != null && mBannerViewPager.getView() != null) {
                bannerLayout.addView(mBannerViewPager.getView());
            }
        }
    }

    @Override
    public void toWebviewActivity(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        // show_right is set to true for every page opened from this list.
        bundle.putBoolean("show_right", true);
        openActivity(WebviewActivity.class, bundle);
    }

    @Override
    public void setTtitlBgAlpha(int scrollY) {
            // Past the banner the bar turns white, with the black back icon and the divider shown.
            // At or below it, for example scrollY 580 with bannerHeight 580, the bar stays
            // transparent, with the other icon and no divider.
            if (scrollY > mPresenter.bannerHeight) {
                leftIv.setImageResource(R.mipmap.icon_back_black);
                topBottomLine.setVisibility(View.VISIBLE);
                topView2.setBackgroundColor(getResources().getColor(R.color.colorBgFFFFFF));

            } else {
                leftIv.setImageResource(R.mipmap.icon_back);
                topBottomLine.setVisibility(View.GONE);
                topView2.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
    }

}
