/*
 * Holds the server base address, the addresses of web pages, and the relative paths of the REST
 * endpoints. BaseUrl returns a developer-mode override read from app storage when that override is
 * enabled and non-empty, and otherwise the production address. pageUrl joins the current base with
 * a page path. The API_* constants are relative paths beginning with "/" and do not include the
 * base. Every field is public static and not final, so any of them can be reassigned at runtime.
 * Some paths have two names: API_RECHARGE and API_DEPOSIT_ORDER_ADD share one, and so do
 * API_DEVICE_GETACTIVE and API_DEVICE_GET_ACTIVE. Changing one name leaves the other unchanged.
 */
package com.soldevel.cdotapp.config;

import android.text.TextUtils;

import com.soldevel.cdotapp.MyApplication;

/**
 * 接口及页面地址配置
 */
public class ApiUrlConfig {

    /**************************************************************************************
     * Base
     **************************************************************************************/

    // 开发者模式下优先使用配置的地址
    public static String BaseUrl() {
        // The flag defaults to false when it has never been stored. It is cast to Boolean and
        // auto-unboxed by the test below.
        Boolean isOpenDeveloperModel = (Boolean) MyApplication.getVlaue("open_developer_model", false);
        if (isOpenDeveloperModel) {
            String developUrl = (String) MyApplication.getVlaue("developer_model_url", "");
            // An unset or empty developer address falls through to production. Enabling developer
            // mode without entering an address therefore has no effect.
            if (!TextUtils.isEmpty(developUrl))
                return developUrl;
        }
        // The production base ends with "/", and pageUrl strips that slash before appending a page
        // path.
        return "https://app.evcharge.example:2443/";
    }

    // 拼接页面地址，避免基础地址末尾的斜杠与路径开头的斜杠重复
    private static String pageUrl(String path) {
        // BaseUrl is re-evaluated on each call, so a developer-mode change made at runtime is
        // picked up here.
        String base = BaseUrl();
        // Only one trailing slash is removed, and no slash is added. For a base "B/" and path
        // "/protocol/register.html" the result is "B/protocol/register.html". A path without a
        // leading "/" would be joined with no separator.
        if (base.endsWith("/"))
            base = base.substring(0, base.length() - 1);
        return base + path;
    }

    /**************************************************************************************
     * 实用url
     **************************************************************************************/

    // 用户使用协议
    public static String URL_USER_USE_PROTOCOL = pageUrl("/protocol/service.html");

    // 用户注册协议
    public static String UserRegiestProtocolUrl() {
        // This is recomputed on every call. URL_USER_USE_PROTOCOL and URL_SHARE_CHARGE_ORDER_URL
        // instead call pageUrl once, when the class initializes, and keep that base even if
        // developer mode changes later.
        return pageUrl("/protocol/register.html");
    }

    // 用户隐私政策
    public static String UserPrivacyPolicyUrl() {
        // This address is absolute and not built from BaseUrl, so developer mode never changes it.
        // The same holds for UserTosUrl and the help and about-us fields.
        return "https://api.backoffice.example/document/privacy-instructions/privacy";
    }

    // 用户使用条款
    public static String UserTosUrl() {
        return "https://api.backoffice.example/document/privacy-instructions/terms-of-use";
    }

    // 二维码使用帮助
    public static String URL_SCANNER_HELP = "http://www.charging-guide.example/phone/View/836.html";

    // 如何充电
    public static String URL_HELP1 = "http://www.charging-guide.example/Phone/View/840.html";

    // 关于我们
    public static String URL_ABOUT_US_URL = "http://mp.weixin.qq.com/s?__biz=MzA5MjUyOTc0NA==&mid=402098314&idx=1&sn=af20e96b098a19819eed2bfa8b09b87b#rd";
    /**
     * This holds the same address as URL_ABOUT_US_URL. The two fields are independent, so
     * reassigning one does not update the other.
     */
    public static String URL_COMPANY_WEBSIE = "http://mp.weixin.qq.com/s?__biz=MzA5MjUyOTc0NA==&mid=402098314&idx=1&sn=af20e96b098a19819eed2bfa8b09b87b#rd";

    // 分享充电订单
    public static String URL_SHARE_CHARGE_ORDER_URL = pageUrl("/share/share.html?order_number=");

    // 初始化服务中心接口
    public static String API_AGGREGATE_INIT = "/api/v2/misc/aggregate/init";

    // 登录接口
    public static String API_LOGIN = "/api/v2/user/user/login";

    // 验证码登录接口
    public static String API_LOGIN_VCODE = "/api/v2/user/user/vcodelogin";

    // 生成验证码接口
    public static String API_VERIFYCODE_GENERATE = "/api/v2/util/verifycode/generate";

    // 退出登录接口
    public static String API_USER_LOGOUT = "/api/v2/user/user/logout";

    // 注销账户接口
    public static String API_DELETE_ACCOUNT = "/api/v2/user/account/cancel";

    // 注册接口
    public static String API_USER_ADD = "/api/v2/user/user/add";

    // 更新用户密码接口
    public static String API_USER_UPDATE_PWD = "/api/v2/user/pwd/update";

    // 重设用户密码接口
    public static String API_USER_RESET_PWD = "/api/v2/user/pwd/reset";

    // 查询充电站列表接口
    public static String API_STATION_SEARCH = "/api/v2/station/station/search";
    // 查询充电站列表接口api/v2/station/station/query
    public static String API_STATION_QUERY = "/api/v2/station/station/query";

    // 获取充电站区域城市信息接口
    public static String API_STATION_GET_REGION = "/api/v2/station/station/getRegion";

    // 获取充电站信息接口
    public static String API_STATION_GET = "/api/v2/station/station/get";

    // 增加充电站到收藏夹接口
    public static String API_STATION_FAVOR = "/api/v2/station/station/favor";

    // 删除收藏接口
    public static String API_STATION_DISFAVOR = "/api/v2/station/station/disfavor";

    // 根据用户搜索充电站收藏接口
    public static String API_STATION_FAVORITE_SEARCH = "/api/v2/station/favorite/search";

    // 获取充电站设备列表接口
    public static String API_DEVICE_SEARCH = "/api/v2/station/device/search";

    // 获取充电站设备状态接口
    public static String API_DEVICE_GETACTIVE = "/api/v2/station/device/getactive";

    // 获取用户信息
    public static String API_USER_GET = "/api/v2/user/user/get";

    // 更新用户信息
    public static String API_USER_UPDATE = "/api/v2/user/user/update";

    // 设置用户认证信息接口
    public static String API_USER_POST_APPROVE = "/api/v2/user/user/postapprove";

    // 获取用户认证信息接口
    public static String API_USER_GET_APPROVE = "/api/v2/user/user/getapprove";

    // 根据用户搜索收货地址接口
    public static String API_USER_ADDRESS_SEARCH = "/api/v2/user/address/search";

    // 添加用户地址接口
    public static String API_USER_ADDRESS_ADD = "/api/v2/user/address/add";

    // 更新用户地址接口
    public static String API_USER_ADDRESS_UPDATE = "/api/v2/user/address/update";

    // 删除用户地址地址接口
    public static String API_USER_ADDRESS_DELETE = "/api/v2/user/address/delete";

    // 根据用户搜索意见反馈
    public static String API_ACCOUNT_FEEDBACK_SEARCH = "/api/v2/account/feedback/search";

    // 根据账户搜索最新通知
    public static String API_ARTICLE_TIME_LIMIT = "/api/v2/misc/article/timelimit";

    // 根据账户搜索最新的反馈
    public static String API_FEEDBACK_LATEST = "/api/v2/account/feedback/latest";

    // 根据账号搜索绑定充电站
    public static String API_ACCOUNT_DEVICE_SEARCH = "/api/v2/account/device/search";

    // 根据充电账户查询充电订单
    public static String API_CHARGE_ORDER_SEARCH = "/api/v2/account/chargeorder/search";

    // 查询充电订单详情请求
    public static String API_CHARGE_ORDER_GET = "/api/v2/account/chargeorder/get";

    // 更新充电订单
    public static String API_CHARGE_ORDER_UPDATE = "/api/v2/account/chargeorder/update";

    // 充电订单支付请求
    public static String API_CHARGE_ORDER_PAY = "/api/v2/account/chargeorder/pay";

    // 充值请求
    public static String API_RECHARGE = "/api/v2/account/depositorder/add";

    // 获取钱包,充电，消费，冻结等信息
    public static String API_WALLET_GET_ORDER_INFO = "/api/v2/user/wallet/getorderinfo";

    // 添加充值订单
    public static String API_DEPOSIT_ORDER_ADD = "/api/v2/account/depositorder/add";

    // 发票订单请求列表
    public static String API_INVOICE_ORDERS_SEARCH = "/api/v2/user/invoice/orders/search";

    // 根据用户查找邮寄地址接口
    public static String API_ADDRESS_MAIL_SEARCH = "/api/v2/user/address/mail/search";

    // 添加邮寄地址接口
    public static String API_ADDRESS_MAIL_ADD = "/api/v2/user/address/mail/add";

    // 删除邮寄地址接口
    public static String API_ADDRESS_MAIL_DELETE = "/api/v2/user/address/mail/delete";

    // 添加发票抬头接口
    public static String API_INVOICE_ADD = "/api/v2/user/invoice/add";

    // 删除发票抬头接口
    public static String API_INVOICE_DELETE = "/api/v2/user/invoice/delete";

    // 添加申请发票接口
    public static String API_INVOICE_ORDERS_APPLY = "/api/v2/user/invoice/orders/apply";

    // 发票申请列表接口
    public static String API_INVOICE_ORDERS_LIST = "/api/v2/user/invoice/orders/list";

    // 修改发票订单接口
    public static String API_INVOICE_ORDERS_UPDATE = "/api/v2/user/invoice/orders/update";

    // 申请实体卡
    public static String API_CARD_APPLY = "/api/v2/account/cardApproval/apply";

    // 绑定卡
    public static String API_CARD_BIND = "/api/v2/account/cardApproval/bind";

    // 解绑卡
    public static String API_CARD_UNBIND = "/api/v2/account/cardApproval/unbind";

    // 搜索卡
    public static String API_CARD_SEARCH = "/api/v2/account/cardApproval/search";

    // 根据账户绑定设备接口
    public static String API_DEVICE_BIND = "/api/v2/account/device/bind";

    // 取消绑定设备设备接口
    public static String API_DEVICE_UNBIND = "/api/v2/account/device/unbind";

    // 充电预约
    public static String API_SUBSCRIBE_CHARGE = "/api/v2/station/devicebook/add";

    // 充电预约查询列表
    public static String API_SUBSCRIBE_TIMER_LIST_CHARGE = "/api/v2/station/devicebook/search";

    // 添加意见反馈
    public static String API_FEEDBACK_ADD = "/api/v2/account/feedback/add";

    // 添加申请信息
    public static String API_APPLICATION_ADD = "/api/v2/account/application/add";

    // 获取充电站设备详情信息接口
    public static String API_DEVICE_GET_ACTIVE = "/api/v2/station/device/getactive";

    // 占用设备接口
    public static String API_DEVICE_GET_OCCUPY = "/api/v2/station/device/occupy";

    // 停止充电接口
    public static String API_DEVICE_STOP_CHARGE = "/api/v2/station/device/stopcharging";

    // 更新停车订单接口
    public static String API_CHARGE_PARK_ORDER_UPDATE = "/api/v2/account/chargeParkorder/update";

    // 停车订单支付接口
    public static String API_CHARGE_PARK_ORDER_PAY = "/api/v2/account/chargeParkorder/pay";

    // 处理支付后的停车订单接口
    public static String API_CHARGE_PARK_ORDER_DEAL_PAY_PARK = "/api/v2/account/chargeParkorder/dealpaypark";

    // 获取最新版本
    public static String API_VERSION_GET = "/api/v2/misc/version/get";

    // 查找文章
    public static String API_ARTICLE_SEARCH = "/api/v2/misc/article/search";

    // 微信热门资讯获取
    public static String API_ARTICLE_TOP = "/api/v2/misc/article/top";

    // 分享回调
    public static String API_SHARE_CALLBACK = "/api/v2/user/user/shareback";

    // 根据充电设备坐标获取充电站设备
    public static String API_STATION_DEVICE_STROPS = "/api/v2/station/device/strpos";

    // 统计一个省份充电设备状态
    public static String API_STATION_DEVICE_ANALYSISI = "/api/v2/station/device/analysis";

    // 预约设备
    public static String API_DEVICE_APPOINT = "/api/v2/station/device/appoint";

    // 获得预约设备详情
    public static String API_GET_DEVICE_APPOINT = "/api/v2/station/device/getappoint";

    // 隐私协议列表
    public static String API_GET_PRIVACY_POLICY_LIST = "/api/v2/user/policy/list";

    // 同意隐私协议
    public static String API_AGREE_PRIVACY_POLICY = "/api/v2/user/policy/change";

}
