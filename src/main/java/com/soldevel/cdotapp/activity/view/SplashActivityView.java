/*
 * Splash screen contract that routes to the login or main screen and shows a privacy-policy
 * dialog, whose agree and disagree outcomes are reported back separately.
 */
package com.soldevel.cdotapp.activity.view;

import com.soldevel.cdotapp.entities.PrivacyPolicy;

import java.util.List;

public interface SplashActivityView extends BaseView{

    void toLoginActivity();

    void toMainActivity();

    void showPrivacyPolicyDialog(List<PrivacyPolicy> privacyPolicies);

    void agreePrivacyPolicySuccess();

    void disagreePrivacyPolicySuccess();
}
