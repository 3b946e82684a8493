/*
 * Lists the user's privately bound charging devices and sends each list action to the unlock,
 * unbind, detail, charging or scan-to-bind screen. The presenter holds the list adapter. The
 * adapter is created in initData and reloaded through getData on every onResume and after a
 * successful bind result. The presenter's callbacks showEmptyView and setRightLayoutSelectStatus
 * switch the screen between its empty state and its list state. The header's right button opens
 * the scanner while the continue-bind footer is hidden, and otherwise toggles the adapter's
 * selection (edit) mode. A receiver registered in onResume closes the screen when a private device
 * starts charging.
 */
package com.soldevel.cdotapp.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.charge_control.ChargingActivity;
import com.soldevel.cdotapp.activity.charge_control.DeblockingActivity;
import com.soldevel.cdotapp.activity.view.personal.PrivateDeviceManageActivityView;
import com.soldevel.cdotapp.activity.zxing.CaptureActivity;
import com.soldevel.cdotapp.adapter.PrivateDeviceManageListAdapter;
import com.soldevel.cdotapp.callback.OnListItemSubsetClickListener;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.entities.MyDevice;
import com.soldevel.cdotapp.entities.Tactive;
import com.soldevel.cdotapp.presenter.personal.PrivateDeviceManageActivityPresenter;
import com.library.weight.recycleview.LayoutManager.LinearLayoutManager;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PrivateDeviceManageActivity extends BaseActivity<PrivateDeviceManageActivityPresenter,PrivateDeviceManageActivityView>
        implements PrivateDeviceManageActivityView,OnListItemSubsetClickListener<MyDevice> {

    /**
     * View fields are assigned by PrivateDeviceManageActivity_ViewBinding from the layout. They
     * are null before binding and again after unbind.
     */
    TextView middleTextTv;
    TextView rightTv;
    LinearLayout rightLayout;
    View topBottomLine;
    PullToLoadRecyclerView pullRecyclerView;
    LinearLayout continueBindLayout;
    LinearLayout emptyLayout;
    ImageView emptyIv;
    TextView emptyTv;

    /**
     * Created on the first onResume and then kept, so later resumes do not register a second
     * receiver.
     */
    private MyReceiver myReceiver;
    /**
     * Raised just before an unbind request and cleared on each onResume. While it is true,
     * showEmptyView leaves the header's edit/complete text and selection alone for a non-empty
     * list.
     */
    private boolean isUnBindGetData = false;

    @Override
    protected PrivateDeviceManageActivityPresenter initPresenter() {
        return new PrivateDeviceManageActivityPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_private_device_manage;
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.private_device_manage);
        rightTv.setText(R.string.scan_bind2);
        rightTv.setVisibility(View.VISIBLE);
        topBottomLine.setVisibility(View.VISIBLE);

        // Both pull gestures are off, so this screen reloads the list through getData in onResume
        // and onActivityResult.
        pullRecyclerView.setRefreshEnable(false);
        pullRecyclerView.setLoadEnable(false);
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(1));


        // The loading indicator goes up before the first getData call made from onResume.
        showLoading(R.string.loading);

        emptyIv.setImageResource(R.mipmap.icon_no_collect_device);
        emptyTv.setText(R.string.not_tied_the_electric_post);
    }

    @Override
    protected void initData() {
        super.initData();

        // The adapter starts with an empty list and is stored on the presenter, so both sides
        // share it. onResume, onClick and the view callbacks all dereference mPresenter.adapter,
        // so it must be set before they run.
        ArrayList<MyDevice> dataList = new ArrayList<>();
        (mPresenter).adapter = new PrivateDeviceManageListAdapter(mContext.getApplicationContext(), dataList);
        mPresenter.adapter.setOnListItemSubsetClickListener(this);
        pullRecyclerView.setAdapter((mPresenter).adapter);
    }

    /**
     * The binding class wires this handler to the back view, the continue-bind footer and the
     * header's right view, and the view id picks the action.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                back();
                break;
            case R.id.continue_bind_layout:
                toBindDeviceActivity();
                break;
            case R.id.right_layout:
                // A hidden footer means showEmptyView reported an empty list, so the button acts
                // as scan-to-bind. Otherwise it toggles edit mode. For example, with items listed
                // and the button unselected, it calls setRightLayoutSelectStatus(true), which
                // shows the complete text and the adapter's select layout.
                if (continueBindLayout.getVisibility() == View.GONE) {
                    toBindDeviceActivity();
                }else {
                    // An empty adapter cannot enter edit mode, so the toggle is forced off.
                    if (mPresenter.adapter.getItemCount() == 0) {
                        setRightLayoutSelectStatus(false);
                        return;
                    }
                    if (v.isSelected()) {
                        setRightLayoutSelectStatus(false);
                    }else {
                        setRightLayoutSelectStatus(true);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (myReceiver == null) {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.soldevel.cdotapp.PRIVATE_DEVICE_START_CHARGING");

            // From API 33 the flag form is used; RECEIVER_NOT_EXPORTED keeps other apps from
            // delivering to this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//API 33
                registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(myReceiver, filter);
            }

        }

        // Each resume leaves edit mode and clears all item selections before reloading. Returning
        // from the detail, unlock or charging screens therefore shows an unselected list.
        isUnBindGetData = false;
        mPresenter.adapter.changeShowSelectLayoutStatus(false);
        mPresenter.adapter.changeDataSlectStatus(false);
        mPresenter.getData(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before any onResume has registered the
        // receiver.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    /**
     * @param clickAction 1:解锁 2:解绑 3:详情 4:绑定 5:按设备状态跳转
     */
    @Override
    public void onItemSubClick(MyDevice o, int position, int clickAction) {

        switch (clickAction) {
            case 1:
                toDeblockingActivity(o);
                break;
            case 2:
                // The flag is set before the request so that the following showEmptyView keeps the
                // user in edit mode.
                isUnBindGetData = true;
                mPresenter.unBind(o.getDevice_number());
                break;
            case 3:
                toDeviceDetailActivity(o);
                break;
            case 4:
                toBindDeviceActivity();
                break;
            case 5:
                jumpByDeviceStatus(o);
                break;
        }

    }

    @Override
    public void setRightLayoutSelectStatus(boolean b) {
        rightLayout.setSelected(b);
        mPresenter.adapter.changeShowSelectLayoutStatus(b);
        if (b) {
            rightTv.setText(R.string.complete);
        }
        else {
            rightTv.setText(R.string.edit);
            mPresenter.adapter.changeDataSlectStatus(false);
        }
    }

    @Override
    public void toBindDeviceActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        openActivity(CaptureActivity.class, bundle);
    }

    private void toDeviceDetailActivity(MyDevice myDevice) {
        Bundle bundle = new Bundle();
        // The detail screen receives both the device number and its current status as strings.
        bundle.putString("deviceNumber", myDevice.getDevice_number());
        bundle.putString("deviceStatus", myDevice.getStatus());
        openActivity(PrivateDeviceDetailActivity.class, bundle);
    }

    private void jumpByDeviceStatus(MyDevice myDevice) {
        String deviceStatus = myDevice.getStatus();

        // Only the one charging status listed here opens ChargingActivity. Every other status
        // value goes to the detail screen.
        switch (deviceStatus) {
            case "充电中"://充电详情
                toChargingActivity(myDevice);
                break;
            default://默认详情
                toDeviceDetailActivity(myDevice);
                break;
        }
    }

    @Override
    public void showContinueBindLayoutStatus(boolean isShow) {
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        // The empty state relabels the button as scan-to-bind and hides the footer, which makes
        // onClick treat the button as a bind action. It also turns edit mode off.
        if (isEmpty) {
            rightTv.setText(R.string.scan_bind);
            emptyLayout.setVisibility(View.VISIBLE);
            continueBindLayout.setVisibility(View.GONE);
            rightLayout.setSelected(false);
            mPresenter.adapter.changeShowSelectLayoutStatus(false);
        }else {
            // After an unbind, a non-empty reload keeps the current edit/complete state. Any other
            // reload resets the header to edit.
            if (!isUnBindGetData) {
                rightTv.setText(R.string.edit);
                rightLayout.setSelected(false);
                isUnBindGetData = false;
            }

            emptyLayout.setVisibility(View.GONE);
            continueBindLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toDeblockingActivity(MyDevice myDevice) {
        // DeblockingActivity takes a Tactive.DeviceBean, so the number and status are copied from
        // MyDevice into a new bean.
        Tactive.DeviceBean deviceBean = new Tactive.DeviceBean();
        deviceBean.setDevice_number(myDevice.getDevice_number());
        deviceBean.setStatus(myDevice.getStatus());

        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        bundle.putSerializable("device", deviceBean);
        openActivity(DeblockingActivity.class, bundle);
    }

    private void toChargingActivity(MyDevice myDevice) {
        Bundle bundle = new Bundle();
        // fromSource tells the charging screen that it was opened from this list.
        bundle.putString("fromSource", "privateDeviceManage");
        bundle.putString("device_number", myDevice.getDevice_number());
        openActivity(ChargingActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Only a successful bind request reloads the
        // list.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == CommonRequestCode.REQUEST_BIND_DEVICE) {
            mPresenter.getData(page);
        }
    }

    /**
     * Broadcasts that are null or carry any other action are ignored.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            if ("com.soldevel.cdotapp.PRIVATE_DEVICE_START_CHARGING".equals(intent.getAction())) {//关闭页面
                // Finishing here takes this list off the back stack once charging has started.
                finish();
            }
        }
    }

}
