/*
 * Shows the community page: a title, a rotating advertisement banner and seven entries that each
 * open another activity. Banner data comes from an asynchronous GetAdvertListInvokeItem request. A
 * successful answer is stored in advertisements and handed to the handler, which turns it into
 * RotateImageViewEntity items and mounts a new MyViewPage in ad_image_layout. setUserVisibleHint
 * removes the banner when the page is hidden. When the page is shown again it rebuilds the banner
 * from the stored list if there is one, or else requests it anew. The view is inflated once and
 * reused on later onCreateView calls.
 */
package com.soldevel.lianzhuang.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.WebViewActivity;
import com.soldevel.lianzhuang.activity.community.AssistRescueActivity;
import com.soldevel.lianzhuang.activity.community.DistributionChannleActivity;
import com.soldevel.lianzhuang.activity.community.MaintaningActivity;
import com.soldevel.lianzhuang.activity.community.SpecialOfferActivity;
import com.soldevel.lianzhuang.callback.IRotaryPhotoListener;
import com.soldevel.lianzhuang.entitiy.AdEntity;
import com.soldevel.lianzhuang.entitiy.RotateImageViewEntity;
import com.soldevel.lianzhuang.invokeitems.community.GetAdvertListInvokeItem;
import com.soldevel.lianzhuang.utils.Utils;
import com.soldevel.lianzhuang.widget.view.MyViewPage;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.ArrayList;

/***********************************************************************
 * Module:  CommunityFragement.java
 * Purpose: 此类是社区页面
 ***********************************************************************/
public class CommunityFragement extends Fragment implements View.OnClickListener {
    /**
     * Inflated once; later onCreateView calls return the same view, so the request in
     * getAdvertData runs once per instance from here.
     */
    private View view;

    private TextView middleTitleTv;

    private View loading;

    private LayoutInflater inflater;

    // 广告
    private MyViewPage myViewPage;
    private LinearLayout ad_image_layout;
    /**
     * 广告图片集合
     */
    private ArrayList<RotateImageViewEntity> RotationList = new ArrayList<RotateImageViewEntity>();
    /**
     * Last successful ad list; null until a request succeeds. It is kept while the page is hidden,
     * so showing the page again rebuilds the banner without a new request.
     */
    private ArrayList<AdEntity> advertisements;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            // 获取fragment的布局
            view = inflater.inflate(R.layout.fragement_community, null);

            this.inflater=inflater;

            // Marks on the application that this page's view has been created.
            SoldeVelApplication.communityFragementHadCreate=true;

            // 初始化组件
            initView();
            // 初始化监听事件
            initListener();
            //获取广告数据
            getAdvertData();
        }
        /**得到view的父控件，这个父控件就是ViewPager*/
        ViewGroup parents = (ViewGroup) view.getParent();
        /** 如果parents 不等null说明该view有父类了，此时要先移除这个view*/
        if (parents != null) {
            // A view keeps one parent, so the cached view is detached from its previous container
            // before being returned.
            parents.removeView(view);
        }

        return view;
    }

    /**
     * 初始化组件
     */
    private void initView() {
        view.findViewById(R.id.back_layout).setVisibility(View.GONE);
        view.findViewById(R.id.right_layout).setVisibility(View.GONE);
        /** 中间标题 */
        middleTitleTv = (TextView) view.findViewById(R.id.middle_title_tv);
        middleTitleTv.setText(R.string.community);


        ad_image_layout = (LinearLayout) view.findViewById(R.id.ad_image_layout);

        /**加载中*/
        loading = view.findViewById(R.id.loading);
    }
    /**
     * 初始化监听事件
     */
    private void initListener() {

        // 新闻咨询
        view.findViewById(R.id.industry_information_layout).setOnClickListener(this);
        // 特约小编的爱
        view.findViewById(R.id.special_offer_layout).setOnClickListener(this);
        // 各地经销商
        view.findViewById(R.id.distribution_channel_layout).setOnClickListener(this);
        // 商家客户维修登记
        view.findViewById(R.id.maintaining_layout).setOnClickListener(this);
        // 救援专线
        view.findViewById(R.id.assist_rescue_layout).setOnClickListener(this);
        // 最新活动
        view.findViewById(R.id.newst_dynamic_layout).setOnClickListener(this);
        // 行业动态
        view.findViewById(R.id.driver_tip_layout).setOnClickListener(this);


    }

    /**
     * The pager may call this before onCreateView, when ad_image_layout is still null, so both
     * branches check it first. Example: hiding empties the layout; showing it again finds 0
     * children and, with a non-empty advertisements, sends message 1 instead of fetching.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(ad_image_layout!=null) {
                if(ad_image_layout.getChildCount()==0){
                    if(advertisements!=null&&advertisements.size()>0){
                        handler.sendEmptyMessage(1);
                    }
                    else{
                        getAdvertData();
                    }
                }
            }
        }
        else{
            if(ad_image_layout!=null){
                ad_image_layout.removeAllViews();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Created on the thread that builds the fragment and bound to its Looper, so banner changes
     * requested from the network callbacks run on that thread. Only message 1 does work; message 0
     * from a failed request falls to default.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:{
                    // An answer that comes after the fragment left its activity builds nothing.
                    if (getActivity() == null) {
                        break;
                    }
                    // The banner list is rebuilt from scratch on every message 1, with one entry
                    // per AdEntity in the same order.
                    RotationList.clear();
                    for(int i=0;i<advertisements.size();i++){
                        AdEntity advertisement=advertisements.get(i);
                        RotationList.add(new RotateImageViewEntity(advertisement.img,advertisement.title,advertisement.resId,advertisement.url));
                    }
                    if(RotationList!=null&&RotationList.size()>0){
                        // The old banner view is removed and the previous MyViewPage recycled with
                        // true before a new one is made, so only one banner sits in the layout.
                        ad_image_layout.removeAllViews();
                        if(myViewPage!=null){
                             myViewPage.Recycle(true);
                        }
                        myViewPage = new MyViewPage(getActivity(), RotationList, R.color.transparent, new IRotaryPhotoListener() {
                            @Override
                            public void onClicked(RotateImageViewEntity rotateEntity, int RotateImageNumber) {

                                // 链接不能为空
                                if (!TextUtils.isEmpty(rotateEntity.url)) {

                                    // Only a trimmed url that Utils.getUrl accepts opens the web
                                    // page. The title is the entry's introduction, or a fixed
                                    // fallback text when that is empty.
                                    String url=rotateEntity.url.toString().trim();
                                    if(!TextUtils.isEmpty(url)&&Utils.getUrl(url)){
                                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                        if (!TextUtils.isEmpty(rotateEntity.introduction)) {
                                            intent.putExtra("title", rotateEntity.introduction);
                                        } else {
                                            intent.putExtra("title", "示例应用");
                                        }
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                                    }
                                }

                            }
                        });
                        // The layout is made visible only once a banner view has actually been
                        // added.
                        if (ad_image_layout != null && myViewPage.getView() != null) {
                            ad_image_layout.addView(myViewPage.getView());
                            ad_image_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                }

                default:
                    break;

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner when the fragment is destroyed, using the no-argument Recycle rather
        // than the Recycle(true) used when swapping banners.
        if (myViewPage != null) {
            myViewPage.Recycle();
        }
    }

    @Override
    public void onClick(View v) {
        // intent stays null for an id not listed, so nothing is started. The four
        // SpecialOfferActivity entries share one activity and differ only in the type extra.
        Intent intent=null;
        switch (v.getId()){
            case R.id.special_offer_layout:{
                intent=new Intent(getActivity(), SpecialOfferActivity.class);
                intent.putExtra("type",1);//特约
                break;
            }
            case R.id.newst_dynamic_layout:{
                intent=new Intent(getActivity(), SpecialOfferActivity.class);
                intent.putExtra("type",2);//最新活动
                break;
            }
            case R.id.industry_information_layout:{
                intent=new Intent(getActivity(), SpecialOfferActivity.class);
                intent.putExtra("type",4);//新闻
                break;
            }
            case R.id.driver_tip_layout:{
                intent=new Intent(getActivity(), SpecialOfferActivity.class);
                intent.putExtra("type",3);//行业动态
                break;
            }
            case R.id.distribution_channel_layout:{
                intent=new Intent(getActivity(), DistributionChannleActivity.class);
                 break;
            }
            case R.id.maintaining_layout:{
                intent=new Intent(getActivity(), MaintaningActivity.class);
                break;
            }
            case R.id.assist_rescue_layout:{
                intent=new Intent(getActivity(), AssistRescueActivity.class);
                break;
            }

            default:
            break;
        }
        if(intent!=null){
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        }
    }
    /**
     * Queues the request on the shared HttpRequestAsyncTaskQueue with request type 0; the answer
     * comes back through the listener below.
     */
    private void getAdvertData() {

        // 获取广告列表请求对象
        GetAdvertListInvokeItem item = new GetAdvertListInvokeItem();
        // 添加异步任务到异步请求队列中，以进行异步请求
        HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {

            /**请求服务器失败*/
            @Override
            public void OnFail(boolean isCache, String reason) {
                // Message 0 has no case in the handler, so a failure changes nothing on screen
                // beyond the reason shown by the application.
                handler.sendEmptyMessage(0);
                SoldeVelApplication.getInstance().showFailedReason(reason);
            }

            /**获取进度*/
            @Override
            public void OnProgress(long total_bytes, long downloaded_bytes) {}

            /**请求服务器成功*/
            @Override
            public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
                GetAdvertListInvokeItem.GetAdvertListResult result = ((GetAdvertListInvokeItem) item).getOutput();
                // Only code 0 with a non-empty list replaces advertisements and triggers a
                // rebuild; any other answer leaves the current banner and list as they are.
                if (result != null && result.code == 0&&result.list!=null&&result.list.size()>0) {
                    advertisements=result.list;
                    handler.sendEmptyMessage(1);
                }
            }
        });


    }
}
