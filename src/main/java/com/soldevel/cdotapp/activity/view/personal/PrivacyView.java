/*
 * Declares one callback beyond BaseView through which a caller hands a List of PrivacyPolicy to
 * the implementing screen.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.PrivacyPolicy;

import java.util.List;

/**
 * 隐私政策界面
 */
public interface PrivacyView extends BaseView {
    void onGetPrivacyPolicyList(List<PrivacyPolicy> policyList);
}
