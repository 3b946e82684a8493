/*
 * Shows the user's collected stations in a paged pull-to-refresh list, with an edit mode toggled
 * from the top-right button and per-item actions for station detail, cancelling the collection,
 * and navigation. The activity owns the views, and the presenter owns the list adapter, which
 * initData creates and attaches; the presenter fetches pages through getData(page). Pulling down
 * resets page to 0, and pulling up increments it before each fetch. The presenter reports back
 * through the view interface to switch the empty state, end the refresh or load spinners, and
 * allow or block loading more.
 */
package com.soldevel.cdotapp.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.station.StationDetailActivity;
import com.soldevel.cdotapp.activity.view.personal.CollectDeviceActivityView;
import com.soldevel.cdotapp.adapter.CollectDeviceListAdapter;
import com.soldevel.cdotapp.callback.OnListItemSubsetClickListener;
import com.soldevel.cdotapp.entities.Station;
import com.soldevel.cdotapp.map.BMapUtil;
import com.soldevel.cdotapp.presenter.personal.CollectDeviceActivityPresenter;
import com.soldevel.cdotapp.weight.MyDialog;
import com.library.weight.recycleview.LayoutManager.LinearLayoutManager;
import com.library.weight.recycleview.PullToLoad.OnLoadListener;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;
import com.library.weight.recycleview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CollectDeviceActivity extends BaseActivity<CollectDeviceActivityPresenter, CollectDeviceActivityView> implements CollectDeviceActivityView, OnListItemSubsetClickListener<Station> {
    /**
     * Filled by CollectDeviceActivity_ViewBinding, which sets them back to null on unbind.
     */
    TextView middleTextTv;
    TextView rightTv;
    LinearLayout rightLayout;
    RelativeLayout topView;
    ImageView emptyIv;
    TextView emptyTv;
    LinearLayout emptyLayout;
    PullToLoadRecyclerView pullRecyclerView;
    View topBottomLine;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_collect_deivce;
    }

    @Override
    protected CollectDeviceActivityPresenter initPresenter() {
        return new CollectDeviceActivityPresenter(this);
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.collect_device);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.edit);
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        // Shows the loading indicator before the first page request; page is the inherited counter
        // that the refresh and load listeners also change.
        showLoading(R.string.loading);
        mPresenter.getData(page);
        emptyIv.setImageResource(R.mipmap.icon_no_collect_device);
        emptyTv.setText(R.string.or_collect);
        topBottomLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        pullRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Refreshing restarts paging at 0, so the next load-more continues from page 1.
                page = 0;
                mPresenter.getData(page);
            }
        });
        pullRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int lastItemPosition) {
                // Increments before fetching, so a load started with page at 0 asks for page 1.
                page++;
                mPresenter.getData(page);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        ArrayList<Station> datas = new ArrayList<>();
        // The adapter starts empty and lives on the presenter, which fills it with fetched
        // stations; this activity registers itself to receive item sub-clicks.
        mPresenter.adapter = new CollectDeviceListAdapter(mContext, datas);
        mPresenter.adapter.setOnListItemSubsetClickListener(this);
        pullRecyclerView.setAdapter(mPresenter.adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the header background alpha back to fully opaque on every resume; 255 is the
        // maximum Drawable alpha.
        topView.getBackground().setAlpha(255);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                back();
                break;
            case R.id.right_layout:
                // With an empty list there is nothing to edit, so the button is forced back to its
                // unselected edit state instead of toggling.
                if (mPresenter.adapter.getItemCount() == 0) {
                    setRightLayoutSelectStatus(false);
                    return;
                }
                // Toggles edit mode from the button's current selection, which
                // setRightLayoutSelectStatus keeps in step with the adapter.
                if (v.isSelected()) {
                    setRightLayoutSelectStatus(false);
                } else {
                    setRightLayoutSelectStatus(true);
                }
                break;
        }
    }

    @Override
    public void onItemSubClick(Station station, int position, int subTag) {
        // subTag selects the action picked inside an item: 3 opens the station detail by
        // station_id, 2 asks the presenter to cancel the collection, and 1 offers navigation;
        // other values are ignored.
        switch (subTag) {
            case 3:
                Bundle bundle = new Bundle();
                bundle.putInt("station_id", station.getId());
                openActivity(StationDetailActivity.class, bundle);
                break;
            case 2:
                mPresenter.cancelCollect(station.getId());
                break;
            case 1:
                showNavigationDialog(station);
                break;
        }
    }

    /**
     * 初始化右上角按钮样式
     */
    @Override
    public void initLayoutStatus() {
        // An empty adapter shows the empty placeholder, hides the list and leaves edit mode;
        // otherwise the list is shown and the placeholder is hidden.
        if (mPresenter.adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            pullRecyclerView.setVisibility(View.GONE);
            setRightLayoutSelectStatus(false);
        } else {
            emptyLayout.setVisibility(View.GONE);
            pullRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载完成
     */
    @Override
    public void onRefreshComplete() {
        // The binding sets pullRecyclerView to null on unbind, so a presenter callback arriving
        // after that skips these calls instead of throwing.
        if (pullRecyclerView != null) {
            // Ends both loading and refreshing, because the same callback finishes either kind of
            // request.
            pullRecyclerView.completeLoad();
            pullRecyclerView.completeRefresh();
        }
    }

    /**
     * 显示导航对话框
     *
     * @param station
     */
    @Override
    public void showNavigationDialog(final Station station) {
        // Builds a dialog with three choices; each handler dismisses the dialog before doing
        // anything else.
        final MyDialog.Builder alertDialog = new MyDialog.Builder(mContext, viewGroup);
        alertDialog.setTitle(R.string.choose_navigation_type);
        View layout = inflater.inflate(R.layout.navigation_type_layout, viewGroup, false);
        TextView gaodeTV = layout.findViewById(R.id.gaode_map_nav_tv);
        TextView baiduTV = layout.findViewById(R.id.baidu_map_nav_tv);
        TextView cancelTV = layout.findViewById(R.id.cancel_tv);
        gaodeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.getDialog().dismiss();
                // Navigation starts only if the map app's package is installed; otherwise a prompt
                // dialog is shown instead.
                if (BMapUtil.checkAPP(MyApplication.getContext(), "com.autonavi.minimap")) {
                    // The station coordinates are converted with baiduToGaode before use; the
                    // result is read as longitude at index 0 and latitude at index 1, the order
                    // startGaodeMapNavi takes.
                    double[] gaodePoint = BMapUtil.baiduToGaode(Double.valueOf(station.getLatitude()), Double.valueOf(station.getLongitude()));
                    double endLongitude = gaodePoint[0];
                    double endLatitude = gaodePoint[1];
                    BMapUtil.startGaodeMapNavi(CollectDeviceActivity.this, station.getAddress(), endLongitude, endLatitude);
                } else {
                    BMapUtil.showDialog("Gaode", CollectDeviceActivity.this, viewGroup);
                }
            }
        });
        baiduTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.getDialog().dismiss();
                if (BMapUtil.checkAPP(MyApplication.getContext(), "com.baidu.BaiduMap")) {
                    // Baidu navigation takes the station coordinates unconverted and starts from
                    // the location and address cached on MyApplication.
                    BMapUtil.startBaiDuMapNavi(MyApplication.mLatitude, MyApplication.mLongitude,
                            Double.valueOf(station.getLatitude()), Double.valueOf(station.getLongitude()),
                            MyApplication.mAddress, station.getAddress(),
                            CollectDeviceActivity.this);
                } else {
                    BMapUtil.showDialog("Baidu", CollectDeviceActivity.this, viewGroup);
                }
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.getDialog().dismiss();
            }
        });
        alertDialog.setContentView(layout);
        alertDialog.create().show();
    }

    /**
     * 设置PullToLoad是否能加载
     *
     * @param flag
     */
    @Override
    public void setPullRefreshLoadEnable(boolean flag) {
        // Called by the presenter to allow or block pull-up loading of further pages.
        pullRecyclerView.setLoadEnable(flag);
    }

    /**
     * 设置右上角编辑布局状态
     */
    @Override
    public void setRightLayoutSelectStatus(boolean flag) {
        // Keeps the button's selection, the adapter's selection layout and the button text in
        // step. Leaving edit mode (false) also passes false to the adapter's
        // changeDataSlectStatus, which entering edit mode does not do.
        rightLayout.setSelected(flag);
        mPresenter.adapter.changeShowSelectLayoutStatus(flag);
        if (flag) {
            rightTv.setText(R.string.complete);
        } else {
            rightTv.setText(R.string.edit);
            mPresenter.adapter.changeDataSlectStatus(false);
        }
    }

}
