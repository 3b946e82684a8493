/*
 * Binds SystemActiveListAdapter.ViewHolder: the constructor finds each of the six row views by id
 * and stores it in the holder, and unbind nulls all of them. The typed lookups fail with an error
 * naming the field if a view is missing or has the wrong class. bottomLine is looked up untyped
 * because its field is a plain View.
 */
package com.soldevel.cdotapp.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;
import com.library.weight.image.RoundImageView;

public class SystemActiveListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SystemActiveListAdapter.ViewHolder target;

  public SystemActiveListAdapter$ViewHolder_ViewBinding(SystemActiveListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", RoundImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", RelativeLayout.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    SystemActiveListAdapter.ViewHolder target = this.target;
    // Nulling target before the fields makes any later unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.titleTv = null;
    target.photoIv = null;
    target.contentTv = null;
    target.detailLayout = null;
    target.bottomLine = null;
  }
}
