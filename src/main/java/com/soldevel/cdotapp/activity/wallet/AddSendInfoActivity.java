/*
 * Form screen for adding mailing information (contact, phone, region and detail address) and
 * saving it through the presenter. The back, complete and default-toggle handling matches the
 * invoice title form. The navigation view calls accessLocaltionPerimission. When the base class
 * reports request code 5, the screen requests a Baidu location and fills the region text from the
 * reverse-geocoded city, district and street. The presenter's isFirstLoacation flag limits that
 * fill to one usable result per grant. onDestroy stops location.
 */
package com.soldevel.cdotapp.activity.wallet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.wallet.AddSendInfoActivityView;
import com.soldevel.cdotapp.callback.IGetLocationListener;
import com.soldevel.cdotapp.map.BaiduLoacationUtil;
import com.soldevel.cdotapp.presenter.wallet.AddSendInfoActivityPresenter;
import com.soldevel.cdotapp.weight.ClearEditText;

public class AddSendInfoActivity extends BaseActivity<AddSendInfoActivityPresenter, AddSendInfoActivityView> implements AddSendInfoActivityView {

    TextView middleTextTv;

    TextView rightTv;

    RelativeLayout topView;


    ClearEditText contactEdit;

    ClearEditText contactPhoneEdit;

    TextView regionAtTv;

    ClearEditText detailAddressEdit;


    @Override
    protected AddSendInfoActivityPresenter initPresenter() {
        return new AddSendInfoActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_send_info;
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.send_info);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.complete);
    }

    @Override
    protected void initListener() { }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout :
                back();
                break;
            case R.id.right_layout :
                if (!mPresenter.getCanSubmit()) return;
                mPresenter.submit();
                break;
            case R.id.navigation_tv :
                accessLocaltionPerimission();
                break;
            case R.id.setting_default_iv :
                // Same toggle as the invoice title form, but the flag is the presenter's
                // setDetault field.
                if (v.isSelected()) {
                    v.setSelected(false);
                    mPresenter.setDetault = false;
                } else {
                    v.setSelected(true);
                    mPresenter.setDetault = true;
                }
                break;
            default:break;
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Forces the title bar fully opaque (alpha 255) on every resume.
        setTopViewBgAlpha(255);
    }

    @Override
    protected void setTopViewBgAlpha(int alpha) {
        super.setTopViewBgAlpha(alpha);
        topView.getBackground().setAlpha(alpha);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location when the screen is destroyed, so a pending lookup does not keep writing
        // into this activity's views.
        BaiduLoacationUtil.getInstance(mContext).stopLoacation();
    }

    @Override
    protected void accessPerimissionResult(int requestCode) {
        super.accessPerimissionResult(requestCode);
        // 5: location permission granted
        if (requestCode == 5) {
            // Set before the request so the next usable fix is allowed to fill the region; the
            // callback clears it after one fill.
            mPresenter.isFirstLoacation = true;
            getLocation();
        }
    }

    /**
     * After the flag check, only the first usable fix following a permission grant writes the
     * region; later callbacks return at once.
     */
    private void getLocation() {
        BaiduLoacationUtil.getInstance(mContext).getLoaction(new IGetLocationListener() {
            @Override
            public void onSuccess(BDLocation location) {
                if (!mPresenter.isFirstLoacation) return;
                // A null location, or exactly 0.0 latitude or longitude, counts as no fix. A null
                // address also leaves the flag set, so a later callback can still fill the region.
                if (location != null && location.getLatitude() != 0.0 &&  location.getLongitude() != 0.0) {
                    Address reverseGeoCodeAddress = location.getAddress();
                    if (reverseGeoCodeAddress != null) {
                        // The three parts are joined with no separator, so city "A", district "B"
                        // and street "C" give "ABC".
                        regionAtTv.setText(reverseGeoCodeAddress.city + reverseGeoCodeAddress.district + reverseGeoCodeAddress.street);
                        mPresenter.isFirstLoacation = false;
                    }
                }
            }
            @Override
            public void onFail() { }
        });
    }

    @Override
    public void getElementValue() {
        mPresenter.contact = contactEdit.getText().toString().trim();
        mPresenter.contactPhone = contactPhoneEdit.getText().toString().trim();
        // Reads whatever the region text view shows at that moment, whether it came from location
        // or not.
        mPresenter.regionAt = regionAtTv.getText().toString().trim();
        mPresenter.detailAddress = detailAddressEdit.getText().toString().trim();
    }

    @Override
    public void addSuccessResult() {
        // Sets RESULT_OK before going back, so the caller can tell that mailing info was added.
        setResult(RESULT_OK);
        back();
    }
}
