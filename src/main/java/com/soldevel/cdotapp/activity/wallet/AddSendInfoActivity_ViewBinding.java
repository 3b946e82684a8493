/*
 * Connects AddSendInfoActivity to its layout. The constructor looks up each required view by id,
 * assigns it to the activity's fields, and attaches debouncing click listeners to the back,
 * complete, navigation and default-toggle views. Each listener forwards to the activity's onClick.
 * Those four clickable views are kept in fields so unbind can detach their listeners. unbind works
 * once, clearing the view fields and listeners; a second call throws IllegalStateException.
 */
package com.soldevel.cdotapp.activity.wallet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.weight.ClearEditText;

public class AddSendInfoActivity_ViewBinding implements Unbinder {
  private AddSendInfoActivity target;

  private View view2131296326;

  private View view2131296819;

  private View view2131296691;

  private View view2131296890;

  /**
   * Searches the window's decor view, so the activity's layout must already be in place or the
   * required lookups throw.
   */
  public AddSendInfoActivity_ViewBinding(AddSendInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddSendInfoActivity_ViewBinding(final AddSendInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_tv, "field 'middleTextTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.contactEdit = Utils.findRequiredViewAsType(source, R.id.contact_edit, "field 'contactEdit'", ClearEditText.class);
    target.contactPhoneEdit = Utils.findRequiredViewAsType(source, R.id.contact_phone_edit, "field 'contactPhoneEdit'", ClearEditText.class);
    target.detailAddressEdit = Utils.findRequiredViewAsType(source, R.id.detail_address_edit, "field 'detailAddressEdit'", ClearEditText.class);
    target.regionAtTv = Utils.findRequiredViewAsType(source, R.id.region_at_tv, "field 'regionAtTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    view2131296326 = view;
    // Debouncing ignores repeated clicks in quick succession, so one fast double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onClick'");
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view's click is what starts the location permission flow in the activity.
    view = Utils.findRequiredView(source, R.id.navigation_tv, "method 'onClick'");
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_default_iv, "method 'onClick'");
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSendInfoActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.middleTextTv = null;
    target.rightTv = null;
    target.topView = null;
    target.contactEdit = null;
    target.contactPhoneEdit = null;
    target.detailAddressEdit = null;
    target.regionAtTv = null;

    // Listeners are removed before their views are dropped because each listener captures target
    // and would keep the activity reachable.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
  }
}
