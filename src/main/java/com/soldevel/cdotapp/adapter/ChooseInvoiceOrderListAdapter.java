/*
 * Lists invoice orders with a tick on each row and keeps the selection in each order's isSelect
 * flag, which the rows only reflect. Tapping a tick flips that order's flag through
 * setDataSelectStatus, which refreshes the list, and then reports the tap to the sub-click
 * listener with code 1. The caller can then read the selection back as a payment total or as a
 * JSON array of ids. Every item in datas is cast to InvoiceOrder, so any other item type fails on
 * bind or in the selection methods.
 */
package com.soldevel.cdotapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.entities.InvoiceOrder;
import com.soldevel.cdotapp.utils.CommonUtil;
import com.soldevel.cdotapp.utils.DateTimeUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONArray;

public class ChooseInvoiceOrderListAdapter<T> extends BaseAdapter<ChooseInvoiceOrderListAdapter<T>.ViewHolder, T> {
    /**
     * Both constructors load the format from resources.
     */
    private String hadPayAmountFormat = "";

    public ChooseInvoiceOrderListAdapter(Context context) {
        this(context, null);
    }

    public ChooseInvoiceOrderListAdapter(Context context, ArrayList<T> datas) {
        super(context, datas);
        hadPayAmountFormat = context.getResources().getString(R.string.had_pay_amount_format);
    }

    @Override
    public ChooseInvoiceOrderListAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.choose_invoice_order_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final InvoiceOrder data = (InvoiceOrder) datas.get(position);
        if (data != null) {
            // The creation time is first formatted as a four-digit year, and only orders from the
            // current year drop the year from the displayed date.
            if (DateTimeUtil.isCurrentYear(DateTimeUtil.getDateTimeString(data.getCreated_at(), "yyyy"))) {
                holder.createTimeTv.setText(DateTimeUtil.getDateTimeString(data.getCreated_at(), "MM月dd日 HH:mm"));
            } else {
                holder.createTimeTv.setText(DateTimeUtil.getDateTimeString(data.getCreated_at(), "yyyy年MM月dd日 HH:mm"));
            }
            // The tick's selected state is copied from isSelect here, and the click handler below
            // decides the new value from this view state.
            holder.itemSelectIv.setSelected(data.isSelect);
            holder.hadPayAmountTv.setText(MessageFormat.format(hadPayAmountFormat, CommonUtil.getRealMoney(data.getPayment())));
            holder.addressTv.setText(data.getAddress());
            holder.itemSelectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler does not change the view itself; the refresh started by
                    // setDataSelectStatus rebinds the row and redraws the tick from the new flag.
                    if (v.isSelected()) {
                        setDataSelectStatus(data, false);
                    } else {
                        setDataSelectStatus(data, true);
                    }
                    if (onListItemSubsetClickListener != null) {
                        // Code 1 marks a tick tap. The position passed is the one captured when
                        // this row was last bound.
                        onListItemSubsetClickListener.onItemSubClick(data, position, 1);
                    }
                }
            });
        }
    }

    /**
     * Sets the flag on the first order whose id matches the given order's id, then refreshes every
     * row. If no order matches, only the refresh happens.
     */
    public void setDataSelectStatus(InvoiceOrder changeData, boolean isSelect) {
        for (int j = 0; j < datas.size(); j++) {
            InvoiceOrder data = (InvoiceOrder) datas.get(j);
            if (changeData.getId() == data.getId()) {
                ((InvoiceOrder) datas.get(j)).isSelect = isSelect;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the same flag on every order, for select all or clear all, then refreshes once.
     */
    public void setSelectAllStatus(boolean isSelect) {
        for (int j = 0; j < datas.size(); j++) {
            ((InvoiceOrder) datas.get(j)).isSelect = isSelect;
        }
        notifyDataSetChanged();
    }

    /**
     * Sums getPayment over the selected orders into an int and returns 0 when none are selected.
     * Example: with orders paying 150, 200 and 250 and the first and third selected, the result is
     * 400.
     */
    public int getTotalSelectDataPayment() {
        int totalSelectDataPayment = 0;
        for (int j = 0; j < datas.size(); j++) {
            InvoiceOrder data = (InvoiceOrder) datas.get(j);
            if (data.isSelect) {
                totalSelectDataPayment += data.getPayment();
            }
        }
        return totalSelectDataPayment;
    }

    /**
     * Collects the ids of the selected orders in list order as JSON array text. Example: with ids
     * 3 and 7 selected the result is "[3,7]"; with none selected it is "[]".
     */
    public String getSelectIds() {
        JSONArray orderIds = new JSONArray();
        for (int j = 0; j < datas.size(); j++) {
            InvoiceOrder data = (InvoiceOrder) datas.get(j);
            if (data.isSelect) {
                orderIds.put(data.getId());
            }
        }
        return orderIds.toString();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_select_iv)
        ImageView itemSelectIv;
        @BindView(R.id.create_time_tv)
        TextView createTimeTv;
        @BindView(R.id.had_pay_amount_tv)
        TextView hadPayAmountTv;
        @BindView(R.id.address_tv)
        TextView addressTv;
        @BindView(R.id.bottom_line)
        LinearLayout bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
