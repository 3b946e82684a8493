/*
 * Wires the member center screen's views into MemberCenterActivity using ButterKnife. The
 * constructor looks up each required view by resource id and stores twelve of them in the
 * activity's fields. It also attaches a debouncing click listener to eleven views, and every one
 * of them forwards to the activity's single onClick(View). Each clicked view is also kept in a
 * field here so unbind() can later detach its listener, and unbind() may run only once.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.library.weight.image.RoundImageView;

public class MemberCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind(), which is how a second unbind() call is detected.
     */
    private MemberCenterActivity target;

    /**
     * Each of these eleven fields keeps a view that received a click listener, so unbind() can
     * remove exactly those listeners; the suffixes are used as they stand.
     */
    private View view2131296729;
    private View view2131297049;
    private View view2131296819;
    private View view2131297042;
    private View view2131296765;
    private View view2131296687;
    private View view2131296953;
    private View view2131296892;
    private View view2131296762;
    private View view2131296326;
    private View view2131297043;

    /**
     * Uses the window's decor view as the lookup root, so the whole window hierarchy is searched.
     * The layout must already be in the window, or the required lookups throw.
     */
    public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order against source. The first missing id or wrong type throws, leaving
     * earlier fields assigned and later ones untouched.
     */
    public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent under source, and it fails likewise when the view is not of the given class.
        target.totalScoreTv = Utils.findRequiredViewAsType(source, R.id.total_score_tv, "field 'totalScoreTv'", TextView.class);
        target.userAvatarIv = Utils.findRequiredViewAsType(source, R.id.user_avatar_iv, "field 'userAvatarIv'", RoundImageView.class);
        target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'userPhoneTv'", TextView.class);
        target.userCarApproveStatuTv = Utils.findRequiredViewAsType(source, R.id.user_car_approve_statu_tv, "field 'userCarApproveStatuTv'", TextView.class);
        // This view is needed both as a field and as a click target. It is fetched once untyped
        // and cast for the field, and the same reference gets the listener.
        view = Utils.findRequiredView(source, R.id.order_manager_layout, "field 'orderManagerLayout' and method 'onClick'");
        target.orderManagerLayout = Utils.castView(view, R.id.order_manager_layout, "field 'orderManagerLayout'", LinearLayout.class);
        view2131296729 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // released, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_wallet_and_order_maager_layout, "field 'userWalletAndOrderMaagerLayout' and method 'onClick'");
        target.userWalletAndOrderMaagerLayout = Utils.castView(view, R.id.user_wallet_and_order_maager_layout, "field 'userWalletAndOrderMaagerLayout'", LinearLayout.class);
        view2131297049 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout' and method 'onClick'");
        target.rightLayout = Utils.castView(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        view2131296819 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.topView2 = Utils.findRequiredViewAsType(source, R.id.topView2, "field 'topView2'", RelativeLayout.class);
        target.userBalamceTv = Utils.findRequiredViewAsType(source, R.id.user_balamce_tv, "field 'userBalamceTv'", TextView.class);
        target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
        target.userCarApproveWaringIv = Utils.findRequiredViewAsType(source, R.id.user_car_approve_waring_iv, "field 'userCarApproveWaringIv'", ImageView.class);
        // Bound as a plain View with no cast, so any view type at that id is accepted.
        target.topMiddleLayout = Utils.findRequiredView(source, R.id.topMiddleLayout, "field 'topMiddleLayout'");
        // Click-only target: no activity field is set, so the activity reaches this view only
        // through the View passed to onClick and must branch on its id.
        view = Utils.findRequiredView(source, R.id.user_collect_device_layout, "method 'onClick'");
        view2131297042 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.private_device_manage_layout, "method 'onClick'");
        view2131296765 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_wallet_layout, "method 'onClick'");
        view2131296687 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.subscribe_charge_layout, "method 'onClick'");
        view2131296953 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_layout, "method 'onClick'");
        view2131296892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_layout, "method 'onClick'");
        view2131296762 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.topBackId, "method 'onClick'");
        view2131296326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_layout, "method 'onClick'");
        view2131297043 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing the field, so the rest of the method can still
        // reach the activity.
        MemberCenterActivity target = this.target;
        // A second call finds target already null and throws rather than touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.totalScoreTv = null;
        target.userAvatarIv = null;
        target.userPhoneTv = null;
        target.userCarApproveStatuTv = null;
        target.orderManagerLayout = null;
        target.userWalletAndOrderMaagerLayout = null;
        target.rightLayout = null;
        target.topView2 = null;
        target.userBalamceTv = null;
        target.rightIv = null;
        target.userCarApproveWaringIv = null;
        target.topMiddleLayout = null;

        // Listeners are removed as well as fields nulled, because each anonymous listener captures
        // the final target and would otherwise keep the activity reachable from its view.
        view2131296729.setOnClickListener(null);
        view2131296729 = null;
        view2131297049.setOnClickListener(null);
        view2131297049 = null;
        view2131296819.setOnClickListener(null);
        view2131296819 = null;
        view2131297042.setOnClickListener(null);
        view2131297042 = null;
        view2131296765.setOnClickListener(null);
        view2131296765 = null;
        view2131296687.setOnClickListener(null);
        view2131296687 = null;
        view2131296953.setOnClickListener(null);
        view2131296953 = null;
        view2131296892.setOnClickListener(null);
        view2131296892 = null;
        view2131296762.setOnClickListener(null);
        view2131296762 = null;
        view2131296326.setOnClickListener(null);
        view2131296326 = null;
        view2131297043.setOnClickListener(null);
        view2131297043 = null;
    }
}
