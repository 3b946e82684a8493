/*
 * Looks up every view SearchActivity needs by resource id under a root view, stores each one in
 * the activity's matching field, and sends clicks on four of them to the activity's onClick(View)
 * through ButterKnife debouncing listeners. Every listener passes the clicked view along, so the
 * activity's single handler has to tell the views apart itself. The fields must exist when the
 * constructor runs, and unbind() undoes the work exactly once.
 */
package com.soldevel.cdotapp.activity.main;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.ClearEditText;
import com.soldevel.cdotapp.weight.PercentLinearLayout;
import com.soldevel.cdotapp.weight.SwipeLinearLayout;

public class SearchActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity until unbind(); null then means the bindings are cleared, which is how a
     * second unbind() is detected.
     */
    private SearchActivity target;

    /**
     * view1 to view4 keep the four clickable views so unbind() can detach their listeners after
     * the activity's own fields have been nulled.
     */
    private View view1;

    private View view2;

    private View view3;

    private View view4;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is of another type; the
        // quoted text names the field in that error message.
        target.setHomeAddressTv = Utils.findRequiredViewAsType(source, R.id.set_home_address_tv,
                "field 'setHomeAddressTv'", TextView.class);
        target.homeAddressTv = Utils.findRequiredViewAsType(source, R.id.home_address_tv,
                "field 'homeAddressTv'", TextView.class);
        // Clickable views are fetched as plain View and cast afterwards, because the same instance
        // is needed for the field, for view1 and for the listener.
        view = Utils.findRequiredView(source, R.id.home_address_layout,
                "field 'homeAddressLayout' and method 'onClick'");
        target.homeAddressLayout = Utils.castView(view, R.id.home_address_layout,
                "field 'homeAddressLayout'", PercentLinearLayout.class);
        view1 = view;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind() clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.setCompanyAddressTv = Utils.findRequiredViewAsType(source, R.id.set_company_address_tv,
                "field 'setCompanyAddressTv'", TextView.class);
        target.companyAddressTv = Utils.findRequiredViewAsType(source, R.id.company_address_tv,
                "field 'companyAddressTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.company_address_layout,
                "field 'companyAddressLayout' and method 'onClick'");
        target.companyAddressLayout = Utils.castView(view, R.id.company_address_layout,
                "field 'companyAddressLayout'", PercentLinearLayout.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.searchHistoryListLayout = Utils.findRequiredViewAsType(source, R.id.search_history_list_layout,
                "field 'searchHistoryListLayout'", LinearLayout.class);
        // The divider lines are used only as plain View, so no cast is needed.
        target.notSearchHistoryTvTopLine = Utils.findRequiredView(source, R.id.not_search_history_tv_top_line,
                "field 'notSearchHistoryTvTopLine'");
        // The "no search history" label is clickable as well and goes to the same onClick(View) as
        // the address rows.
        view = Utils.findRequiredView(source, R.id.not_search_history_tv, "field 'notSearchHistoryTv' and method 'onClick'");
        target.notSearchHistoryTv = Utils.castView(view, R.id.not_search_history_tv,
                "field 'notSearchHistoryTv'", TextView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.notSearchHistoryTvBottomLine = Utils.findRequiredView(source, R.id.not_search_history_tv_bottom_line,
                "field 'notSearchHistoryTvBottomLine'");
        target.searchKeyEdit = Utils.findRequiredViewAsType(source, R.id.search_key_edit,
                "field 'searchKeyEdit'", ClearEditText.class);
        // right_tv is the fourth clickable view; its reference is kept in view4 for unbind().
        view = Utils.findRequiredView(source, R.id.right_tv,
                "field 'rightTv' and method 'onClick'");
        target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView,
                "field 'topView'", PercentRelativeLayout.class);
        target.searchHistoryListLayoutTop = Utils.findRequiredViewAsType(source, R.id.search_history_list_layout_top,
                "field 'searchHistoryListLayoutTop'", LinearLayout.class);
        target.homeSwipeLayout = Utils.findRequiredViewAsType(source, R.id.home_swipe_layout,
                "field 'homeSwipeLayout'", SwipeLinearLayout.class);
        target.companySwipeLayout = Utils.findRequiredViewAsType(source, R.id.company_swipe_layout,
                "field 'companySwipeLayout'", SwipeLinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A repeated unbind() fails loudly here instead of hitting the null views below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before the work is done, and the local copy is used for the nulling
        // that follows.
        this.target = null;

        target.setHomeAddressTv = null;
        target.homeAddressTv = null;
        target.homeAddressLayout = null;
        target.setCompanyAddressTv = null;
        target.companyAddressTv = null;
        target.companyAddressLayout = null;
        target.searchHistoryListLayout = null;
        target.notSearchHistoryTvTopLine = null;
        target.notSearchHistoryTv = null;
        target.notSearchHistoryTvBottomLine = null;
        target.searchKeyEdit = null;
        target.rightTv = null;
        target.topView = null;
        target.searchHistoryListLayoutTop = null;
        target.homeSwipeLayout = null;
        target.companySwipeLayout = null;

        // Removing each listener breaks the view-to-listener-to-activity chain; the view
        // references are then dropped as well.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }
}
