/*
 * Guards against repeated taps with a shared timestamp and starts a WeChat payment from a
 * server-made order.
 */
package com.soldevel.cdotapp.utils;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.common.CommonConstant;
import com.soldevel.cdotapp.entities.DepositOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付及跳转微信
 */
public class WxShareAndLoginUtils {
    private static final long MIN_INTERVAL = 1000;
    /**
     * Shared by all callers and starting at 0, so the first check always passes.
     */
    private static long lastGoTime;

    /**
     * 防止连续点击：距上次允许跳转不足1秒时返回false
     */
    public static boolean judgeCanGo() {
        long now = System.currentTimeMillis();
        if (now - lastGoTime < MIN_INTERVAL) {
            return false;
        }
        // Only an allowed call moves the mark: taps 0.4 s and 0.8 s later are refused, and one at
        // 1 s passes.
        lastGoTime = now;
        return true;
    }

    /**
     * 调起微信支付
     *
     * @return 未安装微信时为false
     */
    public static boolean pay(DepositOrder.PayWxInfo info) {
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getContext(), CommonConstant.WEIXIN_APPID);
        if (!api.isWXAppInstalled()) {
            return false;
        }
        // The app id is registered with WeChat before the request is sent.
        api.registerApp(CommonConstant.WEIXIN_APPID);
        PayReq req = new PayReq();
        req.appId = info.appid;
        req.partnerId = info.partnerid;
        req.prepayId = info.prepayid;
        req.packageValue = info.packageValue;
        req.nonceStr = info.noncestr;
        req.timeStamp = info.timestamp;
        req.sign = info.sign;
        // The result tells whether the request was handed to WeChat, not whether payment
        // succeeded.
        return api.sendReq(req);
    }
}
