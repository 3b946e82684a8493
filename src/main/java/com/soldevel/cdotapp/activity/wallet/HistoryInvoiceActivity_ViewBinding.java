/*
 * Finds the views of a HistoryInvoiceActivity under a root view, stores them in the activity's
 * fields, and sends clicks on the right-side layout and the back button to the activity's one
 * onClick method. The constructor does all the binding at once. Later, one call to unbind nulls
 * those fields and detaches both listeners. A second call to unbind throws.
 */
package com.soldevel.cdotapp.activity.wallet;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class HistoryInvoiceActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it stays set until unbind, and null marks the bindings as already
     * cleared.
     */
    private HistoryInvoiceActivity target;

    /**
     * Only the two clickable views are kept, so that unbind can remove their listeners.
     */
    private View view2131296819;
    private View view2131296326;

    public HistoryInvoiceActivity_ViewBinding(HistoryInvoiceActivity target) {
        // This binds against the window's decor view, so the content view must already be set;
        // otherwise the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public HistoryInvoiceActivity_ViewBinding(final HistoryInvoiceActivity target, View source) {
        this.target = target;

        View view;
        target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        // The description names both the field and the method, so a missing view reports both
        // uses. The view is found once, then cast and checked as a LinearLayout for the field, and
        // given the listener.
        view = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout' and method 'onClick'");
        target.rightLayout = Utils.castView(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        view2131296819 = view;
        // The anonymous listener captures the final target parameter, so it keeps the activity
        // reachable until unbind clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
        target.radioInvoiceCheckingBtn = Utils.findRequiredViewAsType(source, R.id.radio_invoice_checking_btn, "field 'radioInvoiceCheckingBtn'", RadioButton.class);
        target.radioInvoiceCreatedBtn = Utils.findRequiredViewAsType(source, R.id.radio_invoice_created_btn, "field 'radioInvoiceCreatedBtn'", RadioButton.class);
        target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // The back button has no field in the activity; this saved view is the only reference the
        // binding holds to it.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
        view2131296326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HistoryInvoiceActivity target = this.target;
        // A repeat unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.middleTextTv = null;
        target.rightTv = null;
        target.rightLayout = null;
        target.topView = null;
        target.radioInvoiceCheckingBtn = null;
        target.radioInvoiceCreatedBtn = null;
        target.rgTab = null;
        target.viewpager = null;

        // Each saved view is non-null at this point, because the constructor set both or threw,
        // and no binding object exists if it threw.
        view2131296819.setOnClickListener(null);
        view2131296819 = null;
        view2131296326.setOnClickListener(null);
        view2131296326 = null;
    }
}
