/*
 * Fills the four view fields of a horizontal news row holder from its inflated row by looking each
 * one up by id and casting it to the field's type. ButterKnife's findRequiredViewAsType throws
 * when a view is missing and names the field in its message. unbind releases the views by nulling
 * each field, and because it clears target first, a second call throws IllegalStateException.
 */
package com.soldevel.cdotapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class NewsListAdapter$HorizontalViewHolder_ViewBinding implements Unbinder {
  private NewsListAdapter.HorizontalViewHolder target;

  public NewsListAdapter$HorizontalViewHolder_ViewBinding(
      NewsListAdapter.HorizontalViewHolder target, View source) {
    this.target = target;

    target.newsPhotoIv = Utils.findRequiredViewAsType(source, R.id.news_photo_iv, "field 'newsPhotoIv'", ImageView.class);
    target.newsTitleTv = Utils.findRequiredViewAsType(source, R.id.news_title_tv, "field 'newsTitleTv'", TextView.class);
    target.newsTipTv = Utils.findRequiredViewAsType(source, R.id.news_tip_tv, "field 'newsTipTv'", TextView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewsListAdapter.HorizontalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsPhotoIv = null;
    target.newsTitleTv = null;
    target.newsTipTv = null;
    target.imageLayout = null;
  }
}
