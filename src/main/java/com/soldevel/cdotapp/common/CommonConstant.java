/*
 * Application-wide constants shared across the app. They cover the app version string, a
 * developer-mode flag, identifiers for the WeChat and crash-reporting SDKs, the default page size
 * for paged requests, number-format patterns, and a default latitude and longitude stored as
 * strings. The rest are the Chinese display labels for charging-device states and charge-order
 * states. APP_VERSION is the only field not declared final, so it alone can be reassigned at
 * runtime; every other value is fixed when the class loads.
 */
package com.soldevel.cdotapp.common;

/**
 * 公用常量
 */
public class CommonConstant {
    /**
     * APP版本号：大版本.中版本.小版本 e.g. 1.0.0
     */
    public static String APP_VERSION = "1.0.0";
    /**
     * 是否是开发者模式
     */
    public static final boolean DEVELOPE_MODE = false;
    /**
     * 微信appid
     */
    public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
    /**
     * 微信分享到朋友圈最小版本号
     */
    public static final int WX_TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * 默认请求每页多少条
     */
    public static final int LIMIT_SIZE = 10;
    /**
     * 需要显示为两个小数点或者一个小数点的格式化模型
     */
    public static final String DECIMAL_FORMAT1 = "#.##";
    /**
     * Read as java.text.DecimalFormat patterns, '#' marks optional digits, so trailing zeros are
     * dropped. This pattern keeps at most one decimal, so 3.0 prints "3" and 3.14 prints "3.1".
     * DECIMAL_FORMAT1 keeps up to two, giving "3.14".
     */
    public static final String DECIMAL_FORMAT2 = "#.#";
    /**
     * 腾讯BUGLY appId
     */
    public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
    /**
     * 腾讯BUGLY App_key
     */
    public static final String BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY";
    /**
     * key名字
     */
    public static final String KAPP_NAME = "ANDROID.evcharge.example";
    /**
     * 默认纬度
     */
    public static final String DEFAULT_LATITUDE = "31.279006";
    /**
     * 默认经度
     */
    public static final String DEFAULT_LONGITUDE = "121.481324";

    /****************************************************充电设备状态********************************************************/
    /**
     * 未知
     */
    public static final String DEVICE_UNKNOW = "未知";
    /**
     * 空闲
     */
    public static final String DEVICE_FREE = "空闲中";
    /**
     * 充电等待中
     */
    public static final String DEVICE_WAITING_FOR_CHARGE = "充电等待中";
    /**
     * 可用
     */
    public static final String DEVICE_CTRABLE = "可用";
    /**
     * 占用
     */
    public static final String DEVICE_OCCUPY = "占用中";
    /**
     * 预约
     */
    public static final String DEVICE_BOOKING = "预约中";
    /**
     * 定时
     */
    public static final String DEVICE_TIMING = "定时中";
    /**
     * 充电结束
     */
    public static final String DEVICE_CHARGING_FINISH = "充电结束";
    /**
     * 故障
     */
    public static final String DEVICE_FAULTING = "故障中";
    /**
     * 正在解锁
     */
    public static final String DEVICE_DEBLOCKING = "正在启动解锁";
    /**
     * 正在启动充电
     */
    public static final String DEVICE_STARTING_CHARGE = "正在启动充电";
    /**
     * 失去连接
     */
    public static final String DEVICE_NOT_CONNECTION = "失去连接";
    /**
     * 充电中
     */
    public static final String DEVICE_CHARGING = "充电中";
    /**
     * 充电订单状态：待支付
     */
    public static final String ORDER_WAIT_PAY = "待支付";
    /**
     * 充电订单状态：进行中
     */
    public static final String ORDER_RUNNING = "进行中";
}
