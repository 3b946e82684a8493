/*
 * Lists the user's common addresses as rows built by hand inside a LinearLayout, with an edit mode
 * toggled by the top-right button. The presenter holds the address list in datas and loads or
 * deletes entries; getDataSuccessHandle resets the screen to view mode and rebuilds the rows. In
 * edit mode each row shows a clear or delete action and opens an editor when tapped. Returning
 * with RESULT_OK from the add or edit screens reloads the list.
 */
package com.soldevel.cdotapp.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.common.SearchAddressActivity;
import com.soldevel.cdotapp.activity.view.personal.CommonUseAddressActivityView;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.entities.CommonAddress;
import com.soldevel.cdotapp.presenter.personal.CommonUseAddressActivityPresenter;

public class CommonUseAddressActivity extends BaseActivity<CommonUseAddressActivityPresenter, CommonUseAddressActivityView> implements CommonUseAddressActivityView {
    TextView middleTextTv;
    TextView rightTv;
    LinearLayout rightLayout;
    RelativeLayout topView;
    LinearLayout commonUseAddressListLayout;
    LinearLayout addAddressLayout;
    View topBottomLine;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_set_common_use_address;
    }

    @Override
    protected CommonUseAddressActivityPresenter initPresenter() {
        return new CommonUseAddressActivityPresenter(this);
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.common_use_address);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.edit);
        topBottomLine.setVisibility(View.VISIBLE);
        // Requests the addresses right away; the list layout stays empty until
        // setCommonUseAddressListLayout runs with presenter data.
        mPresenter.getData();
    }

    @Override
    protected void initListener() {
    }

    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.back_layout:
                back();
                break;
            case R.id.right_layout:
                // With no addresses there is nothing to edit, so the button does not toggle.
                if (mPresenter.datas == null || mPresenter.datas.size() == 0) {
                    return;
                }
                // The button's own selected state is the edit flag; flipping it switches the label
                // between edit and complete and rebuilds every row with or without its action.
                if (v.isSelected()) {
                    v.setSelected(false);
                    rightTv.setText(R.string.edit);
                    setCommonUseAddressListLayout(false);
                } else {
                    v.setSelected(true);
                    rightTv.setText(R.string.complete);
                    setCommonUseAddressListLayout(true);
                }
                break;
            case R.id.add_address_layout:
                bundle = new Bundle();
                // An empty bundle is passed; the result comes back to onActivityResult under
                // REQUEST_ADD_COMMON_ADDRESS.
                openActivityForResult(AddCommonUseAddressActivity.class, CommonRequestCode.REQUEST_ADD_COMMON_ADDRESS, bundle);
                break;
        }
    }

    /**
     * 设置常用地址列表布局
     */
    @Override
    public void setCommonUseAddressListLayout(boolean isEdit) {
        // A null list leaves the current rows untouched.
        if (mPresenter.datas == null) {
            return;
        }
        // All rows are removed and recreated, so every toggle of edit mode is a full rebuild; null
        // entries produce no row.
        commonUseAddressListLayout.removeAllViews();
        for (int i = 0; i < mPresenter.datas.size(); i++) {
            final CommonAddress address = mPresenter.datas.get(i);
            if (address != null) {
                // Only the final entry hides its bottom divider; for example, with three
                // addresses, rows 0 and 1 show a line and row 2 does not.
                if (i == mPresenter.datas.size() - 1) {
                    commonUseAddressListLayout.addView(getCommonUseAddressListItemView(address, isEdit, true));
                } else {
                    commonUseAddressListLayout.addView(getCommonUseAddressListItemView(address, isEdit, false));
                }
            }
        }
    }

    /**
     * 获取常用地址列表的ItemView
     *
     * @param isLast
     * @param address
     * @param isEdit
     * @return
     */
    @Override
    public View getCommonUseAddressListItemView(final CommonAddress address, final boolean isEdit, boolean isLast) {
        View layout = inflater.inflate(R.layout.common_use_address_list_item, viewGroup, false);
        ImageView labelIv = layout.findViewById(R.id.label_iv);
        TextView labelTv = layout.findViewById(R.id.label_tv);
        TextView addressTv = layout.findViewById(R.id.address_tv);
        TextView handleTv = layout.findViewById(R.id.handle_tv);
        View bottomLine = layout.findViewById(R.id.bottom_line);
        if (isLast) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        if (isEdit) {
            handleTv.setVisibility(View.VISIBLE);
        } else {
            handleTv.setVisibility(View.GONE);
        }
        labelTv.setText(address.getLabel());
        if (!TextUtils.isEmpty(address.getAddress())) {
            addressTv.setText(address.getAddress());
        }
        // Type 1 entries get a clear action. When labelled with the localized home or company
        // string, they also get a matching icon and a prompt text if no address is set. Any other
        // type gets the factory icon and a delete action.
        if (address.getType() == 1) {
            handleTv.setText(R.string.clear);
            // Matching is by exact equality with the resource string; a type 1 label equal to
            // neither string gets no icon set here.
            if (getResources().getString(R.string.home).equals(address.getLabel())) {
                labelIv.setImageResource(R.mipmap.icon_home);
                if (TextUtils.isEmpty(address.getAddress()))
                    addressTv.setText(R.string.set_home_address);
            } else if (getResources().getString(R.string.company).equals(address.getLabel())) {
                labelIv.setImageResource(R.mipmap.icon_company);
                if (TextUtils.isEmpty(address.getAddress()))
                    addressTv.setText(R.string.set_company_address);
            }
        } else {
            labelIv.setImageResource(R.mipmap.icon_factory);
            handleTv.setText(R.string.delete);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle;
                // Taps do nothing outside edit mode.
                if (isEdit) {
                    // Type 1 entries are edited through the address search screen without its
                    // header; others go to the add screen with the existing address. Both use
                    // REQUEST_EDIT_COMMON_ADDRESS.
                    if (address.getType() == 1) {
                        bundle = new Bundle();
                        bundle.putSerializable("address", address);
                        bundle.putBoolean("show_head", false);
                        openActivityForResult(SearchAddressActivity.class, CommonRequestCode.REQUEST_EDIT_COMMON_ADDRESS, bundle);
                    } else {
                        bundle = new Bundle();
                        bundle.putSerializable("address", address);
                        openActivityForResult(AddCommonUseAddressActivity.class, CommonRequestCode.REQUEST_EDIT_COMMON_ADDRESS, bundle);
                    }
                }
            }
        });
        handleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is handed to the presenter with id, type and label; this listener does
                // not remove the row itself.
                mPresenter.deleteData(address.getId(), address.getType(), address.getLabel());
            }
        });
        return layout;
    }

    @Override
    public void getDataSuccessHandle() {
        // Leaves edit mode after a load: the button is unselected, the label is reset, and the
        // rows are rebuilt without actions.
        rightLayout.setSelected(false);
        rightTv.setText(R.string.edit);
        setCommonUseAddressListLayout(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled or other results leave the list as it is.
        if (resultCode != -1) {
            return;
        }
        // Both add and edit results reload from the presenter; other request codes are ignored.
        if (requestCode == CommonRequestCode.REQUEST_ADD_COMMON_ADDRESS) {
            mPresenter.getData();
        } else if (requestCode == CommonRequestCode.REQUEST_EDIT_COMMON_ADDRESS) {
            mPresenter.getData();
        }
    }

}
