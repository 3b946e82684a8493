/*
 * Lets the user pick an address by typing a keyword and choosing from Baidu map suggestions. An
 * optional header shows the currently located street and the saved home and company addresses. The
 * chosen text goes back to the caller as the "address" result extra. When the screen was opened
 * with a CommonAddress to fill, the choice is first saved through the presenter and returned only
 * in saveAddressSuccessHandle. Screen state sits in the presenter: flags, addresses, the adapter
 * and a handler. The search callbacks post empty message 0 to that handler.
 */
package com.soldevel.cdotapp.activity.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.login.LoginActivity;
import com.soldevel.cdotapp.activity.view.common.SearchAddressActivityView;
import com.soldevel.cdotapp.adapter.PoiSearchAddressListAdapter;
import com.soldevel.cdotapp.callback.IGetLocationListener;
import com.soldevel.cdotapp.callback.OnListItemSubsetClickListener;
import com.soldevel.cdotapp.entities.CommonAddress;
import com.soldevel.cdotapp.map.BaiduLoacationUtil;
import com.soldevel.cdotapp.presenter.common.SearchAddressActivityPresenter;
import com.soldevel.cdotapp.weight.ClearEditText;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.cdotapp.weight.PercentLinearLayout;
import com.library.weight.recycleview.LayoutManager.LinearLayoutManager;
import com.library.weight.recycleview.PullToLoad.PullToLoadRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends BaseActivity<SearchAddressActivityPresenter, SearchAddressActivityView>
        implements SearchAddressActivityView, OnGetPoiSearchResultListener, OnGetSuggestionResultListener, OnListItemSubsetClickListener<SuggestionResult.SuggestionInfo> {
    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_address;
    }

    /**
     * Both search clients are created in initView and destroyed in onDestroy, and stay null until
     * then, which onDestroy checks.
     */
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    PercentRelativeLayout topView;
    ClearEditText searchKeyEdit;
    TextView rightTv;

    PercentLinearLayout headView;
    TextView searchAddressTv;
    TextView homeAddressTv;
    TextView companyAddressTv;
    PullToLoadRecyclerView pullRecycleView;
    PercentLinearLayout homeAddressLayout;
    PercentLinearLayout companyAddressLayout;

    @Override
    protected SearchAddressActivityPresenter initPresenter() {
        return new SearchAddressActivityPresenter(this);
    }

    @Override
    protected void initView() {
        // A missing "show_head" extra means true. A false value hides the header and skips
        // locating; toSetCommonAddressActivity opens this screen that way. Without an "address"
        // extra, commonAddress stays null and picks are returned directly.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPresenter.showHead = bundle.getBoolean("show_head", true);
            mPresenter.commonAddress = (CommonAddress) bundle.getSerializable("address");
        }
        pullRecycleView.setLayoutManager(new LinearLayoutManager(1));
        // Pull refresh and load-more are off, so the list only changes when a suggestion result
        // replaces its data.
        pullRecycleView.setRefreshEnable(false);
        pullRecycleView.setLoadEnable(false);
        // 初始化搜索模块，注册事件监听
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // 初始化sug实例mSuggestionSearch

        mSuggestionSearch = SuggestionSearch.newInstance();
        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        if (mPresenter.showHead) {
            headView.setVisibility(View.VISIBLE);
            getLocation();
        } else {
            headView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        searchKeyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action with non-blank trimmed text starts a search. Returning
                // false every time leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String key = searchKeyEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        return false;
                    }
                    hideKeyBoard();
                    search(key);
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The list starts empty; onGetSuggestionResult swaps in the filtered suggestions.
        mPresenter.adapter = new PoiSearchAddressListAdapter<>(mContext, new ArrayList<SuggestionResult.SuggestionInfo>());
        mPresenter.adapter.setOnListItemSubsetClickListener(this);
        pullRecycleView.setAdapter(mPresenter.adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Address texts are re-read from the config on every resume. Each CommonAddress object is
        // built only once, with its stored id (0 if none) and label; after that only its address
        // text is refreshed.
        if (mPresenter.showHead) {
            // A null config leaves the header untouched. toSetCommonAddressActivity treats the
            // same null as not logged in.
            if (MyApplication.myConfig == null) {
                return;
            }
            mPresenter.homeAddress = (String) MyApplication.myConfig.getVlaue("user_home_address", "");
            mPresenter.companyAddress = (String) MyApplication.myConfig.getVlaue("user_company_address", "");
            if (mPresenter.homeCommonAddress == null) {
                mPresenter.homeAddressLabel = (String) MyApplication.myConfig.getVlaue("user_home_address_label", "");
                mPresenter.homeAddressId = (Integer) MyApplication.myConfig.getVlaue("user_home_address_id", 0);
                mPresenter.homeCommonAddress = new CommonAddress();
                mPresenter.homeCommonAddress.setId(mPresenter.homeAddressId);
                mPresenter.homeCommonAddress.setLabel(mPresenter.homeAddressLabel);
                mPresenter.homeCommonAddress.setType(1);
            }
            mPresenter.homeCommonAddress.setAddress(mPresenter.homeAddress);
            if (mPresenter.companyCommonAddress == null) {
                mPresenter.companyAddressLabel = (String) MyApplication.myConfig.getVlaue("user_company_address_label", "");
                mPresenter.companyAddressId = (Integer) MyApplication.myConfig.getVlaue("user_company_address_id", 0);
                mPresenter.companyCommonAddress = new CommonAddress();
                mPresenter.companyCommonAddress.setId(mPresenter.companyAddressId);
                mPresenter.companyCommonAddress.setLabel(mPresenter.companyAddressLabel);
                mPresenter.companyCommonAddress.setType(1);
            }
            mPresenter.companyCommonAddress.setAddress(mPresenter.companyAddress);
            // An empty stored address leaves the text view's current text in place.
            if (!TextUtils.isEmpty(mPresenter.homeAddress)) {
                homeAddressTv.setText(mPresenter.homeAddress);
            }
            if (!TextUtils.isEmpty(mPresenter.companyAddress)) {
                companyAddressTv.setText(mPresenter.companyAddress);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Location updates, both search clients and presenter resources are released before the
        // base teardown runs.
        BaiduLoacationUtil.getInstance(mContext).stopLoacation();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        mPresenter.destoryElement();
        super.onDestroy();
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_address_layout:
                toSetCommonAddressActivity(mPresenter.homeCommonAddress);
                break;
            case R.id.company_address_layout:
                toSetCommonAddressActivity(mPresenter.companyCommonAddress);
                break;
            case R.id.my_location_layout:
                // The my-location row returns the located street only after getLocation has filled
                // it; while the text is empty the click is ignored.
                if (TextUtils.isEmpty(searchAddressTv.getText().toString().trim())) {
                    return;
                }
                setDataBack(searchAddressTv.getText().toString().trim());
                break;
            case R.id.right_tv:
                back();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSubClick(SuggestionResult.SuggestionInfo info, int position, int subsetType) {
        // Only subset type 1 acts. With commonAddress set, the key is kept in presenter.address
        // and saved under that address's id and label; the result returns later through
        // saveAddressSuccessHandle. Without it, the key is returned at once.
        if(subsetType==1){
            if (mPresenter.commonAddress != null) {
                mPresenter.address = info.key;
                mPresenter.saveAddress(mPresenter.commonAddress.getId(), mPresenter.commonAddress.getLabel(), mPresenter.address);
            } else {
                setDataBack(info.key);
            }
        }
    }

    @Override
    //当发生点击事件并且选择地址后，传递需要的地址到上个活动
    public void setDataBack(String rsl) {
        // The result is set before back() so that the caller gets RESULT_OK with the "address"
        // extra.
        Intent intent = new Intent();
        intent.putExtra("address", rsl);
        setResult(RESULT_OK, intent);
        back();
    }

    private void getLocation() {
        BaiduLoacationUtil.getInstance(mContext).getLoaction(new IGetLocationListener() {
            @Override
            public void onSuccess(BDLocation bdLocation) {
                // Only the first usable fix counts. Fixes with zero latitude or longitude, or with
                // a missing, empty or literal "null" street, are ignored and updates continue.
                // Once a street is shown, the flag is cleared and location stops. Example: street
                // "Main Rd" with number "12" shows "Main Rd12", with no separator.
                if (!mPresenter.isFirstLoacation) {
                    return;
                }
                if (bdLocation == null || bdLocation.getLatitude() == 0 || bdLocation.getLongitude() == 0) {
                    return;
                }
                Address address = bdLocation.getAddress();
                if (address == null || TextUtils.isEmpty(address.street) || "null".equals(address.street)) {
                } else {
                    if (!TextUtils.isEmpty(address.streetNumber) && !"null".equals(address.streetNumber)) {
                        searchAddressTv.setText(address.street + address.streetNumber);
                    } else {
                        searchAddressTv.setText(address.street);
                    }
                    mPresenter.isFirstLoacation = false;
                    BaiduLoacationUtil.getInstance(mContext).stopLoacation();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void search(String key) {
        // The loading view stays up until a result callback posts message 0 to the presenter's
        // handler.
        showLoading(R.string.searching);
        // Suggestions are limited to the city held in MyApplication.mCity.
        mSuggestionSearch
                .requestSuggestion((new SuggestionSearchOption()).keyword(key)
                        .city(MyApplication.mCity));
    }

    /**
     * POI results carry nothing into the list; each one only posts message 0.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        mPresenter.handler.sendEmptyMessage(0);
    }


    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        mPresenter.handler.sendEmptyMessage(0);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {
        mPresenter.handler.sendEmptyMessage(0);
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // Message 0 goes out before the null check, so a null or empty result still reaches the
        // handler.
        mPresenter.handler.sendEmptyMessage(0);
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        ArrayList<SuggestionResult.SuggestionInfo> list = new ArrayList<SuggestionResult.SuggestionInfo>();
        // Entries with an empty key are dropped because the key is the text that gets returned or
        // saved. For example, three suggestions with one empty key give the adapter two rows.
        for (SuggestionResult.SuggestionInfo suggestionInfo : res.getAllSuggestions()) {
            if (!TextUtils.isEmpty(suggestionInfo.key)) {
                list.add(suggestionInfo);
            }
        }
        mPresenter.adapter.setData(list);
        // 获取在线建议检索结果
    }

    @Override
    public void showNotLoginDialog() {
        // The single neutral button dismisses the dialog and opens the login screen.
        MyDialog.Builder builder = new MyDialog.Builder(mContext, viewGroup);
        builder.setTitle(R.string.please_login);
        builder.setNeutralButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                toLoginActivity();
            }
        });
        builder.create().show();
    }

    @Override
    public void toLoginActivity() {
        openActivity(LoginActivity.class);
    }

    @Override
    public void toSetCommonAddressActivity(CommonAddress commonAddress) {
        // A null config counts as not logged in.
        if (MyApplication.myConfig == null) {
            showNotLoginDialog();
            return;
        }
        // An address with no text opens a new instance of this screen without the header and
        // carrying that CommonAddress, so the pick made there is saved into it. An address that
        // has text is returned straight away.
        if (TextUtils.isEmpty(commonAddress.getAddress())) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_head", false);
            bundle.putSerializable("address", commonAddress);
            openActivity(SearchAddressActivity.class, bundle);
        } else {
            setDataBack(commonAddress.getAddress());
        }
    }

    @Override
    public void saveAddressSuccessHandle() {
        // Returns the key stored in onItemSubClick once the presenter reports the save succeeded.
        setDataBack(mPresenter.address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields and the click handlers through the generated binding class.
        ButterKnife.bind(this);
    }
}
