/*
 * Shows the launch screen and makes the user accept the privacy policy before anything else
 * happens. onCreate asks the presenter to check the policy, and the presenter calls
 * showPrivacyPolicyDialog with the policies it loaded. That method builds a dialog that cannot be
 * cancelled, with clickable document titles that open a web view. Agreeing goes through the
 * presenter to agreePrivacyPolicySuccess, which starts the privacy-related SDKs and opens the main
 * screen after two seconds. Disagreeing, or an empty policy list, exits the process after two
 * seconds through the same delayed handler.
 */
package com.soldevel.cdotapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.login.LoginActivity;
import com.soldevel.cdotapp.activity.main.MainActivity;
import com.soldevel.cdotapp.activity.view.SplashActivityView;
import com.soldevel.cdotapp.activity.webview.WebviewActivity;
import com.soldevel.cdotapp.entities.PrivacyPolicy;
import com.soldevel.cdotapp.presenter.main.SplashScreenPresenter;

import java.util.List;

/**
 * description: APP启动屏页
 */

public class SplashActivity extends BaseActivity<SplashScreenPresenter, SplashActivityView> implements SplashActivityView {

    /**
     * Created once and reused if the policy dialog is shown again; only its content view is
     * rebuilt.
     */
    private Dialog dialogShowPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's result comes back through showPrivacyPolicyDialog.
        mPresenter.checkPrivacyPolicy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected SplashScreenPresenter initPresenter() {
        return new SplashScreenPresenter(SplashActivity.this);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Message codes: 1 opens login, 2 opens the main screen, 0 exits; any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                toLoginActivity();
            } else if (msg.what == 2) {  //进入首页
                toMainActivity();
            }else if (msg.what == 0) {  //退出application
                // Ends the whole process, not just this activity.
                System.exit(0);
            }
        }
    };


    //跳转到登录页面
    public void toLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // finish removes the splash screen, so Back from the next screen does not return here.
        finish();
    }

    //跳转到首页
    public void toMainActivity() {

        // The flag is stored before the main screen starts.
        MyApplication.putValue("is_first", false);

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        finish();
    }

    @Override
    public void showPrivacyPolicyDialog(List<PrivacyPolicy> privacyPolicyList) {
        // An empty list gets a no-network toast and schedules an exit after two seconds; no dialog
        // is shown.
        if (privacyPolicyList.isEmpty()){
            showToast(0,"无网络，App即将退出");
            handler.sendEmptyMessageDelayed(0, 2000);
            return;
        }
        // Only the first policy in the list is shown.
        PrivacyPolicy policy = privacyPolicyList.get(0);

        if (dialogShowPrivacyPolicy == null) {
            dialogShowPrivacyPolicy = new Dialog(mContext, R.style.Dialog_Fullscreen);
        }
        View dialogShowPrivacyPolicyView = inflater.inflate(R.layout.dialog_privacy_policy, viewGroup, false);
        TextView tvTitle = dialogShowPrivacyPolicyView.findViewById(R.id.tvTitle);
        tvTitle.setText(policy.getName());
        TextView tvContent = dialogShowPrivacyPolicyView.findViewById(R.id.tvContent);
        // The leading spaces are appended separately; span offsets below count from the start of
        // spannable, so these spaces do not shift them.
        tvContent.append("        ");
        // Two fixed titles are appended after the policy text so that they can be made into links
        // below.
        String content = policy.getContent() + "\n其他信息："+"《个人信息收集清单》"+" 《个人信息共享清单》";
        SpannableString spannable = new SpannableString(content);

        // Segments 0, 1, 3 and 4 are opened by the four links and segment 2 is not read, so the
        // url string needs at least five parts for the last link to work.
        String[] urls = policy.getUrl().split(";");
        String strUserServicesAgreement = "《"+getString(R.string.user_services_agreement)+"》";
        // indexOf finds the first occurrence, so if the policy text already contains the title,
        // the link goes on that copy.
        int start = content.indexOf(strUserServicesAgreement);
        if (start != -1) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", strUserServicesAgreement);
                    bundle.putString("url", urls[0]);
                    // With initWX false, the web view's share base skips WeChat registration.
                    bundle.putBoolean("initWX", false);
                    openActivity(WebviewActivity.class, bundle);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, start + strUserServicesAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String strUserPrivacyPolicy = "《"+getString(R.string.user_privacy_policy)+"》";
        start = content.indexOf(strUserPrivacyPolicy);
        if (start != -1) {
            spannable.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", strUserPrivacyPolicy);
                    bundle.putString("url", urls[1]);
                    bundle.putBoolean("initWX", false);
                    openActivity(WebviewActivity.class, bundle);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, start + strUserPrivacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Each fixed title is 10 characters long, brackets included, which is why these spans end
        // at start+10.
        start = content.indexOf("《个人信息收集清单》");
        if (start != -1) {
            spannable.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "《个人信息收集清单》");
                    bundle.putString("url", urls[3]);
                    bundle.putBoolean("initWX", false);
                    openActivity(WebviewActivity.class, bundle);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, start+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        start = content.indexOf("《个人信息共享清单》");
        if (start != -1) {
            spannable.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "《个人信息共享清单》");
                    bundle.putString("url", urls[4]);
                    bundle.putBoolean("initWX", false);
                    openActivity(WebviewActivity.class, bundle);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, start+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvContent.append(spannable);
        // Without LinkMovementMethod the ClickableSpans would not respond to taps; the transparent
        // highlight hides the pressed colour.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);

        Button btnDisagree = dialogShowPrivacyPolicyView.findViewById(R.id.btnDisagree);
        Button btnAgree = dialogShowPrivacyPolicyView.findViewById(R.id.btnAgree);
        // Shows the exit toast at once; the actual exit waits for the presenter to call
        // disagreePrivacyPolicySuccess.
        btnDisagree.setOnClickListener(v -> {
            Toast.makeText(MyApplication.getContext(), R.string.app_will_exit, Toast.LENGTH_LONG).show();  // 不同意协议将退出App客户端
            mPresenter.disagreePrivacyPolicy();
        });

        // Agreeing only informs the presenter; closing the dialog and moving on happen in
        // agreePrivacyPolicySuccess.
        btnAgree.setOnClickListener(v -> mPresenter.agreePrivacyPolicy());

        dialogShowPrivacyPolicy.setContentView(dialogShowPrivacyPolicyView);
        // Back and outside taps cannot close the dialog, so the user must press one of the two
        // buttons.
        dialogShowPrivacyPolicy.setCancelable(false);
        // On a repeat call the reused dialog may already be visible, so only its content is
        // replaced.
        if (!dialogShowPrivacyPolicy.isShowing()){
            dialogShowPrivacyPolicy.show();
        }
    }

    @Override
    public void agreePrivacyPolicySuccess() {
        if (dialogShowPrivacyPolicy != null){
            dialogShowPrivacyPolicy.dismiss();
        }

        // The privacy-related SDKs start only after agreement and before the main screen opens.
        MyApplication.initPrivacyRelatedSdk();
        handler.sendEmptyMessageDelayed(2, 2000);
    }

    @Override
    public void disagreePrivacyPolicySuccess() {
        if (dialogShowPrivacyPolicy != null){
            dialogShowPrivacyPolicy.dismiss();
        }
        // Exits after the same two-second delay that the agree path uses before navigating.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    protected void accessPerimissionResult(int requestCode) {
        super.accessPerimissionResult(requestCode);
    }

    @Override
    protected void accessPerimissionFailResult(int requestCode) {
        super.accessPerimissionFailResult(requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed messages so that navigation or exit does not fire after this
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
