/*
 * Shows one charging station: a header with photos, fees, device counts and navigation, followed
 * by a paged device list. initView reads the station id from the intent and asks the presenter for
 * the station detail and the first device page. initData builds the list adapter and the header
 * view, and the presenter then calls back into setStationData, setDeviceListData and the
 * load-state methods. The presenter object also holds the shared state: format strings, station
 * id, current station, scroll offset and the photo area height. Scrolling past that height
 * switches the title bar from a transparent look to a white one.
 */
package com.soldevel.cdotapp.activity.station;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.login.LoginActivity;
import com.soldevel.cdotapp.activity.view.station.StationDetailActivityView;
import com.soldevel.cdotapp.adapter.DeviceListAdapter;
import com.soldevel.cdotapp.callback.OnListItemSubsetClickListener;
import com.soldevel.cdotapp.entities.ChargeDevice;
import com.soldevel.cdotapp.entities.Device;
import com.soldevel.cdotapp.entities.Station;
import com.soldevel.cdotapp.map.BMapUtil;
import com.soldevel.cdotapp.presenter.station.StationDetailActivityPresenter;
import com.soldevel.cdotapp.utils.DensityUtil;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.cdotapp.weight.bannerview.BannerItemListener;
import com.soldevel.cdotapp.weight.bannerview.BannerViewEntity;
import com.soldevel.cdotapp.weight.bannerview.BannerViewPager;
import com.library.weight.listener.OnViewScrollerListener;
import com.library.weight.recycleview.LayoutManager.LinearLayoutManager;
import com.library.weight.recycleview.PullToLoad.OnLoadListener;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

public class StationDetailActivity extends BaseActivity<StationDetailActivityPresenter,
        StationDetailActivityView> implements StationDetailActivityView, OnListItemSubsetClickListener<ChargeDevice> {


    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.pullRecycleView)
    PullToLoadRecyclerView pullRecycleView;
    @BindView(R.id.topView2)
    RelativeLayout topView2;
    @BindView(R.id.top_bottom_line)
    View topBottomLine;

    /**
     * Header views, assigned only in getHeadView; every method that touches them depends on
     * getHeadView having run.
     */
    private LinearLayout station_photo_layout;
    private LinearLayout park_fee_layout;
    private LinearLayout exchange_device_layout;
    private LinearLayout cocurrent_device_layout;
    private LinearLayout navigation_layout;
    private TextView distance_tv;
    private TextView station_name_tv;
    private TextView station_address_tv;
    private TextView parking_fee_tv;
    private TextView can_use_exchange_device_tv;
    private TextView exchange_device_count_tv;
    private TextView can_use_cocurrent_device_tv;
    private TextView cocurrent_device_count_tv;
    private TextView open_time_tv;
    private TextView operator_tv;
    private TextView station_service_fee_tv;
    private TextView station_exchange_fee_tv;
    private TextView station_cocurrent_fee_tv;

    /**
     * Created in initData with an empty list; setDeviceListData then replaces or extends its
     * contents.
     */
    private DeviceListAdapter adapter;
    /**
     * Replaced each time setStationPhotoLayout receives a non-empty list.
     */
    private BannerViewPager bannerViewPager;

    @Override
    protected StationDetailActivityPresenter initPresenter() {
        return new StationDetailActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_station_detail;
    }

    @Override
    protected void initView() {
        // These format patterns live on the presenter; getHeadView and setStationData pass them to
        // MessageFormat.
        mPresenter.deviceCountFormat = getResources().getString(R.string.device_count);
        mPresenter.charge_fee_unit = getResources().getString(R.string.charge_fee_unit);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing station_id extra gives -1. When there are no extras at all, stationId
            // keeps the value the presenter already had.
            mPresenter.stationId = extras.getInt("station_id", -1);
        }
        // The initial icon matches the transparent-header state that setBackgroundBgAlpha uses
        // when the offset is at or below the photo height.
        rightIv.setImageResource(R.drawable.icon_collect_bg);
        rightLayout.setVisibility(View.VISIBLE);
        // 1 = vertical orientation
        pullRecycleView.setLayoutManager(new LinearLayoutManager(1));
        // Pull-to-refresh is off; the list only grows through load-more.
        pullRecycleView.setRefreshEnable(false);
        pullRecycleView.setLoadEnable(true);
        // With an id of -1 neither request is sent, so the header keeps its placeholder texts and
        // the list stays empty.
        if (mPresenter.stationId != -1) {
            mPresenter.getStationDetail(mPresenter.stationId);
            mPresenter.getDeviceList(page, mPresenter.stationId);
        }
    }

    @Override
    protected void initListener() {
        navigation_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation stays inert until the presenter holds a loaded station.
                if (mPresenter.station == null) {
                    return;
                }
                showNavigationDialog(mPresenter.station);
            }
        });
        pullRecycleView.setOnViewScrollerListener(new OnViewScrollerListener() {
            @Override
            public void onScroller(int firstVisibleItem, int topVisibleItem) {
                // The offset is kept on the presenter so that onResume can restore the matching
                // title bar look.
                mPresenter.scrollDy = topVisibleItem;
                setBackgroundBgAlpha(topVisibleItem);
            }
        });
        pullRecycleView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int latestIndex) {
                // The page is advanced before the request, so setDeviceListData sees a non-zero
                // page and appends rather than replaces.
                page++;
                mPresenter.getDeviceList(page, mPresenter.stationId);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        ArrayList<Device> items = new ArrayList<>();
        adapter = new DeviceListAdapter(mContext, items);
        adapter.setOnListItemSubsetClickListener(this);
        pullRecycleView.setAdapter(adapter);
        // getHeadView also fills the header field references and fixes the photo height, so it
        // must run before any station data is shown.
        pullRecycleView.addHeaderView(getHeadView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the title bar look for the last recorded scroll offset, for example after
        // returning from another screen.
        setBackgroundBgAlpha(mPresenter.scrollDy);
    }

    @OnClick({R.id.back_layout, R.id.right_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                back();
                break;
            case R.id.right_layout:
                // A logged-out user gets the login prompt and no request is sent.
                if (MyApplication.getIsLoginOut()) {
                    showNotLoginDialog();
                    break;
                }
                if (mPresenter.station == null) {
                    return;
                }
                // Toggles the favourite state: a favoured station is unfavoured and the other way
                // round. This method does not change rightIv's selected state itself.
                if (mPresenter.station.isFavored()) {
                    mPresenter.cancelCollectStation(mPresenter.station.getId());
                } else {
                    mPresenter.collectStation(mPresenter.station.getId());
                }
                break;
        }
    }

    @Override
    public void setStationData(Station station) {
        station_name_tv.setText(station.getName());
        station_address_tv.setText(station.getAddress());
        // The distance is worked out against the app-wide current coordinates at the moment the
        // data arrives, not updated later.
        distance_tv.setText(station.getRealDistance(MyApplication.mLongitude, MyApplication.mLatitude));
        // Adding an empty string makes the argument a String, so setText never reads the value as
        // a resource id.
        parking_fee_tv.setText(station.getParking_fee() + "");
        can_use_exchange_device_tv.setText(station.getUsable_ac_num() + "");
        can_use_cocurrent_device_tv.setText(station.getUsable_dc_num() + "");

        // A zero count hides its section; nothing in this class makes it visible again.
        if (station.getDc_cnt() == 0) {
            cocurrent_device_layout.setVisibility(View.GONE);
        }
        if (station.getAc_cnt() == 0) {
            exchange_device_layout.setVisibility(View.GONE);
        }
        open_time_tv.setText(station.getOpen_at());
        operator_tv.setText(station.getProvider_show());
        // Fills the device-count placeholder of the pattern read in initView with the AC or DC
        // total.
        exchange_device_count_tv.setText(MessageFormat.format(mPresenter.deviceCountFormat, station.getAc_cnt()));
        cocurrent_device_count_tv.setText(MessageFormat.format(mPresenter
                .deviceCountFormat, station.getDc_cnt()));
        station_service_fee_tv.setText(station.getServe_fee());
        station_exchange_fee_tv.setText(MessageFormat.format(mPresenter
                        .charge_fee_unit,
                station.getAc_costfee()));
        station_cocurrent_fee_tv.setText(MessageFormat.format(mPresenter
                        .charge_fee_unit,
                station.getDc_costfee()));
        setCollectStatu(station.isFavored());
        if (station.getPic_urls() != null && station.getPic_urls().size() > 0) {
            ArrayList<BannerViewEntity> urlLists = new ArrayList<>();
            for (int i = 0; i < station.getPic_urls().size(); i++) {
                BannerViewEntity bannerViewEntity = new BannerViewEntity();
                // Each picture entry is cast to String, so a non-String element throws
                // ClassCastException here.
                bannerViewEntity.setThumbnail((String) station.getPic_urls().get
                        (i));
                urlLists.add(bannerViewEntity);
            }
            if (urlLists.size() > 0) {
                // Instead of building the banner directly, the list goes to the presenter's
                // handler as message 3, carrying the list in obj.
                Message msg = mPresenter.handler.obtainMessage();
                msg.what = 3;
                msg.obj = urlLists;
                mPresenter.handler.sendMessage(msg);
            }
        }
        // Has no effect once the height has been set, because of the early return in
        // setPhotoLayoutHeight.
        setPhotoLayoutHeight();
    }

    @Override
    public void setStationPhotoLayout(ArrayList<BannerViewEntity> mUrlList) {
        // A null or empty list leaves whatever the photo area already shows.
        if (mUrlList != null && mUrlList.size() > 0) {
            // Clearing first means a repeated call replaces the banner instead of stacking a
            // second one.
            station_photo_layout.removeAllViews();
            // Banner taps are received and ignored.
            bannerViewPager = new BannerViewPager(this, mUrlList, R.color.transparent, new BannerItemListener() {
                @Override
                public void onClicked(BannerViewEntity bannerViewEntity, int position) {
                }
            });

            if (station_photo_layout != null && bannerViewPager.getView() != null) {
                station_photo_layout.addView(bannerViewPager.getView());
            }
        }
    }

    @Override
    public void setDeviceListData(ArrayList<Device> deviceLists) {
        setPhotoLayoutHeight();
        // Page 0 replaces the adapter contents; any later page is appended to them.
        if (page == 0) {
            adapter.setData(deviceLists);
        } else {
            adapter.addData(deviceLists);
        }
    }

    public void setPhotoLayoutHeight() {
        // Runs its body only once: the first call stores a positive height on the presenter, and
        // later calls return here.
        if (mPresenter.photoLayoutHeight > 0) {
            return;
        }
        //设置高度：
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) station_photo_layout
                .getLayoutParams();
        // The photo area takes a quarter of the screen height; for example, 1920 gives 480.
        lp.height = (int) (DensityUtil.getScreenHeight(this) * 0.25);
        mPresenter.photoLayoutHeight = lp.height;
        station_photo_layout.setLayoutParams(lp);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                navigation_layout
                        .getLayoutParams();
        // The top margin is the photo height minus 20dp, and the right margin is 14dp. With 480
        // and a density of 3, the top margin is 480 - 60 = 420, so the navigation row overlaps the
        // bottom 20dp of the photos.
        layoutParams.setMargins(0, mPresenter.photoLayoutHeight - DensityUtil.dp2px
                (mContext, 20), DensityUtil.dp2px(mContext, 14), 0);
        navigation_layout.setLayoutParams(layoutParams);

        // For example, 480 / 255.0 gives about 1.88, kept on the presenter.
        mPresenter.bgAlphaStep = (mPresenter.photoLayoutHeight / 255.0);
    }

    @Override
    public void setCollectStatu(boolean isCollect) {
        rightIv.setSelected(isCollect);
    }

    /**
     * Offers two map apps for navigating to the station. Each choice first dismisses the chooser,
     * then launches the app if it is installed or shows BMapUtil's dialog if not.
     */
    public void showNavigationDialog(Station station) {
        final View view;
        final TextView gaodeNavTv;
        final TextView baiduNavTv;
        final TextView cancelTv;
        final MyDialog.Builder alertDialog = new MyDialog.Builder(mContext, viewGroup);
        alertDialog.setTitle(R.string.choose_navigation_type);
        view = inflater.inflate(R.layout.navigation_type_layout, viewGroup, false);

        gaodeNavTv = (TextView) view.findViewById(R.id.gaode_map_nav_tv);
        baiduNavTv = (TextView) view.findViewById(R.id.baidu_map_nav_tv);
        cancelTv = (TextView) view.findViewById(R.id.cancel_tv);

        gaodeNavTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.getDialog().dismiss();
                if (BMapUtil.checkAPP(MyApplication.getContext(), "com.autonavi.minimap")) {
                    // The station's stored coordinates are converted with baiduToGaode before
                    // launching Gaode; the result array holds latitude at index 0 and longitude at
                    // index 1.
                    double[] gaodeLocation = BMapUtil.baiduToGaode(Double.valueOf(station.getLatitude()),
                            Double.valueOf(station.getLongitude()));
                    double gaodeLatitude = gaodeLocation[0];
                    double gaodeLongitude = gaodeLocation[1];
                    BMapUtil.startGaodeMapNavi(StationDetailActivity.this,
                            station.getAddress(), gaodeLatitude, gaodeLongitude);
                } else {
                    BMapUtil.showDialog("Gaode", StationDetailActivity.this, viewGroup);
                }
            }
        });
        baiduNavTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.getDialog().dismiss();
                if (BMapUtil.checkAPP(MyApplication.getContext(), "com.baidu.BaiduMap")) {
                    // The current app-wide position and address are the start and the station is
                    // the destination; no coordinate conversion happens on this path.
                    BMapUtil.startBaiDuMapNavi(MyApplication.mLatitude, MyApplication.mLongitude,
                            Double.valueOf(station.getLatitude()), Double.valueOf(station.getLongitude()),
                            MyApplication.mAddress, station.getAddress(),
                            StationDetailActivity.this);
                } else {
                    BMapUtil.showDialog("Baidu", StationDetailActivity.this, viewGroup);
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.getDialog().dismiss();
            }
        });
        alertDialog.setContentView(view);
        alertDialog.create().show();
    }

    @Override
    public View getHeadView() {
        // Inflated without attaching, because addHeaderView in initData attaches it to the list.
        View headView = inflater.inflate(R.layout.station_detail_head, viewGroup, false);
        station_photo_layout = (LinearLayout) headView.findViewById(R.id.station_photo_layout);
        park_fee_layout = (LinearLayout) headView.findViewById(R.id.park_fee_layout);
        exchange_device_layout = (LinearLayout) headView.findViewById(R.id.exchange_device_layout);
        cocurrent_device_layout = (LinearLayout) headView.findViewById(R.id.cocurrent_device_layout);
        navigation_layout = (LinearLayout) headView.findViewById(R.id.navigation_layout);

        station_name_tv = (TextView) headView.findViewById(R.id.station_name_tv);
        station_address_tv = (TextView) headView.findViewById(R.id.station_address_tv);
        distance_tv = (TextView) headView.findViewById(R.id.distance_tv);
        parking_fee_tv = (TextView) headView.findViewById(R.id.parking_fee_tv);
        can_use_exchange_device_tv = (TextView) headView.findViewById(R.id.can_use_exchange_device_tv);
        exchange_device_count_tv = (TextView) headView.findViewById(R.id.exchange_device_count_tv);
        can_use_cocurrent_device_tv = (TextView) headView.findViewById(R.id.can_use_cocurrent_device_tv);
        cocurrent_device_count_tv = (TextView) headView.findViewById(R.id.cocurrent_device_count_tv);
        open_time_tv = (TextView) headView.findViewById(R.id.open_time_tv);
        operator_tv = (TextView) headView.findViewById(R.id.operator_tv);
        station_service_fee_tv = (TextView) headView.findViewById(R.id.station_service_fee_tv);
        station_exchange_fee_tv = (TextView) headView.findViewById(R.id.station_exchange_fee_tv);
        station_cocurrent_fee_tv = (TextView) headView.findViewById(R.id.station_cocurrent_fee_tv);

        // Shows zero counts until station data arrives. This relies on initView having already
        // read deviceCountFormat.
        exchange_device_count_tv.setText(MessageFormat.format(mPresenter.deviceCountFormat, 0));
        cocurrent_device_count_tv.setText(MessageFormat.format(mPresenter.deviceCountFormat, 0));

        // Fixes the photo area height and the navigation row margin as soon as the header exists.
        setPhotoLayoutHeight();
        return headView;
    }

    /**
     * Sub-item clicks in the device list are received but ignored.
     */
    @Override
    public void onItemSubClick(ChargeDevice item, int position, int subClick) {

    }

    @Override
    public void onPullRecycleRefreshComplete() {
        // The null check skips the call when the list view is not bound.
        if (pullRecycleView != null) {
            pullRecycleView.completeLoad();
        }
    }

    @Override
    public void onPullRecycleViewCanLoad(boolean isCanLoad) {
        if (pullRecycleView != null) {
            // Passing false stops the load-more trigger, so onStartLoading no longer advances the
            // page.
            pullRecycleView.setLoadEnable(isCanLoad);
        }
    }

    @Override
    public void showNotLoginDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(mContext, viewGroup);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.not_login_message);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.go_login,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        toLoginActivity();
                    }
                });
        builder.create().show();
    }

    @Override
    public void toLoginActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("to_activity", 3);
        openActivity(LoginActivity.class, bundle);
    }

    @Override
    public void setBackgroundBgAlpha(int y) {
        // This is a two-state switch on the offset, not a gradual fade. Once the offset exceeds
        // the photo height, for example 481 against 480, the bar turns white with a bottom line
        // and dark icons. At 480 or less it stays transparent with the light icons.
        if (y > mPresenter.photoLayoutHeight) {
            topBottomLine.setVisibility(View.VISIBLE);
            leftIv.setImageResource(R.mipmap.icon_back_black);
            rightIv.setImageResource(R.drawable.icon_collect2_bg);
            topView2.setBackgroundColor(getResources().getColor(R.color.colorBgFFFFFF));
        } else {
            topBottomLine.setVisibility(View.GONE);
            leftIv.setImageResource(R.mipmap.icon_back);
            rightIv.setImageResource(R.drawable.icon_collect_bg);
            topView2.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

}
