/*
 * Form screen for entering a company invoice title (name, phone, registered address, tax number,
 * bank account and opening bank) and saving it through the presenter. The binding class assigns
 * the view fields and routes clicks to onClick. On the complete button the presenter's
 * getCanSubmit check must pass before submit is called. getElementValue and addSuccessResult are
 * the view callbacks for the presenter: one copies the trimmed field text into presenter fields,
 * the other returns RESULT_OK and leaves.
 */
package com.soldevel.cdotapp.activity.wallet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.wallet.AddInvoiceTitleActivityView;
import com.soldevel.cdotapp.presenter.wallet.AddInvoiceTitleActivityPresenter;
import com.soldevel.cdotapp.weight.ClearEditText;

public class AddInvoiceTitleActivity extends BaseActivity<AddInvoiceTitleActivityPresenter, AddInvoiceTitleActivityView> implements AddInvoiceTitleActivityView {

    TextView middleTextTv;

    TextView rightTv;

    ClearEditText companyNameEdit;

    ClearEditText companyPhoneEdit;

    ClearEditText companyRegistAddressEdit;

    ClearEditText taxNumberEdit;

    ClearEditText bankCardNumberEdit;

    ClearEditText openBankEdit;

    RelativeLayout topView;

    @Override
    protected AddInvoiceTitleActivityPresenter initPresenter() {
        return new AddInvoiceTitleActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_invoice_title;
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.invoice_title);
        rightTv.setText(R.string.complete);
        rightTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() { }

    /**
     * A single handler serves the back, complete and default-toggle views; other ids fall through
     * to default and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout :
                back();
                break;
            case R.id.right_layout :
                // Returns before submit when the presenter refuses, so the screen stays open with
                // its input intact.
                if (!mPresenter.getCanSubmit()) return;
                mPresenter.submit();
                break;
            case R.id.setting_default_iv :
                // Flips the icon's selected state and presenter.setDefault together, so the flag
                // always matches what the user sees. For example, tapping an unselected icon
                // selects it and sets setDefault to true; tapping again clears both.
                if (v.isSelected()) {
                    v.setSelected(false);
                    mPresenter.setDefault = false;
                } else {
                    v.setSelected(true);
                    mPresenter.setDefault = true;
                }
                break;
            default:break;
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Forces the title bar fully opaque (alpha 255 of 0–255) every time the screen resumes.
        setTopViewBgAlpha(255);
    }

    @Override
    protected void setTopViewBgAlpha(int alpha) {
        super.setTopViewBgAlpha(alpha);
        // Applies the same alpha to topView's own background drawable after the base class has
        // handled it.
        topView.getBackground().setAlpha(alpha);
    }

    @Override
    public void getElementValue() {
        // Every value is trimmed, so a field holding only spaces reaches the presenter as an empty
        // string.
        mPresenter.companyName = companyNameEdit.getText().toString().trim();
        mPresenter.companyPhone = companyPhoneEdit.getText().toString().trim();
        mPresenter.registAddress = companyRegistAddressEdit.getText().toString().trim();
        mPresenter.taxNumber = taxNumberEdit.getText().toString().trim();
        mPresenter.bankCardNumber = bankCardNumberEdit.getText().toString().trim();
        mPresenter.openBank = openBankEdit.getText().toString().trim();
    }

    @Override
    public void addSuccessResult() {
        // Sets RESULT_OK before going back, so the screen that started this one can tell that a
        // title was added.
        setResult(RESULT_OK);
        back();
    }
}
