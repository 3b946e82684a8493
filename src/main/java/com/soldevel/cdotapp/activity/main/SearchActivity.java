/*
 * Runs the search screen: a search box, saved home and company addresses, and a list of past
 * searches, each of which opens another screen. Screen state lives in public fields of the
 * SearchActivityPresenter, which this activity reads and writes directly. Each onResume refreshes
 * the addresses from MyApplication.myConfig when a user is logged in, then calls the presenter's
 * initSearchHistory. The overridden view methods toggle the empty-history state and rebuild the
 * history rows from the presenter's searchDatas. Typing a query, tapping a history row or tapping
 * a saved address ends in toSearchResultActivity, while editing an address goes through
 * toSearchAddressActivity.
 */
package com.soldevel.cdotapp.activity.main;

import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.common.SearchAddressActivity;
import com.soldevel.cdotapp.activity.login.LoginActivity;
import com.soldevel.cdotapp.activity.view.main.SearchActivityView;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.entities.CommonAddress;
import com.soldevel.cdotapp.entities.SearchHistory;
import com.soldevel.cdotapp.presenter.main.SearchActivityPresenter;
import com.soldevel.cdotapp.utils.UserInfoUtil;
import com.soldevel.cdotapp.weight.ClearEditText;
import com.soldevel.cdotapp.weight.PercentLinearLayout;
import com.soldevel.cdotapp.weight.SwipeLinearLayout;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity<SearchActivityPresenter, SearchActivityView> implements SearchActivityView, SwipeLinearLayout.OnSwipeListener
{
    PercentRelativeLayout topView;
    TextView rightTv;
    PercentLinearLayout homeAddressLayout;
    PercentLinearLayout companyAddressLayout;
    TextView setHomeAddressTv;
    TextView setCompanyAddressTv;
    TextView companyAddressTv;
    TextView homeAddressTv;
    TextView notSearchHistoryTv;
    View notSearchHistoryTvBottomLine;
    View notSearchHistoryTvTopLine;
    ClearEditText searchKeyEdit;
    LinearLayout searchHistoryListLayout;
    LinearLayout searchHistoryListLayoutTop;
    SwipeLinearLayout homeSwipeLayout;
    SwipeLinearLayout companySwipeLayout;
    /**
     * Holds the two swipe rows in the order initView adds them. onDirectionJudged iterates it and
     * skips null entries.
     */
    ArrayList<SwipeLinearLayout> swipeLinearLayouts = new ArrayList<>();

    @Override
    protected SearchActivityPresenter initPresenter()
    {
        // The presenter receives this activity as its SearchActivityView.
        return new SearchActivityPresenter(this);
    }

    @Override
    protected int setLayoutId()
    {
        return R.layout.activity_search;
    }

    @Override
    protected void initView()
    {
        // Starts in the empty-history state, so the history list and its header stay hidden until
        // changeNotSearchHistotyLayoutStatus(false) is called.
        changeNotSearchHistotyLayoutStatus(true);
        // Adds the two swipe rows as they are at this point; a null row would be stored as null.
        swipeLinearLayouts.add(homeSwipeLayout);
        swipeLinearLayouts.add(companySwipeLayout);
    }

    @Override
    protected void initListener()
    {
        homeSwipeLayout.setOnSwipeListener(this);
        companySwipeLayout.setOnSwipeListener(this);
        searchKeyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
            {
                // Only the IME done action is handled. The method returns false on every path, so
                // the editor's default action handling still runs.
                switch (i)
                {
                    case EditorInfo.IME_ACTION_DONE:
                        // The query is trimmed, so input of only spaces counts as empty. It is
                        // then ignored without hiding the keyboard.
                        String key = searchKeyEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(key))
                        {
                            return false;
                        }
                        hideKeyBoard();
                        toSearchResultActivity(key);
                        // The box is cleared after results are opened, so the search field is
                        // empty on return.
                        searchKeyEdit.setText("");
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // When logged in, the address state is rebuilt from config. When logged out, both "set
        // address" prompts are shown and config is not read.
        if (!MyApplication.getIsLoginOut())
        {
            // Returning here also skips the initSearchHistory call at the end of the method.
            if (MyApplication.myConfig == null)
            {
                return;
            }
            // The address strings are reread on every resume, so an address saved while this
            // screen was paused shows up on return.
            mPresenter.homeAddress = (String) MyApplication.myConfig.getVlaue("user_home_address", "");
            mPresenter.companyAddress = (String) MyApplication.myConfig.getVlaue("user_company_address", "");

            // Each CommonAddress is built once per presenter, and its id and label are read from
            // config only then. Its address text is refreshed on every resume. Example: a first
            // resume with id 5 stored builds an object with id 5; a later resume keeps that object
            // and only replaces its address.
            if (mPresenter.homeCommonAddress == null)
            {
                mPresenter.homeAddressLabel = (String) MyApplication.myConfig.getVlaue("user_home_address_label", "");
                mPresenter.homeAddressId = (Integer) MyApplication.myConfig.getVlaue("user_home_address_id", 0);
                mPresenter.homeCommonAddress = new CommonAddress();
                mPresenter.homeCommonAddress.setId(mPresenter.homeAddressId);
                mPresenter.homeCommonAddress.setLabel(mPresenter.homeAddressLabel);
                mPresenter.homeCommonAddress.setType(1);
            }
            mPresenter.homeCommonAddress.setAddress(mPresenter.homeAddress);

            if (mPresenter.companyCommonAddress == null)
            {
                mPresenter.companyAddressLabel = (String) MyApplication.myConfig.getVlaue("user_company_address_label", "");
                mPresenter.companyAddressId = (Integer) MyApplication.myConfig.getVlaue("user_company_address_id", 0);
                mPresenter.companyCommonAddress = new CommonAddress();
                mPresenter.companyCommonAddress.setId(mPresenter.companyAddressId);
                mPresenter.companyCommonAddress.setLabel(mPresenter.companyAddressLabel);
                mPresenter.companyCommonAddress.setType(1);
            }
            mPresenter.companyCommonAddress.setAddress(mPresenter.companyAddress);

            // A non-empty address is shown in place of the prompt. An empty string, which is also
            // the config default, shows the prompt instead.
            if (!TextUtils.isEmpty(mPresenter.homeAddress))
            {
                homeAddressTv.setText(mPresenter.homeAddress);
                setHomeAddressTv.setVisibility(View.GONE);
                homeAddressTv.setVisibility(View.VISIBLE);
            }
            else
            {
                setHomeAddressTv.setVisibility(View.VISIBLE);
                homeAddressTv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mPresenter.companyAddress))
            {
                companyAddressTv.setText(mPresenter.companyAddress);
                setCompanyAddressTv.setVisibility(View.GONE);
                companyAddressTv.setVisibility(View.VISIBLE);
            }
            else
            {
                setCompanyAddressTv.setVisibility(View.VISIBLE);
                companyAddressTv.setVisibility(View.GONE);
            }
        }
        else
        {
            setCompanyAddressTv.setVisibility(View.VISIBLE);
            companyAddressTv.setVisibility(View.GONE);
            setHomeAddressTv.setVisibility(View.VISIBLE);
            homeAddressTv.setVisibility(View.GONE);
        }
        // Runs in both login states, but not after the early return above.
        mPresenter.initSearchHistory();
    }

    /**
     * Dispatches by view id. Ids not listed reach default and do nothing.
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.right_tv:
                back();
                break;
            // A logged-out user goes to login first. When logged in, an empty stored home address
            // (read through UserInfoUtil) opens the address editor with the presenter's
            // homeCommonAddress; otherwise the stored address text itself becomes the search key.
            case R.id.home_address_layout:
                if (MyApplication.getIsLoginOut())
                {
                    toLoginActivity(3);
                    return;
                }
                if (TextUtils.isEmpty(UserInfoUtil.getStringValue("user_home_address")))
                {
                    toSearchAddressActivity(mPresenter.homeCommonAddress);
                }
                else
                {
                    toSearchResultActivity(UserInfoUtil.getStringValue("user_home_address"));
                }
                break;
            // Same flow as the home case, using the company keys and companyCommonAddress.
            case R.id.company_address_layout:
                if (MyApplication.getIsLoginOut())
                {
                    toLoginActivity(3);
                    return;
                }
                if (TextUtils.isEmpty(UserInfoUtil.getStringValue("user_company_address")))
                {
                    toSearchAddressActivity(mPresenter.companyCommonAddress);
                }
                else
                {
                    toSearchResultActivity(UserInfoUtil.getStringValue("user_company_address"));
                }
                break;
            case R.id.not_search_history_tv:
                // Clears the stored history by writing an empty string, then sends message 2 to
                // the presenter's handler. No view is changed directly here.
                MyApplication.putValue("search_history", "");
                mPresenter.handler.sendEmptyMessage(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void toLoginActivity(int requestCode)
    {
        // The request code is passed as the "to_activity" extra.
        Bundle bundle = new Bundle();
        bundle.putInt("to_activity", requestCode);
        openActivity(LoginActivity.class, bundle);
    }

    /**
     * 用户没有搜索历史时或有搜索历史时
     */
    @Override
    public void changeNotSearchHistotyLayoutStatus(boolean isEmpty)
    {
        // One view serves as both the "no history" label and the "clear history" button. onClick
        // handles not_search_history_tv the same way in both states and clears storage either way.
        notSearchHistoryTv.setSelected(isEmpty);
        if (isEmpty)
        {
            notSearchHistoryTv.setText(R.string.not_search_history);
            notSearchHistoryTvBottomLine.setVisibility(View.GONE);
            searchHistoryListLayoutTop.setVisibility(View.GONE);
            searchHistoryListLayout.setVisibility(View.GONE);
        }
        else
        {
            notSearchHistoryTv.setText(R.string.clear_search_history);
            notSearchHistoryTvBottomLine.setVisibility(View.VISIBLE);
            searchHistoryListLayoutTop.setVisibility(View.VISIBLE);
            searchHistoryListLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeSearchHistoryLayoutData()
    {
        // Rebuilds from scratch on each call, so rows never pile up. It walks searchDatas
        // backwards: with three entries it adds indices 2, 1 and 0. The last element is shown on
        // top, and index 0 ends the list with isLast true, which hides its divider. An empty list
        // leaves the layout empty.
        searchHistoryListLayout.removeAllViews();
        for (int i = mPresenter.searchDatas.size() - 1; i >= 0; i--)
        {
            if (i == 0)
            {
                searchHistoryListLayout.addView(getSearchHistoryItemView(true, mPresenter.searchDatas.get(i)));
            }
            else
            {
                searchHistoryListLayout.addView(getSearchHistoryItemView(false, mPresenter.searchDatas.get(i)));
            }
        }
    }

    @Override
    public View getSearchHistoryItemView(boolean isLast, final SearchHistory data)
    {
        // Inflated with attachToRoot false, so the row comes back detached and the caller adds it.
        View itemView = inflater.inflate(R.layout.search_history_list_item, viewGroup, false);
        TextView keyTv = (TextView) itemView.findViewById(R.id.key_tv);
        TextView contentTv = (TextView) itemView.findViewById(R.id.content_tv);
        View bottomLine = itemView.findViewById(R.id.bottom_line);
        if (isLast)
        {
            bottomLine.setVisibility(View.GONE);
        }
        else
        {
            bottomLine.setVisibility(View.VISIBLE);
        }
        // An empty key leaves keyTv with the text from the layout. Empty content hides the content
        // line entirely.
        if (!TextUtils.isEmpty(data.key))
        {
            keyTv.setText(data.key);
        }
        if (!TextUtils.isEmpty(data.content))
        {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(data.content);
        }
        else
        {
            contentTv.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Searches by data.key only; content is display text.
                toSearchResultActivity(data.key);
            }
        });
        return itemView;
    }

    @Override
    public void toSearchResultActivity(String key)
    {
        // The query is passed as the "key" extra.
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        openActivity(SearchResultActivity.class, bundle);
    }

    @Override
    public void onDirectionJudged(SwipeLinearLayout swipeLayout, boolean isHorizontal)
    {
        if (isHorizontal == false)
        {
            for (SwipeLinearLayout s : swipeLinearLayouts)
            {
                if (s == null)
                {
                    continue;
                }
            }
        }
        else
        {
            for (SwipeLinearLayout s : swipeLinearLayouts)
            {
                if (s == null)
                {
                    continue;
                }
                if (s.equals(swipeLayout))
                {

                }
            }
        }
    }

    @Override
    public void onLeftViewClickListener(SwipeLinearLayout swipeLayout, View view)
    {
        // A null layout returns before the clicked view is examined.
        if (swipeLayout == null)
        {
            return;
        }
        // Ids other than the two edit buttons open nothing, but still reach scrollAuto(11).
        if (view.getId() == R.id.edit_home_address_tv)
        {
            toSearchAddressActivity(mPresenter.homeCommonAddress);
        }
        else if (view.getId() == R.id.edit_company_address_tv)
        {
            toSearchAddressActivity(mPresenter.companyCommonAddress);
        }
        swipeLayout.scrollAuto(11);
    }

    @Override
    public void toSearchAddressActivity(CommonAddress address)
    {
        Bundle bundle = new Bundle();
        // Started for a result under REQUEST_EDIT_COMMON_ADDRESS. The "show_head" flag (false) and
        // the address travel as extras.
        bundle.putBoolean("show_head", false);
        bundle.putSerializable("address", address);
        openActivityForResult(SearchAddressActivity.class, CommonRequestCode.REQUEST_EDIT_COMMON_ADDRESS, bundle);
    }
}
