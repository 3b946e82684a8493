/*
 * Parses a time-sync reply into a device timestamp in milliseconds, and marks success whenever at
 * least eight characters arrive.
 */
package com.soldevel.bluetooth.library.response;

import com.soldevel.bluetooth.library.utils.ByteUtils;

public final class SyncTimeResponse extends CDBleResponse {
    /**
     * 设备时间戳
     */
    private long timestamps;

    public long getTimestamps() {
        return timestamps;
    }

    /**
     * 数据处理并赋值
     */
    @Override
    void process(String data) {
        // Shorter input returns early, leaving both code and timestamps unchanged.
        if (data.length() < 8) {
            return;
        }
        code = 0;
        //取出4个字节然后转int类型，得到的是秒为单位的时间戳，要转成毫秒级别的
        this.timestamps = ByteUtils.byte2Int(ByteUtils.stringToBytes(data.substring(0, 8))) * 1000L;
    }
}
