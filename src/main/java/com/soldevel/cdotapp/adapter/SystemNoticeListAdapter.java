/*
 * Lists system notices as SystemNotice entries; each row shows a creation time, a title and the
 * notice content, with a divider under the last row only. Views come from ButterKnife through
 * SystemNoticeListAdapter$ViewHolder_ViewBinding, and the rows have no click handling.
 */
package com.soldevel.cdotapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.entities.SystemNotice;
import com.soldevel.cdotapp.utils.DateTimeUtil;

import java.util.ArrayList;

public class SystemNoticeListAdapter<T> extends BaseAdapter<SystemNoticeListAdapter<T>.ViewHolder, T> {

    public SystemNoticeListAdapter(Context context) {
        super(context);
    }

    public SystemNoticeListAdapter(Context context, ArrayList<T> datas) {
        super(context, datas);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.system_notice_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        super.onBindViewHolder(holder, pos);
        // Each entry is cast to SystemNotice, so the list must hold those. A null entry leaves the
        // recycled row unchanged.
        SystemNotice data = (SystemNotice) datas.get(pos);
        if (data != null) {
            // Times in the current year use the month-day-time pattern; other years put the year
            // in front.
            if (DateTimeUtil.isCurrentYear(DateTimeUtil.getDateTimeString(data.getCreated_at(), "yyyy"))) {
                holder.timeTv.setText(DateTimeUtil.getDateTimeString(data.getCreated_at(), "MM月dd日 HH:mm"));
            } else {
                holder.timeTv.setText(DateTimeUtil.getDateTimeString(data.getCreated_at(), "yyyy年MM月dd日 HH:mm"));
            }
            // A null or empty title is replaced by a fixed welcome text.
            if (!TextUtils.isEmpty(data.getTitle())) {
                holder.titleTv.setText(data.getTitle());
            } else {
                holder.titleTv.setText("欢迎加入联桩!");
            }
            holder.contentTv.setText(data.getContent());
            if (pos == datas.size() - 1) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
            }
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView timeTv;
        TextView titleTv;
        TextView contentTv;
        View bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
