/*
 * Finds the screen's required views in a root view, assigns them to the activity's package-private
 * fields, and sends clicks from the edit toggle, apply, bind and back views to the activity's
 * single onClick. The constructor wires everything at once. unbind reverses it by nulling the
 * fields and detaching the listeners, and it may run only once.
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

public class CardManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CardManageActivity target;

  /**
   * These four view fields keep the click views so unbind can detach their listeners.
   */
  private View view2131296819;

  private View view2131296312;

  private View view2131296334;

  private View view2131296326;

  public CardManageActivity_ViewBinding(CardManageActivity target) {
    // The one-argument form searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CardManageActivity_ViewBinding(final CardManageActivity target, View source) {
    this.target = target;

    View view;
    target.cardListContentLayout = Utils.findRequiredViewAsType(source, R.id.card_list_content_layout, "field 'cardListContentLayout'", LinearLayout.class);
    target.applyCardRightIv = Utils.findRequiredViewAsType(source, R.id.apply_card_right_iv, "field 'applyCardRightIv'", ImageView.class);
    target.applyCardStatusTv = Utils.findRequiredViewAsType(source, R.id.apply_card_status_tv, "field 'applyCardStatusTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    // The edit toggle is both stored in a field and given a click listener.
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout' and method 'onClick'");
    target.rightLayout = Utils.castView(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    view2131296819 = view;
    // DebouncingOnClickListener filters rapid repeated clicks; all four listeners call the same
    // target.onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    view = Utils.findRequiredView(source, R.id.apply_card_layout, "method 'onClick'");
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_card_layout, "method 'onClick'");
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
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
    CardManageActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardListContentLayout = null;
    target.applyCardRightIv = null;
    target.applyCardStatusTv = null;
    target.rightTv = null;
    target.topView = null;
    target.middleTextTv = null;
    target.rightLayout = null;
    target.topBottomLine = null;

    // Detaching the listeners stops the views from holding references back to the activity.
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
