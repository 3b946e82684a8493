/*
 * Shows a mixed list of News items in a RecyclerView using two row layouts. getItemViewType picks
 * the layout for each position and, as a side effect, flags the first vertical item.
 * onCreateViewHolder inflates the matching row, and onBindViewHolder branches on the holder class
 * to fill the title and thumbnail, plus the publish time and to-top label for vertical rows. Each
 * holder sizes its image box from the screen width when it is created.
 */
package com.soldevel.cdotapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.entities.News;
import com.soldevel.cdotapp.utils.DateTimeUtil;
import com.soldevel.cdotapp.utils.DensityUtil;
import com.soldevel.cdotapp.utils.GlideUtils;
import com.soldevel.cdotapp.weight.PercentLinearLayout;

import java.util.ArrayList;

public class NewsListAdapter<T> extends BaseAdapter<RecyclerView.ViewHolder, T>{

    private final int VIEW_ITEM_TYPE_HORIZONTAL = 100;

    private final int VIEW_ITEM_TYPE_VERTICAL = 101;

    /**
     * Read by getItemViewType, which is the only method that changes it and only ever sets it to
     * false. So this adapter marks at most one item as first vertical.
     */
    private boolean isFirstVertical = true;

    public NewsListAdapter(Context context) {
        super(context);
    }


    public NewsListAdapter(Context context, ArrayList<T> dateList){
        super(context,dateList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_ITEM_TYPE_HORIZONTAL:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_item_horizontal, parent, false);
                return new HorizontalViewHolder(view);
            case VIEW_ITEM_TYPE_VERTICAL:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_item_vertical, parent, false);
                return new VerticcalViewHolder(view);
            default:
                // Any view type other than the two constants yields a null holder, but
                // getItemViewType here only returns those two.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        News centData = (News) datas.get(position);
        if(holder instanceof NewsListAdapter.HorizontalViewHolder){
            HorizontalViewHolder horizontalViewHolder = (HorizontalViewHolder)holder;
            horizontalViewHolder.newsTitleTv.setText(centData.getTitle());
            GlideUtils.loadImg(context,centData.getThumbnail(), horizontalViewHolder.newsPhotoIv);
        }else if(holder instanceof NewsListAdapter.VerticcalViewHolder){
            VerticcalViewHolder verticcalViewHolder = (VerticcalViewHolder)holder;
            verticcalViewHolder.newsTitleTv.setText(centData.getTitle());
            GlideUtils.loadImg(context,centData.getThumbnail(), verticcalViewHolder.newsPhotoIv);
            verticcalViewHolder.newsTimeTv.setText(DateTimeUtil.generateDateTimeString(centData.getPublished_at()));
            // Both branches set the visibility because rows are recycled, so a reused row would
            // otherwise keep the label of its previous item.
            if(centData.isFisrtVertical) {
                verticcalViewHolder.toTopTv.setVisibility(View.VISIBLE);
            }else {
                verticcalViewHolder.toTopTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        News centData = (News) datas.get(position);
        // Type "3" forces a horizontal row. Any other type leaves isVertical as it is, so such an
        // item gets a vertical row only if that field is already true, and the first such item
        // seen also takes the first-vertical mark.
        if(("3").equals(centData.getType())){
            centData.isVertical = false;
        }else{
            if(isFirstVertical){
                isFirstVertical = false;
                ((News)datas.get(position)).isFisrtVertical = true;
            }
        }
        if(centData != null && !centData.isVertical){
            return VIEW_ITEM_TYPE_HORIZONTAL;
        } else {
            return VIEW_ITEM_TYPE_VERTICAL;
        }
    }

    class HorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView newsPhotoIv;
        TextView newsTitleTv;
        TextView newsTipTv;
        RelativeLayout imageLayout;

        public HorizontalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The cast needs imageLayout to sit inside a PercentLinearLayout in the row layout,
            // and ButterKnife.bind must run first so that imageLayout is set.
            PercentLinearLayout.LayoutParams imgLayoutParams = (PercentLinearLayout.LayoutParams) imageLayout.getLayoutParams();
            // The width is the full screen less 28dp and the height is 32% of that. For example,
            // on a 1080px screen where 28dp is 84px, the box is 996 by 318 (996 × 0.32 = 318.72,
            // truncated).
            imgLayoutParams.width = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 28.0F);
            imgLayoutParams.height = (int) (imgLayoutParams.width * 0.32);
            imageLayout.setLayoutParams(imgLayoutParams);
        }
    }

    class VerticcalViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout imageLayout;
        ImageView newsPhotoIv;
        TextView newsTitleTv;
        TextView newsTimeTv;
        TextView toTopTv;

        public VerticcalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            PercentLinearLayout.LayoutParams imgLayoutParams = (PercentLinearLayout.LayoutParams) imageLayout.getLayoutParams();
            // The width is 30.4% of the screen with a 4:3 box, so 1080px gives 328 (328.32
            // truncated) by 246.
            imgLayoutParams.width = (int) (DensityUtil.getScreenWidth(context) * 0.304);
            imgLayoutParams.height = (int) (imgLayoutParams.width * 0.75);
            imageLayout.setLayoutParams(imgLayoutParams);

        }
    }

}
