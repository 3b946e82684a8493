/*
 * Lists system activity announcements as SystemActive entries. Each row shows a publish time, a
 * title, a banner image sized to the screen, an intro text and a tappable detail area. ButterKnife
 * fills the ViewHolder's views through SystemActiveListAdapter$ViewHolder_ViewBinding, and
 * onBindViewHolder fills them for each position. Taps on the detail area go to the inherited
 * onListItemSubsetClickListener with code 1.
 */
package com.soldevel.cdotapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.entities.SystemActive;
import com.soldevel.cdotapp.utils.DateTimeUtil;
import com.soldevel.cdotapp.utils.DensityUtil;
import com.soldevel.cdotapp.utils.GlideUtils;
import com.library.weight.image.RoundImageView;

import java.util.ArrayList;

public class SystemActiveListAdapter<T> extends BaseAdapter<SystemActiveListAdapter<T>.ViewHolder, T> {
    /**
     * Banner size in pixels. It is computed on the first bind and reused for every row, since it
     * depends only on the screen width.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    public SystemActiveListAdapter(Context context) {
        super(context);
    }

    public SystemActiveListAdapter(Context context, ArrayList<T> datas) {
        super(context, datas);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.system_active_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        super.onBindViewHolder(holder, pos);
        final SystemActive data = (SystemActive) datas.get(pos);
        if (data != null) {
            // Times from the current year use the month-day-time pattern without a year; times
            // from other years put the year in front.
            if (DateTimeUtil.isCurrentYear(DateTimeUtil.getDateTimeString(data.getPublished_at(), "yyyy"))) {
                holder.timeTv.setText(DateTimeUtil.getDateTimeString(data.getPublished_at(), "MM月dd日 HH:mm"));
            } else {
                holder.timeTv.setText(DateTimeUtil.getDateTimeString(data.getPublished_at(), "yyyy年MM月dd日 HH:mm"));
            }
            // A null or empty title is replaced by a fixed title text.
            if (TextUtils.isEmpty(data.getTitle())) {
                holder.titleTv.setText("限时活动");
            } else {
                holder.titleTv.setText(data.getTitle());
            }
            holder.contentTv.setText(data.getIntro());

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.photoIv.getLayoutParams();
            // The width is the screen width less 48 dp, and the height is 0.41 of that width. For
            // example, a 1080 px screen where 48 dp is 144 px gives 936 by 383; the int cast drops
            // the fraction of 383.76.
            if (imageWidth == 0) {
                imageWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 48);
            }
            if (imageHeight == 0) {
                imageHeight = (int) (imageWidth * 0.41);
            }
            params.width = imageWidth;
            params.height = imageHeight;
            holder.photoIv.setLayoutParams(params);

            GlideUtils.loadImg(context, data.getThumbnail(), holder.photoIv);

            // Only the last row shows its bottom divider.
            if (pos == datas.size() - 1) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
            }
            holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListItemSubsetClickListener != null) {
                        onListItemSubsetClickListener.onItemSubClick(data, pos, 1);
                    }
                }
            });
        }

    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView timeTv;
        TextView titleTv;
        RoundImageView photoIv;
        TextView contentTv;
        View bottomLine;
        RelativeLayout detailLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
