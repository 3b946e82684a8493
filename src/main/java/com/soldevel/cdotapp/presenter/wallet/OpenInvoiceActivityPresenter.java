/*
 * Drives the invoice application screen: it loads the user's invoice titles and mailing addresses
 * through the model, keeps them in invoiceAndMail with selection and default flags, and submits an
 * application built from the public fields. Network callbacks don't change list state directly;
 * they post numbered messages to handler, whose handleMessage applies the change and updates the
 * view, so list changes and view calls run on the handler's looper. Every success and failure
 * callback also sends message 0 to hide the loading indicator. The select and remove methods read
 * invoiceAndMail without a null check, so the data must have loaded first.
 */
package com.soldevel.cdotapp.presenter.wallet;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.wallet.OpenInvoiceActivityView;
import com.soldevel.cdotapp.alipay.PayResult;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.InvoiceAndMail;
import com.soldevel.cdotapp.entities.PayInfoResult;
import com.soldevel.cdotapp.invokeitems.wallet.ApplyInvoiceOrdersInvokeItem;
import com.soldevel.cdotapp.invokeitems.wallet.DeleteAddressMailInvokeItem;
import com.soldevel.cdotapp.invokeitems.wallet.DeleteInvoiceTitleInvokeItem;
import com.soldevel.cdotapp.invokeitems.wallet.GetInvoiceTitleAndMailInvokeItem;
import com.soldevel.cdotapp.model.impl.OpenInvoiceModelImpl;
import com.soldevel.cdotapp.model.interfaces.OpenInvoiceModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenInvoiceActivityPresenter extends BasePresenter<OpenInvoiceActivityView, OpenInvoiceModel> {

    /**
     * Sent as invoice_payment in the request body.
     */
    public int totalAmount = 0;
    /**
     * Payment method sent as pay_type; -1 keeps the submit button disabled in
     * submitBtnSelectAndEnable.
     */
    public int pay_type = 1;
    public int payment = 1;
    /**
     * Chosen invoice title id and mailing address id; 0 means nothing is chosen and keeps submit
     * disabled.
     */
    public int invoice_id = 0;
    public int address_id = 0;
    /**
     * JSON array text sent as the detail field; getRequestData parses it with JSONArray, and an
     * empty value keeps submit disabled.
     */
    public String detail;

    public InvoiceAndMail invoiceAndMail;

    /**
     * Expand and edit flags kept for the view; only the edit flags are used here, passed along
     * when message 6 or 7 redraws a list.
     */
    public boolean invoiceListIsExpand = false;
    public boolean addressMailIsExpand = false;
    public boolean invoiceListIsEdit = false;
    public boolean addressMailIsEdit = false;

    public OpenInvoiceActivityPresenter(OpenInvoiceActivityView openInvoiceActivityView) {
        super(openInvoiceActivityView);
    }

    @Override
    public OpenInvoiceModel initModel() {
        return OpenInvoiceModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        detail = null;
        invoiceAndMail = null;
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the presenter. It dispatches on msg.what: 0 hides loading, 2 handles a payment result, 3
     * applies first-entry defaults after a load, 4 and 5 remove a deleted entry by the id in arg1,
     * 6 and 7 redraw the invoice or address list, and 8 acts on the data returned by submit.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the view is gone are dropped, so no view call reaches a
            // torn-down screen.
            if (mView == null) {
                return;
            }

            if (msg.what == 0) {
                mView.dismisLoading();
            } else if (msg.what == 2) {

                // msg.obj must be the Map of result fields; PayResult reads the status from it.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Success hides loading, opens the invoice history and shows a success toast.
                    handler.sendEmptyMessage(0);
                    mView.toHistoryInvoiceActivity();
                    mView.showToast(R.mipmap.icon_submit, R.string.submit_success);
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // Loading stays visible with the paying text, and no toast is shown
                        // because the outcome is not known yet.
                        mView.showLoading(R.string.paying);
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        handler.sendEmptyMessage(0);
                        mView.showToast(R.mipmap.icon_mistaken, R.string.submit_fail);
                    }
                }
            } else if (msg.what == 3) {

                // 默认第一个选中
                if (invoiceAndMail.getInvoice() != null && invoiceAndMail.getInvoice().size() > 0) {
                    // After a fresh load, the first title and the first address are both marked
                    // selected and default, whatever flags the server sent; the null checks allow
                    // either list to be missing.
                    invoiceAndMail.getInvoice().get(0).isSelect = true;
                    invoiceAndMail.getInvoice().get(0).setIs_default(1);
                }

                if (invoiceAndMail.getAddress() != null && invoiceAndMail.getAddress().size() > 0) {
                    invoiceAndMail.getAddress().get(0).isSelect = true;
                    invoiceAndMail.getAddress().get(0).setIs_default(1);
                }
                // The view receives both lists even when one is null or empty.
                mView.setInvoiceTitleLayout(invoiceAndMail.getInvoice());
                mView.setAddressMailLayout(invoiceAndMail.getAddress());

            } else if (msg.what == 4) {

                // arg1 holds the id of the entry that the server just deleted.
                int id = msg.arg1;
                removeInvoiceListData(id);

            } else if (msg.what == 5) {

                int id = msg.arg1;
                removeAddressMailData(id);

            } else if (msg.what == 6) {

                // Redraws the invoice list, or switches the view to its empty state once the last
                // title is gone.
                if (invoiceAndMail.getInvoice().size() > 0) {
                    mView.setInvoiceTitleListLayoutValue(invoiceAndMail.getInvoice(), invoiceListIsEdit);
                } else {
                    mView.notAnyInvoiceTitle();
                }
                
            } else if (msg.what == 7) {

                if (invoiceAndMail.getAddress().size() > 0) {
                    mView.setAddressMailListLayoutValue(invoiceAndMail.getAddress(), addressMailIsEdit);
                } else {
                    mView.notAnyAddressMail();
                }

            } else if (msg.what == 8) {

                // This can be null when the server returns code 0 without data; that case goes to
                // the history screen, the same as an empty pay_info.
                PayInfoResult applyInvoiceOrdersResult = (PayInfoResult) msg.obj;
                if (applyInvoiceOrdersResult != null) {
                    // A non-empty pay_info is handed to the view to start payment; otherwise the
                    // view moves straight to the invoice history.
                    if (!TextUtils.isEmpty(applyInvoiceOrdersResult.getPay_info())) {
                        mView.getPayInfoSuccessResult(applyInvoiceOrdersResult.getPay_info());
                    } else {
                        mView.toHistoryInvoiceActivity();
                    }
                } else {
                    mView.toHistoryInvoiceActivity();
                }
            }
        }
    };

    /**
     * Enables submit only when a pay type, an invoice title, an address and a detail are all set;
     * for example, invoice_id 5 with address_id 0 leaves it disabled until an address is picked.
     */
    public void submitBtnSelectAndEnable() {
        if (pay_type == -1 || invoice_id == 0 || address_id == 0 || TextUtils.isEmpty(detail)) {
            mView.setSutmitBtnClickEnable(false);
        } else {
            mView.setSutmitBtnClickEnable(true);
        }
    }

    /**
     * Removes entries with this id, then marks the first remaining entry as default and, if no
     * remaining entry is selected, as selected, so the list is never left without a selection
     * while it has entries.
     */
    public void removeInvoiceListData(int id) {
        // Entries whose id equals the deleted id are removed from the shared list in place.
        for (int i = 0; i < invoiceAndMail.getInvoice().size(); i++) {
            if (invoiceAndMail.getInvoice().get(i).getId() == id) {
                invoiceAndMail.getInvoice().remove(i);
            }
        }

        // 默认第一个选中
        if (invoiceAndMail.getInvoice() != null && invoiceAndMail.getInvoice().size() > 0) {
            // Example: after C is removed from [A, B selected, C], hasSelect is true, so A only
            // becomes default; if neither A nor B were selected, A would also become selected.
            boolean hasSelect = false;
            for (int i = 0; i < invoiceAndMail.getInvoice().size(); i++) {
                hasSelect |= invoiceAndMail.getInvoice().get(i).isSelect;
            }
            if (!hasSelect) {
                invoiceAndMail.getInvoice().get(0).isSelect = true;
            }
            invoiceAndMail.getInvoice().get(0).setIs_default(1);
        }

        // Message 6 redraws the invoice list using the current edit flag.
        handler.sendEmptyMessage(6);
    }

    /**
     * Address counterpart of removeInvoiceListData: it drops entries with this id, keeps one entry
     * selected while any remain, marks the first as default, then posts 7 to redraw.
     */
    public void removeAddressMailData(int id) {
        for (int i = 0; i < invoiceAndMail.getAddress().size(); i++) {
            if (invoiceAndMail.getAddress().get(i).getId() == id) {
                invoiceAndMail.getAddress().remove(i);
            }
        }

        // 默认第一个选中
        if (invoiceAndMail.getAddress() != null && invoiceAndMail.getAddress().size() > 0) {
            boolean hasSelect = false;
            for (int i = 0; i < invoiceAndMail.getAddress().size(); i++) {
                hasSelect |= invoiceAndMail.getAddress().get(i).isSelect;
            }
            if (!hasSelect) {
                invoiceAndMail.getAddress().get(0).isSelect = true;
            }
            invoiceAndMail.getAddress().get(0).setIs_default(1);
        }

        handler.sendEmptyMessage(7);
    }

    /**
     * False when nothing has loaded yet or the title list is null or empty, so the view has
     * nothing to expand.
     */
    public boolean canExpandInvoiceTitleLayout() {
        if (invoiceAndMail == null) {
            return false;
        }

        return invoiceAndMail.getInvoice() != null && invoiceAndMail.getInvoice().size() != 0;
    }

    /**
     * Same rule as canExpandInvoiceTitleLayout, applied to the address list.
     */
    public boolean canExpandSendInfoLayout() {
        if (invoiceAndMail == null) {
            return false;
        }

        return invoiceAndMail.getAddress() != null && invoiceAndMail.getAddress().size() != 0;
    }

    /**
     * Makes the selection exclusive: the entry whose id matches invoiceBean is selected and shown
     * as the chosen title, every other entry is deselected, and message 6 redraws the list. A null
     * or empty list returns without a redraw.
     */
    public void changeInvoiceListDataSelectStatus(InvoiceAndMail.InvoiceBean invoiceBean) {
        if (invoiceAndMail.getInvoice() == null || invoiceAndMail.getInvoice().size() == 0) {
            return;
        }

        for (int i = 0; i < invoiceAndMail.getInvoice().size(); i++) {
            if (invoiceAndMail.getInvoice().get(i).getId() == invoiceBean.getId()) {
                invoiceAndMail.getInvoice().get(i).isSelect = true;
                mView.setSelectedInvoiceTitleLayoutValue(invoiceAndMail.getInvoice().get(i));
            } else {
                invoiceAndMail.getInvoice().get(i).isSelect = false;
            }
        }
        handler.sendEmptyMessage(6);
    }

    /**
     * Same exclusive selection for mailing addresses, matched by id, with message 7 to redraw.
     */
    public void changeAddressMailListDataSelectStatus(InvoiceAndMail.AddressBean addressBean) {
        if (invoiceAndMail.getAddress() == null || invoiceAndMail.getAddress().size() == 0) {
            return;
        }

        for (int i = 0; i < invoiceAndMail.getAddress().size(); i++) {
            if (invoiceAndMail.getAddress().get(i).getId() == addressBean.getId()) {
                invoiceAndMail.getAddress().get(i).isSelect = true;
                mView.setSelectedAddressMailLayoutValue(invoiceAndMail.getAddress().get(i));
            } else {
                invoiceAndMail.getAddress().get(i).isSelect = false;
            }
        }
        handler.sendEmptyMessage(7);
    }

    /**
     * Shows loading, then asks the model for both lists in one request. On code 0 with data, the
     * response replaces invoiceAndMail as a whole, so earlier selection flags are discarded, and
     * message 3 applies the defaults. Any other code or a failure only hides loading and keeps the
     * previous data.
     */
    public void getInvoiceTitleAndAddrssMailData() {
        mView.showLoading(R.string.loading);
        mModel.getInvoiceAndMailData(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                GetInvoiceTitleAndMailInvokeItem.GetInvoiceTitleAndMailResult invoiceResult = (GetInvoiceTitleAndMailInvokeItem.GetInvoiceTitleAndMailResult) result;
                if (invoiceResult.getCode() == 0) {
                    if (invoiceResult.getData() != null) {
                        invoiceAndMail = invoiceResult.getData();
                        handler.sendEmptyMessage(3);
                    }
                }
            }

            @Override
            public void onProgress(long current, long count, float percent, long speed) {

            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
            }


            @Override
            public void onFail(boolean errorConnect, String info, Exception exception) {
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Asks the server to delete a title. The local entry is removed only on code 0, through
     * message 4 carrying the id, so the list follows server state. A nonzero code shows the
     * server's message, and a failure shows a generic delete error.
     */
    public void deleteInvoiceTitle(final int id) {
        mModel.deleteInvoiceTitle(id, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                DeleteInvoiceTitleInvokeItem.DeleteInvoiceTitleResult aResult = (DeleteInvoiceTitleInvokeItem.DeleteInvoiceTitleResult) result;
                if (aResult.getCode() == 0) {
                    // obtainMessage takes a Message from Android's pool; arg1 carries the id to
                    // handleMessage.
                    Message message = handler.obtainMessage();
                    message.what = 4;
                    message.arg1 = id;
                    handler.sendMessage(message);
                } else {
                    mView.showToast(R.mipmap.icon_mistaken, aResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.delete_fail);
            }

            @Override
            public void onFail(boolean errorConnect, String info, Exception exception) {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.delete_fail);
            }

            @Override
            public void onProgress(long current, long count, float percent, long speed) {

            }
        });
    }

    /**
     * Address counterpart of deleteInvoiceTitle, using message 5 and the model's deleteMail.
     */
    public void deleteAddressMail(final int id) {
        mModel.deleteMail(id, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                DeleteAddressMailInvokeItem.DeleteAddressMailResult aResult = (DeleteAddressMailInvokeItem.DeleteAddressMailResult) result;
                if (aResult.getCode() == 0) {
                    Message message = handler.obtainMessage();
                    message.what = 5;
                    message.arg1 = id;
                    handler.sendMessage(message);
                } else {
                    mView.showToast(R.mipmap.icon_mistaken, aResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.delete_fail);
            }

            @Override
            public void onFail(boolean errorConnect, String info, Exception exception) {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.delete_fail);
            }

            @Override
            public void onProgress(long current, long count, float percent, long speed) {

            }
        });
    }

    /**
     * Builds the request body from the current fields and posts it. On code 0 the result data goes
     * to handleMessage as message 8, which chooses between payment and history. A nonzero code
     * shows the server's message, and failures show a submit error.
     */
    public void submit() {
        if (TextUtils.isEmpty(getRequestData())) {
            return;
        }
        mView.showLoading(R.string.submitting);
        mModel.submit(getRequestData(), new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                ApplyInvoiceOrdersInvokeItem.ApplyInvoiceOrdersResult applyInvoiceResult =
                        (ApplyInvoiceOrdersInvokeItem.ApplyInvoiceOrdersResult) result;
                if (applyInvoiceResult.getCode() == 0) {
                    Message message = handler.obtainMessage();
                    message.what = 8;
                    message.obj = applyInvoiceResult.getData();
                    handler.sendMessage(message);

                } else {
                    mView.showToast(R.mipmap.icon_mistaken, applyInvoiceResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.submit_fail);
            }

            @Override
            public void onFail(boolean errorConnect, String info, Exception exception) {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.submit_fail);
            }

            @Override
            public void onProgress(long current, long count, float percent, long speed) {

            }
        });
    }

    /**
     * Builds the JSON body; for example, totalAmount 200, invoice_id 5, address_id 9, detail
     * "[1,2]", pay_type 1 and payment 1 give
     * {"invoice_payment":200,"invoice_id":5,"address_id":9,"detail":[1,2],"pay_type":1,"payment":1}.
     */
    private String getRequestData() {
        JSONObject json = new JSONObject();
        try {

            json.put("invoice_payment", totalAmount);
            json.put("invoice_id", invoice_id);
            json.put("address_id", address_id);
            // If detail is not a valid JSON array, the exception is caught and printed, and
            // pay_type and payment are left out of the body.
            json.put("detail", new JSONArray(detail));
            json.put("pay_type", pay_type);
            json.put("payment", payment);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
