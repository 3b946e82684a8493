/*
 * Loads pages of account records through the model, groups them under title rows by formatted date
 * and feeds the rows to a list adapter. getData sends the request with an offset, and its listener
 * only posts messages to handler, which runs on the looper of the thread that created the
 * presenter and is the only place the view and adapter are touched. Message 0 ends loading,
 * message 1 carries an AccountDetail page and message 2 shows the empty layout. dataGroupAndSort
 * reads the adapter's current last row to carry a group across pages, so the adapter must be set
 * before any data arrives.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.AccountBillDetailActivityView;
import com.soldevel.cdotapp.adapter.AccountBillListAdapter;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.Account;
import com.soldevel.cdotapp.entities.AccountBill;
import com.soldevel.cdotapp.entities.AccountDetail;
import com.soldevel.cdotapp.entities.AccountMonarr;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.GetAccountBillListInvokeItem;
import com.soldevel.cdotapp.model.impl.AccountBillDetailModelImpl;
import com.soldevel.cdotapp.model.interfaces.AccountBillDetailModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.DateTimeUtil;

import java.util.ArrayList;

public class AccountBillDetailActivityPresenter extends BasePresenter<AccountBillDetailActivityView,AccountBillDetailModel> {

    /**
     * The constructor replaces this initial pattern with a string resource, and the pattern's
     * output is the key that decides which records share a title row.
     */
    public String dateFormat = "yyyy-MM-dd";
    /**
     * Must be assigned before the first message 1 is handled, since the handler and
     * dataGroupAndSort use it without a null check.
     */
    public AccountBillListAdapter<AccountBill> adapter;
    public ArrayList<Account> accounts;

    public AccountBillDetailActivityPresenter(AccountBillDetailActivityView view) {
        super(view);
        dateFormat = MyApplication.getStr(R.string.year_month_format);
    }

    @Override
    public AccountBillDetailModel initModel() {
        return AccountBillDetailModelImpl.getInstance();
    }

    @Override
    public void destory() {
        // Empties the adapter's data before dropping the reference, so the presenter keeps no list
        // state afterwards.
        super.destory();
        this.dateFormat = null;
        this.accounts = null;
        if (this.adapter != null){
            this.adapter.setData(null);
            this.adapter =null;
        }
    }

    /**
     * Offset 0 is a fresh load that replaces the list, and any other offset appends. The offset
     * travels in arg1 so the handler knows which case applies.
     */
    public void getData(final int offset) {
        mModel.getData(offset, new IHttpRequestListener() {
            @Override
            public void onFail() {
                // Message 0 is queued before the view check so loading and refresh state are ended
                // even when the toast is skipped.
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }

            @Override
            public void onFail(boolean b, String s, Exception e) {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken,R.string.get_data_fail);
            }

            @Override
            public void onProgress(long l, long l1, float v, long l2) {
            }

            @Override
            public void onSuccess(HttpInvokeResult httpInvokeResult) {
                // Sent first so that, with messages handled in order, loading ends before the page
                // is applied.
                handler.sendEmptyMessage(0);
                GetAccountBillListInvokeItem.GetAccountBillListResult result = (GetAccountBillListInvokeItem.GetAccountBillListResult) httpInvokeResult;
                if (result.getCode() == 0){
                    if (result.getData() != null){
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.arg1 = offset;
                        message.obj = result.getData();
                        handler.sendMessage(message);
                    }  else if (offset==0){
                        handler.sendEmptyMessage(2);
                    }
                }  else {
                    if (mView == null) return;
                    // A nonzero code shows the server's own message instead of the generic failure
                    // string.
                    mView.showToast(R.mipmap.icon_mistaken,result.getMsg());
                }
            }
        });
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView == null) return;
            // Ends both the loading dialog and the list's refresh or load-more state.
            if (msg.what == 0) {
                mView.dismisLoading();
                mView.setOnRecycleviewComplete();
            } else if (msg.what == 1) {
                AccountDetail accountDetail =  (AccountDetail)msg.obj;
                int offset = msg.arg1;
                // A null list on the first page shows the empty layout, and on later pages it is
                // ignored.
                if (accountDetail.getList() != null) {
                    ArrayList<Account> accounts = accountDetail.getList();
                    ArrayList<AccountBill> accountBills = dataGroupAndSort(accounts,offset);
                    // On a fresh load the monarr summaries go to the adapter before setData, and
                    // setData fills the list that dataGroupAndSort has just emptied.
                    if (offset == 0){
                        ArrayList<AccountMonarr> monarr = accountDetail.getMonarr();
                        if (monarr != null) adapter.setMonarrs(monarr);
                        adapter.setData(accountBills);
                    } else {
                        adapter.addData(accountBills);
                    }

                    // Fewer than 10 records is treated as the last page: 7 records turn load-more
                    // off, while 10 keep it on.
                    if (accounts.size() < 10){
                        mView.setRecycleviewRefreshModel(false);
                    } else {
                        mView.setRecycleviewRefreshModel(true);
                    }
                }  else {
                    if (offset == 0){
                        mView.showEmptyLayout(true);
                    }
                }
            } else if (msg.what == 2){
                mView.showEmptyLayout(true);
            }
        }
    };

    /**
     * 数据分组与排序
     * @param originalData
     * @param offset
     */
    private ArrayList<AccountBill> dataGroupAndSort(ArrayList<Account> originalData,int offset) {
        // Builds a flat list of title rows and entry rows, with one title per run of equal
        // formatted times. For offset 0 the adapter is cleared first, so grouping starts with no
        // seed row.
        if (offset == 0){
            adapter.removeAll();
        }
        ArrayList<AccountBill> accountBills = new ArrayList<>();
        boolean isGroup = false;
        AccountBill firstDataItem = null;
        // Seeds the result with the adapter's last row so that the first record of a later page
        // can join that row's group instead of getting a second title for the same time.
        if (adapter.getItemCount()>0){
            firstDataItem = (AccountBill) adapter.getItem(adapter.getItemCount()-1);
            accountBills.add(firstDataItem);
            isGroup = true;
        }
        for (int i = 0; i < originalData.size(); i++) {
            Account data = originalData.get(i);
            String time = DateTimeUtil.getDateTimeString(data.getCreated_at(),dateFormat);
            if (!isGroup) {
                // insert a title row for the new group, then process the same item again
                AccountBill accountBill = new AccountBill();
                accountBill.time = time;
                accountBill.isTitle = true;
                // The title's totalPayment stays 0 here, because this method does not sum
                // anything.
                accountBill.totalPayment = 0;
                accountBills.add(accountBill);
                isGroup = true;
                // Stepping i back makes the loop process the same record again, and it now matches
                // the title just added.
                i--;
                continue;
            }
            // Compares against the last row's time, whether that row is a title or an entry.
            // Example with a seed of time A and records A, B: A is added, B mismatches, title B is
            // inserted, B is added, and after the seed is dropped the result is [A, title B, B].
            if (time.equals(accountBills.get(accountBills.size() - 1).time)) {
                AccountBill accountBill = new AccountBill();
                accountBill.account = data;
                accountBill.time = time;
                accountBills.add(accountBill);
            } else {
                isGroup = false;
                i--;
                continue;
            }
        }
        // Drops the seed row so that addData does not append a row the adapter already holds.
        if (firstDataItem != null) {
            accountBills.remove(0);
        }
        return accountBills;
    }
}
