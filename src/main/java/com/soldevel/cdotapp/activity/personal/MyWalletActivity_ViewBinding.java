/*
 * Binds MyWalletActivity's five view fields through ButterKnife and attaches debouncing click
 * listeners to six views. All six forward to the activity's onClick(View), which branches on the
 * clicked id. The recharge button is both a field and a click target; the other clicked views are
 * held here only so their listeners can be detached. unbind() removes every listener, clears the
 * fields and throws if called again.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
    private MyWalletActivity target;

    /**
     * Clicked views kept so unbind() can remove the listeners it added; the suffixes are used as
     * they stand.
     */
    private View view2131296793;
    private View view2131296264;
    private View view2131296381;
    private View view2131296610;
    private View view2131296583;
    private View view2131296326;

    /**
     * Using the decor view as root means the whole window is searched, so the layout must already
     * be set.
     */
    public MyWalletActivity_ViewBinding(MyWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong class throws IllegalStateException with the quoted field name in
        // the message.
        target.accountBalanceTv = Utils.findRequiredViewAsType(source, R.id.account_balance_tv, "field 'accountBalanceTv'", TextView.class);
        target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middleTextTv, "field 'middleTextTv'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
        // Fetched untyped once, then cast to Button for the field, so the same object carries both
        // the field and the listener.
        view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'rechargeBtn' and method 'onClick'");
        target.rechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'rechargeBtn'", Button.class);
        view2131296793 = view;
        // The debouncing wrapper ignores a tap that arrives before the previous click is released,
        // so a double tap cannot launch RechargeActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rechargeGuideTv = Utils.findRequiredViewAsType(source, R.id.recharge_guide_tv, "field 'rechargeGuideTv'", TextView.class);
        // Click-only view: nothing is stored on the activity, so onClick must recognise it by id.
        view = Utils.findRequiredView(source, R.id.account_balance_layout, "method 'onClick'");
        view2131296264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.charge_card_manage_layout, "method 'onClick'");
        view2131296381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invoice_layout, "method 'onClick'");
        view2131296610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_invoice_layout, "method 'onClick'");
        view2131296583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The top bar's back control shares the same onClick, which handles its id by calling
        // back().
        view = Utils.findRequiredView(source, R.id.topBackId, "method 'onClick'");
        view2131296326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyWalletActivity target = this.target;
        // A second call finds target null and throws instead of working on the cleared fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accountBalanceTv = null;
        target.middleTextTv = null;
        target.topView = null;
        target.rechargeBtn = null;
        target.rechargeGuideTv = null;

        // Each listener captures the activity, so it is cleared here before the view reference is
        // dropped.
        view2131296793.setOnClickListener(null);
        view2131296793 = null;
        view2131296264.setOnClickListener(null);
        view2131296264 = null;
        view2131296381.setOnClickListener(null);
        view2131296381 = null;
        view2131296610.setOnClickListener(null);
        view2131296610 = null;
        view2131296583.setOnClickListener(null);
        view2131296583 = null;
        view2131296326.setOnClickListener(null);
        view2131296326 = null;
    }
}
