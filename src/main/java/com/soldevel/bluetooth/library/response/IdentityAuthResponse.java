/*
 * Parses an identity authentication reply body field by field: a start byte that decides success,
 * then a 10-byte hardware version, a 3-byte software version and a 2-byte communication version.
 * Each later field is read only when the body is long enough, so a short body leaves the remaining
 * fields at their defaults.
 */
package com.soldevel.bluetooth.library.response;

import com.soldevel.bluetooth.library.utils.BluetoothLog;
import com.soldevel.bluetooth.library.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份认证响应
 */
public final class IdentityAuthResponse extends CDBleResponse {
    /**
     * 身份认证是否成功
     */
    private boolean authSuccess = true;
    /**
     * 起始码，认证失败时返回 255
     */
    private int startCode = 255;
    /**
     * 硬件版本：10 字节，不足后补 0
     */
    private String hardwareVersion = "";
    /**
     * 软件版本：3 字节，分别表示序列、主版本、次版本
     */
    private int softwareVersion;
    /**
     * 通讯协议版本：2 字节，分别表示主版本、次版本
     */
    private int communicationVersion;

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    public int getStartCode() {
        return startCode;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public int getSoftwareVersion() {
        return softwareVersion;
    }

    public int getCommunicationVersion() {
        return communicationVersion;
    }

    @Override
    void process(String msgBody) {
        if (msgBody.length() < 2)
            return;

        // code becomes 0 as soon as the start byte is present, including when authentication
        // fails.
        code = 0;
        int codeInt = ByteUtils.byte2Int(ByteUtils.stringToBytes(msgBody.substring(0, 2)));
        startCode = codeInt;
        // Masking with 0xff makes the test hold whether the byte comes back as 255 or as -1.
        if ((codeInt & 0xff) == 0xff) {
            authSuccess = false;
            return;
        } else {
            authSuccess = true;
        }

        if (msgBody.length() < 22)
            return;
        String temp = msgBody.substring(2, 22);
        try {
            byte[] bytes = ByteUtils.stringToBytes(temp);
            // Zero bytes are dropped wherever they occur, not only as padding at the end, before
            // decoding as UTF-8.
            List<Byte> list = new ArrayList<>();
            for (byte b : bytes) {
                if (b != 0)
                    list.add(b);
            }
            bytes = new byte[list.size()];
            for (int i = 0; i < list.size(); i++) {
                bytes[i] = list.get(i);
            }
            hardwareVersion = new String(bytes, "UTF-8");
        } catch (Exception e) {
            BluetoothLog.e(e);
        }

        if (msgBody.length() < 28)
            return;
        temp = msgBody.substring(22, 28);
        // The three version bytes are combined into one int by byte2Int.
        codeInt = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));
        softwareVersion = codeInt;

        if (msgBody.length() < 32)
            return;
        temp = msgBody.substring(28, 32);
        codeInt = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));
        communicationVersion = codeInt;
    }

}
