/*
 * Drives a form for applying to have a device built: contact name, phone, detail address, a region
 * text and three on/off applier options. Every edit, toggle or region change copies the trimmed
 * field values into the presenter and re-checks whether submit may be enabled. The region text can
 * come from a one-shot Baidu location fix after tapping navigation, from an address-search
 * activity result, or from a lazily built city/district filter dialog. That dialog keeps its
 * selection in the presenter's regions list and its filterCity and filterDistrict strings.
 * Submitting and loading regions are handed to the presenter.
 */
package com.soldevel.cdotapp.activity.personal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.personal.ApplyBuildDeviceActivityView;
import com.soldevel.cdotapp.callback.IGetLocationListener;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.entities.Region;
import com.soldevel.cdotapp.map.BaiduLoacationUtil;
import com.soldevel.cdotapp.presenter.personal.ApplyBuildDeviceActivityPresenter;
import com.soldevel.cdotapp.utils.DensityUtil;
import com.soldevel.cdotapp.weight.ClearEditText;
import com.soldevel.cdotapp.weight.MyDialog;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class ApplyBuildDeviceActivity extends BaseActivity<ApplyBuildDeviceActivityPresenter, ApplyBuildDeviceActivityView> implements ApplyBuildDeviceActivityView, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.title_middle_name)
    TextView middleTextTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.region_at_tv)
    TextView regionAtTv;
    @BindView(R.id.navigation_tv)
    TextView navigationTv;
    @BindView(R.id.topView)
    RelativeLayout topView;
    /**
     * Created on the first filterDistrict call and reused after that, so the city and district
     * selection survives between openings.
     */
    private Dialog filterDialog;
    @BindView(R.id.contact_edit)
    ClearEditText contactEdit;
    @BindView(R.id.contact_phone_edit)
    ClearEditText contactPhoneEdit;
    @BindView(R.id.detail_address_edit)
    ClearEditText detailAddressEdit;
    @BindView(R.id.submit_btn)
    Button submitBtn;


    /**
     * These five views live inside filterDialog and stay null until filterDistrict has built it,
     * so onCheckedChanged and the list builders below depend on that call having run.
     */
    private RadioGroup filterTypeGroup;

    private RadioButton cityRadio;
    private RadioButton districtRadio;

    private LinearLayout cityListContentLayout;
    private LinearLayout districtListContentLayout;

    /**
     * One watcher is shared by the three edit fields, so any keystroke in any of them re-runs
     * setSubmitBtnEnable, which also pushes the current values into the presenter.
     */
    private TextWatcher editTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            setSubmitBtnEnable();
        }
    };

    @Override
    protected ApplyBuildDeviceActivityPresenter initPresenter() {
        return new ApplyBuildDeviceActivityPresenter(this);
    }

    @Override
    protected void initView() {
        middleTextTv.setText(R.string.apply_build_device);
        // Pre-fills the phone from the stored "user_phone" value, with an empty default; the cast
        // assumes the stored value is a String.
        contactPhoneEdit.setText((String)MyApplication.getVlaue("user_phone",""));
        // Starts disabled even when a phone is pre-filled, because the other fields are empty and
        // no applier option is on yet.
        setSubmitBtnEnable(false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_apply_build_device;
    }

    @Override
    protected void initListener() {
        contactEdit.addTextChangedListener(editTextChangeListener);
        contactPhoneEdit.addTextChangedListener(editTextChangeListener);
        detailAddressEdit.addTextChangedListener(editTextChangeListener);
    }

    /**
     * One handler for every bound click; right_layout has no case and falls through to default
     * without doing anything.
     */
    @OnClick({R.id.back_layout, R.id.right_layout, R.id.navigation_tv, R.id.applier_desc1_tv, R.id.applier_desc2_tv,
            R.id.applier_desc3_tv, R.id.submit_btn, R.id.region_at_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                back();
                break;
            case R.id.navigation_tv:
                // Set before asking for permission so that the next location fix is allowed to
                // write the region once; getLocation clears it after a successful write.
                mPresenter.isFirstLoacation = true;
                accessLocaltionPerimission();
                break;
            // Each of the three options flips its selected state and mirrors it as 0 or 1 on the
            // presenter. Submit needs at least one of them to be 1.
            case R.id.applier_desc1_tv:
                if(view.isSelected()){
                    view.setSelected(false);
                    mPresenter.park_rights = 0;
                }else{
                    view.setSelected(true);
                    mPresenter.park_rights = 1;
                }
                setSubmitBtnEnable();
                break;
            case R.id.applier_desc2_tv:
                if(view.isSelected()){
                    view.setSelected(false);
                    mPresenter.current_supply = 0;
                }else{
                    view.setSelected(true);
                    mPresenter.current_supply = 1;
                }
                setSubmitBtnEnable();
                break;
            case R.id.applier_desc3_tv:
                if(view.isSelected()){
                    view.setSelected(false);
                    mPresenter.team_apply = 0;
                }else{
                    view.setSelected(true);
                    mPresenter.team_apply = 1;
                }
                setSubmitBtnEnable();
                break;
            case R.id.submit_btn:
                mPresenter.submit();
                break;
            case R.id.region_at_tv:
                mPresenter.getRegion();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the shared location helper so that it no longer delivers fixes to the listener
        // registered in getLocation after this screen is gone.
        BaiduLoacationUtil.getInstance(mContext).stopLoacation();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Reads the group's checked id, which is the same value as i. It shows either the city
        // list or the district list, never both.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.city_radio:
                cityListContentLayout.setVisibility(View.VISIBLE);
                districtListContentLayout.setVisibility(View.GONE);
                break;
            case R.id.district_radio:
                cityListContentLayout.setVisibility(View.GONE);
                districtListContentLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void accessPerimissionResult(int requestCode) {
        super.accessPerimissionResult(requestCode);
        // Only this request code starts a location lookup; any other code is left to the base
        // class.
        if (requestCode == 5) {
            getLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the region keeps its current text.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == CommonRequestCode.REQUEST_SEARCH_ADDRESS) {
            if (data == null) {
                return;
            }
            // The returned address replaces the region text as it is. The button state is then
            // re-checked, because this path does not go through the text watcher.
            String address = data.getStringExtra("address");
            regionAtTv.setText(address);
            setSubmitBtnEnable();
        }
    }



    @Override
    public void setSubmitBtnEnable() {
        // The trimmed values are stored on the presenter before the check, so the presenter always
        // holds the latest form. Example: contact "Li", phone "138", address "Room 1", region
        // empty and park_rights 1 leaves the button disabled; setting a region enables it.
        mPresenter.contact = contactEdit.getText().toString().trim();
        mPresenter.contactPhone = contactPhoneEdit.getText().toString().trim();
        mPresenter.detailAddress = detailAddressEdit.getText().toString().trim();
        mPresenter.region = regionAtTv.getText().toString().trim();
        // All four texts must be non-empty after trimming, so whitespace-only input counts as
        // empty. At least one of the three option flags must also be non-zero.
        if (!TextUtils.isEmpty(mPresenter.contact)&&
                !TextUtils.isEmpty(mPresenter.contactPhone)&&
                !TextUtils.isEmpty(mPresenter.detailAddress)&&
                !TextUtils.isEmpty(mPresenter.region)
                &&(mPresenter.park_rights!=0||mPresenter.current_supply!=0||mPresenter.team_apply!=0)) {
            setSubmitBtnEnable(true);
        } else {
            setSubmitBtnEnable(false);
        }

    }

    @Override
    public void setSubmitBtnEnable(boolean isEnable) {
        // Sets both the enabled and the selected state, so the button's look follows whether it
        // can be pressed.
        submitBtn.setEnabled(isEnable);
        submitBtn.setSelected(isEnable);
    }

    @Override
    public void showHowToApplyDialog() {
        // Full-screen help dialog. Outside touches do not close it, so the dismiss icon (or the
        // back key, which Dialog allows by default) is needed.
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        View view = inflater.inflate(R.layout.how_to_apply_dialog_layout, viewGroup, false);
        ImageView dismissIv = (ImageView) view.findViewById(R.id.dismiss_dialog_iv);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dismissIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showSubmitSuccessDialog() {
        // Confirming the success message closes the dialog and then leaves the screen through
        // back().
        MyDialog.Builder builder = new MyDialog.Builder(mContext, viewGroup);
        builder.setTitle(R.string.submit_success);
        builder.setMessage(R.string.feedback_submit_success_message);
        builder.setNeutralButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                back();
            }
        });
        builder.create().show();
    }

    /**
     * 获取地址
     */
    private void getLocation() {

        BaiduLoacationUtil.getInstance(mContext).getLoaction(new IGetLocationListener() {
            @Override
            public void onSuccess(BDLocation bdLocation) {
                // Fixes are dropped unless a navigation tap has armed the flag, so later location
                // updates do not overwrite a region the user chose.
                if(!mPresenter.isFirstLoacation){
                    return;
                }
                // A latitude or longitude of exactly 0.0 is treated as no usable fix.
                if (bdLocation != null && bdLocation.getLatitude() != 0.0 && bdLocation.getLongitude() != 0.0) {
                    Address address = bdLocation.getAddress();
                    if (address != null && !TextUtils.isEmpty(address.street)) {
                        // The street and number are joined with no separator, for example street
                        // "Main St" and number "12" give "Main St12". A null number is left out.
                        regionAtTv.setText(address.street + (address.streetNumber == null ? "" : address.streetNumber));
                        setSubmitBtnEnable();
                        // Cleared only once an address was actually written. A fix without an
                        // address or street keeps waiting.
                        mPresenter.isFirstLoacation = false;
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void getElementValue() {
        // Copies the fields into the presenter the same way setSubmitBtnEnable does, but without
        // changing the button, and with the region left untrimmed.
        mPresenter.contact = contactEdit.getText().toString().trim();
        mPresenter.contactPhone = contactPhoneEdit.getText().toString().trim();
        mPresenter.region = regionAtTv.getText().toString();
        mPresenter.detailAddress = detailAddressEdit.getText().toString().trim();
    }

    @Override
    public void filterDistrict() {
        // Built once: the dialog is anchored to the top of the screen, pushed 45dp down and
        // stretched to full width with its height wrapping its content.
        if (filterDialog == null) {
            filterDialog = new Dialog(mContext, R.style.Dialog);
            filterDialog.setContentView(R.layout.fileter_district_layout);
            filterDialog.setCanceledOnTouchOutside(true);
            Window window = filterDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.TOP);
            wl.y = DensityUtil.dp2px(mContext, 45.0F);
            window.setAttributes(wl);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            filterTypeGroup = (RadioGroup) filterDialog.findViewById(R.id.filter_type_group);
            cityRadio = (RadioButton) filterDialog.findViewById(R.id.city_radio);
            districtRadio = (RadioButton) filterDialog.findViewById(R.id.district_radio);
            cityListContentLayout = (LinearLayout) filterDialog.findViewById(R.id.city_list_content_layout);
            districtListContentLayout = (LinearLayout) filterDialog.findViewById(R.id.district_list_content_layout);

            filterTypeGroup.setOnCheckedChangeListener(this);

            // Closing the dialog writes the region only when both a city and a district are
            // chosen, joined with no separator; city "A" and district "B" give "AB".
            filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (!TextUtils.isEmpty(mPresenter.filterCity) && !TextUtils.isEmpty(mPresenter.filterDistrict)) {
                        regionAtTv.setText(mPresenter.filterCity + mPresenter.filterDistrict);
                        setSubmitBtnEnable();
                    }
                }
            });
        }
        // The city tab label is reset each time the dialog opens.
        cityRadio.setText(R.string.city);
        // Marks only the region whose name equals filterCity, marks its matching district,
        // rebuilds that region's district list and stops at the first match. If nothing matches,
        // for example filterCity is still empty, every city is cleared and the district list keeps
        // its old rows.
        for (final Region region : mPresenter.regions) {
            if (!region.getCity_name().equals(mPresenter.filterCity)) {
                region.setCitySelected(false);
                continue;
            }
            region.setCitySelected(true);
            mPresenter.filterCity = region.getCity_name();
            for (Region.District district : region.getDistrict()) {
                if (!district.getDistrict_name().equals(mPresenter.filterDistrict)) {
                    district.setDistrictIsSelect(false);
                    continue;
                }
                district.setDistrictIsSelect(true);
                mPresenter.filterDistrict = district.getDistrict_name();
            }
            setDistrictListLayout(region);
            break;

        }
        // The city list is rebuilt on every opening so that its check marks follow the flags set
        // above.
        setCityListLayout();
        filterDialog.show();
    }

    /**
     * 设置城市列表
     */
    private void setCityListLayout() {
        // Old rows are removed first, so the list always mirrors the current isCitySelected flags
        // without duplicates.
        cityListContentLayout.removeAllViews();
        for (final Region region : mPresenter.regions) {
            cityListContentLayout.addView(getCityListItem(region));
        }
    }

    /**
     * 设置区域列表
     *
     * @param region
     */
    private void setDistrictListLayout(Region region) {
        districtListContentLayout.removeAllViews();
        for (Region.District district : region.getDistrict()) {
            districtListContentLayout.addView(getDistrictListItem(region, district));
        }

    }

    /**
     * 获取地市列表项
     *
     * @param region
     * @return
     */
    private View getCityListItem(final Region region) {
        // Each row shows the check icon and the selected text style only when its region is
        // flagged as selected.
        View view = inflater.inflate(R.layout.region_list_item, viewGroup, false);
        TextView nameTv = (TextView) view.findViewById(R.id.item_name_tv);
        ImageView selectIv = (ImageView) view.findViewById(R.id.item_select_iv);
        nameTv.setText(region.getCity_name());
        if (region.isCitySelected()) {
            selectIv.setVisibility(View.VISIBLE);
            nameTv.setSelected(true);
        } else {
            selectIv.setVisibility(View.GONE);
            nameTv.setSelected(false);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a city selects it, moves the district selection to its first district
                // and redraws both lists. The dialog stays open so a district can still be picked.
                changeCitySelectStatu(region);
                setCityListLayout();
                setDistrictListLayout(region);
            }
        });
        return view;
    }

    /**
     * 获得区域列表项
     *
     * @param region
     * @return
     */
    private View getDistrictListItem(final Region region, final Region.District district) {
        View view = inflater.inflate(R.layout.region_list_item, viewGroup, false);
        TextView nameTv = (TextView) view.findViewById(R.id.item_name_tv);
        ImageView selectIv = (ImageView) view.findViewById(R.id.item_select_iv);

        nameTv.setText(district.getDistrict_name());
        if (district.isDistrictIsSelect()) {
            selectIv.setVisibility(View.VISIBLE);
            nameTv.setSelected(true);
        } else {
            selectIv.setVisibility(View.GONE);
            nameTv.setSelected(false);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a district closes the dialog, and that fires the dismiss listener that
                // writes the city and district into the region text.
                changeDistrictSelectStatu(region, district);
                setDistrictListLayout(region);
                filterDialog.dismiss();
            }
        });
        return view;
    }

    /**
     * 改变区县筛选条件
     *
     * @param region
     * @param district
     */
    private void changeDistrictSelectStatu(Region region, Region.District district) {
        List<Region.District> districts = region.getDistrict();
        for (Region.District district1 : districts) {
            // Compares object identity, not names, so only the tapped district object is selected.
            if (district1 == district) {
                district1.setDistrictIsSelect(true);
                mPresenter.filterDistrict = district1.getDistrict_name();
            } else {
                district1.setDistrictIsSelect(false);
            }
        }
    }

    /**
     * 改变城市筛选条件
     *
     * @param region
     */
    private void changeCitySelectStatu(Region region) {
        List<Region> regions = mPresenter.regions;
        for (Region region1 : regions) {
            if (region1 == region) {
                region1.setCitySelected(true);
                mPresenter.filterCity = region.getCity_name();
                //当改变城市时，默认为改变的城市的第一个区域
                if (region.getDistrict().isEmpty()) {
                    mPresenter.filterDistrict = "";
                } else {
                    changeDistrictSelectStatu(region, region.getDistrict().get(0));
                }
            } else {
                region1.setCitySelected(false);
            }
        }
    }

}
