/*
 * Callbacks a presenter uses to drive an invoice request screen built from two expandable
 * sections, mailing addresses and invoice titles. Each section has a collapsed view of the
 * selected entry, a dropdown list whose row views the view itself builds, an edit toggle with its
 * own visibility, and an empty "none" state. The contract also covers confirmation dialogs for
 * deleting an entry and for submitting, hiding the mailing-fee row, enabling the submit button,
 * cash and Alipay selection, the pay-info result, and navigation to the invoice history screen.
 */
package com.soldevel.cdotapp.activity.view.wallet;

import android.view.View;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.InvoiceAndMail;

import java.util.ArrayList;

public interface OpenInvoiceActivityView extends BaseView {
    /** 收件信息布局视图单击事件 */
    public void sendInfoLayoutClick(View view);
    /** 发票抬头信息布局视图单击事件 */
    public void invoiceTitleLayoutClick(View view);
    /** 设置收件信息布局指示器图标的展开状态 */
    public void sendInfoLayoutExpandStatusChange(boolean expand);
    /** 设置发票抬头布局指示器图标的展开状态 */
    public void invoiceTitleLayoutExpandStatusChange(boolean expand);
    /** 设置收件信息显示项的布局 */
    public void setAddressMailLayout(ArrayList<InvoiceAndMail.AddressBean> selectList);
    /** 设置收件信息下拉列表项的布局 */
    public void setAddressMailListLayoutValue(ArrayList<InvoiceAndMail.AddressBean> addressMailList, boolean expand);
    /** 设置收件信息的列表项视图 */
    public View getSendInfoItemView(InvoiceAndMail.AddressBean dataBean, boolean isDefaultSelect, boolean showSettingIv);

    /** 设置发票抬头显示项的布局 */
    public void setInvoiceTitleLayout(ArrayList<InvoiceAndMail.InvoiceBean> selectList);
    /** 设置发票抬头的下拉列表项的布局 */
    public void setInvoiceTitleListLayoutValue(ArrayList<InvoiceAndMail.InvoiceBean> invoiceTitleList, boolean expand);
    /** 设置发票抬头列表项视图 */
    public View getInvoiceTitleItemView(InvoiceAndMail.InvoiceBean dataBean, boolean isDefaultSelect, boolean showSettingIv);

    /** 设置选中项的发票抬头显示布局的值 */
    public void setSelectedInvoiceTitleLayoutValue(InvoiceAndMail.InvoiceBean invoiceBean);
    /** 设置选中项的收件人显示布局的值 */
    public void setSelectedAddressMailLayoutValue(InvoiceAndMail.AddressBean invoiceBean);

    /** 显示确认删除对话框，用于发票抬头和收件地址的删除 */
    public void showConfirmDeleteDialog(int deleteType, int position);

    /** 显示确认提交开发票对话框 */
    public void showConfirmSubmitDialog();
    /** 设置收件信息布局编辑图标的可视状态 */
    public void editAddressMailVisiableStatus(int status);
    /** 设置收件信息布局编辑图标选择状态的改变 */
    public void editAddressMailStatusChange(boolean select);
    /** 设置发票抬头填充布局编辑按钮的可视状态 */
    public void editInvoiceTitleVisiableStatus(int status);
    /** 设置发票抬头填充布局编辑按钮状态的改变 */
    public void editInvoiceTitleStatusChange(boolean select);
    /** 设置收件布局的内容为没有收件人信息 */
    public void notAnyAddressMail();
    /** 设置发票抬头布局的内容为没有发票抬头 */
    public void notAnyInvoiceTitle();
    /** 隐藏邮寄费这一栏 */
    public void hideSendFeeLayout();
    /** 跳转到历史发票界面 */
    public void toHistoryInvoiceActivity();
    /** 设置提交按钮是否可点击 */
    public void setSutmitBtnClickEnable(boolean enable);
    /** 获取支付信息成功的结果 */
    public void getPayInfoSuccessResult(String second);
    /** 现金支付项的选中事件 */
    public void cashSelectedIvClick(View view);
    /** 支付宝支付项的选中事件 */
    public void alipaySelectedIvClick(View view);
}
