/*
 * Collects a contact name, phone, region and detailed address for a card application, and keeps
 * the submit button enabled only while all four are non-empty. Typing in any of the three edit
 * fields calls setSubmitBtnEnable, and so does each accepted location fix. That method copies the
 * trimmed values into the presenter before it sets the button state. Tapping the navigation text
 * arms the presenter's isFirstLoacation flag and asks for location permission; when request code 5
 * comes back, the location helper fills the region from the first fix that has a street.
 */
package com.soldevel.cdotapp.activity.personal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.personal.ApplyCardActivityView;
import com.soldevel.cdotapp.callback.IGetLocationListener;
import com.soldevel.cdotapp.map.BaiduLoacationUtil;
import com.soldevel.cdotapp.presenter.personal.ApplyCardActivityPresenter;
import com.soldevel.cdotapp.weight.ClearEditText;

public class ApplyCardActivity extends BaseActivity<ApplyCardActivityPresenter, ApplyCardActivityView> implements ApplyCardActivityView {
    /**
     * These view fields are assigned by ApplyCardActivity_ViewBinding, so they stay null until
     * binding has run and become null again after unbind.
     */
    ClearEditText contactEdit;
    ClearEditText contactPhoneEdit;
    TextView regionAtTv;
    TextView navigationTv;
    ClearEditText detailAddressEdit;
    Button submitBtn;
    TextView middleTextTv;
    RelativeLayout topView;
    View topBottomLine;
    @Override
    protected ApplyCardActivityPresenter initPresenter() {
        return new ApplyCardActivityPresenter(this);
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.apply_card);
        topBottomLine.setVisibility(View.VISIBLE);
        contactPhoneEdit.setText((String)MyApplication.getVlaue("user_phone",""));
    }

    @Override
    protected void initListener() {
        contactEdit.addTextChangedListener(editTextChangeListener);
        contactPhoneEdit.addTextChangedListener(editTextChangeListener);
        detailAddressEdit.addTextChangedListener(editTextChangeListener);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_apply_card;
    }

    @Override
    protected void onDestroy() {
        // Stops the location updates that getLocation started before the activity is torn down.
        BaiduLoacationUtil.getInstance(mContext).stopLoacation();
        super.onDestroy();
    }

    /**
     * All three edit fields share this one watcher. Only onTextChanged acts, and it re-checks
     * every field, not just the one that changed.
     */
    TextWatcher editTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            setSubmitBtnEnable();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.navigation_tv:
                // Re-arms the flag so the next fix with a street overwrites the region, even if a
                // region was filled in before.
                mPresenter.isFirstLoacation = true;
                accessLocaltionPerimission();
                break;
            case R.id.submit_btn:
                mPresenter.submitApply();
                break;
        }
    }

    @Override
    protected void accessPerimissionResult(int requestCode) {
        super.accessPerimissionResult(requestCode);
        // Only request code 5 starts location; the base class handles other codes.
        if(requestCode == 5){
            getLocation();
        }
    }

    private void getLocation(){
        BaiduLoacationUtil.getInstance(mContext).getLoaction(new IGetLocationListener() {
            @Override
            public void onSuccess(BDLocation location) {
                // Drops callbacks that arrive after the region was already filled, or before a
                // navigation tap armed the flag.
                if(!mPresenter.isFirstLoacation){
                    return;
                }
                if(location == null){
                    return;
                }
                // Rejects a fix with either coordinate exactly 0. For example, latitude 31.2 with
                // longitude 0 is discarded just like 0,0.
                if(location.getLatitude()==0||location.getLongitude()==0){
                    return;
                }
                Address address = location.getAddress();
                // A fix without an address or street also leaves the flag set and the region
                // unchanged.
                if(address!=null && !TextUtils.isEmpty(address.street)){
                    // Joins street and number with no separator: street "A Road" and number "12"
                    // give "A Road12". A null number adds nothing.
                    regionAtTv.setText(address.street+(address.streetNumber == null ? "" : address.streetNumber));
                    mPresenter.isFirstLoacation = false;
                    // The region is a TextView with no watcher, so the button state has to be
                    // refreshed by hand here.
                    setSubmitBtnEnable();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void setSubmitBtnEnable() {
        // Trimming makes whitespace-only input count as empty, so a contact of "  " keeps the
        // button disabled.
        mPresenter.contact = contactEdit.getText().toString().trim();
        mPresenter.contactPhone = contactPhoneEdit.getText().toString().trim();
        mPresenter.region = regionAtTv.getText().toString().trim();
        mPresenter.address = detailAddressEdit.getText().toString().trim();
        if(!TextUtils.isEmpty(mPresenter.contact)
                && !TextUtils.isEmpty(mPresenter.contactPhone)
                &&!TextUtils.isEmpty(mPresenter.region)
                &&!TextUtils.isEmpty(mPresenter.address)){
            setSubmitBtnEnable(true);
        }else{
            setSubmitBtnEnable(false);
        }
    }

    @Override
    public void setSubmitBtnEnable(boolean enable) {
        // Enabled and selected are always set together, so the two states never drift apart.
        submitBtn.setEnabled(enable);
        submitBtn.setSelected(enable);
    }

    @Override
    public void applySuccessHandle() {
        // Stops location on success but leaves the activity open.
        BaiduLoacationUtil.getInstance(mContext).stopLoacation();
        showToast(R.mipmap.icon_send, R.string.apply_card_success);
        sendBroadCast("com.soldevel.cdotapp.LOGOUT_APPLY_CARD_SUCCESS_ACTION");
    }
}
