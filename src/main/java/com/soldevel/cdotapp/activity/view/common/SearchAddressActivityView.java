/*
 * Address-search contract that passes a chosen province back and opens the common-address editor.
 * It handles the not-logged-in state with a dialog or the login screen and confirms saved
 * addresses.
 */
package com.soldevel.cdotapp.activity.view.common;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.CommonAddress;

public interface SearchAddressActivityView extends BaseView
{
    void setDataBack(String province);

    void toSetCommonAddressActivity(CommonAddress commonAddress);

    void toLoginActivity();

    void showNotLoginDialog();

    void saveAddressSuccessHandle();
}
