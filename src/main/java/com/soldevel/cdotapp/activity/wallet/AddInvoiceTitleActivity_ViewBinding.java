/*
 * Connects AddInvoiceTitleActivity to its layout. The constructor looks up each required view by
 * id and assigns it to the activity's fields. It also attaches debouncing click listeners to the
 * back, complete and default-toggle views, and each listener forwards to the activity's onClick.
 * The clickable views are kept in fields so unbind can detach their listeners. unbind works once:
 * it clears the activity's view fields and the listeners, and a second call throws
 * IllegalStateException.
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

public class AddInvoiceTitleActivity_ViewBinding implements Unbinder {
  private AddInvoiceTitleActivity target;

  private View view2131296326;

  private View view2131296819;

  private View view2131296890;

  /**
   * Searches the whole window's decor view, so it has to run after the layout is in the window;
   * otherwise the required lookups below fail.
   */
  public AddInvoiceTitleActivity_ViewBinding(AddInvoiceTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddInvoiceTitleActivity_ViewBinding(final AddInvoiceTitleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.middleTextTv = Utils.findRequiredViewAsType(source, R.id.middle_tv, "field 'middleTextTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.companyNameEdit = Utils.findRequiredViewAsType(source, R.id.company_name_edit, "field 'companyNameEdit'", ClearEditText.class);
    target.companyPhoneEdit = Utils.findRequiredViewAsType(source, R.id.company_phone_edit, "field 'companyPhoneEdit'", ClearEditText.class);
    target.companyRegistAddressEdit = Utils.findRequiredViewAsType(source, R.id.company_regist_address_edit, "field 'companyRegistAddressEdit'", ClearEditText.class);
    target.taxNumberEdit = Utils.findRequiredViewAsType(source, R.id.tax_number_edit, "field 'taxNumberEdit'", ClearEditText.class);
    target.bankCardNumberEdit = Utils.findRequiredViewAsType(source, R.id.bank_card_number_edit, "field 'bankCardNumberEdit'", ClearEditText.class);
    target.openBankEdit = Utils.findRequiredViewAsType(source, R.id.open_bank_edit, "field 'openBankEdit'", ClearEditText.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    view2131296326 = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // on complete does not reach onClick twice.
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
    AddInvoiceTitleActivity target = this.target;
    // target is nulled on the first call, so a second unbind is caught here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.middleTextTv = null;
    target.rightTv = null;
    target.companyNameEdit = null;
    target.companyPhoneEdit = null;
    target.companyRegistAddressEdit = null;
    target.taxNumberEdit = null;
    target.bankCardNumberEdit = null;
    target.openBankEdit = null;
    target.topView = null;

    // Listeners go before the references because each anonymous listener captures target; left
    // attached, they would keep the activity reachable from its views.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
  }
}
