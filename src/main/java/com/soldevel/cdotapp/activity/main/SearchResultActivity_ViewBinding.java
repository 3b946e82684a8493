/*
 * Finds SearchResultActivity's views by resource id under a root view, stores them in the
 * activity's package-private fields, and sends debounced clicks on right_tv to the activity's
 * no-argument onClick(), which goes back. unbind() nulls those fields and detaches the one
 * listener it set, and calling it a second time throws IllegalStateException.
 */
package com.soldevel.cdotapp.activity.main;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.ClearEditText;

public class SearchResultActivity_ViewBinding implements Unbinder {

    private SearchResultActivity target;

    /**
     * This keeps right_tv so unbind() can remove its listener after target.rightTv has been
     * nulled.
     */
    private View view1;

    public SearchResultActivity_ViewBinding(SearchResultActivity target) {
        // Searches the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws; the quoted text names the field in that
        // error.
        target.searchResultListLayout = Utils.findRequiredViewAsType(source, R.id.search_result_list_layout,
                "field 'searchResultListLayout'", LinearLayout.class);
        target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
        target.searchKeyEdit = Utils.findRequiredViewAsType(source, R.id.search_key_edit,
                "field 'searchKeyEdit'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.right_tv,
                "field 'rightTv' and method 'onClick'");
        target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is dropped because the activity's handler takes no arguments.
                target.onClick();
            }
        });
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", PercentRelativeLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'",
                RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SearchResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind() call throw.
        this.target = null;

        target.searchResultListLayout = null;
        target.emptyIv = null;
        target.emptyTv = null;
        target.searchKeyEdit = null;
        target.rightTv = null;
        target.topView = null;
        target.emptyLayout = null;

        // Removing the listener releases the activity it captured.
        view1.setOnClickListener(null);
        view1 = null;
    }
}
