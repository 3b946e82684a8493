/*
 * Shows the privacy statement screen, whose rows each open a policy document in WebviewActivity.
 * On start it asks the presenter for the policy list; onGetPrivacyPolicyList takes the first
 * policy's real URL string, splits it on ';' and, when exactly five parts come out, stores them as
 * the five document addresses. A row tap opens the matching stored address with a bracketed title,
 * or a built-in default address while that field is still null.
 */
package com.soldevel.cdotapp.activity.personal;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.personal.PrivacyView;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;
import com.soldevel.cdotapp.entities.PrivacyPolicy;
import com.soldevel.cdotapp.presenter.personal.PrivacyPresenter;

import java.util.Arrays;
import java.util.List;

public class PrivacyActivity extends BaseActivity<PrivacyPresenter, PrivacyView> implements PrivacyView {

    private static final String TAG = "PrivacyActivity";
    @BindView(R.id.middleText_tv)
    TextView middleTextTv;
    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.top_bottom_line)
    View topBottomLine;

    /**
     * Each stays null until a policy with exactly five ';'-separated parts arrives; null makes
     * onClick use the built-in default address.
     */
    private String urlUserServicesAgreement;
    private String urlPrivacyPolicy;
    private String urlAbstract;
    private String urlCollect;
    private String urlShare;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected PrivacyPresenter initPresenter() {
        return new PrivacyPresenter(this);
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.privacy_statement);
        topBottomLine.setVisibility(View.VISIBLE);
        // Until onGetPrivacyPolicyList stores addresses, row taps open the defaults.
        mPresenter.getPrivacyPolicyList();
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.back, R.id.user_services_agreement_layout, R.id.user_privacy_policy_layout,
            R.id.user_abstract_layout, R.id.user_personal_info_collect_layout, R.id.user_personal_info_share_layout})
    public void onClick(View view) {
        String title;
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.user_services_agreement_layout:
                // The localized name is wrapped in 《》 title marks, so a name X becomes 《X》.
                title = "《" + getString(R.string.user_services_agreement) + "》";
                // Only null triggers the default; any stored string from the server is used as it
                // is.
                openWebViewActivity(title, (urlUserServicesAgreement == null) ?
                        "https://api.example/document/privacy-instructions/terms-of-use" : urlUserServicesAgreement);
                break;
            case R.id.user_privacy_policy_layout:
                title = "《" + getString(R.string.user_privacy_policy) + "》";
                openWebViewActivity(title, (urlPrivacyPolicy == null) ?
                        "https://api.example/document/privacy-instructions/privacy" : urlPrivacyPolicy);
                break;
            case R.id.user_abstract_layout:
                title = "《" + getString(R.string.user_privacy_abstract) + "》";
                openWebViewActivity(title, (urlAbstract == null) ?
                        "https://api.example/document/privacy-instructions/abstract" : urlAbstract);
                break;
            case R.id.user_personal_info_collect_layout:
                title = "《" + getString(R.string.user_personal_info_collect) + "》";
                openWebViewActivity(title, (urlCollect == null) ?
                        "https://api.example/document/privacy-instructions/personal-info-collect" : urlCollect);
                break;
            case R.id.user_personal_info_share_layout:
                title = "《" + getString(R.string.user_personal_info_share) + "》";
                openWebViewActivity(title, (urlShare == null) ?
                        "https://api.example/document/privacy-instructions/personal-info-share" : urlShare);
                break;
        }
    }

    /**
     * The title, address and an initWX flag of false are passed to WebviewActivity as extras.
     */
    private void openWebViewActivity(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("initWX", false);
        openActivity(WebviewActivity.class, bundle);
    }

    @Override
    public void onGetPrivacyPolicyList(List<PrivacyPolicy> policyList) {
        // Only the first policy is read; an empty list leaves every address unchanged.
        if (!policyList.isEmpty()) {
            PrivacyPolicy policy = policyList.get(0);
            String urls = policy.getRealUrl();
            // For example "a;b;c;d;e" gives five parts mapped in order, while "a;b;c;d;" gives
            // four because String.split drops trailing empty strings.
            String[] split = urls.split(";");
            Log.d(TAG, "onGetPrivacyPolicyList: urls=" + Arrays.toString(split));
            // Any other part count leaves all five fields as they were, so defaults or earlier
            // values stay in use.
            if (split.length == 5) {
                urlUserServicesAgreement = split[0];
                urlPrivacyPolicy = split[1];
                urlAbstract = split[2];
                urlCollect = split[3];
                urlShare = split[4];
            }
        }
    }
}
