package com.soldevel.cdotapp.common;

/**
 * 请求code
 */
public class CommonRequestCode {
    /**
     * 跳转到登录界面的请求码
     */
    public static int TO_LOGIN = 1000;
    /**
     * 相机请求码
     */
    public static int REQUEST_PHOTO = 1001;
    /**
     * 启动相机请求码
     */
    public static int REQUEST_CAMERA = 1002;
    /**
     * 相册剪切照片请求码
     */
    public static int REQUEST_PHOTO_REQUEST_CUT = 1003;

    /**
     * 搜索地址请求码
     */
    public static final int REQUEST_SEARCH_ADDRESS = 1004;
    /**
     * 新增常用地址请求码
     */
    public static int REQUEST_ADD_COMMON_ADDRESS = 1005;
    /**
     * 编辑常用地址请求码
     */
    public static int REQUEST_EDIT_COMMON_ADDRESS = 1006;

    /**
     * 申请绑定卡请求码
     */
    public static int REQUEST_BIND_CARD = 1007;

    /**
     * 添加发票抬头或邮寄地址请求码
     */
    public static int REQUEST_ADD_INVOICE_TITLE_OR_ADDRESS_MAIL = 1008;

    /**
     * 定位权限申请
     */
    public static int REQUEST_PERMISSION_ACCESS_FINE_LOCATION = 1009;

    /**
     * 摄像头权限申请
     */
    public static int REQUEST_PERMISSION_ACCESS_CAMERA =1010;
    /**
     * 充值请求码
     */
    public static int REQUEST_RECHARGE =1011;

    /**
     * 绑定设备请求码
     */
    public static int REQUEST_BIND_DEVICE = 1012;
    /**
     * 充电预约功能
     */
    public static int REQUEST_SUBSCRIBE_CHARGE = 1013;
}
