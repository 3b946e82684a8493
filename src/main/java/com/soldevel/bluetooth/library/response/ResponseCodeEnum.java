/*
 * Maps numeric device response codes to readable messages, with getMessageByCode doing a linear
 * lookup over the constants.
 */
package com.soldevel.bluetooth.library.response;

public enum ResponseCodeEnum {
    /**
     * 服务端处理成功
     */
    SUCCESS(0x00, "成功"),
    /**
     * 服务端或设备解析出错
     */
    PARSE_ERROR(0x11, "解析出错"),
    /**
     * 操作无权限
     */
    NO_PERMISSION(0x12, "无权限"),
    /**
     * 拒绝提供服务
     */
    REJECT(0x13, "拒绝提供服务"),
    /**
     * 设备端不存在该指令
     */
    CMD_NOT_EXIST(0x14, "指令不存在"),
    /**
     * 设备端不支持该指令
     */
    CMD_NOT_SUPPORT(0x15, "不支持该指令"),
    /**
     * 设备内部出错
     */
    DEVICE_ERROR(0x50, "设备内部出错"),
    /**
     * 指令执行失败
     */
    CMD_EXECUTE_FAILURE(0x51, "指令执行失败");

    private int code;
    private String message;

    ResponseCodeEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Scans the constants in declaration order and returns the first matching message; an unknown
     * code such as 0x20 yields an empty string, not null.
     */
    public static String getMessageByCode(int code) {
        for (ResponseCodeEnum response : ResponseCodeEnum.class.getEnumConstants()) {
            if (response.code == code) {
                return response.message;
            }
        }
        return "";
    }
}
