/*
 * Lists historical invoices as history_invoice_list_item rows, with a selection mode and a per-row
 * delete action. onBindViewHolder reads each HistoryInvoice from the inherited datas list, formats
 * its date and amount, and slides the row's content by changing its margins. The
 * showSelectIvLayout flag and each item's isSelect field are the shared state. Every public change
 * method updates them and then calls notifyDataSetChanged, so all rows rebind. Entries must be
 * HistoryInvoice objects, since binding and the change methods cast them.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.entities.HistoryInvoice;
import com.soldevel.cdotapp.utils.CommonUtil;
import com.soldevel.cdotapp.utils.DateTimeUtil;
import com.soldevel.cdotapp.utils.DensityUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 历史发票
 */
public class HistoryInvoiceListAdapter<T> extends BaseAdapter<HistoryInvoiceListAdapter<T>.ViewHolder, T> {
    /**
     * When true, rows show the select column. It is set through changeShowSelectLayoutStatus.
     */
    private boolean showSelectIvLayout = false;
    /**
     * This width and itemDeleteLayoutWidth are pixel widths computed on the first bind and then
     * cached. A value of 0 means not yet computed.
     */
    private int selectIvLayoutWidth;
    private int itemDeleteLayoutWidth;

    /**
     * Both constructors load this MessageFormat pattern.
     */
    private String rmbFormat;

    public HistoryInvoiceListAdapter(Context context) {
        this(context, null);
    }

    public HistoryInvoiceListAdapter(Context context, ArrayList<T> datas) {
        super(context, datas);
        rmbFormat =context.getResources().getString(R.string.rmb);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.history_invoice_list_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final  HistoryInvoice data = (HistoryInvoice)datas.get(position);
        if(data != null) {
            // Both widths come from DensityUtil's screen width. For a width of 1080 this gives
            // (int)(1080*0.096)=103 for the select column and (int)(1080*0.18)=194 for the delete
            // area. They stay fixed after that.
            if(selectIvLayoutWidth == 0) {
                selectIvLayoutWidth = (int)(DensityUtil.getScreenWidth(context)*0.096);
            }

            if(itemDeleteLayoutWidth == 0) {
                itemDeleteLayoutWidth = (int)(DensityUtil.getScreenWidth(context)*0.18);
            }

            // Each bind starts from the hidden-delete state, since a recycled row may still show
            // another item's delete area.
            holder.itemDeleteLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.rightContentLayout.getLayoutParams();
            // Margins are written on both branches because the LayoutParams belong to a reused row
            // and keep whatever the previous bind set.
            if(showSelectIvLayout) {
                holder.itemSelectLayout.setVisibility(View.VISIBLE);
                lp.setMargins(0,0,-selectIvLayoutWidth,0);
            }else {
                holder.itemSelectLayout.setVisibility(View.GONE);
                lp.setMargins(0,0,0,0);
            }

            // This runs after the select-mode block so that a selected item overrides it. The
            // select column is hidden, the delete area is shown, and the content shifts left by
            // the delete area's width, whether or not select mode is on.
            if(data.isSelect) {
                holder.itemSelectLayout.setVisibility(View.GONE);
                holder.itemDeleteLayout.setVisibility(View.VISIBLE);
                lp.setMargins(-itemDeleteLayoutWidth,0,0,0);
            }
            holder.rightContentLayout.setLayoutParams(lp);

            // Tapping the select icon marks this item selected by id and rebinds all rows, which
            // brings up its delete area.
            holder.itemSelectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeDataSlectStatus(data, true);
                }
            });

            holder.itemDeleteIvLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete tap is reported with code 2, and only when a listener is set.
                    // This click does not remove the item itself.
                    if(onListItemSubsetClickListener != null) {
                        onListItemSubsetClickListener.onItemSubClick(data,position,2);
                    }
                }
            });

            // Invoices created this year show month and day only. Older ones also show the year.
            if(DateTimeUtil.isCurrentYear(DateTimeUtil.getDateTimeString(data.getCreated_at(),"yyyy"))) {
                holder.createTimeTv.setText(DateTimeUtil.getDateTimeString(data.getCreated_at(),"MM月dd日"));
            }else {
                holder.createTimeTv.setText(DateTimeUtil.getDateTimeString(data.getCreated_at(),"yyyy年MM月dd日"));
            }

            holder.invoiceAmountTv.setText(MessageFormat.format(rmbFormat, CommonUtil.getRealMoney(data.getInvoice_payment())));
            holder.invoiceTitleTv.setText(data.getEnterprise_name());
            holder.invoiceSendInfoAddressTv.setText(data.getPost_address());

            // Type 0 clears and type 1 sets the selected state on the content views. Any other
            // type leaves whatever state the recycled row had.
            if(data.getType() == 0) {
                setViewHolderElementSelectStatus(holder, false);
            }else if(data.getType() == 1) {
                setViewHolderElementSelectStatus(holder, true);
            }
        }
    }

    /**
     * Applies one selected flag to the content layout, the three labels, their values and both
     * divider lines, so they all change state together. The date text and the action areas are
     * left unchanged.
     */
    private void setViewHolderElementSelectStatus(ViewHolder holder, boolean isSelect) {
        holder.contentLayout.setSelected(isSelect);
        holder.invoiceAmountTv.setSelected(isSelect);
        holder.invoiceAmountLabel.setSelected(isSelect);
        holder.firstLine.setSelected(isSelect);
        holder.invoiceTitleLabel.setSelected(isSelect);
        holder.invoiceTitleTv.setSelected(isSelect);
        holder.secondLine.setSelected(isSelect);
        holder.invoiceSendInfoAddressLabel.setSelected(isSelect);
        holder.invoiceSendInfoAddressTv.setSelected(isSelect);
    }

    /**
     * Switching select mode rebinds every row, since each row's margins and column visibility
     * depend on this flag.
     */
    public void changeShowSelectLayoutStatus(boolean value) {
        showSelectIvLayout = value;
        notifyDataSetChanged();
    }
    /**
     * Only the first item whose id equals data's id is changed. The list is rebound even when no
     * id matches.
     */
    public void changeDataSlectStatus(HistoryInvoice data, boolean isSelect) {
        HistoryInvoice historyInvoice = null;

        for(int i=0; i<datas.size(); i++) {
            historyInvoice = (HistoryInvoice) datas.get(i);
            if(data.getId() == historyInvoice.getId()) {
                historyInvoice.isSelect = isSelect;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on every entry; for example, false hides all delete areas at once.
     */
    public void changeDataSlectStatus(boolean isSelect) {
        HistoryInvoice historyInvoice = null;

        for(int i=0; i<datas.size(); i++) {
            historyInvoice = (HistoryInvoice) datas.get(i);
            historyInvoice.isSelect = isSelect;
        }
        notifyDataSetChanged();
    }

    @Override
    public void removeData(int id) {
        // An empty list returns without notifying. Otherwise the first entry with the given id is
        // removed and the whole list rebinds, even if no id matched.
        if(datas.size() == 0) {
            return;
        }
        for(int i=0; i<datas.size(); i++) {
            if(((HistoryInvoice)datas.get(i)).getId() == id) {
                datas.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_select_iv)
        ImageView itemSelectIv;

        @BindView(R.id.item_select_layout)
        RelativeLayout itemSelectLayout;

        @BindView(R.id.create_time_tv)
        TextView createTimeTv;

        @BindView(R.id.invoice_amount_tv)
        TextView invoiceAmountTv;

        @BindView(R.id.invoice_title_tv)
        TextView invoiceTitleTv;

        @BindView(R.id.invoice_send_info_address_tv)
        TextView invoiceSendInfoAddressTv;

        @BindView(R.id.content_layout)
        LinearLayout contentLayout;

        @BindView(R.id.item_delete_iv_layout)
        RelativeLayout itemDeleteIvLayout;

        @BindView(R.id.item_delete_layout)
        RelativeLayout itemDeleteLayout;

        @BindView(R.id.right_content_layout)
        LinearLayout rightContentLayout;

        @BindView(R.id.first_line)
        View firstLine;

        @BindView(R.id.second_line)
        View secondLine;

        @BindView(R.id.invoice_amount_label)
        TextView invoiceAmountLabel;

        @BindView(R.id.invoice_title_label)
        TextView invoiceTitleLabel;

        @BindView(R.id.invoice_send_info_address_label)
        TextView invoiceSendInfoAddressLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
