/*
 * Binds MessageCenterActivity's seven view fields through ButterKnife. Clicks on the back control,
 * the notice row and the activity row are routed to the activity's onClick(View). The three
 * clicked views are kept here so unbind() can detach their listeners, and unbind() clears the
 * fields and throws if run a second time.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
    private MessageCenterActivity target;

    private View view2131296326;
    private View view2131296964;
    private View view2131296961;

    /**
     * Looks views up from the window's decor view, so the layout must already be in the window or
     * the required lookups throw.
     */
    public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the quoted field if the id is
        // missing or, for the typed lookups, if the view has the wrong class.
        target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middleTextTv, "field 'middleTextTv'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
        target.systemNoticeTimeTv = Utils.findRequiredViewAsType(source, R.id.system_notice_time_tv, "field 'systemNoticeTimeTv'", TextView.class);
        target.systemNoticeContentTv = Utils.findRequiredViewAsType(source, R.id.system_notice_content_tv, "field 'systemNoticeContentTv'", TextView.class);
        target.systemActivityTimeTv = Utils.findRequiredViewAsType(source, R.id.system_activity_time_tv, "field 'systemActivityTimeTv'", TextView.class);
        target.systemActivityContentTv = Utils.findRequiredViewAsType(source, R.id.system_activity_content_tv, "field 'systemActivityContentTv'", TextView.class);
        // The divider only has its visibility changed, so it is bound as a plain View without a
        // cast.
        target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
        view = Utils.findRequiredView(source, R.id.topBackId, "method 'onClick'");
        view2131296326 = view;
        // Debouncing ignores a tap that arrives before the previous click is released, so a quick
        // double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The notice and activity rows have no field in the activity. Their only link is this
        // listener, and onClick recognises them by view id.
        view = Utils.findRequiredView(source, R.id.system_notice_layout, "method 'onClick'");
        view2131296964 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.system_activity_layout, "method 'onClick'");
        view2131296961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MessageCenterActivity target = this.target;
        // target doubles as the bound flag: null means unbind() has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.middleTextTv = null;
        target.topView = null;
        target.systemNoticeTimeTv = null;
        target.systemNoticeContentTv = null;
        target.systemActivityTimeTv = null;
        target.systemActivityContentTv = null;
        target.topBottomLine = null;

        // Listeners must be removed because each one captures target. Nulling only the fields
        // would leave the views holding the activity.
        view2131296326.setOnClickListener(null);
        view2131296326 = null;
        view2131296964.setOnClickListener(null);
        view2131296964 = null;
        view2131296961.setOnClickListener(null);
        view2131296961 = null;
    }
}
