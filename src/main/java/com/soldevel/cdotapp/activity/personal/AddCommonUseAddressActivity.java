/*
 * Adds a new saved address, or edits one passed in the serializable "address" extra, using a label
 * field and an address line chosen in SearchAddressActivity. The presenter holds the address being
 * edited and reads the form through getElementValue, which copies the trimmed label and address
 * text into its fields. The save button calls mPresenter.saveAddress. saveSuccessHandel then
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.soldevel.cdotapp.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.common.SearchAddressActivity;
import com.soldevel.cdotapp.activity.view.personal.AddCommonUseAddressActivityView;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.entities.CommonAddress;
import com.soldevel.cdotapp.presenter.personal.AddCommonUseAddressActivityPresenter;
import com.soldevel.cdotapp.weight.ClearEditText;

public class AddCommonUseAddressActivity extends BaseActivity<AddCommonUseAddressActivityPresenter, AddCommonUseAddressActivityView> implements AddCommonUseAddressActivityView {
    @BindView(R.id.address_label_edit)
    ClearEditText addressLabelEdit;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.middle_text_tv)
    TextView middleTextTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.top_bottom_line)
    View topBottomLine;

    @Override
    protected AddCommonUseAddressActivityPresenter initPresenter() {
        return new AddCommonUseAddressActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_common_use_address;
    }

    @Override
    protected void initView() {
        topBottomLine.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When the key is absent this stays null, which selects add mode. If the extra holds
            // some other Serializable type, the cast throws ClassCastException.
            mPresenter.commonAddress = (CommonAddress) bundle.getSerializable("address");
        }

        // A null address means add mode. Any other value means edit mode, with the form prefilled
        // from that address.
        if (mPresenter.commonAddress == null) {
            middleTextTv.setText(R.string.add_address);
        } else {
            middleTextTv.setText(R.string.edit_address);
            // For type 1 the label is locked, both disabled and unfocusable, so it cannot be
            // edited or gain focus. It is still filled in on the next line.
            if (mPresenter.commonAddress.getType() == 1) {
                addressLabelEdit.setEnabled(false);
                addressLabelEdit.setFocusable(false);
            }
            addressLabelEdit.setText(mPresenter.commonAddress.getLabel());
            // An empty stored address leaves whatever addressTv already shows unchanged.
            if (!TextUtils.isEmpty(mPresenter.commonAddress.getAddress())){
                addressTv.setText(mPresenter.commonAddress.getAddress());
            }
        }
        rightTv.setText(R.string.save);
        rightTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.back_layout, R.id.right_layout, R.id.address_set_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                back();
                break;
            case R.id.right_layout:
                mPresenter.saveAddress();
                break;
            case R.id.address_set_layout:
                Bundle bundle = new Bundle();
                // The search screen is opened for a result under REQUEST_SEARCH_ADDRESS, and
                // onActivityResult matches that code to fill in the address line.
                bundle.putBoolean("show_head",false);
                openActivityForResult(SearchAddressActivity.class, CommonRequestCode.REQUEST_SEARCH_ADDRESS,bundle);
                break;
        }
    }

    @Override
    public void saveSuccessHandel() {
        // The result is set before closing so that the calling screen receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        back();
    }

    @Override
    public void getElementValue() {
        // Trimming means whitespace-only input reaches the presenter as an empty string.
        mPresenter.addressLabel = addressLabelEdit.getText().toString().trim();
        mPresenter.address = addressTv.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CommonRequestCode.REQUEST_SEARCH_ADDRESS:
                // Guards against a RESULT_OK result that carries no intent.
                if (data == null) {
                    return;
                }
                String addressStr = data.getStringExtra("address");
                // An empty or missing "address" extra keeps the previous address text.
                if (!TextUtils.isEmpty(addressStr)) {
                    addressTv.setText(addressStr);
                }
                break;
        }
    }
}
