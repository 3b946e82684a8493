/*
 * Renders an account statement as one RecyclerView list that mixes month title rows and
 * transaction rows. Each entry of datas is an AccountBill. getItemViewType sends entries flagged
 * isTitle, and null entries, to the title layout and all others to the item layout, and
 * onCreateViewHolder inflates the matching layout. Title rows show the month and look up its total
 * in the monarrs list set through setMonarrs. Item rows show the created time, a label chosen from
 * pay type and order type, and a signed amount whose selected state marks credits.
 */
package com.soldevel.cdotapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.entities.Account;
import com.soldevel.cdotapp.entities.AccountBill;
import com.soldevel.cdotapp.entities.AccountMonarr;
import com.soldevel.cdotapp.utils.DateTimeUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

public class AccountBillListAdapter<T> extends BaseAdapter<RecyclerView.ViewHolder, T> {

    /**
     * MessageFormat pattern that wraps an amount string for display in item rows.
     */
    private String rmb;
    /**
     * Pattern whose single argument is the month total from getMonthTotalAccount.
     */
    private String total_consumption_format;
    /**
     * Pattern that turns each AccountMonarr date into the same text form as a title's time, so the
     * two can be compared.
     */
    private String yearMonthFormat = "";
    /**
     * Pattern for an item's created time.
     */
    private String dateFormat = "";
    private String dateFormat2 = "";
    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    private final int VIEW_TYPE_TITLE = 100;
    private final int VIEW_TYPE_ITEM = 101;
    /**
     * Stays null until setMonarrs is called; until then every title total reads 0.00.
     */
    private ArrayList<AccountMonarr> monarrs = null;

    public AccountBillListAdapter(Context context) {
        // With no list, getItemCount reports 0 until setData supplies one.
        this(context, null);
    }

    public AccountBillListAdapter(Context context, ArrayList<T> list) {
        super(context, list);
        rmb = context.getResources().getString(R.string.rmb);
        total_consumption_format = context.getResources().getString(R.string.total_consumption_format);
        yearMonthFormat = context.getResources().getString(R.string.year_month_format);
        dateFormat = context.getResources().getString(R.string.month_day_hour_minute_format);
        dateFormat2 = context.getResources().getString(R.string.year_month_day_hour_minute_format);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                View view = LayoutInflater.from(context).inflate(R.layout.account_bill_list_title_item, parent, false);
                viewHolder = new TitleViewHolder(view);
                break;
            case VIEW_TYPE_ITEM:
                View view1 = LayoutInflater.from(context).inflate(R.layout.account_bill_list_item, parent, false);
                viewHolder = new ItemViewHolder(view1);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Entries are cast to AccountBill, so this adapter only works with AccountBill data. A
        // null entry is allowed and is bound as a title.
        AccountBill accountBill = (AccountBill) datas.get(position);
        if (holder instanceof AccountBillListAdapter.TitleViewHolder) {
            // Null entries blank both title texts, since getItemViewType maps them to the title
            // layout.
            if (accountBill == null) {
                ((TitleViewHolder) holder).mouthTv.setText("");
                ((TitleViewHolder) holder).mouthTotalConsumeTv.setText("");
                return;
            }
            // The time text needs a four-character year at the start and a hyphen. For "YYYY-MM",
            // year is "YYYY" and date is "MM"; in the current year only the part after the hyphen
            // is shown, otherwise the full text.
            int index = accountBill.time.indexOf("-");
            String year = accountBill.time.substring(0, 4);
            String date = accountBill.time.substring(index + 1, accountBill.time.length());
            if (DateTimeUtil.isCurrentYear(year)) {
                ((TitleViewHolder) holder).mouthTv.setText(date);
            } else {
                ((TitleViewHolder) holder).mouthTv.setText(accountBill.time);
            }
            ((TitleViewHolder) holder).mouthTotalConsumeTv.setText(MessageFormat.format(total_consumption_format, getMonthTotalAccount(accountBill.time)));
        } else if (holder instanceof AccountBillListAdapter.ItemViewHolder) {
            Account account = accountBill.account;
            // The divider under an item is hidden on the last row and on a row followed by a title
            // or a null entry, so dividers only separate items within one month. For example, rows
            // title, item, item, title give the first item a visible divider and the second a
            // hidden one.
            if (position == datas.size() - 1) {
                ((ItemViewHolder) holder).bottomLine.setVisibility(View.GONE);
            } else {
                if (datas.get(position + 1) == null || ((AccountBill) datas.get(position + 1)).isTitle) {
                    ((ItemViewHolder) holder).bottomLine.setVisibility(View.GONE);
                } else {
                    ((ItemViewHolder) holder).bottomLine.setVisibility(View.VISIBLE);
                }
            }
            ((ItemViewHolder) holder).createTimeTv.setText(DateTimeUtil.getDateTimeString(account.getCreated_at(), dateFormat));
            // Entries whose pay type equals this literal are signed by payment. Zero or more shows
            // a + prefix and the refund label; below zero shows the real payment with no added
            // sign and the deduction label.
            if ("平台".equals(account.getPay_type())) {
                if (account.getPayment() >= 0) {
                    ((ItemViewHolder) holder).payAmountTv.setText(MessageFormat.format(rmb, "+" + account.getRealPayment()));
                    ((ItemViewHolder) holder).payTypeTv.setText(R.string.system_refund);
                    ((ItemViewHolder) holder).payAmountTv.setSelected(true);
                } else {
                    ((ItemViewHolder) holder).payAmountTv.setText(MessageFormat.format(rmb, account.getRealPayment()));
                    ((ItemViewHolder) holder).payTypeTv.setText(R.string.system_to_deduct);
                    ((ItemViewHolder) holder).payAmountTv.setSelected(false);
                }
            } else {
                // Other pay types are labelled by order type: charge and charge_park are shown as
                // debits with a - prefix, and deposit as a credit with a + prefix.
                if ("charge".equals(account.getOrder_type())) {
                    ((ItemViewHolder) holder).payAmountTv.setText(MessageFormat.format(rmb, "-" + account.getRealPayment()));
                    ((ItemViewHolder) holder).payTypeTv.setText(R.string.payment);
                    ((ItemViewHolder) holder).payAmountTv.setSelected(false);
                } else if ("deposit".equals(account.getOrder_type())) {
                    ((ItemViewHolder) holder).payAmountTv.setText(MessageFormat.format(rmb, "+" + account.getRealPayment()));
                    ((ItemViewHolder) holder).payTypeTv.setText(R.string.recharge);
                    ((ItemViewHolder) holder).payAmountTv.setSelected(true);
                } else if ("charge_park".equals(account.getOrder_type())) {
                    ((ItemViewHolder) holder).payAmountTv.setText(MessageFormat.format(rmb, "-" + account.getRealPayment()));
                    ((ItemViewHolder) holder).payTypeTv.setText(R.string.parking_fee2);
                    ((ItemViewHolder) holder).payAmountTv.setSelected(false);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries count as titles.
        AccountBill accountBill = (AccountBill) datas.get(position);
        if (accountBill != null) {
            if (accountBill.isTitle) {
                return VIEW_TYPE_TITLE;
            } else {
                return VIEW_TYPE_ITEM;
            }
        } else {
            return VIEW_TYPE_TITLE;
        }
    }

    // Views are bound by AccountBillListAdapter$TitleViewHolder_ViewBinding
    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView mouthTv;
        TextView mouthTotalConsumeTv;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // Views are bound by AccountBillListAdapter$ItemViewHolder_ViewBinding
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView payTypeTv;
        TextView createTimeTv;
        TextView payAmountTv;
        View bottomLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * No notify call here, so totals already on screen change only when their rows are bound
     * again.
     */
    public void setMonarrs(ArrayList<AccountMonarr> monarrs) {
        this.monarrs = monarrs;
    }

    /**
     * Scans monarrs in order, formats each date_mon with yearMonthFormat and returns the first
     * balance whose text equals time exactly. A missing list or no match gives "0.00".
     */
    public String getMonthTotalAccount(String time) {
        if (monarrs == null) {
            return "0.00";
        }
        for (AccountMonarr accountMonarr : monarrs) {
            String dateTime = DateTimeUtil.getDateTimeString(accountMonarr.getDate_mon(), yearMonthFormat);
            if (dateTime.equals(time)) {
                return accountMonarr.getMonBalance();
            }
        }
        return "0.00";
    }
}
