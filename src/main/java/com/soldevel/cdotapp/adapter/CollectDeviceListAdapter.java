/*
 * Lists saved stations in rows that can be drawn three ways, chosen on each bind by margins and
 * visibility. Normally only the content shows. In selection mode, switched by
 * changeShowSelectLayoutStatus, a tick column appears. A station whose isSelect is true is drawn
 * with the tick column hidden and a delete panel revealed on the left. Ticks change isSelect
 * through changeDataSlectStatus, and every state change refreshes the whole list so
 * onBindViewHolder recomputes the layout. Taps on navigation, the delete panel and the row body go
 * to the sub-click listener with codes 1, 2 and 3.
 */
package com.soldevel.cdotapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.entities.Station;

import java.text.MessageFormat;
import java.util.ArrayList;

public class CollectDeviceListAdapter<T> extends BaseAdapter<CollectDeviceListAdapter<T>.ViewHolder, T> {
    /**
     * Width of the delete panel in pixels. It is read from a bound holder until a nonzero value
     * appears and stays 0 before any row has been laid out, so early binds apply a zero offset.
     */
    private int itemDeleteLayoutWidth;
    /**
     * When true, rows show the tick column and ignore taps on the row body.
     */
    private boolean showSelectIvLayout = false;
    /**
     * Width of the tick column, cached the same way as the delete panel width.
     */
    private int selectIvLayoutWidth;
    /**
     * Format with one placeholder for a device count, loaded once from resources.
     */
    private String deviceCountFormat;

    public CollectDeviceListAdapter(Context context) {
        this(context, null);
    }

    public CollectDeviceListAdapter(Context context, ArrayList<T> datas) {
        super(context, datas);
        deviceCountFormat = context.getResources().getString(R.string.device_count);
    }

    @Override
    public CollectDeviceListAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.collect_device_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final Station station = (Station) datas.get(position);
        if (station != null) {
            // getWidth returns 0 until the view has been laid out, so the check repeats on later
            // binds until a real width is cached.
            if (selectIvLayoutWidth == 0) {
                selectIvLayoutWidth = holder.item_select_layout.getWidth();
            }
            if (itemDeleteLayoutWidth == 0) {
                itemDeleteLayoutWidth = holder.item_delete_layout.getWidth();
            }
            // Hidden on every bind because holders are reused; it is revealed below only for a
            // selected station.
            holder.item_delete_layout.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.right_content_layout.getLayoutParams();
            if (showSelectIvLayout) {
                holder.item_select_layout.setVisibility(View.VISIBLE);
                // Example: a tick column 120 px wide gives a right margin of -120, offsetting the
                // content by the column's width while the column is visible.
                layoutParams.setMargins(0, 0, -selectIvLayoutWidth, 0);
            } else {
                holder.item_select_layout.setVisibility(View.GONE);
                layoutParams.setMargins(0, 0, 0, 0);
            }
            // Delete display overrides selection mode. setMargins replaces all four margins, so
            // the right offset from above is reset to 0 and the left margin becomes minus the
            // delete panel width.
            if (station.isSelect) {
                holder.item_select_layout.setVisibility(View.GONE);
                holder.item_delete_layout.setVisibility(View.VISIBLE);
                layoutParams.setMargins(-itemDeleteLayoutWidth, 0, 0, 0);
            }
            // The params are set back on the view so the new margins are applied.
            holder.right_content_layout.setLayoutParams(layoutParams);
            holder.station_name_tv.setText(station.getName());
            holder.station_address_tv.setText(station.getAddress());
            holder.parking_fee_tv.setText(station.getParking_fee() + "");
            holder.can_use_exchange_device_tv.setText(String.valueOf(station.getUsable_ac_num()));
            holder.exchange_device_count_tv.setText(MessageFormat.format(deviceCountFormat, station.getAc_cnt()));
            holder.can_use_cocurrent_device_tv.setText(String.valueOf(station.getUsable_dc_num()));
            holder.cocurrent_device_count_tv.setText(MessageFormat.format(deviceCountFormat, station.getDc_cnt()));
            // A station with an ac_cnt of 0 hides its exchange block entirely; the dc_cnt check
            // below does the same for the cocurrent block.
            if (station.getAc_cnt() == 0) {
                holder.exchange_device_layout.setVisibility(View.GONE);
            } else {
                holder.exchange_device_layout.setVisibility(View.VISIBLE);
            }
            if (station.getDc_cnt() == 0) {
                holder.cocurrent_device_layout.setVisibility(View.GONE);
            } else {
                holder.cocurrent_device_layout.setVisibility(View.VISIBLE);
            }
            // The tick shows isSelect, so a ticked station is also the one drawn in delete display
            // after the refresh.
            holder.item_select_iv.setSelected(station.isSelect);
            holder.item_select_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is flipped first for instant feedback; changeDataSlectStatus then
                    // refreshes every row from the flags.
                    if (v.isSelected()) {
                        v.setSelected(false);
                        changeDataSlectStatus(station, false);
                    } else {
                        v.setSelected(true);
                        changeDataSlectStatus(station, true);
                    }
                }
            });
            holder.navigation_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListItemSubsetClickListener != null) {
                        onListItemSubsetClickListener.onItemSubClick(station, position, 1);
                    }
                }
            });
            holder.item_delete_iv_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListItemSubsetClickListener != null) {
                        // Code 2 marks a tap on the delete panel. The adapter does not remove the
                        // station itself; that is left to the listener.
                        onListItemSubsetClickListener.onItemSubClick(station, position, 2);
                    }
                }
            });
            holder.parent_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the tick column shows, row taps are swallowed so that selecting does
                    // not also open the station.
                    if (showSelectIvLayout) {
                        return;
                    }
                    if (onListItemSubsetClickListener != null) {
                        onListItemSubsetClickListener.onItemSubClick(station, position, 3);
                    }
                }
            });
            // Unlike the divider in the other lists, this one is shown only on the last row and
            // hidden on every other row.
            if (position == datas.size() - 1) {
                holder.bottom_line.setVisibility(View.VISIBLE);
            } else {
                holder.bottom_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches selection mode for all rows at once; the refresh makes every row recompute its
     * margins.
     */
    public void changeShowSelectLayoutStatus(boolean showSelectIvLayout) {
        this.showSelectIvLayout = showSelectIvLayout;
        notifyDataSetChanged();
    }

    /**
     * Removes the first station with a matching id and stops. If no station matches, the list is
     * unchanged but still refreshed.
     */
    public void removeData(Station data) {
        for (int j = 0; j < datas.size(); j++) {
            Station dataInner = (Station) datas.get(j);
            if (data.getId() == dataInner.getId()) {
                datas.remove(j);
                break;
            }
        }
        notifyDataSetChanged();
    }

    // The argument is matched against station ids, not list positions.
    @Override
    public void removeData(int position) {
        // Example: with stations whose ids are 5 and 9, removeData(9) removes the second one, and
        // removeData(1) removes nothing even though index 1 exists.
        for (int j = 0; j < datas.size(); j++) {
            Station dataInner = (Station) datas.get(j);
            if (position == dataInner.getId()) {
                datas.remove(j);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Updates the flag on the first station with a matching id, then refreshes so that station is
     * redrawn in or out of delete display.
     */
    public void changeDataSlectStatus(Station data, boolean isSelect) {
        for (int j = 0; j < datas.size(); j++) {
            Station dataInner = (Station) datas.get(j);
            if (data.getId() == dataInner.getId()) {
                dataInner.isSelect = isSelect;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every station's flag. With true, every row is drawn in delete display after the
     * refresh.
     */
    public void changeDataSlectStatus(boolean isSelect) {
        for (int j = 0; j < datas.size(); j++) {
            Station dataInner = (Station) datas.get(j);
            dataInner.isSelect = isSelect;
        }
        notifyDataSetChanged();
    }

    /**
     * Holds direct lookups of each row view. findViewById returns null for an id the layout lacks,
     * and that null fails later when onBindViewHolder uses the field.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_select_layout;
        RelativeLayout item_delete_layout;
        RelativeLayout item_delete_iv_layout;
        LinearLayout right_content_layout;
        LinearLayout content_layout;
        LinearLayout park_fee_layout;
        LinearLayout exchange_device_layout;
        LinearLayout cocurrent_device_layout;
        ImageView item_select_iv;
        ImageView navigation_iv;
        TextView station_name_tv;
        TextView station_address_tv;
        TextView can_use_cocurrent_device_tv;
        TextView cocurrent_device_count_tv;
        TextView can_use_exchange_device_tv;
        TextView exchange_device_count_tv;
        TextView parking_fee_tv;
        View bottom_line;
        View parent_view;

        public ViewHolder(View itemView) {
            super(itemView);

            item_select_layout = (RelativeLayout) itemView.findViewById(R.id.item_select_layout);
            item_delete_layout = (RelativeLayout) itemView.findViewById(R.id.item_delete_layout);
            item_delete_iv_layout = (RelativeLayout) itemView.findViewById(R.id.item_delete_iv_layout);

            right_content_layout = (LinearLayout) itemView.findViewById(R.id.right_content_layout);
            content_layout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            park_fee_layout = (LinearLayout) itemView.findViewById(R.id.park_fee_layout);
            exchange_device_layout = (LinearLayout) itemView.findViewById(R.id.exchange_device_layout);
            cocurrent_device_layout = (LinearLayout) itemView.findViewById(R.id.cocurrent_device_layout);

            item_select_iv = (ImageView) itemView.findViewById(R.id.item_select_iv);
            navigation_iv = (ImageView) itemView.findViewById(R.id.navigation_iv);

            station_name_tv = (TextView) itemView.findViewById(R.id.station_name_tv);
            station_address_tv = (TextView) itemView.findViewById(R.id.station_address_tv);
            can_use_cocurrent_device_tv = (TextView) itemView.findViewById(R.id.can_use_cocurrent_device_tv);
            cocurrent_device_count_tv = (TextView) itemView.findViewById(R.id.cocurrent_device_count_tv);
            can_use_exchange_device_tv = (TextView) itemView.findViewById(R.id.can_use_exchange_device_tv);
            exchange_device_count_tv = (TextView) itemView.findViewById(R.id.exchange_device_count_tv);
            parking_fee_tv = (TextView) itemView.findViewById(R.id.parking_fee_tv);
            bottom_line = itemView.findViewById(R.id.bottom_line);
            parent_view = itemView.findViewById(R.id.parent_view);
        }
    }
}
