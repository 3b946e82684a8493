/*
 * Application subclass that sets up process-wide state in onCreate and exposes it through static
 * fields and methods. onCreate records the context first, because every preference helper reads
 * the "cdot_account_config" file through that context. It then initializes HTTP and, only if the
 * stored accept flag is 1, the map and crash-report SDKs, then loads the user's config and
 * download path. Login state lives in those preferences plus the myConfig field, which
 * setLoginInfo and setLoginOut keep in step. A static list of activities lets exitApp finish them
 * all.
 */
package com.soldevel.cdotapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.al.http.library.OkHttpUtils;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.soldevel.bluetooth.library.CDSDKInitializer;
import com.soldevel.cdotapp.activity.community.NewsListActivity;
import com.soldevel.cdotapp.activity.personal.OrderManageActivity;
import com.soldevel.cdotapp.activity.personal.SystemNoticeActivity;
import com.soldevel.cdotapp.config.MyConfig;
import com.soldevel.cdotapp.service.DownNewApkService;
import com.soldevel.cdotapp.utils.ApkUtils;
import com.soldevel.cdotapp.utils.CommonUtil;
import com.soldevel.cdotapp.utils.ServiceUtils;
import com.soldevel.cdotapp.utils.SharedPrefsUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends Application {

    public static String applicationName;

    /**************单例****************/
    private static MyApplication myApplication;
    /**
     * Returns the instance registered in onCreate; it constructs a new one only when onCreate has
     * not yet run.
     */
    public static MyApplication getInstance() {
        if (myApplication == null) {
            myApplication = new MyApplication();
        }
        return myApplication;
    }
    private static Context myContext;
    /**
     * Null until onCreate runs, and the preference helpers and getStr all depend on it.
     */
    public static Context getContext() {
        return myContext;
    }




    /**************地图相关****************/
    // 当前的经纬度 (默认为上海市)
    public static double mLatitude = 31.2790060000;
    public static double mLongitude = 121.4813240000;
    public static String mAddress;
    public static String mCity = "上海市";

    /**************文件自动下载路径****************/
    public static String mDownloadFilePath;


    /**************蓝牙服务相关****************/
    public static final String SERVICE_UUID = "fff0";
    public static final String CHARACTERISTIC_UUID = "fff3";//写
    public static final String RECEVER_UUID = "fff4";//接受
    public static String apkFilePath = null;
    

    /**************帐号配置相关****************/
    public static MyConfig myConfig;
    /**
     * Filled by addActivity and emptied by removeActivity and exitApp; it holds strong references,
     * so activities that are never removed stay reachable.
     */
    private static ArrayList<Activity> list = new ArrayList<Activity>();


    @Override
    public void onCreate() {
        super.onCreate();

        myApplication = this;
        // Must be set before the getVlaue calls below, since they read preferences through
        // myContext.
        myContext = getApplicationContext();
        applicationName = getPackageName();

        // 初始化OKHttp
        initOkHttp();

        // 开启涉及隐私权限的sdk
        boolean accepted = ((Integer) MyApplication.getVlaue("accept", 0) == 1); //是否已同意隐私政策
        if (accepted) {
            MyApplication.initPrivacyRelatedSdk();
        }

        // 加载特定用户的配置信息(在用户已经登录的情况下）
        int userId = (Integer) MyApplication.getVlaue("user_id", -1);
        if (userId != -1) {
            myConfig = new MyConfig(userId);
        }

        // 初始化App存储各种临时文件的路径
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            mDownloadFilePath = CommonUtil.GetExternalStorageDir() + applicationName + File.separator + "download";
        }else {
            mDownloadFilePath = CommonUtil.GetExternalStorageDir2() + "/" + applicationName + "/download";
        }

        // 初始化设备SDK
        CDSDKInitializer.initialize(myContext, false);

    }

    // 初始化
    private void initOkHttp() {
        OkHttpUtils.init(this);
        // 将OKHttp内置的OkHttpClient对象配置一番
        OkHttpUtils.getInstance().debug("OkHttpUtils")
                .setConnectTimeout(60000)
                .setReadTimeOut(60000)
                .setWriteTimeOut(60000);
    }

    public void updateApk(String url,String apkName) {
        // The running check matches the service by package name plus ".service.DownNewApkService",
        // so a second call while a download runs does nothing.
        if (ServiceUtils.isServiceRunning(getContext(), ApkUtils.getPackageName() + ".service.DownNewApkService")) {
            return;
        }
        Intent intent1 = new Intent(getContext(), DownNewApkService.class);
        intent1.putExtra("apk_name", apkName);
        intent1.putExtra("url", url);
        // From API 26 a background start must use startForegroundService, and the service then has
        // to call startForeground soon after it starts.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent1);
        }else {
            startService(intent1);
        }
    }

    /**
     * Action chooses the screen: null, empty or "short" opens SystemNoticeActivity, "1" opens
     * NewsListActivity with type 2, "2" opens OrderManageActivity, and any other value starts
     * nothing. NEW_TASK is set because the context may not be an Activity.
     */
    public void receiverPushMessageAndJump(Context context, String title, String action) {
        if (TextUtils.isEmpty(action)) {//跳转到消息中心
            Intent aboutIntent = new Intent(context, SystemNoticeActivity.class);
            Bundle aboutBundle = new Bundle();
            aboutBundle.putBoolean("is_from_notification", true);
            aboutIntent.putExtras(aboutBundle);
            aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(aboutIntent);
        } else if ("1".equals(action)) {//跳转到资讯列表
            Intent aboutIntent = new Intent(context, NewsListActivity.class);
            Bundle aboutBundle = new Bundle();
            aboutBundle.putBoolean("is_from_notification", true);
            aboutBundle.putInt("type", 2);
            aboutIntent.putExtras(aboutBundle);
            aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(aboutIntent);
        } else if ("2".equals(action)) {//跳转到订单管理
            Intent aboutIntent = new Intent(context, OrderManageActivity.class);
            Bundle aboutBundle = new Bundle();
            aboutBundle.putBoolean("is_from_notification", true);
            aboutIntent.putExtras(aboutBundle);
            aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(aboutIntent);
        } else if ("short".equals(action)) {//跳转到消息中心
            Intent aboutIntent = new Intent(context, SystemNoticeActivity.class);
            Bundle aboutBundle = new Bundle();
            aboutBundle.putBoolean("is_from_notification", true);
            aboutIntent.putExtras(aboutBundle);
            aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(aboutIntent);
        }
    }

    /**************Activity栈堆相关****************/
    public static void addActivity(Activity activity) {
        list.add(activity);
    }
    public static void removeActivity(Activity activity) {
        // This matches by identity, so it removes only the entry for this activity instance.
        // The break is required because length is stale once an element is removed.
        int length = list.size();
        for (int i = 0; i < length; i++) {
            boolean b = list.get(i) == activity;
            if (b) {
                list.remove(i);
                break;
            }
        }
    }
    // 退出App(结束所有的Activity)
    public static void exitApp() {
        // Each non-null entry is finished, then the list is cleared so it no longer references
        // finished activities.
        int len = list.size();
        for (int i = 0; i < len; i++) {
            if (list.get(i) != null) {
                list.get(i).finish();
            }
        }
        list.clear();
    }
    /**
     * Returns the live list, so changes by callers affect exitApp and removeActivity.
     */
    public static ArrayList<Activity> getList() {
        return list;
    }

    /**************帐号相关****************/
    // 修改登录状态
    public static void setLoginInfo(int userId, String sessionId, int accept) {
        // Preferences are written before myConfig is rebuilt, and is_login_out is reset to false
        // so getIsLoginOut can report logged in.
        MyApplication.putValue("user_id", userId);
        MyApplication.putValue("session_id", sessionId);
        MyApplication.putValue("is_login_out", false);
        MyApplication.putValue("accept", accept);
        myConfig = new MyConfig(userId);
    }
    // 登出
    public static void setLoginOut(){
        // Clearing myConfig alone is enough for getIsLoginOut to return true even before any
        // preference write is read back.
        MyApplication.putValue("user_id", -1);
        MyApplication.putValue("session_id", "");
        MyApplication.putValue("is_login_out", true);
        MyApplication.putValue("user_phone","");
        MyApplication.putValue("loginPhone","");
        MyApplication.putValue("loginPassword","");
        myConfig = null;
    }
    //判断是否是登出状态
    public static boolean getIsLoginOut(){
        // Returns false only when myConfig exists, the stored user id is positive and is_login_out
        // is false; for example after setLoginInfo(5, ...) it returns false, and after setLoginOut
        // it returns true because myConfig is null.
        if (myConfig == null) {
            return true;
        }else {
            int user = MyApplication.getLoginUserId();
            if (user > 0) {
                return (Boolean) MyApplication.getVlaue("is_login_out", true);
            }
        }
        return true;
    }

    /**************配置文件存储相关****************/
    public static void putValue(String key, Object object) {
        // Only Integer, String, Float, Boolean and Long values are stored; any other type, or
        // null, is silently ignored.
        if (object instanceof Integer) {
            int value = (Integer) object;
            SharedPrefsUtil.putValue(myContext, "cdot_account_config", key, value);
        } else if (object instanceof String) {
            String value = (String) object;
            SharedPrefsUtil.putValue(myContext, "cdot_account_config", key, value);
        } else if (object instanceof Float) {
            float value = (Float) object;
            SharedPrefsUtil.putValue(myContext, "cdot_account_config", key, value);
        } else if (object instanceof Boolean) {
            boolean value = (Boolean) object;
            SharedPrefsUtil.putValue(myContext, "cdot_account_config", key, value);
        } else if (object instanceof Long) {
            long value = (Long) object;
            SharedPrefsUtil.putValue(myContext, "cdot_account_config", key, value);
        }
    }

    /**
     * The runtime type of the default chooses which getter is used, so getVlaue("accept", 0)
     * returns an Integer; a null default or an unsupported type returns null, which makes the
     * callers' unboxing casts throw NullPointerException.
     */
    public static Object getVlaue(String key, Object object) {
        if (object instanceof Integer) {
          return  SharedPrefsUtil.getValue(myContext, "cdot_account_config", key, (Integer)object);
        } else if (object instanceof String) {
            return SharedPrefsUtil.getValue(myContext, "cdot_account_config", key, (String)object);
        } else if (object instanceof Float) {
            return  SharedPrefsUtil.getValue(myContext, "cdot_account_config", key, (Float)object);
        } else if (object instanceof Boolean) {
            return SharedPrefsUtil.getValue(myContext, "cdot_account_config", key, (Boolean)object);
        } else if (object instanceof Long) {
            return SharedPrefsUtil.getValue(myContext, "cdot_account_config", key, (Long)object);
        }
        return null;
    }

    public static int getLoginUserId() {

        // The default here is 0, while logout writes -1, so callers see 0 when no id was ever
        // saved and -1 after logout.
        return (Integer) MyApplication.getVlaue("user_id", 0);
    }

    public static String getStr(int id){
        return myContext.getResources().getString(id);
    }

    public static String getCurVersion(){
        return ApkUtils.getCurVersion(getContext());
    }


    /**
     * Also public and static so it can run after the user accepts the privacy policy, not only
     * from onCreate.
     */
    public static void initPrivacyRelatedSdk(){

        //百度地图
        initBaiduMap();

        //初始化腾讯bugly
        initBugly();

    }

    private static void initBugly(){
        CrashReport.initCrashReport(myContext, "YOUR_BUGLY_APP_ID", false);
    }

    private static void initBaiduMap(){

        // Privacy consent is declared before initialize, and a BaiduMapSDKException from
        // initialize is caught so startup continues without the map.
        SDKInitializer.setAgreePrivacy(myContext, true);
        try {
            SDKInitializer.initialize(myContext);
        } catch (BaiduMapSDKException exception) {
            // 初始化失败时忽略
        }
    }



}
