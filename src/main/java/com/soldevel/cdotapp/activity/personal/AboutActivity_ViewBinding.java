/*
 * Binds AboutActivity's view fields by id and routes clicks on three layouts to its onClick(View),
 * then undoes both in unbind. Each lookup fails with the quoted description if the id is not found
 * under source. Each click view is kept in its own field so unbind can later detach its listener.
 * unbind may run only once: a second call finds target null and throws.
 */
package com.soldevel.cdotapp.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131296326;

  private View view2131296725;

  private View view2131296463;

  /**
   * With no source given, views are looked up under the activity window's decor view, so the
   * content layout must already be set or the required lookups fail.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when this id is absent or the view has
    // another type.
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_text_tv, "field 'middleTextTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.wechatTv = Utils.findRequiredViewAsType(source, R.id.wechat_tv, "field 'wechatTv'", TextView.class);
    target.weboTv = Utils.findRequiredViewAsType(source, R.id.webo_tv, "field 'weboTv'", TextView.class);
    target.curVersionTv = Utils.findRequiredViewAsType(source, R.id.cur_version_tv, "field 'curVersionTv'", TextView.class);
    target.topBottomLine = Utils.findRequiredView(source, R.id.top_bottom_line, "field 'topBottomLine'");
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    view2131296326 = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // double tap does not run onClick twice, for example opening the web page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.official_website_layout, "method 'onClick'");
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service_phone_layout, "method 'onClick'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields below be cleared on the old target after this.target has been
    // nulled.
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call hits the guard above.
    this.target = null;

    target.middleTextTv = null;
    target.topView = null;
    target.wechatTv = null;
    target.weboTv = null;
    target.curVersionTv = null;
    target.topBottomLine = null;

    // Removing each listener drops its captured reference to the activity, so the views no longer
    // keep it reachable.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
  }
}
