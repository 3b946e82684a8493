/*
 * Lists nearby Bluetooth devices and opens a detail screen for the one tapped. initView, the
 * refresh button and a successful enable request all lead into searchDevice, which asks the base
 * class for permissions. The grant callback then shows the loading layout and starts CDBleClient's
 * search with searchListener. That listener empties the presenter's adapter on start, re-adds the
 * cached last-selected device, and appends each found device that has both a name and an address.
 * The adapter lives on the presenter, is created in initData, and the search is stopped in onPause
 * and before each refresh.
 */
package com.soldevel.cdotapp.activity.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.bluetooth.library.CDBleClient;
import com.soldevel.bluetooth.library.listener.SearchListener;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.bluetooth.BluetoothActivityView;
import com.soldevel.cdotapp.adapter.BlueToothListAdapter;
import com.soldevel.cdotapp.presenter.bluetooth.BlueToothActivityPresenter;
import com.library.weight.recycleview.HeaderAndFooter.OnItemClickListener;
import com.library.weight.recycleview.LayoutManager.LinearLayoutManager;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

public class SearchBluetoothActivity extends BaseActivity<BlueToothActivityPresenter, BluetoothActivityView> implements BluetoothActivityView {


    @BindView(R.id.pull_recyclerView)
    PullToLoadRecyclerView pullRecyclerView;
    @BindView(R.id.middle_text_tv)
    TextView middleTextTv;
    @BindView(R.id.topView2)
    RelativeLayout topView2;

    @BindView(R.id.top_bottom_line)
    View topBottomLine;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.match_loading_layout)
    LinearLayout match_loading_layout;

    /**
     * Set to true on API 31 and above when request code 11 or 10 is granted; nothing in this class
     * sets them back to false.
     */
    private  Boolean permissionBluetoothScan=false,permissionBluetoothConnect=false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bluetooth_list;
    }

    @Override
    protected BlueToothActivityPresenter initPresenter() {
        return new BlueToothActivityPresenter(this);
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.title_choose_match_bluetooth_device);
        topBottomLine.setVisibility(View.VISIBLE);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(R.string.refresh);
        // Pull-to-refresh and load-more are both off, so rescanning happens only through the
        // right-hand refresh area.
        pullRecyclerView.setRefreshEnable(false);
        pullRecyclerView.setLoadEnable(false);
        // 1 = vertical orientation
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(1));
        /**
         * 判断蓝牙是否开启
         */
        if (CDBleClient.getInstance().isBleEnable()) {
            searchDevice();
        } else {
            // With Bluetooth off, requestBluetooth either closes the screen for missing
            // permissions or asks the system to enable Bluetooth, and scanning then begins from
            // onActivityResult.
            requestBluetooth();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getData();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any running scan while the screen is not in the foreground; onResume does not call
        // search itself.
        CDBleClient.getInstance().stopSearch();
    }

    @Override
    protected void initListener() {
        pullRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Tapping while Bluetooth is off prompts to enable it instead of opening the
                // details.
                if (!CDBleClient.getInstance().isBleEnable()) {
                    requestBluetooth();
                    return;
                }
                if(mPresenter.adapter.getItemCount() == 0){
                    return ;
                }
                // The cast relies on every adapter item being a MyBluetoothDevice, which holds
                // because onFounded and loadCacheBluetooth add only that type.
                MyBluetoothDevice item = (MyBluetoothDevice) mPresenter.adapter.getItem(position);
                if (item == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("deviceNumber", item.getName());
                bundle.putString("mac", item.getAddress());
                // status tells the detail screen whether the adapter reports this device name as
                // already bound.
                bundle.putBoolean("status", mPresenter.adapter.hadBind(item.getName()));

                openActivity(BluetoothDetailActivity.class, bundle);
            }
        });

    }

    @Override
    protected void initData() {
        mPresenter.adapter = new BlueToothListAdapter(mContext, new ArrayList());
        pullRecyclerView.setAdapter(mPresenter.adapter);
    }

    @OnClick({R.id.imageButton, R.id.right_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageButton:
                back();
                break;
            case R.id.right_layout:
                //重新扫描
                if (CDBleClient.getInstance().isBleEnable()) {
                    // Stopping first keeps two scans from overlapping; searchDevice then runs the
                    // permission check again, and the new scan's onStart empties the list.
                    CDBleClient.getInstance().stopSearch();
                    searchDevice();
                } else {
                    requestBluetooth();
                }
                break;
            default:
                break;
        }
    }



    @Override
    protected void accessPerimissionResult(int requestCode) {
        super.accessPerimissionResult(requestCode);

        // Codes 10 and 11 are the scan and connect requests on API 31 and above, and 6 is the
        // location request on older versions; only a grant of 10 or 6 starts a search.
        if (Build.VERSION.SDK_INT >= 31) {
            if(requestCode==11){
                permissionBluetoothConnect=true;
            }
            if(requestCode==10){
                permissionBluetoothScan=true;
                // The scan request asks for connecting too, so its grant alone starts the scan.
                match_loading_layout.setVisibility(View.VISIBLE);
                CDBleClient.getInstance().search(searchListener);
            }
        } else {
            if (requestCode == 6) {

                match_loading_layout.setVisibility(View.VISIBLE);
                CDBleClient.getInstance().search(searchListener);
            }
        }

    }

    @Override
    protected void accessPerimissionFailResult(int requestCode) {
        super.accessPerimissionFailResult(requestCode);
        // A denied location request (6) always leaves the screen, while denied scan or connect
        // requests do so only on API 31 and above.
        if (requestCode == 6) {
            showToast(0,"请授予位置权限");
            back();
        } else {
            if (Build.VERSION.SDK_INT >= 31) {
                if(requestCode == 11 || requestCode == 10 ){
                    showToast(0,"请授予蓝牙或访问附近设备权限");
                    back();
                }

            }
        }
    }

    /**
     * 请求打开蓝牙
     */

    private void requestBluetooth() {
        // Bluetooth is switched on only once its runtime permissions are held: scan and connect on
        // API 31 and above, coarse location below. If any is missing, the user is told and the
        // screen closes.
        if (Build.VERSION.SDK_INT >= 31) {
            //需要蓝牙权限
            if (!checkPermission(Manifest.permission.BLUETOOTH_SCAN) || !checkPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
                showToast(0,"请授予蓝牙或访问附近设备权限");
                back();
                return;
            }
        }else{
            //需要定位权限
            if (!checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                showToast(0,"请授予位置权限");
                back();
                return;
            }
        }

        Intent intentBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 1000 is matched in onActivityResult to start scanning once the user agrees.
        startActivityForResult(intentBluetooth, 1000);

    }

    private SearchListener searchListener = new SearchListener() {
        @Override
        public void onStart() {
            // Each new scan starts from an empty list, so a refresh drops devices from the
            // previous scan.
            mPresenter.adapter.clear();
            loadCacheBluetooth();
        }

        @Override
        public void onFounded(BluetoothDevice device) {
            if (null == device) {
                return;
            }
            // Devices lacking a name or an address are ignored, and the first one accepted hides
            // the loading layout.
            if (!TextUtils.isEmpty(device.getName()) && !TextUtils.isEmpty(device.getAddress())) {
                match_loading_layout.setVisibility(View.GONE);
                MyBluetoothDevice newDevice = new MyBluetoothDevice(device.getName(), device.getAddress());
                mPresenter.adapter.addData(newDevice);
            }
        }

        @Override
        public void onStop() {

        }
    };

    private void searchDevice() {
        // Only requests permissions; the search itself starts in accessPerimissionResult when the
        // grant arrives.
        accessBlueToothPermission();
    }

    private void loadCacheBluetooth() {
        /**
         * 读取缓存的数据
         */
        String cacheName = (String) MyApplication.getVlaue("selectBluetoothName", "");
        String cacheAddress = (String) MyApplication.getVlaue("selectBluetoothAddress", "");
        // The last selected device is listed only when both its saved name and saved address are
        // non-empty.
        if (!TextUtils.isEmpty(cacheName) && !TextUtils.isEmpty(cacheAddress)) {
            MyBluetoothDevice device = new MyBluetoothDevice(cacheName, cacheAddress);
            mPresenter.adapter.addData(device);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled enable request starts no scan.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                searchDevice();
            }
        }
    }
}
