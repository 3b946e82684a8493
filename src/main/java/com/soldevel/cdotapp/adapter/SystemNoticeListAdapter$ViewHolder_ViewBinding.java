/*
 * Binds the four views of a SystemNoticeListAdapter.ViewHolder by id in the constructor and nulls
 * them in unbind. bottomLine is looked up untyped as a plain View, while the other three must be
 * TextViews.
 */
package com.soldevel.cdotapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldevel.cdotapp.R;

public class SystemNoticeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SystemNoticeListAdapter.ViewHolder target;

  public SystemNoticeListAdapter$ViewHolder_ViewBinding(SystemNoticeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    SystemNoticeListAdapter.ViewHolder target = this.target;
    // Nulling target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.bottomLine = null;
  }
}
