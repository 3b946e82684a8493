package com.soldevel.cdotapp.weight.bannerview;

/**
 * A tap on a banner page: its entry and its index in the list the banner was made with.
 */
public interface BannerItemListener {
    void onClicked(BannerViewEntity entity, int position);
}
