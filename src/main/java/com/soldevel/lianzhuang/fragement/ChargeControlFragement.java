/*
 * Hosts the charge-control flow as eight child fragments in a NoScrollViewPager and switches among
 * them when a child reports a step change. The view and the children are built once and kept
 * across onCreateView calls. initFragemet registers this fragment as each child's
 * IChargeControlFragementChildChangeListener, so the children drive navigation by calling
 * toChildFragement. That callback records the page in columnSelectIndex, jumps the pager there,
 * hands the device and charge record to the chosen child and tells every child whether it is now
 * the one in view. A Device passed in the arguments under "device" opens the flow directly on page
 * 1.
 */
package com.soldevel.lianzhuang.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.activity.personal.HelpCenterListActivity;
import com.soldevel.lianzhuang.adapter.ChargeControlFragmentPagerAdapter;
import com.soldevel.lianzhuang.callback.IChargeControlFragementChildChangeListener;
import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.fragement.chargecontrol.CancelBookAndFinishBookFragement;
import com.soldevel.lianzhuang.fragement.chargecontrol.CancelTimingAndFinishTimingFragement;
import com.soldevel.lianzhuang.fragement.chargecontrol.ChargeAndTimingChargeFragement;
import com.soldevel.lianzhuang.fragement.chargecontrol.ChargeRecordFragement;
import com.soldevel.lianzhuang.fragement.chargecontrol.ChargingFragement;
import com.soldevel.lianzhuang.fragement.chargecontrol.DebLockAndOrderFragement;
import com.soldevel.lianzhuang.fragement.chargecontrol.ScanningAndInputNumberFragement;
import com.soldevel.lianzhuang.fragement.chargecontrol.TroubleFragement;
import com.soldevel.lianzhuang.widget.view.NoScrollViewPager;

import java.util.ArrayList;

/***********************************************************************
 * Module:  ChargeControlFragement.java
 * Purpose: 此类是充电控制模块
 ***********************************************************************/
public class ChargeControlFragement extends Fragment implements IChargeControlFragementChildChangeListener {
    /**
     * Root layout, inflated once and reused on every later onCreateView call so the children and
     * their state survive while the pager recreates this page.
     */
    private View view;

    private TextView middleTitleTv;
    private View loading;
    private NoScrollViewPager viewPager;
    /**
     * Pager content in a fixed order whose indexes are the positions handled in toChildFragement:
     * 0 scanning, 1 unlock and order, 2 charge and timed charge, 3 charging, 4 booking, 5 record,
     * 6 timing, 7 trouble.
     */
    private ArrayList<Fragment> fragments=new ArrayList<Fragment>();
    private   ChargeControlFragmentPagerAdapter mAdapetr;

    private ScanningAndInputNumberFragement scanningAndInputNumberFragement;
    private DebLockAndOrderFragement debLockAndOrderFragement;
    private ChargeAndTimingChargeFragement chargeAndTimingChargeFragement;
    private ChargingFragement chargingFragement;
    private CancelBookAndFinishBookFragement cancelBookAndFinishBookFragement;
    private ChargeRecordFragement chargeRecordFragement;
    private CancelTimingAndFinishTimingFragement cancelTimingAndFinishTimingFragement;
    private TroubleFragement troubleFragement;
    /**
     * Index of the page last chosen through toChildFragement, starting at 0; initFragemet also
     * uses it to pick the page shown when the adapter is set.
     */
    public int columnSelectIndex = 0;

    // 当前设备
    public Device device;
    // 当前充电记录
    public ChargeRecord chargeRecord;
    private LayoutInflater inflater;


    /**
     * Counts onResume calls, only for the log line there.
     */
    private int count=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, argument reading and child setup run only while view is null, so the Device
        // from the arguments is read once per instance.
        if (view == null) {
            // 获取fragment的布局
            view = inflater.inflate(R.layout.fragement_charge, null);
            this.inflater=inflater;
            Bundle bundle=getArguments();
            if(bundle!=null) {
                // Filled from the launch arguments; initFragemet then opens page 1 with it, and
                // toChildFragement sets this field back to null.
                device = (Device) bundle.getSerializable("device");
            }
            // 初始化组件
            initView();
            // 初始化监听事件
            initListener();

        }

        /**得到view的父控件，这个父控件就是ViewPager*/
        ViewGroup parents = (ViewGroup) view.getParent();
        /** 如果parents 不等null说明该view有父类了，此时要先移除这个view*/
        if (parents != null) {
            // A View can have only one parent, so returning the cached view while it is still
            // attached to an old container would make the new container's addView fail.
            parents.removeView(view);
        }

        return view;
    }
    /**
     * 初始化组件
     */
    private void initView() {
        view.findViewById(R.id.back_layout).setVisibility(View.GONE);
        /**中间标题*/
        middleTitleTv = (TextView) view.findViewById(R.id.middle_title_tv);
        middleTitleTv.setText(R.string.charge_control);
        /**右边按钮*/
        view.findViewById(R.id.right_layout).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.right_title_tv)).setText(R.string.help);

        // The pager must be found before initFragemet runs, because that method attaches the
        // adapter and may switch pages at once.
        viewPager = (NoScrollViewPager) view.findViewById(R.id.viewpager);
        viewPager.setNoScroll(false);

        initFragemet();
        /**加载中*/
        loading = view.findViewById(R.id.loading);
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // Opens the help list with a slide-in transition; since initView sets right_layout to
        // GONE, this only fires once that layout is made visible.
        view.findViewById(R.id.right_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), HelpCenterListActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }


    @Override
    public void onResume() {
        // Logs the counter and then increments it, so the first resume logs 0.
        super.onResume();
        // 统计onResume调用次数
        Log.e("e", "count------------------->>>>>" + (count++));

    }

    /**
     * 添加8个Fragment
     */
    private void initFragemet() {
        // Rebuilds the page list: the adapter's fragments are cleared first, then the same list is
        // refilled, so repeated calls never add pages twice.
        if(mAdapetr!=null){
            mAdapetr.clearFragments();
        }
        fragments.clear();
        // Each child is created only if missing, so a rebuild keeps the existing instances and
        // their state.
        if(scanningAndInputNumberFragement==null){
            scanningAndInputNumberFragement=new ScanningAndInputNumberFragement();
        }
        if(debLockAndOrderFragement==null){
            debLockAndOrderFragement=new DebLockAndOrderFragement();
        }
        if(chargeAndTimingChargeFragement==null){
            chargeAndTimingChargeFragement=new ChargeAndTimingChargeFragement();
        }
        if(chargingFragement==null){
            chargingFragement=new ChargingFragement();
        }
        if(cancelBookAndFinishBookFragement==null){
            cancelBookAndFinishBookFragement=new CancelBookAndFinishBookFragement();
        }
        if(chargeRecordFragement==null){
            chargeRecordFragement=new ChargeRecordFragement();
        }
        if(cancelTimingAndFinishTimingFragement==null){
            cancelTimingAndFinishTimingFragement=new CancelTimingAndFinishTimingFragement();
        }
        if(troubleFragement==null){
            troubleFragement=new TroubleFragement();
        }

        // Every child reports step changes back through toChildFragement on this fragment.
        scanningAndInputNumberFragement.setOnChargeControlFragementChildChangeListener(this);
        debLockAndOrderFragement.setOnChargeControlFragementChildChangeListener(this);
        chargeAndTimingChargeFragement.setOnChargeControlFragementChildChangeListener(this);
        chargingFragement.setOnChargeControlFragementChildChangeListener(this);
        cancelBookAndFinishBookFragement.setOnChargeControlFragementChildChangeListener(this);
        chargeRecordFragement.setOnChargeControlFragementChildChangeListener(this);
        cancelTimingAndFinishTimingFragement.setOnChargeControlFragementChildChangeListener(this);
        troubleFragement.setOnChargeControlFragementChildChangeListener(this);

        // The add order fixes each child's page index; changing it would break the position cases
        // in toChildFragement.
        fragments.add(scanningAndInputNumberFragement);
        fragments.add(debLockAndOrderFragement);
        fragments.add(chargeAndTimingChargeFragement);
        fragments.add(chargingFragement);
        fragments.add(cancelBookAndFinishBookFragement);
        fragments.add(chargeRecordFragement);
        fragments.add(cancelTimingAndFinishTimingFragement);
        fragments.add(troubleFragement);

        // The adapter is made once, on the child fragment manager, so the eight pages belong to
        // this fragment rather than to the activity; later rebuilds only swap its list.
        if(mAdapetr==null) {
            mAdapetr = new ChargeControlFragmentPagerAdapter(getChildFragmentManager(),fragments);
            // 把8个Fragement赋给ViewPager ，进行缓存
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(mAdapetr);
            viewPager.setOnPageChangeListener(pageListener);
            // 让第一页显示
            viewPager.setCurrentItem(columnSelectIndex, false);
        }
        else{
            mAdapetr.setFragments(fragments);
            viewPager.setCurrentItem(columnSelectIndex, false);
        }

        // With a Device from the arguments the flow skips scanning. For example, a launch bundle
        // holding a device leads to toChildFragement(1, device, chargeRecord), which passes both
        // to the unlock-and-order page and then sets the device field to null.
        if (device!=null){
            toChildFragement(1,device,chargeRecord);
        }

    }
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };
    /**
     * 页面切换的监听事件
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        // Moves the pager to the page just selected, with the default smooth scroll;
        // columnSelectIndex is not updated here, only in toChildFragement.
        @Override
        public void onPageSelected(final int arg0) {
            viewPager.setCurrentItem(arg0);

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /** 接口回调方法*/
    @Override
    public void toChildFragement(int position,Device device,ChargeRecord chargeRecord) {
        // Called by the children through the listener interface and once by initFragemet. For each
        // position the matching child gets the device and record (position 0 gets none); then the
        // target child receives fragementShowOrHideStatuChange(false) and the other seven receive
        // true. The index is stored before switching so initFragemet returns to the same page.
        // Positions outside 0 to 7 only move the pager, which clamps the index.
        columnSelectIndex=position;
        viewPager.setCurrentItem(columnSelectIndex, false);
        switch (position) {
            // Back to scanning: no data is passed, only the visibility flags change.
            case 0:
                scanningAndInputNumberFragement.fragementShowOrHideStatuChange(false);
                debLockAndOrderFragement.fragementShowOrHideStatuChange(true);
                chargeAndTimingChargeFragement.fragementShowOrHideStatuChange(true);
                chargingFragement.fragementShowOrHideStatuChange(true);
                cancelBookAndFinishBookFragement.fragementShowOrHideStatuChange(true);
                chargeRecordFragement.fragementShowOrHideStatuChange(true);
                cancelTimingAndFinishTimingFragement.fragementShowOrHideStatuChange(true);
                troubleFragement.fragementShowOrHideStatuChange(true);
                break;
            case 1:
                // 设备来自启动参数时只处理一次，并重置解锁按钮状态
                if(this.device!=null) {
                    debLockAndOrderFragement.setCanShowDelockBtn(false);
                    this.device=null;
                }
                // Uses the parameter, not the field. On the launch path the field has just been
                // set to null, but the parameter still holds the device, so setData still receives
                // it.
                debLockAndOrderFragement.setData(device,chargeRecord);
                scanningAndInputNumberFragement.fragementShowOrHideStatuChange(true);
                debLockAndOrderFragement.fragementShowOrHideStatuChange(false);
                chargeAndTimingChargeFragement.fragementShowOrHideStatuChange(true);
                chargingFragement.fragementShowOrHideStatuChange(true);
                cancelBookAndFinishBookFragement.fragementShowOrHideStatuChange(true);
                chargeRecordFragement.fragementShowOrHideStatuChange(true);
                cancelTimingAndFinishTimingFragement.fragementShowOrHideStatuChange(true);
                troubleFragement.fragementShowOrHideStatuChange(true);
                break;
            case 2:
                // Positions 2 to 7 follow one pattern: the target page gets the data first, then
                // the flags are set.
                chargeAndTimingChargeFragement.setData(device,chargeRecord);
                scanningAndInputNumberFragement.fragementShowOrHideStatuChange(true);
                debLockAndOrderFragement.fragementShowOrHideStatuChange(true);
                chargeAndTimingChargeFragement.fragementShowOrHideStatuChange(false);
                chargingFragement.fragementShowOrHideStatuChange(true);
                cancelBookAndFinishBookFragement.fragementShowOrHideStatuChange(true);
                chargeRecordFragement.fragementShowOrHideStatuChange(true);
                cancelTimingAndFinishTimingFragement.fragementShowOrHideStatuChange(true);
                troubleFragement.fragementShowOrHideStatuChange(true);
                break;
            case 3:
                chargingFragement.setData(device,chargeRecord);
                scanningAndInputNumberFragement.fragementShowOrHideStatuChange(true);
                debLockAndOrderFragement.fragementShowOrHideStatuChange(true);
                chargeAndTimingChargeFragement.fragementShowOrHideStatuChange(true);
                chargingFragement.fragementShowOrHideStatuChange(false);
                cancelBookAndFinishBookFragement.fragementShowOrHideStatuChange(true);
                chargeRecordFragement.fragementShowOrHideStatuChange(true);
                cancelTimingAndFinishTimingFragement.fragementShowOrHideStatuChange(true);
                troubleFragement.fragementShowOrHideStatuChange(true);
                break;
            case 4:
                cancelBookAndFinishBookFragement.setData(device,chargeRecord);
                scanningAndInputNumberFragement.fragementShowOrHideStatuChange(true);
                debLockAndOrderFragement.fragementShowOrHideStatuChange(true);
                chargeAndTimingChargeFragement.fragementShowOrHideStatuChange(true);
                chargingFragement.fragementShowOrHideStatuChange(true);
                cancelBookAndFinishBookFragement.fragementShowOrHideStatuChange(false);
                chargeRecordFragement.fragementShowOrHideStatuChange(true);
                cancelTimingAndFinishTimingFragement.fragementShowOrHideStatuChange(true);
                troubleFragement.fragementShowOrHideStatuChange(true);
                break;
            case 5:
                chargeRecordFragement.setData(device,chargeRecord);
                scanningAndInputNumberFragement.fragementShowOrHideStatuChange(true);
                debLockAndOrderFragement.fragementShowOrHideStatuChange(true);
                chargeAndTimingChargeFragement.fragementShowOrHideStatuChange(true);
                chargingFragement.fragementShowOrHideStatuChange(true);
                cancelBookAndFinishBookFragement.fragementShowOrHideStatuChange(true);
                chargeRecordFragement.fragementShowOrHideStatuChange(false);
                cancelTimingAndFinishTimingFragement.fragementShowOrHideStatuChange(true);
                troubleFragement.fragementShowOrHideStatuChange(true);
                break;
            case 6:
                cancelTimingAndFinishTimingFragement.setData(device,chargeRecord);
                scanningAndInputNumberFragement.fragementShowOrHideStatuChange(true);
                debLockAndOrderFragement.fragementShowOrHideStatuChange(true);
                chargeAndTimingChargeFragement.fragementShowOrHideStatuChange(true);
                chargingFragement.fragementShowOrHideStatuChange(true);
                cancelBookAndFinishBookFragement.fragementShowOrHideStatuChange(true);
                chargeRecordFragement.fragementShowOrHideStatuChange(true);
                cancelTimingAndFinishTimingFragement.fragementShowOrHideStatuChange(false);
                troubleFragement.fragementShowOrHideStatuChange(true);
                break;
            case 7:
                troubleFragement.setData(device,chargeRecord);
                scanningAndInputNumberFragement.fragementShowOrHideStatuChange(true);
                debLockAndOrderFragement.fragementShowOrHideStatuChange(true);
                chargeAndTimingChargeFragement.fragementShowOrHideStatuChange(true);
                chargingFragement.fragementShowOrHideStatuChange(true);
                cancelBookAndFinishBookFragement.fragementShowOrHideStatuChange(true);
                chargeRecordFragement.fragementShowOrHideStatuChange(true);
                cancelTimingAndFinishTimingFragement.fragementShowOrHideStatuChange(true);
                troubleFragement.fragementShowOrHideStatuChange(false);
                break;

            // Unknown positions have already moved the pager above but change no child's data or
            // flags.
            default:
                break;
        }
    }
}
