/*
 * Connects SearchBluetoothActivity to its layout. The constructor looks up each annotated view by
 * id, stores it in the activity's fields, and routes clicks on the back button and the right-hand
 * refresh area to onViewClicked through debouncing listeners, which drop rapid repeated taps.
 * unbind clears the fields and the listeners and may run only once.
 */
package com.soldevel.cdotapp.activity.bluetooth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

public class SearchBluetoothActivity_ViewBinding implements Unbinder {
  private SearchBluetoothActivity target;

  private View backView;
  private View rightLayoutView;

  public SearchBluetoothActivity_ViewBinding(SearchBluetoothActivity target) {
    // Binding against the window's decor view searches the whole activity layout, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchBluetoothActivity_ViewBinding(SearchBluetoothActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the given description if the id is absent or the view has
    // the wrong type, so the layout and these fields must stay in step.
    target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recyclerView, "field 'pullRecyclerView'", PullToLoadRecyclerView.class);
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView2 = Utils.findRequiredViewAsType(source, R.id.topView2, "field 'topView2'", RelativeLayout.class);
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.match_loading_layout = Utils.findRequiredViewAsType(source, R.id.match_loading_layout, "field 'match_loading_layout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imageButton, "method 'onViewClicked'");
    // The clicked views are kept so that unbind can detach their listeners.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onViewClicked'");
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchBluetoothActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRecyclerView = null;
    target.middleTextTv = null;
    target.topView2 = null;
    target.topBottomLine = null;
    target.right_tv = null;
    target.match_loading_layout = null;

    backView.setOnClickListener(null);
    backView = null;
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
  }
}
