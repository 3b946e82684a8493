/*
 * Holds process-wide state and runs startup. onCreate reads the version name, the manifest channel
 * and the device id, and opens the per-user database when a logged-in user id is stored. It then
 * initialises the map SDK and crash reporting, and downloads area data when the local area table
 * is empty; a Handler inserts that data. Static helpers read and write the "account_config"
 * preferences, build HTTP headers carrying a time-seeded MD5 token, and track open activities for
 * exitApp. UpdateApk downloads an APK and installs it only when its signing certificates match the
 * running app's.
 */
package com.soldevel.lianzhuang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.activity.commonality.PictureShowActivity;
import com.soldevel.lianzhuang.config.SoldeVelConfig;
import com.soldevel.lianzhuang.db.AreaDbManager;
import com.soldevel.lianzhuang.db.BaseDbHelper;
import com.soldevel.lianzhuang.db.MyDbHelper;
import com.soldevel.lianzhuang.entitiy.Area;
import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.invokeitems.base.GetAreaInvokeItem;
import com.soldevel.lianzhuang.map.baidu.BaiduLoacationUtil;
import com.soldevel.cdotapp.utils.NetworkUtil;
import com.soldevel.cdotapp.utils.Base64Util;
import com.soldevel.cdotapp.utils.MD5Utils;
import com.soldevel.lianzhuang.widget.view.MyToast;
import com.soldevel.library.activity.ASWifeApplication;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpStreamAsyncTask;
import com.soldevel.library.net.HttpTextAsyncTask;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Application入口
 */
public class SoldeVelApplication extends ASWifeApplication {


    public static final boolean DEVELOPER_MODE = false;

    public static final String KAPP_NAME = "YOUR_APP_NAME";
    private static final String KEY = "YOUR_APP_KEY";

    /**
     * Filled by BaseActivity.onCreate. removeActivity drops one entry, and exitApp finishes every
     * non-null entry and empties the list.
     */
    public static ArrayList<Activity> list = new ArrayList<Activity>();


    public static double mLatitude = 0;
    public static double mLongitude = 0;
    public static String mAddress = "";

    /**
     * Created in onCreate with empty text and a duration of 1500, placed at the bottom with a
     * vertical offset of 100.
     */
    public static MyToast toast;
    public static SoldeVelApplication myApplication;
    public static SoldeVelConfig myConfig;
    private static Context gAppContext;
    private static AreaDbManager areaDbManager;


    public static final String LIMIT = "10";

    public static String CHANNEL = "";
    public static String DEVICE_ID = "";
    public static String APP_VERSION = "1.0.0";


    private BaiduLoacationUtil mBaiduLoacationUtil;
    private MyDbHelper mDbHelper;
    private BaseDbHelper baseDbHelper;

    public static ChargeRecord scanningChargeRecord;
    public static Device scanningDevice;

    public static int lastAction = -1;

    public static String myLocation = "上海市";

    public static boolean chargeControlFragementHadCreate = false;
    public static boolean communityFragementHadCreate = false;


    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // On success the manifest versionName replaces the "1.0.0" default; if the package
            // lookup fails, the default stays.
            APP_VERSION = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        toast = MyToast.makeText(getBaseContext(), "", 1500);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        // myApplication and gAppContext must be set before getChannelCode and getLoginUserId run,
        // because the static preference readers use gAppContext.
        myApplication = this;
        gAppContext = getApplicationContext();

        CHANNEL = getChannelCode(gAppContext);
        // Uses the TelephonyManager device id, which can be null.
        DEVICE_ID = getDeviceId_2();

        // -1 is getLoginUserId's default and means no user is logged in. The per-user config and
        // database are opened only for a stored user. Closing first makes getDbHelper reopen the
        // database for this id.
        int userId = getLoginUserId();
        if (userId != -1) {
            myConfig = new SoldeVelConfig(userId);
            closeDbHelper();
            getDbHelper();
        }
        // The base database and the area manager do not depend on a login, so they are created in
        // both cases.
        baseDbHelper = BaseDbHelper.getInstance(gAppContext);
        areaDbManager = new AreaDbManager();

        //地图sdk初始化
        SDKInitializer.initialize(getApplicationContext());
        //Bugly奔溃汇报
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // The area table is filled only when it is empty. The insert happens later, when the
        // Handler receives the download result.
        if (areaDbManager.getCount() == 0) {
            getAreaData();
        }

    }

    /**
     * Returns the instance stored by onCreate. If called before onCreate, it constructs an
     * instance with new and stores that one instead.
     */
    public static SoldeVelApplication getInstance() {
        if (myApplication == null) {
            myApplication = new SoldeVelApplication();
        }
        return myApplication;
    }

    public static Context getAppContext() {
        return gAppContext;
    }

    public String getDeviceId_2() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        return deviceId;
    }

    /**
     * Falls back to "sampleco" when the CHANNEL meta-data entry is missing or cannot be read.
     */
    private String getChannelCode(Context context) {
        String channelCode = getMetaData(context, "CHANNEL");
        if (channelCode == null) {
            channelCode = "sampleco";
        }
        return channelCode;
    }

    /**
     * Any exception yields null. That includes a NullPointerException when the manifest declares
     * no meta-data bundle.
     */
    private String getMetaData(Context context, String name) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData.get(name);
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 添加Activity
     */
    public static void addActivity(Activity mActivity) {

        list.add(mActivity);
    }

    public static void removeActivity(Activity mActivity) {

        // The loop stops after the first match, so the index shift caused by list.remove never
        // skips an element.
        int len = list.size();
        for (int i = 0; i < len; i++) {
            // Matches by instance. It removes only the entry for this activity, at most one entry.
            if (list.get(i) == mActivity) {
                list.remove(i);
                break;
            }
        }
    }

    /**
     * 遍历所有Activity并finish
     */
    public static void exitApp() {

        // Null entries are skipped. The list is then cleared, so activities created afterwards
        // start a fresh list.
        int len = list.size();

        for (int i = 0; i < len; i++) {
            if (list.get(i) != null) {
                list.get(i).finish();
            }
        }

        list.clear();

    }


    /**
     * Created lazily with the application context and reused afterwards.
     */
    public BaiduLoacationUtil GetBaiduLoacationUtil() {
        if (mBaiduLoacationUtil == null) {
            mBaiduLoacationUtil = BaiduLoacationUtil.getInstance(getAppContext());
        }
        return mBaiduLoacationUtil;
    }

    /**
     * Returns null while no user id is stored. The helper is keyed by the user id as a string, so
     * each user gets their own database.
     */
    public MyDbHelper getDbHelper() {
        if (mDbHelper == null) {
            int userId = getLoginUserId();
            if (userId != -1) {
                mDbHelper = MyDbHelper.getInstance(gAppContext,String.valueOf(userId));
            }
        }
        return mDbHelper;
    }

    /**
     * Nulling the field makes the next getDbHelper reopen the database for whatever user id is
     * stored at that moment.
     */
    public void closeDbHelper() {
        if (mDbHelper != null) {
            mDbHelper.close();
            mDbHelper = null;
        }
    }

    public BaseDbHelper getBaseDbHelper() {
        if (baseDbHelper == null) {
            baseDbHelper = BaseDbHelper.getInstance(gAppContext);
        }
        return baseDbHelper;
    }

    public void closeBaseDbHelper() {
        if (baseDbHelper != null) {
            baseDbHelper.close();
            baseDbHelper = null;
        }
    }

    /**
     * 初始化数据库
     */
    private void initDB() {
        // Close-then-reopen is how a user switch through setLoginInfo moves to the new user's
        // database.
        closeDbHelper();
        getDbHelper();
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Empty or null text is ignored. Using the application context lets non-activity code call
     * this, but only after onCreate has set gAppContext.
     */
    public static void showToast(String s) {
        if (!TextUtils.isEmpty(s)) {
            Toast.makeText(gAppContext, s, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(int s) {
        Toast.makeText(gAppContext, s, Toast.LENGTH_SHORT).show();
    }


    public static void showScoreToast(String s) {
        if (TextUtils.isEmpty(s)) {
        }
    }

    public void showFailedReason(int reason) {
        // A resource-id reason is shown only when a network is connected; otherwise the generic
        // no_network message is shown.
        if (NetworkUtil.isNetworkConnected(this)) {
            showToast(reason);
        } else {
            showToast(R.string.no_network);
        }
    }

    public void showFailedReason(String reason) {
        // An empty reason is also reported as no_network, as is any reason while offline.
        if (TextUtils.isEmpty(reason) || !NetworkUtil.isNetworkConnected(this)) {
            showToast(R.string.no_network);
        } else {
            showToast(reason);
        }
    }

    /**
     * 获取userId
     */
    public static int getLoginUserId() {
        // Reads the same "account_config" file that the writers use, opened here with
        // MODE_MULTI_PROCESS. The default of -1 means no logged-in user, and onCreate and
        // getDbHelper test for it.
        SharedPreferences setting = gAppContext.getSharedPreferences("account_config", Context.MODE_MULTI_PROCESS);
        int user_id = setting.getInt("user_id", -1);
        return user_id;
    }

    public static String getSessionId() {
        SharedPreferences setting = gAppContext.getSharedPreferences("account_config", Context.MODE_MULTI_PROCESS);
        return setting.getString("session_id", "");
    }

    public static boolean getIsFirstTimeConfig() {
        SharedPreferences setting = gAppContext.getSharedPreferences("account_config", Context.MODE_PRIVATE);
        return setting.getBoolean("is_first_time", true);
    }

    public static void setIsFirstTimeConfig(boolean is_first_time) {
        SharedPreferences setting = gAppContext.getSharedPreferences("account_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean("is_first_time", is_first_time);
        editor.commit();
    }

    /**
     * An empty session id leaves the stored one unchanged, while the user id is written every
     * time. The commit happens before initDB, so getDbHelper reads the new id when it reopens the
     * database.
     */
    public static void setLoginInfo( int userId,String sessionId) {

        SharedPreferences setting = gAppContext.getSharedPreferences("account_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        if ((!TextUtils.isEmpty(sessionId))) {
            editor.putString("session_id", sessionId);
        }
        editor.putInt("user_id", userId);
        editor.commit();
        myConfig = new SoldeVelConfig(userId);
        getInstance().initDB();
    }

    public static String getCurLoginUserPhone() {
        SharedPreferences setting = gAppContext.getSharedPreferences("account_config", Context.MODE_PRIVATE);
        return setting.getString("cur_user_phone", "");
    }

    public static void setCurLoginUserPhone(String phoneNum) {
        SharedPreferences setting = gAppContext.getSharedPreferences("account_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("cur_user_phone", phoneNum);
        editor.commit();
    }

    public static boolean getIsLogoutConfig() {
        SharedPreferences setting = gAppContext.getSharedPreferences("account_config", Context.MODE_PRIVATE);
        return setting.getBoolean("is_logout", true);
    }

    public static void setIsLogoutConfig(boolean is_logout) {
        SharedPreferences setting = gAppContext.getSharedPreferences("account_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean("is_logout", is_logout);
        editor.commit();
    }


    /**
     * 登录密码
     */
    public static String getPassword(String password) {
        // Hashes "sampleco", the current millisecond time and KEY with MD5Utils.encode. The
        // password argument does not enter the seed, so the result varies only with the time.
        String seed = "sampleco" + System.currentTimeMillis() + KEY;
        return MD5Utils.encode(seed);
    }

    /**
     * For a time t the header value is "Basic " followed by Base64 of KAPP_NAME + ":" +
     * MD5("sampleco" + t + KEY). Each call therefore produces a new token.
     */
    public static String getAuthentication() {
        String seed = "sampleco" + System.currentTimeMillis() + KEY;
        seed = MD5Utils.encode(seed);
        String codeString = KAPP_NAME + ":" + seed;

        return "Basic" + " " + Base64Util.encode(codeString);
    }


    public static void setUUId(String UUID) {
        SharedPreferences setting = gAppContext.getSharedPreferences("account_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("uuid", UUID);
        editor.commit();
    }

    public static String getUUId() {
        SharedPreferences setting = gAppContext.getSharedPreferences("account_config", Context.MODE_MULTI_PROCESS);
        String uuid = setting.getString("uuid", "");
        return uuid;
    }


    public static void setHasNewVersion(boolean hasNewVersion) {
        SharedPreferences setting = gAppContext.getSharedPreferences("account_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean("hasNewVersion", hasNewVersion);
        editor.commit();
    }

    public static boolean getHasNewVersion() {
        SharedPreferences setting = gAppContext.getSharedPreferences("account_config", Context.MODE_PRIVATE);
        return setting.getBoolean("hasNewVersion", false);
    }

    /**
     * 获取http请求头(不含登录信息)
     */
    public static HashMap<String, String> getHeader(boolean isLogin) {
        HashMap<String, String> mHeader = new HashMap<String, String>();

        mHeader.put("Authorization", getAuthentication());
        // "r" carries the current millisecond time, so no two requests sent in different
        // milliseconds share the same header set.
        mHeader.put("r", String.valueOf(System.currentTimeMillis()));

        return mHeader;
    }


    /**
     * 获取http请求头(包括登录信息)
     */
    public static HashMap<String, String> getHeader() {
        HashMap<String, String> mHeader = new HashMap<String, String>();

        mHeader.put("Authorization", getAuthentication());
        mHeader.put("r", String.valueOf(System.currentTimeMillis()));
        // UUID and SESSIONID are sent as empty strings when nothing has been stored for them.
        mHeader.put("UUID", getUUId());
        mHeader.put("SESSIONID", getSessionId());

        return mHeader;
    }


    /**
     * Lazily creates the manager if onCreate has not created it yet.
     */
    public static AreaDbManager getAreaDbManagerInstance() {
        if (areaDbManager == null) {
            areaDbManager = new AreaDbManager();
        }
        return areaDbManager;
    }

    /**
     * Only a result with code 0 and a non-null list is forwarded, as message 1 to the Handler;
     * failures and progress are ignored. If the table stays empty, the next onCreate downloads the
     * data again.
     */
    private void getAreaData() {
        GetAreaInvokeItem item = new GetAreaInvokeItem();
        HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {

            @Override
            public void OnSuccess(HttpInvokeItem item, boolean isCache,
                                  String cacheFilePath) {
                GetAreaInvokeItem.GetAreaResult result = ((GetAreaInvokeItem) item).getOutput();
                if ((result != null) && (result.code == 0) && (result.list != null)) {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = result.list;
                    handler.sendMessage(message);
                }

            }

            @Override
            public void OnProgress(long total_bytes, long downloaded_bytes) {
            }

            @Override
            public void OnFail(boolean isCache, String reason) {
            }
        });
    }

    /**
     * This Handler is bound to the thread that constructs the application object, so the database
     * insert runs there rather than on the HTTP callback thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // The count is checked again at delivery, so a result arriving after the table
                    // was filled is not inserted twice.
                    if (getAreaDbManagerInstance().getCount() == 0) {
                        ArrayList<Area> list = (ArrayList<Area>) msg.obj;
                        getAreaDbManagerInstance().insertNews(list);
                        Log.e("e", "count------------------>>>" + getAreaDbManagerInstance().getCount());
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * myConfig must be set, by onCreate for a stored user or by setLoginInfo, because the target
     * path comes from it. Any existing file at that path is deleted before the download writes it
     * again.
     */
    public void UpdateApk(String url, String apkName) {
        final String filename = myConfig.mDirRootPath + apkName;
        File file = new File(filename);
        if (file.exists()) {
            file.delete();
        }
        HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpStreamAsyncTask(url).SetRequestType(0).SetSavePath(filename).SetShowProgress(false),
                new OnHttpRequestTextListener() {

                    @Override
                    public void OnProgress(long total_bytes, long downloaded_bytes) {
                    }

                    @Override
                    public void OnFail(boolean isCache, String reason) {
                        showToast(R.string.download_updateapk_failure);
                    }

                    @Override
                    public void OnSuccess(HttpInvokeItem item, boolean isCache, String response) {
                        // Here response is the saved file path. A file whose signatures don't
                        // match is deleted, and the same failure toast is shown as for a failed
                        // download.
                        if (hasSameSignature(getAppContext(), response)) {
                            install(getAppContext(), response);
                        } else {
                            new File(response).delete();
                            showToast(R.string.download_updateapk_failure);
                        }
                    }
                });
        // This toast appears as soon as the task is queued, before the download has finished.
        showToast(R.string.download_new_version);
    }

    /**
     * Compares the two signature sets, ignoring their order. Example: own {A} against archive {A,
     * B} gives false. A null path, an unparsable archive or an archive without signatures also
     * gives false.
     */
    private static boolean hasSameSignature(Context context, String filePath) {
        if (filePath == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        if ((archive == null) || (archive.signatures == null) || (archive.signatures.length == 0)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return (own.signatures != null)
                    && new HashSet<>(Arrays.asList(own.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 安装apk
     */
    public static boolean install(Context context, String filePath) {
        // Returns true only after starting the installer for a non-empty regular file.
        // FLAG_ACTIVITY_NEW_TASK is needed because callers pass the application context, not an
        // activity.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        boolean result = false;
        File file = new File(filePath);
        if ((file != null) && (file.length() > 0) && file.exists() && file.isFile()) {
            i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            result = true;
        }
        return result;
    }


    /**
     * Each image path goes into both the full and the small list. When imgs is null or empty,
     * content becomes the single image; for example, imgs null with content "x" gives ["x"] in
     * both lists. context must be an Activity because of the cast used for the transition.
     */
    public static void showPictureActivity(Context context, String content, ArrayList<String> imgs) {
        ArrayList<String> allImgs = new ArrayList<>();
        ArrayList<String> allImgsSmall = new ArrayList<>();
        if (imgs != null) {
            for (int i = 0; i < imgs.size(); i++) {
                allImgs.add(imgs.get(i));
                allImgsSmall.add(imgs.get(i));
            }
        }
        if (allImgs.size() == 0) {
            allImgs.add(content);
            allImgsSmall.add(content);
        }
        Intent show = new Intent(context, PictureShowActivity.class);
        show.putExtra("content", content);
        show.putStringArrayListExtra("imgList", allImgs);
        show.putStringArrayListExtra("imgListSmall", allImgsSmall);
        context.startActivity(show);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
