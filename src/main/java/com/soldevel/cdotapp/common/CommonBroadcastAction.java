package com.soldevel.cdotapp.common;

/**
 * 操作Activity的Action，统一管理，避免action冲突
 */
public class CommonBroadcastAction {
    /**
     * 退出登录成功
     */
    public static final String LOGOUT_SUCCESS_ACTION = "com.soldevel.cdotapp.LOGOUT_SUCCESS_ACTION";
    /**
     * 退出登录之后重新申领卡成功
     */
    public static final String LOGOUT_APPLY_CARD_SUCCESS_ACTION = "com.soldevel.cdotapp.LOGOUT_APPLY_CARD_SUCCESS_ACTION";
    /**
     * 更改密码成功
     */
    public static final String UPDATE_PASSWORD_SUCCESS = "com.soldevel.cdotapp.UPDATE_PASSWORD_SUCCESS";
    /**
     * 微信支付成功
     */
    public static final String WX_PAY_SUCCESS = "com.soldevel.cdotapp.WX_PAY_SUCCESS";
    /**
     * 蓝牙启动充电成功
     * <p>
     * 意思是由别的界面跳转到充电界面
     */
    public static final String BLUETOOTH__START_CHARGING = "com.soldevel.cdotapp.BLUETOOTH__START_CHARGING";
    /**
     * 私有设备启动充电
     */
    public static final String PRIVATE_DEVICE_START_CHARGING = "com.soldevel.cdotapp.PRIVATE_DEVICE_START_CHARGING";
    /**
     * 设备已经被占用并且没连接上设备
     */
    public static final String DEVICE_IS_OCCUPY_AND_NOT_CONNECTION = "com.soldevel.cdotapp.DEVICE_IS_OCCUPY_AND_NOT_CONNECTION";
    /**
     * 设备重连成功并且需要充电
     */
    public static final String DEVICE_RECONNECTIONED_AND_RECHARGE = "com.soldevel.cdotapp.DEVICE_RECONNECTIONED_AND_RECHARGE";
    /**
     * 解锁成功并且占用设备
     */
    public static final String DEBLOCK_SUCCESS_AND_OCCUPY = "com.soldevel.cdotapp.DEBLOCK_SUCCESS_AND_OCCUPY";
    /**
     * 解锁成功并且跳转到充电界面
     */
    public static final String DEBLOCK_SUCCESS_AND_TO_CHARGING_ACTIVITY = "com.soldevel.cdotapp.DEBLOCK_SUCCESS_AND_TO_CHARGING_ACTIVITY";
    /**
     * 绑定设备成功
     */
    public static final String BIND_DEVICE_SUCCESS = "com.soldevel.cdotapp.BIND_DEVICE_SUCCESS";
    /**
     * 扫描停车码成功
     */
    public static final String SCANNER_PARKING_CODE_SUCCESS = "com.soldevel.cdotapp.SCANNER_PARKING_CODE_SUCCESS";
    /**
     * 添加发票抬头或者邮寄地址
     */
    public static final String ADD_INVOICE_TITLE_OR_ADDRESS_MAIL_SUCCESS = "com.soldevel.cdotapp.ADD_INVOICE_TITLE_OR_ADDRESS_MAIL_SUCCESS";
    /**
     * 分享成功
     */
    public static final String SHARE_SUCCESS = "com.soldevel.cdotapp.SHARE_SUCCESS";
    /**
     * 申请发票成功
     */
    public static final String APPLY_INVOICE_SUCCESS = "com.soldevel.cdotapp.APPLY_INVOICE_SUCCESS";
}
