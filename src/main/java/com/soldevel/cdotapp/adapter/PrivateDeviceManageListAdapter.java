/*
 * Shows a RecyclerView list of devices, with every entry treated as a MyDevice. An entry with an
 * empty device number becomes a continue_bind_layout row; any other entry becomes a device row
 * showing its number, address, type labels, dates and a status badge. getItemViewType picks the
 * row kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Taps
 * on row parts go to the inherited onListItemSubsetClickListener with a code: 1 for charge, 2 for
 * delete, 4 for bind and 5 for status. The showSelectIvLayout flag and each entry's isSelect field
 * decide which side panel a row shows, and the change methods update them and then call
 * notifyDataSetChanged to rebind every row.
 */
package com.soldevel.cdotapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.entities.MyDevice;
import com.soldevel.cdotapp.entities.Station;
import com.soldevel.cdotapp.utils.DateTimeUtil;

import java.util.ArrayList;

public class PrivateDeviceManageListAdapter<T> extends BaseAdapter<RecyclerView.ViewHolder, T> {

    /**
     * Pixel widths of the select column and the delete panel, taken from the first bound row that
     * reports a nonzero width. A view that has not been laid out yet reports 0, so the measurement
     * is tried again on later binds.
     */
    private int selectIvLayoutWidth;
    private int itemDeleteLayoutWidth;
    /**
     * When true, every device row shows its select column; it changes only through
     * changeShowSelectLayoutStatus.
     */
    private boolean showSelectIvLayout = false;
    /**
     * These are the values returned by getItemViewType and switched on in onCreateViewHolder, so
     * they must stay distinct.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_BIND = 2;
    private String deviceCountFormat;

    public PrivateDeviceManageListAdapter(Context context) {
        this(context, null);
    }

    public PrivateDeviceManageListAdapter(Context context, ArrayList<T> datas) {
        super(context, datas);
        deviceCountFormat = context.getResources().getString(R.string.device_count);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, so this adapter only ever passes one of the two
        // constants here.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.private_device_manage_list_item, parent, false);
                holder = new ItemViewHolder(view);
                break;
            case VIEW_TYPE_BIND:
                view = LayoutInflater.from(context).inflate(R.layout.continue_bind_layout, parent, false);
                holder = new BindViewHolder(view);
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        super.onBindViewHolder(holder, pos);
        // Every entry is cast to MyDevice, so the list must hold MyDevice objects whatever T is. A
        // null entry is skipped, and its recycled row keeps whatever it showed last.
        final MyDevice data = (MyDevice) datas.get(pos);
        if (data != null) {
            if (holder instanceof PrivateDeviceManageListAdapter.ItemViewHolder) {
                // The width is read lazily here because getWidth is known only after layout; if it
                // returns 0 the field stays 0 and a later bind tries again.
                if (selectIvLayoutWidth == 0) {
                    selectIvLayoutWidth = ((ItemViewHolder) holder).item_select_layout.getWidth();
                }
                if (itemDeleteLayoutWidth == 0) {
                    itemDeleteLayoutWidth = ((ItemViewHolder) holder).item_delete_layout.getWidth();
                }
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Rows are recycled, so visibility and margins are reset on every bind before this
                // entry's state is applied.
                itemHolder.item_delete_layout.setVisibility(View.GONE);
                LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) itemHolder.right_content_layout.getLayoutParams();
                // In select mode the content gets a right margin of minus the measured column
                // width; for example, a 120 px column gives a margin of -120.
                if (showSelectIvLayout) {
                    itemHolder.item_select_layout.setVisibility(View.VISIBLE);
                    contentLayoutParams.setMargins(0, 0, -selectIvLayoutWidth, 0);
                } else {
                    itemHolder.item_select_layout.setVisibility(View.GONE);
                    contentLayoutParams.setMargins(0, 0, 0, 0);
                }
                // A selected entry overrides select mode: the select column is hidden, the delete
                // panel is shown, and the margins set above are replaced by a negative left margin
                // equal to the delete panel width.
                if (data.isSelect) {
                    itemHolder.item_select_layout.setVisibility(View.GONE);
                    itemHolder.item_delete_layout.setVisibility(View.VISIBLE);
                    contentLayoutParams.setMargins(-itemDeleteLayoutWidth, 0, 0, 0);
                }
                // Reassigning the mutated params makes the view lay out again with the new
                // margins.
                itemHolder.right_content_layout.setLayoutParams(contentLayoutParams);

                itemHolder.station_name_tv.setText(data.getDevice_number());
                itemHolder.station_address_tv.setText(data.getAddress());
                itemHolder.item_select_iv.setSelected(data.isSelect);
                // The tap flips the icon's own selected state and stores it on the entry by device
                // number. Because changeDataSlectStatus rebinds the whole list, a newly selected
                // entry is then drawn with its delete panel showing and its select column hidden.
                itemHolder.item_select_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.isSelected()) {
                            v.setSelected(false);
                            changeDataSlectStatus(data, false);
                        } else {
                            v.setSelected(true);
                            changeDataSlectStatus(data, true);
                        }
                    }
                });
                // data and pos are captured when the row is bound; every notifyDataSetChanged
                // rebinds the rows, which refreshes them.
                itemHolder.charge_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onListItemSubsetClickListener != null) {
                            onListItemSubsetClickListener.onItemSubClick(data, pos, 1);
                        }
                    }
                });
                itemHolder.item_delete_iv_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onListItemSubsetClickListener != null) {
                            onListItemSubsetClickListener.onItemSubClick(data, pos, 2);
                        }
                    }
                });
                // All four type labels start INVISIBLE rather than GONE, so they keep their space;
                // each one is shown only when its field is non-empty.
                itemHolder.type1_tv.setVisibility(View.INVISIBLE);
                itemHolder.type2_tv.setVisibility(View.INVISIBLE);
                itemHolder.type3_tv.setVisibility(View.INVISIBLE);
                itemHolder.type4_tv.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(data.getCharge_type())) {
                    itemHolder.type1_tv.setVisibility(View.VISIBLE);
                    itemHolder.type1_tv.setText(data.getCharge_type());
                }
                if (!TextUtils.isEmpty(data.getInstall_type())) {
                    itemHolder.type2_tv.setVisibility(View.VISIBLE);
                    itemHolder.type2_tv.setText(data.getInstall_type());
                }
                if (!TextUtils.isEmpty(data.getPlug_type())) {
                    itemHolder.type3_tv.setVisibility(View.VISIBLE);
                    itemHolder.type3_tv.setText(data.getPlug_type());
                }
                if (!TextUtils.isEmpty(data.getStandard_type())) {
                    itemHolder.type4_tv.setVisibility(View.VISIBLE);
                    itemHolder.type4_tv.setText(data.getStandard_type());
                }
                // Both dates are formatted with the same pattern, which has two spaces between the
                // date and the time.
                itemHolder.build_time_tv.setText(DateTimeUtil.getDateTimeString(data.getBuilt_date(),"yyyy-MM-dd  HH:mm"));

                itemHolder.sim_expiration_time_tv.setText(DateTimeUtil.getDateTimeString(data.getSim_expired_at(),"yyyy-MM-dd  HH:mm"));
                // Only the last row shows the bottom divider.
                if (pos == datas.size() - 1) {
                    itemHolder.bottom_line.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.bottom_line.setVisibility(View.GONE);
                }
                // The three known status strings each map to a string resource and a coloured
                // badge. Any other status is shown as its raw text on the same background as the
                // device_free case.
                switch (data.getStatus()) {
                    case "充电中":
                        itemHolder.deviceStatusTv.setVisibility(View.VISIBLE);
                        itemHolder.deviceStatusTv.setText(R.string.device_charging);
                        itemHolder.deviceStatusTv.setBackground(context.getResources().getDrawable(R.drawable.shape_corner4_bg00cc00));
                        break;
                    case "空闲中":
                        itemHolder.deviceStatusTv.setVisibility(View.VISIBLE);
                        itemHolder.deviceStatusTv.setText(R.string.device_free);
                        itemHolder.deviceStatusTv.setBackground(context.getResources().getDrawable(R.drawable.shape_corner4_bg336ea8));
                        break;
                    case "定时中":
                        itemHolder.deviceStatusTv.setVisibility(View.VISIBLE);
                        itemHolder.deviceStatusTv.setText(R.string.in_the_timing);
                        itemHolder.deviceStatusTv.setBackground(context.getResources().getDrawable(R.drawable.shape_corner4_bgff9900));
                        break;
                    default:
                        itemHolder.deviceStatusTv.setVisibility(View.VISIBLE);
                        itemHolder.deviceStatusTv.setText(data.getStatus());
                        itemHolder.deviceStatusTv.setBackground(context.getResources().getDrawable(R.drawable.shape_corner4_bg336ea8));
                        break;
                }

                // A tap on the status badge is reported with code 5.
                itemHolder.deviceStatusTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onListItemSubsetClickListener != null) {
                            onListItemSubsetClickListener.onItemSubClick(data, pos, 5);
                        }
                    }
                });
            } else if (holder instanceof PrivateDeviceManageListAdapter.BindViewHolder) {
                ((BindViewHolder) holder).bindLayout.setOnClickListener(new View.OnClickListener() {
                    // The bind row reports a tap on bindLayout with code 4, passing the entry
                    // whose device number is empty.
                    @Override
                    public void onClick(View v) {
                        if (onListItemSubsetClickListener != null) {
                            onListItemSubsetClickListener.onItemSubClick(data, pos, 4);
                        }
                    }
                });

            }
        }
    }

    /**
     * Switches select mode for all rows and rebinds them; the isSelect flags of the entries are
     * left as they are.
     */
    public void changeShowSelectLayoutStatus(boolean isShow) {
        showSelectIvLayout = isShow;
        notifyDataSetChanged();
    }

    /**
     * Removes only the first entry whose id equals the given station's id, comparing with ==, then
     * rebinds. If nothing matches, the list is unchanged but is still refreshed.
     */
    public void removeData(Station data) {
        for (int i = 0; i < datas.size(); i++) {
            Station station = (Station) datas.get(i);
            if (data.getId() == station.getId()) {
                datas.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void removeData(int deviceId) {
        for (int i = 0; i < datas.size(); i++) {
            Station station = (Station) datas.get(i);
            if (deviceId == station.getId()) {
                datas.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Matches entries with equals on the device number, so each entry checked needs a non-null
     * number. Only the first match is updated, and then the whole list is rebound.
     */
    public void changeDataSlectStatus(MyDevice data, boolean status) {
        for (int i = 0; i < datas.size(); i++) {
            MyDevice myDevice = (MyDevice) datas.get(i);
            if (myDevice.getDevice_number().equals(data.getDevice_number())) {
                myDevice.isSelect = status;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on every entry and rebinds; for example, passing false clears every selection
     * and hides every delete panel.
     */
    public void changeDataSlectStatus(boolean status) {
        for (int i = 0; i < datas.size(); i++) {
            MyDevice myDevice = (MyDevice) datas.get(i);
            myDevice.isSelect = status;
        }
        notifyDataSetChanged();
    }

    /**
     * An entry with a null or empty device number gets the bind row. A null entry falls through to
     * the device row type.
     */
    @Override
    public int getItemViewType(int position) {
        MyDevice data = (MyDevice) datas.get(position);
        if (data != null && TextUtils.isEmpty(data.getDevice_number())) {
            return VIEW_TYPE_BIND;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * ButterKnife fills bindLayout through
     * PrivateDeviceManageListAdapter$BindViewHolder_ViewBinding, which assigns the field directly,
     * so the field must not be private.
     */
    class BindViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout bindLayout;

        public BindViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Looks up its views directly with findViewById instead of ButterKnife, so any id missing from
     * private_device_manage_list_item leaves its field null.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_select_layout;
        RelativeLayout item_delete_layout;
        RelativeLayout item_delete_iv_layout;
        ImageView item_select_iv;
        //电站名
        TextView station_name_tv;
        //电站地址
        TextView station_address_tv;
        //充电按钮
        ImageView charge_iv;
        LinearLayout right_content_layout;
        LinearLayout content_layout;
        TextView deviceStatusTv;
        TextView build_time_tv;
        TextView sim_expiration_time_tv;
        TextView type1_tv;
        TextView type2_tv;
        TextView type3_tv;
        TextView type4_tv;
        View bottom_line;
        View parent_view;

        public ItemViewHolder(View view) {
            super(view);
            item_select_layout = view.findViewById(R.id.item_select_layout);
            item_delete_layout = view.findViewById(R.id.item_delete_layout);
            item_delete_iv_layout = view.findViewById(R.id.item_delete_iv_layout);
            right_content_layout = view.findViewById(R.id.right_content_layout);
            content_layout = view.findViewById(R.id.content_layout);
            item_select_iv = view.findViewById(R.id.item_select_iv);
            charge_iv = view.findViewById(R.id.charge_iv);
            station_name_tv = view.findViewById(R.id.station_name_tv);
            station_address_tv = view.findViewById(R.id.station_address_tv);
            deviceStatusTv = view.findViewById(R.id.deviceStatusTv);
            build_time_tv = view.findViewById(R.id.build_time_tv);
            sim_expiration_time_tv = view.findViewById(R.id.sim_expiration_time_tv);
            type1_tv = view.findViewById(R.id.type1_tv);
            type2_tv = view.findViewById(R.id.type2_tv);
            type3_tv = view.findViewById(R.id.type3_tv);
            type4_tv = view.findViewById(R.id.type4_tv);
            bottom_line = view.findViewById(R.id.bottom_line);
            parent_view = view.findViewById(R.id.parent_view);
        }
    }
}
