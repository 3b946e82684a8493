/*
 * Holds the payment data for a top-up order; the three top-level fields cover different payment
 * methods, and the nested PayWxInfo groups the WeChat Pay request parameters as public fields.
 */
package com.soldevel.cdotapp.entities;

import com.google.gson.annotations.SerializedName;

/**
 * 充值订单：按支付方式给出支付宝订单串、微信支付参数或银联交易流水号(tn)
 */
public class DepositOrder {
    private String pay_info;
    private PayWxInfo pay_wx_info;
    private String union_payInfo;

    public String getPay_info() {
        return pay_info;
    }

    public PayWxInfo getPay_wx_info() {
        return pay_wx_info;
    }

    public String getUnion_payInfo() {
        return union_payInfo;
    }

    /**
     * 微信支付请求的参数
     */
    public static class PayWxInfo {
        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * The JSON key "package" is a Java keyword and cannot be a field name, so the Gson
         * annotation maps it onto packageValue.
         */
        @SerializedName("package")
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
