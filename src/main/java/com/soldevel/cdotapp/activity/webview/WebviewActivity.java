/*
 * Shows a web page passed in through the launching intent inside a WebView, with a title bar and
 * an optional share button. initView copies the intent extras into the presenter and loads the URL
 * behind a loading indicator. The chrome listener set in initListener dismisses that indicator
 * when the page finishes and can swap the title for the page's own. The right button opens the
 * share dialog, and a receiver registered in onResume reports a successful share back through the
 * presenter. The receiver and the WebView are both released in onDestroy.
 */
package com.soldevel.cdotapp.activity.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseShareActivity;
import com.soldevel.cdotapp.activity.view.webview.WebviewActivityView;
import com.soldevel.cdotapp.presenter.webview.WebviewActivityPresenter;
import com.soldevel.library.listener.OnWebChromeClientListener;
import com.library.weight.webview.ASWWebView;

public class WebviewActivity extends BaseShareActivity<WebviewActivityPresenter, WebviewActivityView> implements WebviewActivityView {
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.middle_text_tv)
    TextView middleTextTv;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.webView)
    ASWWebView webView;
    @BindView(R.id.top_bottom_line)
    View                        topBottomLine;
    /**
     * Created and registered on the first onResume only; the null check there keeps later resumes
     * from registering it a second time.
     */
    private         MyReceiver  myReceiver;
    /**
     * Stays true when the intent has no extras or no initWX key. False hides the right button
     * unless show_right turns it back on.
     */
    private         boolean     initWX = true;

    @Override
    protected WebviewActivityPresenter initPresenter() {
        return new WebviewActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        // Missing keys fall back to 0 for id, null for title and url, and false for the two flags.
        if(extras != null){
            mPresenter.id = extras.getInt("id");
            mPresenter.title = extras.getString("title");
            mPresenter.url = extras.getString("url");
            mPresenter.needSetTitle = extras.getBoolean("need_set_title",false);
            mPresenter.showRight = extras.getBoolean("show_right",false);
            initWX = extras.getBoolean("initWX",true);
        }
        if(!initWX){
            rightLayout.setVisibility(View.INVISIBLE);
        }

        middleTextTv.setText(mPresenter.title);
        topBottomLine.setVisibility(View.VISIBLE);
        // This check runs after the initWX one, so show_right wins: with initWX false and
        // show_right true, the button is shown again.
        if(mPresenter.showRight){
            rightLayout.setVisibility(View.VISIBLE);
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(R.string.share);
        }


        // Together these lay the page out at its viewport width and then zoom it out to fit the
        // screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // An empty or null URL loads nothing and skips the loading indicator, which only
        // OnPageFinished would otherwise dismiss.
        if (!TextUtils.isEmpty(mPresenter.url)) {
            showLoading(R.string.loading);
            webView.loadUrl(mPresenter.url);
        }
    }

    @Override
    protected void initListener() {
        webView.OnChromeClientListener(new OnWebChromeClientListener() {
            @Override
            public void OnProgressChanged(WebView webView, int i) {

            }

            @Override
            public void OnReceivedTitle(WebView webView, String s) {
                if(mPresenter.needSetTitle){
                    middleTextTv.setText(s);
                }
            }

            @Override
            public void OnReceivedError(WebView webView, int i, String s, String s1) {

            }

            @Override
            public void OnPageFinished(WebView webView, String s) {
                dismisLoading();
            }

        });
    }


    @OnClick({R.id.back_layout, R.id.right_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            // 点击返回按钮
            case R.id.back_layout:
                back();
                break;
            case R.id.right_layout:
                // The URL shared is the one from the intent, not any page the user has since
                // navigated to inside the WebView.
                share_title = mPresenter.title;
                share_url = mPresenter.url;
                showShareDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        if (myReceiver == null) {
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.soldevel.cdotapp.SHARE_SUCCESS");
            // The RECEIVER_NOT_EXPORTED constant exists from API 33 and keeps broadcasts from
            // other apps out; older versions ask senders for a permission only this app holds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // 对于 Android T 及更高版本系统
                registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(myReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }
        if(webView != null){
            webView.Resume();
        }
        // Alpha 255 makes the title bar background fully opaque each time the activity returns to
        // the foreground.
        topView.getBackground().setAlpha(255);
        super.onResume();

    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            String action = intent.getAction();
            if(TextUtils.isEmpty(action)){
                return;
            }
            if("com.soldevel.cdotapp.SHARE_SUCCESS".equals(action)){//分享成功
                // The id is sent as a string; when the intent carried no id it is 0, which gives
                // "0".
                mPresenter.shareCallback(2,mPresenter.id+"");
            }
        }
    }

    @Override
    protected void onPause() {
        if(webView != null){
            webView.Pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Matches the single registration made in onResume, so the receiver is unregistered
        // exactly once.
        if(myReceiver != null){
            unregisterReceiver(myReceiver);
            myReceiver = null;
        }
        if(webView != null){
            // Destroyed before super.onDestroy and then nulled, so the null checks in onResume and
            // onPause skip it.
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }
}
