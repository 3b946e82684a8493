/*
 * Shows the stations that match a search key in MyApplication.mCity, working together with
 * SearchResultActivityPresenter. The key comes from the "key" intent extra or from the keyboard's
 * done action, and in both cases mPresenter.search is called. The presenter then fills the screen
 * through fullSearchResultListContentLayout and showOrHideSearchResultLayout. The activity and
 * presenter share the presenter's searchKey list, lastSearchKey, hasResult and hasClickResultItem.
 * New keys are appended to searchKey, the first tapped result replaces the last entry, and back()
 * asks the presenter to add the keys to the history.
 */
package com.soldevel.cdotapp.activity.main;

import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.station.StationDetailActivity;
import com.soldevel.cdotapp.activity.view.main.SearchResultActivityView;
import com.soldevel.cdotapp.entities.Station;
import com.soldevel.cdotapp.presenter.main.SearchResultActivityPresenter;
import com.soldevel.cdotapp.weight.ClearEditText;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity<SearchResultActivityPresenter, SearchResultActivityView>
implements SearchResultActivityView {

    /**
     * These fields are package-private because SearchResultActivity_ViewBinding writes them
     * directly.
     */
    LinearLayout searchResultListLayout;
    ImageView emptyIv;
    TextView emptyTv;
    ClearEditText searchKeyEdit;
    TextView rightTv;
    PercentRelativeLayout topView;
    RelativeLayout emptyLayout;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected SearchResultActivityPresenter initPresenter() {
        return new SearchResultActivityPresenter(this);
    }

    @Override
    protected void initView() {
        // This sets up the empty state's icon and text, then starts with the result list showing
        // and hasResult set to true. That happens before the edit text gets the intent's key, so
        // the key compared inside is whatever the edit holds at that moment.
        emptyIv.setImageResource(R.mipmap.icon_not_search_result);
        emptyTv.setText(R.string.not_search_result);
        showOrHideSearchResultLayout(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String key = extras.getString("key");
            if (!TextUtils.isEmpty(key)) {
                searchKeyEdit.setText(key);
                // Puts the cursor after the prefilled key.
                searchKeyEdit.setSelection(key.length());
                mPresenter.search(MyApplication.mCity, key);
            }
        }

    }

    @Override
    protected void initListener() {
        searchKeyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action starts a search, and a key that is blank after trimming
                // does nothing. Every path returns false, so the event is never reported as
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String key = searchKeyEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        hideKeyBoard();
                        mPresenter.search(MyApplication.mCity, key);
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes the top bar's background fully opaque each time the activity returns to the
        // foreground.
        topView.getBackground().setAlpha(255);
    }

    /**
     * The binding class wires right_tv's clicks to this no-argument handler.
     */
    public void onClick() {
        back();
    }

    @Override
    public void onBackPressed() {
        // back() records the search history first, and then the default back handling runs.
        back();
        super.onBackPressed();
    }

    @Override
    public void back() {
        mPresenter.addSearchKeyToSearchHistory();
        super.back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared key list and the presenter reference once the activity is destroyed.
        if (null != mPresenter) {
            if (null != mPresenter.searchKey) {
                mPresenter.searchKey = null;
            }
            mPresenter = null;
        }
    }

    @Override
    public void showOrHideSearchResultLayout(boolean show) {
        if (show) {
            emptyLayout.setVisibility(View.GONE);
            searchResultListLayout.setVisibility(View.VISIBLE);
            // hasResult is only ever set to true here; the empty-state branch leaves it unchanged.
            mPresenter.hasResult = true;
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            searchResultListLayout.setVisibility(View.GONE);
        }

        String key = searchKeyEdit.getText().toString().trim();
        // Repeats are skipped: searching "park" twice in a row adds "park" to searchKey only once.
        if (mPresenter.lastSearchKey.equals(key)) return;
        mPresenter.lastSearchKey = key;
        mPresenter.addToSearchKey(key);
    }

    @Override
    public View getSearchHistoryItemView(final Station station, boolean end) {
        View view = inflater.inflate(R.layout.search_history_list_item, viewGroup, false);
        TextView keyTv = (TextView) view.findViewById(R.id.key_tv);
        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        View bottomLine = view.findViewById(R.id.bottom_line);
        if (end) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        keyTv.setText(station.getName());
        contentTv.setText(station.getAddress());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toStationDetailActivity(station);
            }
        });
        return view;
    }

    @Override
    public void fullSearchResultListContentLayout(ArrayList<Station> stationList) {
        // Old rows are removed so that each new result replaces the previous list instead of
        // adding to it.
        searchResultListLayout.removeAllViews();

        for (int i = 0; i < stationList.size(); i++) {
            Station station = stationList.get(i);
            // Null entries are skipped but still counted, so if the last entry is null, no row is
            // built with end=true.
            if (null == station) continue;

            // For a list of 3, only i == 2 is built with its divider hidden.
            if (i == stationList.size() - 1) {
                searchResultListLayout.addView(getSearchHistoryItemView(station, true));
            } else {
                searchResultListLayout.addView(getSearchHistoryItemView(station, false));
            }
        }
    }

    @Override
    public void toStationDetailActivity(Station station) {

        // The first tap after a search with results replaces the last key. For example,
        // ["a","park"] becomes ["a","X-Y"] for station X at address Y, and later taps append. This
        // step relies on searchKey holding at least one entry.
        if (mPresenter.hasResult && !mPresenter.hasClickResultItem) {
            mPresenter.searchKey.remove(mPresenter.searchKey.size() - 1);
        }
        mPresenter.searchKey.add(station.getName() + "-" + station.getAddress());
        mPresenter.hasClickResultItem = true;
        Bundle bundle = new Bundle();
        // The detail screen receives only the station id, under "station_id".
        bundle.putInt("station_id", station.getId());
        openActivity(StationDetailActivity.class, bundle);
    }
}
