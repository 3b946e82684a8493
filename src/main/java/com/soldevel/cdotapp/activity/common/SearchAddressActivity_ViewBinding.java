/*
 * Connects a SearchAddressActivity to its inflated layout. The constructor looks up ten views and
 * stores them in the activity's fields. It routes taps on three of them, plus a my-location row
 * that has no field, to the activity's single onClick(View), which tells them apart by the view
 * passed in. unbind() reverses all of this and can run once per binding. The four clickable views
 * are kept in this class's own fields so that unbind() can detach their listeners.
 */
package com.soldevel.cdotapp.activity.common;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.ClearEditText;
import com.soldevel.cdotapp.weight.PercentLinearLayout;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

public class SearchAddressActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect a second call.
   */
  private SearchAddressActivity target;

  /**
   * Kept only so unbind() can remove the listener from the home address row; the other view fields
   * do the same for their views.
   */
  private View view16952;

  private View view16951;

  private View view16954;

  private View view16955;

  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    // Uses the activity's window decor view as the search root, so the content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    View view;
    target.homeAddressTv = Utils.findRequiredViewAsType(source, R.id.home_address_tv, "field 'homeAddressTv'", TextView.class);
    // findRequiredView throws an exception carrying this description if the id is absent, and
    // castView then checks the type, so one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.home_address_layout, "field 'homeAddressLayout' and method 'onClick'");
    target.homeAddressLayout = Utils.castView(view, R.id.home_address_layout, "field 'homeAddressLayout'", PercentLinearLayout.class);
    view16952 = view;
    // The debouncing listener drops a tap that arrives before the previous one is handled, then
    // passes the tapped view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.companyAddressTv = Utils.findRequiredViewAsType(source, R.id.company_address_tv, "field 'companyAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.company_address_layout, "field 'companyAddressLayout' and method 'onClick'");
    target.companyAddressLayout = Utils.castView(view, R.id.company_address_layout, "field 'companyAddressLayout'", PercentLinearLayout.class);
    view16951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchKeyEdit = Utils.findRequiredViewAsType(source, R.id.search_key_edit, "field 'searchKeyEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    view16954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", PercentRelativeLayout.class);
    target.searchAddressTv = Utils.findRequiredViewAsType(source, R.id.search_address_tv, "field 'searchAddressTv'", TextView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", PercentLinearLayout.class);
    target.pullRecycleView = Utils.findRequiredViewAsType(source, R.id.pull_recycle_view, "field 'pullRecycleView'", PullToLoadRecyclerView.class);
    // This row only gets a click handler; no activity field holds it, so view16955 is the sole
    // reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.my_location_layout, "method 'onClick'");
    view16955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchAddressActivity target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.homeAddressTv = null;
    target.homeAddressLayout = null;
    target.companyAddressTv = null;
    target.companyAddressLayout = null;
    target.searchKeyEdit = null;
    target.rightTv = null;
    target.topView = null;
    target.searchAddressTv = null;
    target.headView = null;
    target.pullRecycleView = null;

    // Listeners are removed because each anonymous listener captures target; left on the views
    // they would keep the activity reachable from the view tree.
    view16952.setOnClickListener(null);
    view16952 = null;
    view16951.setOnClickListener(null);
    view16951 = null;
    view16954.setOnClickListener(null);
    view16954 = null;
    view16955.setOnClickListener(null);
    view16955 = null;
  }
}
