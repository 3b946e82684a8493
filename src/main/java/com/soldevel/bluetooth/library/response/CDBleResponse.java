/*
 * Accumulates hex text from incoming data chunks until a whole message has arrived, then checks
 * the header and hands the message to the subclass's process(String). Subclasses set code and
 * their own fields from the body, and the buffer is emptied after each complete message.
 */
package com.soldevel.bluetooth.library.response;

import com.soldevel.bluetooth.library.utils.ByteUtils;

public abstract class CDBleResponse {
    /**
     * 错误提示信息
     */
    private String errorMsg;
    /**
     * 响应结果 0成功 1失败
     */
    protected int code = -1;
    private int bodyLength;
    private StringBuilder hexBuilder = new StringBuilder();

    abstract void process(String msgBody);

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean process(byte[] data) {
        hexBuilder.append(ByteUtils.byteToString(data));
        //还没有取得消息体长度的标识部分
        if (hexBuilder.length() < 16)
            return false;
        // Characters 8 to 12 (header bytes 4 and 5) hold the body length. A body length of 10
        // needs (10 + 8) * 2 = 36 characters: the 8-byte header plus the body, at two hex
        // characters per byte.
        String temp = hexBuilder.substring(8, 12);
        bodyLength = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));
        //还没取得消息体的内容
        if (hexBuilder.length() < (bodyLength + 8) * 2)
            return false;
        //判断指令码，如果是 BA/BB/B9 直接传递整条消息
        temp = hexBuilder.substring(2, 4);
        // For these command bytes the subclass receives the full text, header included, and the
        // status byte is not checked here.
        if ("BA".equals(temp) || "BB".equals(temp) || "B9".equals(temp)) {
            process(hexBuilder.toString());
        } else {
            //解析响应状态码
            temp = hexBuilder.substring(4, 6);
            // A non-zero status byte sets code to 1 and looks up a message, and process(String) is
            // not called.
            if (!"00".equals(temp)) {
                code = 1;
                int codeInt = ByteUtils.byte2Int(ByteUtils.stringToBytes(temp));
                errorMsg = ResponseCodeEnum.getMessageByCode(codeInt);
            } else {
                //除去 8 字节的消息头
                process(hexBuilder.substring(16));
            }
        }
        // Any characters past the end of the message are discarded along with it.
        clearHexBuilder();
        return true;
    }

    protected void clearHexBuilder() {
        hexBuilder.delete(0, hexBuilder.length());
    }
}
