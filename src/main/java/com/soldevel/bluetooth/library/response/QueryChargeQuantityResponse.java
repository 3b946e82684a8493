/*
 * Reads the total charged quantity from the first 4 body bytes and divides it by 100, so a raw
 * value of 1234 gives 12.34; a body under 8 hex characters leaves code at -1.
 */
package com.soldevel.bluetooth.library.response;

import com.soldevel.bluetooth.library.utils.ByteUtils;

/**
 * 查询充电度数响应
 */
public final class QueryChargeQuantityResponse extends CDBleResponse {
    /**
     * 充电总度数
     */
    private double chargeQuantity;

    public double getChargeQuantity() {
        return chargeQuantity;
    }

    @Override
    void process(String msgBody) {
        if (msgBody.length() < 8)
            return;

        code = 0;
        msgBody = msgBody.substring(0, 8);
        double temp = ByteUtils.byte2Int(ByteUtils.stringToBytes(msgBody));
        chargeQuantity = temp / 100;
    }
}
