/*
 * Connects OrderManageActivity to its layout: each annotated view is found by id under a source
 * view and cast to the field's type, and the four clickable views get listeners that forward to
 * target.onClick. Lookups go through Utils.findRequiredView, which fails when an id is missing
 * from the layout. Unbinding reverses this, nulling every field and clearing every listener, and
 * may run only once.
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
import com.soldevel.cdotapp.weight.PercentLinearLayout;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

public class OrderManageActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; null marks the bindings as already cleared.
     */
    private OrderManageActivity target;

    /**
     * The click sources are kept so their listeners can be removed on unbind.
     */
    private View backView;
    private View deleteLayoutView;
    private View selectAllIvView;
    private View rightLayoutView;

    public OrderManageActivity_ViewBinding(OrderManageActivity target) {
        // The window's decor view is the search root, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public OrderManageActivity_ViewBinding(final OrderManageActivity target, View source) {
        this.target = target;

        View view;
        target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middleText_tv, "field 'middleTextTv'", TextView.class);
        // right_layout is both a field and a click source, so it is found once, cast for the field
        // and remembered for unbinding.
        view = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout' and method 'onClick'");
        target.rightLayout = Utils.castView(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        rightLayoutView = view;
        // The debouncing listener filters out rapid repeated clicks before forwarding to onClick,
        // which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.select_all_iv, "field 'selectAllIv' and method 'onClick'");
        target.selectAllIv = Utils.castView(view, R.id.select_all_iv, "field 'selectAllIv'", ImageView.class);
        selectAllIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.selectAllTv = Utils.findRequiredViewAsType(source, R.id.select_all_tv, "field 'selectAllTv'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", PercentLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.delete_layout, "field 'deleteLayout' and method 'onClick'");
        target.deleteLayout = Utils.castView(view, R.id.delete_layout, "field 'deleteLayout'", LinearLayout.class);
        deleteLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'pullRecyclerView'", PullToLoadRecyclerView.class);
        // The field is a plain View, so no cast is needed.
        target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
        // back is only a click source with no field, so just the view reference is stored.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field nulled first, so a second call throws
        // instead of touching cleared views.
        OrderManageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these is why OrderManageActivity.onRefreshComplete checks pullRecyclerView for
        // null.
        target.middleTextTv = null;
        target.rightLayout = null;
        target.topView = null;
        target.rightTv = null;
        target.emptyIv = null;
        target.emptyTv = null;
        target.emptyLayout = null;
        target.selectAllIv = null;
        target.selectAllTv = null;
        target.bottomLayout = null;
        target.deleteLayout = null;
        target.pullRecyclerView = null;
        target.topBottomLine = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the forwarding callbacks.
        rightLayoutView.setOnClickListener(null);
        rightLayoutView = null;
        selectAllIvView.setOnClickListener(null);
        selectAllIvView = null;
        deleteLayoutView.setOnClickListener(null);
        deleteLayoutView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
