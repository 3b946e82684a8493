/*
 * Connects PrivacyActivity to its layout: three views are found by id and assigned to the
 * activity's fields, and six clickable views get listeners that forward to target.onClick.
 * Unbinding nulls the fields, clears the listeners and throws if called a second time.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null marks the bindings as already cleared.
     */
    private PrivacyActivity target;

    /**
     * None of the six clickable views is a field, so these references are the only way to clear
     * their listeners on unbind.
     */
    private View backView;
    private View abstractView;
    private View infoShareView;
    private View privacyPolicyView;
    private View servicesAgreementView;
    private View infoCollectView;

    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        // The window's decor view is the search root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middleText_tv, "field 'middleTextTv'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
        // Kept as a plain View, so no cast is needed.
        target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
        // Each clickable view is found by id; onClick switches on that id to pick the document to
        // open.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        // The debouncing listener filters out rapid repeated taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_services_agreement_layout, "method 'onClick'");
        servicesAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_privacy_policy_layout, "method 'onClick'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_abstract_layout, "method 'onClick'");
        abstractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_personal_info_collect_layout, "method 'onClick'");
        infoCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_personal_info_share_layout, "method 'onClick'");
        infoShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field nulled first, so a second unbind throws
        // instead of clearing twice.
        PrivacyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.middleTextTv = null;
        target.topView = null;
        target.topBottomLine = null;

        // Removing the listeners stops the detached views from keeping a reference to the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        servicesAgreementView.setOnClickListener(null);
        servicesAgreementView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        abstractView.setOnClickListener(null);
        abstractView = null;
        infoCollectView.setOnClickListener(null);
        infoCollectView = null;
        infoShareView.setOnClickListener(null);
        infoShareView = null;
    }
}
