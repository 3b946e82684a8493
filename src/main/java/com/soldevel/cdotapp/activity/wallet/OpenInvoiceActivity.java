/*
 * Drives a screen for requesting an invoice for an amount passed in the launching Intent: the user
 * picks an invoice title and a mailing address from two expandable lists, chooses a fee payment
 * option, and confirms submission. The activity is the view half of a presenter pair, and the
 * presenter holds the shared state (amount, selected ids, pay type, expand and edit flags, the
 * loaded InvoiceAndMail data) that these methods both read and write. Most taps change a presenter
 * field and then ask the presenter, through submitBtnSelectAndEnable, to decide again whether
 * submit is allowed. When the presenter delivers order info, payment runs on a worker thread and
 * its result returns through the presenter's handler. Scrolling fades the header background in.
 */
package com.soldevel.cdotapp.activity.wallet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.wallet.OpenInvoiceActivityView;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.entities.InvoiceAndMail;
import com.soldevel.cdotapp.presenter.wallet.OpenInvoiceActivityPresenter;
import com.soldevel.cdotapp.utils.CommonUtil;
import com.soldevel.cdotapp.utils.DensityUtil;
import com.soldevel.cdotapp.utils.NumberFormatUtil;
import com.soldevel.cdotapp.weight.MyDialog;
import com.library.weight.common.MyScrollView;

import java.util.ArrayList;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Each method overriding OpenInvoiceActivityView is called by the presenter as well as from the
 * click handlers here, so the layout state must stay consistent whichever side triggers it.
 */
public class OpenInvoiceActivity extends BaseActivity<OpenInvoiceActivityPresenter, OpenInvoiceActivityView> implements OpenInvoiceActivityView {
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.middle_text_tv)
    TextView middleTextTv;
    @BindView(R.id.invoice_amount_tv)
    TextView invoiceAmountTv;
    @BindView(R.id.invoice_title_layout)
    RelativeLayout invoiceTitleLayout;
    @BindView(R.id.invoice_title_right_iv)
    ImageView invoiceTitleRightIv;
    @BindView(R.id.selected_invoice_title_layout)
    LinearLayout selectedInvoiceTitleLayout;
    @BindView(R.id.selected_invoice_title_tv)
    TextView selectedInvoiceTitleTv;
    @BindView(R.id.selected_invoice_title_label)
    TextView selectedInvoiceTitleLabel;
    @BindView(R.id.add_and_edit_invoice_title_layout)
    RelativeLayout addAndEditInvoiceTitleLayout;
    @BindView(R.id.add_invoice_title_tv)
    TextView addInvoiceTitleTv;
    @BindView(R.id.edit_invoice_title_tv)
    TextView editInvoiceTitleTv;
    @BindView(R.id.invoice_list_layout)
    LinearLayout invoiceListLayout;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.send_fee_layout)
    LinearLayout sendFeeLayout;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    LinearLayout line3;
    @BindView(R.id.alipay_layout)
    RelativeLayout alipayLayout;
    @BindView(R.id.alipay_selected_iv)
    ImageView alipaySelectedIv;
    @BindView(R.id.cash_layout)
    RelativeLayout cashLayout;
    @BindView(R.id.cash_selected_iv)
    ImageView cashSelectedIv;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.send_fee_tv)
    TextView sendFeeTv;
    @BindView(R.id.send_info_layout)
    RelativeLayout sendInfoLayout;
    @BindView(R.id.send_info_right_iv)
    ImageView sendInfoRightIv;
    @BindView(R.id.selected_send_info_layout)
    LinearLayout selectedSendInfoLayout;
    @BindView(R.id.selected_send_info_username_tv)
    TextView selectedSendInfoUsernameTv;
    @BindView(R.id.selected_send_info_label_tv)
    TextView selectedSendInfoLabelTv;
    @BindView(R.id.selected_send_info_address_tv)
    TextView selectedSendInfoAddressTv;
    @BindView(R.id.add_and_edit_send_info_layout)
    RelativeLayout addAndEditSendInfoLayout;
    @BindView(R.id.add_send_info_tv)
    TextView addSendInfoTv;
    @BindView(R.id.edit_send_info_tv)
    TextView editSendInfoTv;
    @BindView(R.id.send_info_list_layout)
    LinearLayout sendInfoListLayout;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * Scroll distance over which the header fades in, set in initView to 25.7% of the screen
     * height, for example 514 px on a 2000 px screen.
     */
    private int headBgHeight = 0;
    /**
     * Alpha gained per pixel of scroll, 255 divided by headBgHeight, about 0.496 for a 514 px
     * header.
     */
    private double bgAlphaStep = 0;
    /**
     * Last scroll offset reported by the scroll view, kept so onResume can restore the same header
     * alpha.
     */
    private int dy = 0;


    @Override
    protected OpenInvoiceActivityPresenter initPresenter() {
        return new OpenInvoiceActivityPresenter(this);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_open_invoice;
    }

    @Override
    protected void initView() {
        // Both extras are optional; without a bundle the presenter keeps its own defaults for
        // totalAmount and detail.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPresenter.totalAmount = bundle.getInt("total_amount");
            mPresenter.detail = bundle.getString("detail");
        }
        // Must run before the first onScroll or onResume, because setScrollViewScrollHeight
        // divides the scroll offset against these two values.
        headBgHeight = (int) (DensityUtil.getScreenHeight(this) * 0.257);
        bgAlphaStep = 255d / headBgHeight;
        middleTextTv.setText(R.string.open_invoice);

        // Submit starts disabled; the presenter enables it later through submitBtnSelectAndEnable
        // once its checks pass.
        setSutmitBtnClickEnable(false);

        // Only the icon's selected state is set here; pay_type itself is whatever the presenter
        // holds at this point.
        alipaySelectedIv.setSelected(true);

        invoiceAmountTv.setText(NumberFormatUtil.formatFloat(Double.valueOf(CommonUtil.getRealMoney(mPresenter.totalAmount)), "#.##"));
        // At 10000 or more in the presenter's amount units, the fee and payment rows are hidden
        // and pay_type and payment are forced to 0, so no payment option needs choosing.
        if (mPresenter.totalAmount >= 10000) {
            hideSendFeeLayout();
            mPresenter.pay_type = 0;
            mPresenter.payment = 0;
        }
        // Loads both lists; the presenter answers through setInvoiceTitleLayout and
        // setAddressMailLayout, and those fill the layouts and re-check the submit button.
        mPresenter.getInvoiceTitleAndAddrssMailData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the alpha for the stored offset so the header matches the scroll position
        // whenever the screen comes back to the front.
        setScrollViewScrollHeight(dy);
    }

    @Override
    protected void initListener() {
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Stored before use so onResume can reuse the latest offset.
                dy = scrollY;
                setScrollViewScrollHeight(dy);
            }
        });
    }

    @OnClick({
            R.id.back_btn, R.id.invoice_title_layout, R.id.send_info_layout,
            R.id.alipay_selected_iv, R.id.add_invoice_title_tv, R.id.edit_invoice_title_tv,
            R.id.cash_selected_iv, R.id.add_send_info_tv, R.id.edit_send_info_tv, R.id.submit_btn
    })
    public void onClick(View view) {
        // The two edit buttons toggle on their own selected state, which
        // editInvoiceTitleStatusChange and editAddressMailStatusChange keep in step with the
        // presenter's edit flags.
        switch (view.getId()) {
            case R.id.back_btn:
                back();
                break;
            case R.id.invoice_title_layout:
                invoiceTitleLayoutClick(view);
                break;
            case R.id.send_info_layout:
                sendInfoLayoutClick(view);
                break;
            case R.id.alipay_selected_iv:
                alipaySelectedIvClick(view);
                break;
            case R.id.cash_selected_iv:
                cashSelectedIvClick(view);
                break;
            case R.id.add_invoice_title_tv:
                // Both add screens share one request code, so onActivityResult reloads titles and
                // addresses together whichever one returns.
                openActivityForResult(AddInvoiceTitleActivity.class, CommonRequestCode.REQUEST_ADD_INVOICE_TITLE_OR_ADDRESS_MAIL, null);
                break;
            case R.id.edit_invoice_title_tv:
                if (view.isSelected()) {
                    editInvoiceTitleStatusChange(false);
                } else {
                    editInvoiceTitleStatusChange(true);
                }
                break;
            case R.id.add_send_info_tv:
                openActivityForResult(AddSendInfoActivity.class, CommonRequestCode.REQUEST_ADD_INVOICE_TITLE_OR_ADDRESS_MAIL, null);
                break;
            case R.id.edit_send_info_tv:
                if (view.isSelected()) {
                    editAddressMailStatusChange(false);
                } else {
                    editAddressMailStatusChange(true);
                }
                break;
            case R.id.submit_btn:
                showConfirmSubmitDialog();
                break;
        }

    }


    @Override
    public void invoiceTitleLayoutClick(View view) {
        // With nothing to show the row does not toggle at all, so its selected state cannot drift
        // from the list's visibility.
        if (!mPresenter.canExpandInvoiceTitleLayout()) {
            return;
        }
        if (view.isSelected()) {
            view.setSelected(false);
            invoiceTitleLayoutExpandStatusChange(false);
        } else {
            view.setSelected(true);
            invoiceTitleLayoutExpandStatusChange(true);
        }
    }

    @Override
    public void invoiceTitleLayoutExpandStatusChange(boolean isExpand) {
        // Expanding swaps the one-line summary for the full list plus the add and edit bar and
        // records the state in the presenter for later reloads.
        if (isExpand) {
            selectedInvoiceTitleLayout.setVisibility(View.GONE);
            addAndEditInvoiceTitleLayout.setVisibility(View.VISIBLE);
            invoiceListLayout.setVisibility(View.VISIBLE);
            invoiceTitleRightIv.setImageResource(R.mipmap.icon_expand);
            mPresenter.invoiceListIsExpand = true;
        } else {
            invoiceListLayout.setVisibility(View.GONE);

            invoiceTitleRightIv.setImageResource(R.mipmap.icon_right_more);
            // On collapse the summary is shown when the presenter allows expanding; otherwise only
            // the add bar stays, so an empty list still offers a way to add a title.
            if (mPresenter.canExpandInvoiceTitleLayout()) {
                addAndEditInvoiceTitleLayout.setVisibility(View.GONE);
                selectedInvoiceTitleLayout.setVisibility(View.VISIBLE);
            } else {
                addAndEditInvoiceTitleLayout.setVisibility(View.VISIBLE);
                selectedInvoiceTitleLayout.setVisibility(View.GONE);
            }
            mPresenter.invoiceListIsExpand = false;
            // The flag was just set to false, so collapsing always leaves edit mode and rebuilds
            // the rows in select mode.
            editInvoiceTitleStatusChange(mPresenter.invoiceListIsExpand);
        }
    }

    @Override
    public void sendInfoLayoutClick(View view) {
        // Same guard as the invoice title row: no toggle when the presenter reports nothing to
        // expand.
        if (!mPresenter.canExpandSendInfoLayout()) {
            return;
        }
        if (view.isSelected()) {
            view.setSelected(false);
            sendInfoLayoutExpandStatusChange(false);
        } else {
            view.setSelected(true);
            sendInfoLayoutExpandStatusChange(true);
        }
    }

    @Override
    public void sendInfoLayoutExpandStatusChange(boolean isExpand) {
        if (isExpand) {
            selectedSendInfoLayout.setVisibility(View.GONE);
            sendInfoListLayout.setVisibility(View.VISIBLE);
            addAndEditSendInfoLayout.setVisibility(View.VISIBLE);
            sendInfoRightIv.setImageResource(R.mipmap.icon_expand);
            mPresenter.addressMailIsExpand = true;
        } else {
            sendInfoListLayout.setVisibility(View.GONE);

            sendInfoRightIv.setImageResource(R.mipmap.icon_right_more);
            // Collapsed state mirrors invoiceTitleLayoutExpandStatusChange: summary when the
            // presenter allows expanding, otherwise the add bar only.
            if (mPresenter.canExpandSendInfoLayout()) {
                selectedSendInfoLayout.setVisibility(View.VISIBLE);
                addAndEditSendInfoLayout.setVisibility(View.GONE);
            } else {
                selectedSendInfoLayout.setVisibility(View.GONE);
                addAndEditSendInfoLayout.setVisibility(View.VISIBLE);
            }
            mPresenter.addressMailIsExpand = false;
            // Collapsing forces addressMailIsEdit to false, so the rows come back without delete
            // buttons.
            editAddressMailStatusChange(mPresenter.addressMailIsExpand);
        }
    }

    @Override
    public void alipaySelectedIvClick(View view) {
        // pay_type is -1 for none, 1 for this option and 2 for cash; picking one clears the other
        // icon, while tapping the selected one again leaves neither chosen.
        if (view.isSelected()) {
            view.setSelected(false);
            mPresenter.pay_type = -1;
        } else {
            view.setSelected(true);
            mPresenter.pay_type = 1;
            cashSelectedIv.setSelected(false);
        }
        // Every payment change asks the presenter to re-evaluate the submit button rather than
        // enabling it here.
        mPresenter.submitBtnSelectAndEnable();
    }

    @Override
    public void cashSelectedIvClick(View view) {
        // Mirror of alipaySelectedIvClick with pay_type 2; the two handlers together keep at most
        // one icon selected.
        if (view.isSelected()) {
            view.setSelected(false);
            mPresenter.pay_type = -1;
        } else {
            view.setSelected(true);
            mPresenter.pay_type = 2;
            alipaySelectedIv.setSelected(false);
        }
        mPresenter.submitBtnSelectAndEnable();

    }

    @Override
    public void setSutmitBtnClickEnable(boolean status) {
        // The selected state drives the button's look and the enabled state blocks clicks, so both
        // are always set together.
        submitBtn.setSelected(status);
        submitBtn.setEnabled(status);
    }

    @Override
    public void showConfirmDeleteDialog(final int type, final int id) {
        MyDialog.Builder builder = new MyDialog.Builder(mContext, viewGroup);
        builder.setTitle(R.string.confirm_delete);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // type 1 deletes an invoice title and type 2 an address by id; any other type only
                // closes the dialog.
                if (type == 1) {
                    mPresenter.deleteInvoiceTitle(id);
                } else if (type == 2) {
                    mPresenter.deleteAddressMail(id);
                }
            }
        });

        builder.create().show();
    }

    @Override
    public void showConfirmSubmitDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(mContext, viewGroup);
        builder.setTitle(R.string.submit_confirm);
        builder.setMessage(R.string.submit_open_invoice_confirm_message);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Submission happens only after the user confirms; cancel just closes the dialog.
                mPresenter.submit();
            }
        });

        builder.create().show();
    }

    /**
     * 根据滚动距离设置头部背景透明度
     */
    private void setScrollViewScrollHeight(int dy) {
        // Past the fade distance the header is fully opaque. For headBgHeight 514, dy 600 gives
        // 255.
        if (dy > headBgHeight) {
            setTopViewBgAlpha(255);
            return;
        }
        int alpha = (int) (dy * bgAlphaStep);
        // Inside the fade distance the value is shaped: under 50 px it stays 0, and from 50 px it
        // is capped at 100, so dy 100 gives 49 and dy 300 gives 148, capped to 100. At exactly dy
        // equal to headBgHeight neither cap applies and dy times bgAlphaStep, about 255, is used.
        if (dy < headBgHeight) {
            if (dy < 50) {
                alpha = 0;
            } else {
                if (alpha > 100) {
                    alpha = 100;
                }
            }
        }
        // Guards against rounding past the largest alpha value.
        if (alpha > 255) {
            alpha = 255;
        }
        setTopViewBgAlpha(alpha);
    }

    @Override
    public void setTopViewBgAlpha(int alpha) {
        // The top view must have a background drawable; its alpha is changed in place, so the fade
        // persists until it is set again.
        topView.getBackground().setAlpha(alpha);
    }

    @Override
    public void getPayInfoSuccessResult(final String orderInfo) {
        // The loading indicator is shown here; closing it is left to whatever handles the posted
        // result.
        showLoading(R.string.paying);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OpenInvoiceActivity.this);
                // payV2 blocks until the payment flow returns, which is why it runs on the thread
                // started below and not on the UI thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result map is posted as message 2 to the presenter's handler, so the outcome
                // is handled on that handler's thread rather than on this worker thread.
                Message msg = mPresenter.handler.obtainMessage();
                msg.what = 2;
                msg.obj = result;
                mPresenter.handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void hideSendFeeLayout() {
        // Hides the fee row, both payment options and their dividers in one place, used when the
        // amount needs no fee payment.
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);
        sendFeeLayout.setVisibility(View.GONE);
        alipayLayout.setVisibility(View.GONE);
        cashLayout.setVisibility(View.GONE);
    }

    @Override
    public void editInvoiceTitleVisiableStatus(int status) {
        // status is one of the View visibility constants, passed straight to the edit button.
        editInvoiceTitleTv.setVisibility(status);
    }

    @Override
    public void editAddressMailVisiableStatus(int status) {
        editSendInfoTv.setVisibility(status);
    }

    @Override
    public void editInvoiceTitleStatusChange(boolean isEdit) {
        // Stored in the presenter first because reloads read invoiceListIsEdit to rebuild rows in
        // the same mode.
        mPresenter.invoiceListIsEdit = isEdit;
        editInvoiceTitleTv.setSelected(isEdit);
        if (isEdit) {
            editInvoiceTitleTv.setText(R.string.complete);
            addInvoiceTitleTv.setVisibility(View.GONE);
        } else {
            editInvoiceTitleTv.setText(R.string.edit);
            addInvoiceTitleTv.setVisibility(View.VISIBLE);
        }

        // Rows are rebuilt from the presenter's loaded data only when it allows expanding, so
        // delete buttons appear or vanish as soon as the mode flips.
        if (mPresenter.canExpandInvoiceTitleLayout()) {
            setInvoiceTitleListLayoutValue(mPresenter.invoiceAndMail.getInvoice(), isEdit);
        }
    }

    @Override
    public void editAddressMailStatusChange(boolean isEdit) {
        // Same sequence as editInvoiceTitleStatusChange, applied to the address list and
        // addressMailIsEdit.
        mPresenter.addressMailIsEdit = isEdit;
        editSendInfoTv.setSelected(isEdit);
        if (isEdit) {
            editSendInfoTv.setText(R.string.complete);
            addSendInfoTv.setVisibility(View.GONE);
        } else {
            editSendInfoTv.setText(R.string.edit);
            addSendInfoTv.setVisibility(View.VISIBLE);
        }

        if (mPresenter.canExpandSendInfoLayout()) {
            setAddressMailListLayoutValue(mPresenter.invoiceAndMail.getAddress(), isEdit);
        }
    }


    @Override
    public void setInvoiceTitleLayout(ArrayList<InvoiceAndMail.InvoiceBean> invoice) {
        // A null or empty list falls through to notAnyInvoiceTitle, which clears invoice_id.
        if (invoice != null && invoice.size() > 0) {
            editInvoiceTitleVisiableStatus(View.VISIBLE);
            // Re-applies the stored expand state after a reload so the list does not jump open or
            // closed under the user.
            invoiceTitleLayoutExpandStatusChange(mPresenter.invoiceListIsExpand);
            setInvoiceTitleListLayoutValue(invoice, mPresenter.invoiceListIsEdit);
            // The first entry is applied last, so it sets invoice_id and the summary after any
            // rows flagged isSelect have done so during the rebuild.
            setSelectedInvoiceTitleLayoutValue(invoice.get(0));
        } else {
            notAnyInvoiceTitle();
        }
    }

    @Override
    public void setAddressMailLayout(ArrayList<InvoiceAndMail.AddressBean> address) {
        // Order differs from the title list: the expand state is applied last, and when collapsed
        // it leaves edit mode and may rebuild the rows again through editAddressMailStatusChange.
        if (address != null && address.size() > 0) {
            editAddressMailVisiableStatus(View.VISIBLE);
            setAddressMailListLayoutValue(address, mPresenter.addressMailIsEdit);
            setSelectedAddressMailLayoutValue(address.get(0));
            sendInfoLayoutExpandStatusChange(mPresenter.addressMailIsExpand);
        } else {
            notAnyAddressMail();
        }
    }

    @Override
    public void setInvoiceTitleListLayoutValue(ArrayList<InvoiceAndMail.InvoiceBean> data, boolean isEdit) {
        // The list is cleared and fully re-inflated on every call; data must not be null, while an
        // empty list just leaves the container empty.
        invoiceListLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // The flag named isFirst is true only for the last element; with three entries indices
            // 0 and 1 get false and index 2 gets true.
            if (i == data.size() - 1) {
                invoiceListLayout.addView(getInvoiceTitleItemView(data.get(i), true, isEdit));
            } else {
                invoiceListLayout.addView(getInvoiceTitleItemView(data.get(i), false, isEdit));
            }
        }
    }

    @Override
    public void setAddressMailListLayoutValue(ArrayList<InvoiceAndMail.AddressBean> data, boolean isEdit) {
        // Same rebuild as the invoice title list, with the last address receiving true for
        // isFirst.
        sendInfoListLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            if (i == data.size() - 1) {
                sendInfoListLayout.addView(getSendInfoItemView(data.get(i), true, isEdit));
            } else {
                sendInfoListLayout.addView(getSendInfoItemView(data.get(i), false, isEdit));
            }
        }
    }

    @Override
    public void setSelectedInvoiceTitleLayoutValue(InvoiceAndMail.InvoiceBean data) {
        // The id stored here is what the presenter submits, and 0 is used elsewhere for no
        // selection.
        mPresenter.invoice_id = data.getId();
        // An empty name leaves the previous summary text in place instead of blanking it.
        if (!TextUtils.isEmpty(data.getEnterprise_name())) {
            selectedInvoiceTitleTv.setText(data.getEnterprise_name());
        }
        // Only is_default equal to 1 shows the default tag; any other value hides it.
        if (data.getIs_default() == 1) {
            selectedInvoiceTitleLabel.setText("[默认]");
            selectedInvoiceTitleLabel.setVisibility(View.VISIBLE);
        } else {
            selectedInvoiceTitleLabel.setVisibility(View.GONE);
        }

        mPresenter.submitBtnSelectAndEnable();
    }

    @Override
    public void setSelectedAddressMailLayoutValue(InvoiceAndMail.AddressBean data) {
        mPresenter.address_id = data.getId();
        if (!TextUtils.isEmpty(data.getContacts())) {
            selectedSendInfoUsernameTv.setText(data.getContacts());
        }
        // Location and address are joined with no separator, and only when location is non-empty;
        // otherwise the old address text stays.
        if (!TextUtils.isEmpty(data.getLocation())) {
            selectedSendInfoAddressTv.setText(data.getLocation() + data.getAddress());
        }

        if (data.getIs_default() == 1) {
            selectedSendInfoLabelTv.setText("[默认]");
            selectedSendInfoLabelTv.setVisibility(View.VISIBLE);
        } else {
            selectedSendInfoLabelTv.setVisibility(View.GONE);
        }

        mPresenter.submitBtnSelectAndEnable();
    }

    @Override
    public View getInvoiceTitleItemView(final InvoiceAndMail.InvoiceBean data, boolean isFirst, boolean isEdit) {
        // Inflated against viewGroup for layout parameters without attaching, since
        // setInvoiceTitleListLayoutValue adds the row itself.
        View view = inflater.inflate(R.layout.invoice_title_list_item, viewGroup, false);
        ImageView enterIv = (ImageView) view.findViewById(R.id.enter_iv);
        ImageView selectIv = (ImageView) view.findViewById(R.id.select_iv);
        ImageView deleteIv = (ImageView) view.findViewById(R.id.delete_iv);

        TextView titleTv = (TextView) view.findViewById(R.id.invoice_title_tv);
        TextView labelTv = (TextView) view.findViewById(R.id.invoice_title_label);

        View bottomLine = view.findViewById(R.id.bottom_line);
        View bottomLine2 = view.findViewById(R.id.bottom_line2);
        // isFirst picks which of the two bottom dividers the row shows.
        if (isFirst) {
            bottomLine.setVisibility(View.GONE);
            bottomLine2.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
            bottomLine2.setVisibility(View.GONE);
        }
        if (data.getIs_default() == 1) {
            labelTv.setVisibility(View.VISIBLE);
            labelTv.setText("[默认]");
        } else {
            labelTv.setVisibility(View.GONE);
        }
        titleTv.setText(data.getEnterprise_name());

        selectIv.setSelected(data.isSelect);
        // Building a row that is flagged isSelect also updates the summary and invoice_id, so
        // rebuilding the list re-applies the selection.
        if (data.isSelect) {
            setSelectedInvoiceTitleLayoutValue(data);
        }

        // In edit mode the select icon is made INVISIBLE, keeping its space, and only the delete
        // icon gets a listener; in select mode only the select icon does.
        if (isEdit) {
            selectIv.setVisibility(View.INVISIBLE);
            enterIv.setVisibility(View.VISIBLE);
            deleteIv.setVisibility(View.VISIBLE);
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDeleteDialog(1, data.getId());
                }
            });
        } else {
            selectIv.setVisibility(View.VISIBLE);
            enterIv.setVisibility(View.GONE);
            deleteIv.setVisibility(View.GONE);
            selectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing; otherwise the
                    // presenter changes which entry is selected.
                    if (data.isSelect) {
                        return;
                    }
                    mPresenter.changeInvoiceListDataSelectStatus(data);
                }
            });
        }
        return view;
    }

    @Override
    public View getSendInfoItemView(final InvoiceAndMail.AddressBean data, boolean isFirst, boolean isEdit) {
        // Same row building as getInvoiceTitleItemView, for addresses, with delete type 2.
        View view = inflater.inflate(R.layout.address_mail_list_item, viewGroup, false);
        ImageView enterIv = (ImageView) view.findViewById(R.id.enter_iv);
        ImageView selectIv = (ImageView) view.findViewById(R.id.select_iv);
        ImageView deleteIv = (ImageView) view.findViewById(R.id.delete_iv);

        TextView usernameTv = (TextView) view.findViewById(R.id.username_tv);
        TextView labelTv = (TextView) view.findViewById(R.id.send_info_label_tv);
        TextView addressTv = (TextView) view.findViewById(R.id.address_tv);

        View bottomLine = view.findViewById(R.id.bottom_line);
        View bottomLine2 = view.findViewById(R.id.bottom_line2);
        if (isFirst) {
            bottomLine.setVisibility(View.GONE);
            bottomLine2.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
            bottomLine2.setVisibility(View.GONE);
        }

        if (data.getIs_default() == 1) {
            labelTv.setVisibility(View.VISIBLE);
            labelTv.setText("[默认]");
        } else {
            labelTv.setVisibility(View.GONE);
        }
        usernameTv.setText(data.getContacts());
        addressTv.setText(data.getLocation() + data.getAddress());

        selectIv.setSelected(data.isSelect);
        if (data.isSelect) {
            setSelectedAddressMailLayoutValue(data);
        }

        if (isEdit) {
            // Unlike the invoice row, the select icon here is GONE in edit mode, so the row's
            // contents shift into its space.
            selectIv.setVisibility(View.GONE);
            enterIv.setVisibility(View.VISIBLE);
            deleteIv.setVisibility(View.VISIBLE);
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDeleteDialog(2, data.getId());
                }
            });
        } else {
            selectIv.setVisibility(View.VISIBLE);
            enterIv.setVisibility(View.GONE);
            deleteIv.setVisibility(View.GONE);
            selectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.isSelect) {
                        return;
                    }
                    mPresenter.changeAddressMailListDataSelectStatus(data);
                }
            });
        }
        return view;
    }

    @Override
    public void notAnyInvoiceTitle() {
        // Resets the section to its empty state: edit hidden, collapsed, out of edit mode, and
        // invoice_id 0 so the presenter can treat no title as chosen.
        editInvoiceTitleVisiableStatus(View.GONE);
        invoiceTitleLayoutExpandStatusChange(false);
        editInvoiceTitleStatusChange(false);
        mPresenter.invoice_id = 0;
        mPresenter.submitBtnSelectAndEnable();
    }

    @Override
    public void notAnyAddressMail() {
        // Address counterpart of notAnyInvoiceTitle, zeroing address_id before re-checking submit.
        editAddressMailVisiableStatus(View.GONE);
        sendInfoLayoutExpandStatusChange(false);
        editAddressMailStatusChange(false);
        mPresenter.address_id = 0;
        mPresenter.submitBtnSelectAndEnable();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed add screens cause no reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (CommonRequestCode.REQUEST_ADD_INVOICE_TITLE_OR_ADDRESS_MAIL == requestCode) {
            mPresenter.getInvoiceTitleAndAddrssMailData();
        }
    }

    @Override
    public void toHistoryInvoiceActivity() {
        // Broadcasts the success action before leaving, then finishes so back navigation does not
        // return to this form.
        sendBroadCast("com.soldevel.cdotapp.APPLY_INVOICE_SUCCESS");
        openActivity(HistoryInvoiceActivity.class);
        finish();
    }


}
