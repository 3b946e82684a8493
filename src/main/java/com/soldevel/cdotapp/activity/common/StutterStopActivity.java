/*
 * Shows the stutter-stop screen from its own layout, with no presenter and no view setup of its
 * own. Taps arrive through onClick from its view binding and either close the screen or ask for
 * the phone permission; the base class's permission callback then places the customer service
 * call.
 */
package com.soldevel.cdotapp.activity.common;

import android.view.View;
import android.widget.ImageView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.presenter.BasePresenter;

public class StutterStopActivity extends BaseActivity<BasePresenter,BaseView> {

    ImageView dismissDialogIv;



    @Override
    protected int setLayoutId() {
        return R.layout.stutter_stop_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created, and nothing in this class uses mPresenter.
        return null;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custome_service_iv:
                // The call is not placed here; it waits until accessPerimissionResult reports the
                // phone result.
                accessCallPhonePermission();
                break;
            case R.id.dismiss_dialog_iv:
                finish();
                break;
        }
    }


    @Override
    protected void accessPerimissionResult(int s) {
        super.accessPerimissionResult(s);
        // 3: phone permission result
        if (s == 3) {
            callCustomerServicePhone();
        }
    }
}
