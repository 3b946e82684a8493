/*
 * News list contract with a header view, a banner built from BannerViewEntity items,
 * pull-to-refresh and load-more control, a title background alpha, and opening a web page by url
 * and title.
 */
package com.soldevel.cdotapp.activity.view.community;

import android.view.View;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.weight.bannerview.BannerViewEntity;

import java.util.ArrayList;

public interface NewsListActivityView extends BaseView {

    View getHeadView();

    void pullRecyclerViewRefreshComplete();

    void pullRecyclerViewCanLoad(boolean canLoad);

    void setBannerLayout(ArrayList<BannerViewEntity> news);

    void setTtitlBgAlpha(int alpha);

    void toWebviewActivity(String url, String title);
}
