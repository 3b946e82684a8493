/*
 * Lists charge orders and supports an optional selection mode. In that mode each row shows a
 * select icon, and its content gets a negative right margin equal to the icon area's width.
 * Tapping the icon flips the order's isSelect flag in datas and reports the order to the sub-click
 * listener, while whole-row taps are ignored. Outside that mode a row tap reports the order
 * instead. Mode and selection changes call notifyDataSetChanged, so every visible row is rebound
 * from the flags.
 */
package com.soldevel.cdotapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.utils.CommonUtil;
import com.soldevel.cdotapp.utils.DateTimeUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

public class OrderManageListAdapter<T> extends BaseAdapter<OrderManageListAdapter<T>.ViewHolder, T> {

    private boolean showSelectIvLayout = false;//是否显示选择按钮布局
    private String timeFormat = "";
    private String timeFormat2 = "";
    /**
     * Holds the select area's width in pixels, cached from the first bound row that reports a
     * non-zero width. While rows are not yet laid out it stays 0 and is measured again on later
     * binds.
     */
    private int selectIvLayoutWidth  = 0;
    private String rmbFormat;
    private String distanceFormat;
    private String chargeQuantityFormat;

    public OrderManageListAdapter(Context context){
        // Passes a null list on to BaseAdapter, but the format strings are still loaded.
        this(context,null);
    }

    public OrderManageListAdapter(Context context,ArrayList<T> dateList){
        super(context,dateList);
        // The patterns are read once here and filled by MessageFormat during binding, with each
        // format call passing a single argument.
        rmbFormat = context.getResources().getString(R.string.rmb);
        distanceFormat =  context.getResources().getString(R.string.distance_format);
        chargeQuantityFormat = context.getResources().getString(R.string.charge_quantity_format);
        timeFormat = context.getResources().getString(R.string.month_day_hour_minute_format);
        timeFormat2 = context.getResources().getString(R.string.year_month_day_hour_minute_format);
    }

    @Override
    public OrderManageListAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.order_manage_list_item,parent,false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        super.onBindViewHolder(holder, pos);
        final ChargeOrder order = (ChargeOrder) datas.get(pos);
        if(order != null){
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams)holder.charge_order_content_layout.getLayoutParams();//取内容布局当前的布局参数
            if(showSelectIvLayout){
                holder.item_select_layout.setVisibility(View.VISIBLE);
                if(selectIvLayoutWidth == 0){
                    selectIvLayoutWidth = holder.item_select_layout.getWidth();
                }
                // Pushes the content's right edge outward by the select area's width, so a 120px
                // area gives a right margin of -120.
                contentParams.setMargins(0, 0, -selectIvLayoutWidth, 0);
            }else{
                holder.item_select_layout.setVisibility(View.GONE);
                contentParams.setMargins(0, 0, 0, 0);
            }
            // The params are set on every bind in both modes because recycled rows keep the margin
            // from their previous item.
            holder.charge_order_content_layout.setLayoutParams(contentParams);

            // The icon's selected state mirrors the data flag, so selections survive recycling and
            // bulk changes.
            holder.item_select_iv.setSelected(order.isSelect);
            // Orders finished in the current year use timeFormat, and all others use timeFormat2,
            // the resource with the year added.
            if(DateTimeUtil.isCurrentYear(DateTimeUtil.getDateTimeString(order.getFinished_at(),"yyyy"))){
                holder.time_tv.setText(DateTimeUtil.getDateTimeString(order.getFinished_at(),timeFormat));
            }else{
                holder.time_tv.setText(DateTimeUtil.getDateTimeString(order.getFinished_at(),timeFormat2));
            }
            // An empty or null status leaves pay_status_tv unchanged. One exact status value is
            // replaced by the had_pay string resource, and any other value is shown as given.
            if(!TextUtils.isEmpty(order.getStatus())){
                switch (order.getStatus()){
                    case "\u5df2\u652f\u4ed8":
                        holder.pay_status_tv.setText(R.string.had_pay);
                        break;
                    default:
                        holder.pay_status_tv.setText(order.getStatus());
                        break;
                }
            }

            holder.payment_tv.setText(MessageFormat.format(rmbFormat,CommonUtil.getUserBalance(order.getPayment())));
            holder.address_tv.setText(order.getAddress());
            holder.add_movie_distance_tv.setText(MessageFormat.format(distanceFormat,order.getAddMovieDistance()));
            holder.charge_quantity_tv.setText(MessageFormat.format(chargeQuantityFormat,order.getElecQuantity()));
            holder.charge_duration_tv.setText(order.getChargeDuration());

            // The listener is set anew on each bind so it acts on this item's order and position.
            // It updates the view and the matching data entry, then reports code 1.
            holder.item_select_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.isSelected()){
                        v.setSelected(false);
                        changeDataSlectStatus(order,false);
                    }else{
                        v.setSelected(true);
                        changeDataSlectStatus(order,true);
                    }
                    onListItemSubsetClickListener.onItemSubClick(order,pos,1);
                }
            });

            // Code 3 reports a plain row tap. In selection mode the tap does nothing, and the
            // report is skipped when no listener is set.
            holder.parent_view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(showSelectIvLayout){
                        return;
                    }
                    if(onListItemSubsetClickListener != null){
                        onListItemSubsetClickListener.onItemSubClick(order,pos,3);
                    }
                }
            });

            // Only the last item shows the bottom line, and the else branch hides it again on
            // recycled rows.
            if(pos == datas.size() - 1){
                holder.bottom_line.setVisibility(View.VISIBLE);
            }else{
                holder.bottom_line.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The full refresh rebinds every row, so the margins and select areas change together.
     */
    public void changeShowSelectLayoutStatus(boolean isSHow){
        showSelectIvLayout = isSHow;
        notifyDataSetChanged();
    }

    /**
     * Matches by order number rather than by reference and updates only the first match. It still
     * refreshes the list when nothing matches.
     */
    public void changeDataSlectStatus(ChargeOrder order,boolean isSelect){
        ChargeOrder dataInfo;
        for(int i=0; i<datas.size(); i++){
            dataInfo = (ChargeOrder)datas.get(i);
            if(order.getOrder_number().equals(dataInfo.getOrder_number())){
                dataInfo.isSelect = isSelect;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void changeDataSlectStatus(boolean isSelect){
        for(int i=0; i<datas.size(); i++){
            ((ChargeOrder)datas.get(i)).isSelect = isSelect;
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first order whose id matches, and an unknown id changes nothing. There is
     * no notify call, so the caller has to refresh the list.
     */
    @Override
    public void removeData(int id) {
        for(int i =0;i<datas.size();i++){
            ChargeOrder order = (ChargeOrder)datas.get(i);
            if(order.getId() == id){
                datas.remove(i);
                break;
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout item_select_layout;
        ImageView item_select_iv;
        RelativeLayout address_layout;
        LinearLayout charge_order_content_layout;
        TextView time_tv;
        TextView pay_status_tv;
        TextView payment_tv;
        TextView address_tv;
        TextView add_movie_distance_tv;
        TextView charge_quantity_tv;
        TextView charge_duration_tv;
        View bottom_line;
        View parent_view;
        public ViewHolder(View view){
            super(view);
            item_select_layout = (RelativeLayout)view.findViewById(R.id.item_select_layout);
            address_layout = (RelativeLayout)view.findViewById(R.id.address_layout);
            charge_order_content_layout = (LinearLayout)view.findViewById(R.id.charge_order_content_layout);
            item_select_iv = (ImageView)view.findViewById(R.id.item_select_iv);
            time_tv = (TextView)view.findViewById(R.id.time_tv);
            pay_status_tv = (TextView)view.findViewById(R.id.pay_status_tv);
            payment_tv = (TextView)view.findViewById(R.id.payment_tv);
            address_tv = (TextView)view.findViewById(R.id.address_tv);
            add_movie_distance_tv = (TextView)view.findViewById(R.id.add_movie_distance_tv);
            charge_quantity_tv= (TextView)view.findViewById(R.id.charge_quantity_tv);
            charge_duration_tv = (TextView)view.findViewById(R.id.charge_duration_tv);
            bottom_line = view.findViewById(R.id.bottom_line);
            parent_view = view.findViewById(R.id.parent_view);
        }
    }
}
