/*
 * Shows an about screen: the version passed in the launching intent's "version" extra is displayed
 * on resume, and taps on the bound layouts go back, open the official site in WebviewActivity, or
 * start a phone call. Placing a call takes two steps. showCallPhonePermission asks PermissionUtils
 * for request code 3 with mPermissionGrant as the callback. Only that callback's granted branch
 * for code 3 reaches callPhone.
 */
package com.soldevel.cdotapp.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.PermissionUtils;

public class AboutActivity extends BaseActivity<BasePresenter, BaseView> {
    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.middle_text_tv)
    TextView middleTextTv;
    @BindView(R.id.wechat_tv)
    TextView wechatTv;
    @BindView(R.id.webo_tv)
    TextView weboTv;

    @BindView(R.id.cur_version_tv)
    TextView curVersionTv;
    @BindView(R.id.top_bottom_line)
    View topBottomLine;
    /**
     * Set once in initView. It stays null if the intent carried no extras or no "version" key, and
     * then onResume leaves the version label as the layout sets it.
     */
    private String curVersion;

    /**
     * Callback handed to PermissionUtils. The code it receives must equal the one passed in
     * showCallPhonePermission, or no call is placed.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                // call-phone permission request
                case 3:
                    callPhone();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPermissionUnGrant(int requestCode) {

        }
    };

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            curVersion = bundle.getString("version");
        }
        middleTextTv.setText(R.string.about_us);
        topBottomLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks for both null and "" so that a missing version never renders as "V null" or a
        // bare "V ".
        if (!TextUtils.isEmpty(curVersion)) {
            curVersionTv.setText("V " + curVersion);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * One handler serves three layouts and tells them apart by the clicked view's id.
     */
    @OnClick({R.id.back_layout, R.id.customer_service_phone_layout, R.id.official_website_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                back();
                break;
            case R.id.customer_service_phone_layout:
               showCallPhonePermission();
                break;
            case R.id.official_website_layout:
                // A new bundle is built on each click, carrying the site address under "url" and
                // the localized page title under "title".
                Bundle bundle = new Bundle();
                bundle.putString("url", ApiUrlConfig.URL_COMPANY_WEBSIE);
                bundle.putString("title", getResources().getString(R.string.official_website));
                openActivity(WebviewActivity.class,bundle);
                break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
    public void showCallPhonePermission(){
       // Request code 3 ties this request to the matching case in mPermissionGrant.
       PermissionUtils.requestPermission(this,3,mPermissionGrant);
    }
    /**
     * ACTION_CALL places the call directly instead of opening a dialer, and Android requires the
     * CALL_PHONE permission for it, which is why this is reached only from the grant callback.
     */
    private void callPhone(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("tel:4000000000"));
        openActivity(intent);
    }
}
