/*
 * Fills the five view fields of a vertical news row holder by finding each one by id in the
 * inflated row and casting it. These include the toTopTv label, which the adapter shows or hides
 * per item. A missing id makes findRequiredViewAsType throw, naming the field.
 */
package com.soldevel.cdotapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class NewsListAdapter$VerticcalViewHolder_ViewBinding implements Unbinder {
  private NewsListAdapter.VerticcalViewHolder target;

  public NewsListAdapter$VerticcalViewHolder_ViewBinding(
      NewsListAdapter.VerticcalViewHolder target, View source) {
    this.target = target;

    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
    target.newsPhotoIv = Utils.findRequiredViewAsType(source, R.id.news_photo_iv, "field 'newsPhotoIv'", ImageView.class);
    target.newsTitleTv = Utils.findRequiredViewAsType(source, R.id.news_title_tv, "field 'newsTitleTv'", TextView.class);
    target.newsTimeTv = Utils.findRequiredViewAsType(source, R.id.news_time_tv, "field 'newsTimeTv'", TextView.class);
    target.toTopTv = Utils.findRequiredViewAsType(source, R.id.to_top_tv, "field 'toTopTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsListAdapter.VerticcalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes the null check above reject any later unbind
    // call, so the bindings are released only once.
    this.target = null;

    target.imageLayout = null;
    target.newsPhotoIv = null;
    target.newsTitleTv = null;
    target.newsTimeTv = null;
    target.toTopTv = null;
  }
}
