/*
 * Handles upgrade replies, which the base class passes whole, header included. A BA reply sets
 * code to 2 and forwards the requested sequence and length to the client singleton's
 * downloadUpgradePackage; a BB reply stores its status byte in code. setFilePath must be called
 * first, since the path is passed on with each request.
 */
package com.soldevel.bluetooth.library.response;

import com.soldevel.bluetooth.library.CDBleClient;
import com.soldevel.bluetooth.library.utils.ByteUtils;
import com.soldevel.bluetooth.library.utils.FileUtil;
import com.soldevel.bluetooth.library.utils.StringUtils;

public final class RemoteUpgradeResponse extends CDBleResponse {
    private String filePath;
    private long totalLength;
    private long currentOffset;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        totalLength = FileUtil.getFileLength(filePath);
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public long getTotalLength() {
        return totalLength;
    }

    @Override
    void process(String msgBody) {
        if (StringUtils.isBlank(msgBody))
            return;
        // The base class guarantees at least 16 characters here, so the header can be cut off
        // without a length check.
        String temp = msgBody.substring(2, 4);
        String body = msgBody.substring(16);
        if ("BA".equals(temp)) {
            if (body.length() < 16)
                return;

            code = 2;
            temp = body.substring(0, 8);
            int seq = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));
            temp = body.substring(8, 16);
            int length = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));
            currentOffset = seq;
            CDBleClient.getInstance().downloadUpgradePackage(seq, length, filePath);
        } else if ("BB".equals(temp)) {
            if (body.length() < 2)
                return;

            temp = body.substring(0, 2);
            code = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));
        }
    }
}
