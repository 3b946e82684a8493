/*
 * Downloads an APK inside a started service, shows its progress in one notification, then hands
 * the saved file to the installer. Each start reads the URL and file name from the intent, picks a
 * random notification id and runs downForNotifications, which builds the notification, shows 0%,
 * checks the network and starts DownloadUtil. Download callbacks post messages to the handler,
 * which updates the progress bar or replaces the notification with a final state and stops the
 * service. The builder, manager, id and file path are fields shared by these steps, so a later
 * start overwrites them.
 */
package com.soldevel.cdotapp.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.receiver.NotificationBroadcastReceiver;
import com.soldevel.cdotapp.utils.ApkUtils;
import com.soldevel.cdotapp.utils.DownloadUtil;
import com.soldevel.cdotapp.utils.NetworkUtil;
import com.soldevel.cdotapp.utils.SystemManager;

import java.io.File;
import java.util.Random;

/**
 * 下载
 */
public class DownNewApkService extends Service {
    /**
     * Message codes understood by the handler below.
     */
    private static final int MSG_UPDATE = 0;
    private static final int MSG_COMPLETE = 1;
    protected static final int MSG_ERROR = 2;
    private static final int MSG_NONET = 3;
    private static final int MSG_NO_SPACE = 4;
    private boolean isStop;
    private NotificationCompat.Builder mBuilder;
    private String CHANNEL_ID="soldevel";
    private NotificationManager mNotificationManager;
    private String apkFilePath="";
    private String download_url ="";
    private String apkName ="cdot.apk";
    /**
     * Also used as the PendingIntent request code; a new value is chosen on every start that has a
     * URL.
     */
    private int notification_id =0;



    /**
     * Services are created on the main thread, so this handler runs on the main looper and all
     * notification updates posted to it happen there.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                //更新下载进度
                case MSG_UPDATE:
                    int arg1 = msg.arg1;
                    // The percent in arg1 drives both the text and the bar, e.g. 42 gives "下载 42%"
                    // with the bar at 42 of 100.
                    mBuilder.setContentText("下载 " + arg1 + "%");
                    mBuilder.setProgress(100, arg1, false);
                    mNotificationManager.notify(notification_id, mBuilder.build());
                    break;
                //下载完成
                case MSG_COMPLETE:
                    showIntentActivityNotify();
                    break;
                case MSG_ERROR:
                    showNotify("下载错误","请点击重新尝试下载","下载出错");
                    break;
                case MSG_NONET:
                    showNotify("网络异常", "如已连接，点击重新下载","网络异常");
                    break;
                case MSG_NO_SPACE:
                    showNotify("存储空间不足", "存储空间不足，点击重新下载","存储空间不足");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 每次start的时候都是新的发通知
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent changes no fields and starts no download.
        if(intent==null){
            return super.onStartCommand(intent, flags, startId);
        }
        // This is overwritten before the URL check, so a start without a URL still replaces the
        // name; a missing extra leaves it null.
        apkName=fileNameOf(intent.getStringExtra("apk_name"));
        download_url = intent.getStringExtra("url");
        if(!TextUtils.isEmpty(download_url)){
            Log.e("e","url------>>"+download_url);
            // The id lies in 0..99999, giving each download its own notification and click intent;
            // two starts can still draw the same number.
            notification_id=new Random().nextInt(100000);
            downForNotifications();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** 只保留文件名部分,保证文件保存在下载目录内 **/
    private static String fileNameOf(String name) {
        if (name == null) {
            return null;
        }
        // Only the last path segment is kept, e.g. "a/b/cdot.apk" becomes "cdot.apk", so the file
        // is saved directly in MyApplication.mDownloadFilePath.
        return new File(name).getName();
    }

    /** 下载 **/
    protected void downForNotifications() {
        // initNotify must run first: showProgressNotify and every handler case use mBuilder and
        // mNotificationManager, which it creates.
        initNotify();
        showProgressNotify();

        // Offline, no download starts; the handler shows the network notification and stops the
        // service.
        if (!NetworkUtil.isNetworkConnected(this)) {
            handler.sendEmptyMessage(MSG_NONET);
            return;
        }

        //创建下载类对象
        DownloadUtil.getInstance().download(download_url, MyApplication.mDownloadFilePath, apkName, new DownloadUtil.OnDownloadListener() {
            // 下载成功
            @Override
            public void onDownloadSuccess(String savePath) {
                // The saved path is kept for install and also published on MyApplication.
                apkFilePath =savePath;
                MyApplication.apkFilePath = apkFilePath;
                handler.sendEmptyMessage(MSG_COMPLETE);
            }

            // 下载中
            @Override
            public void onDownloading(int progress) {
                // obtainMessage takes a message from the handler's pool instead of allocating one
                // per progress step.
                Message msg = handler.obtainMessage();
                msg.what = MSG_UPDATE;
                msg.arg1 = progress;
                handler.sendMessage(msg);
            }

            //错误
            @Override
            public void onDownloadFailed() {
                handler.sendEmptyMessage(MSG_ERROR);
            }
        });
    }

    /** 显示通知 **/
    protected void showNotify(String title,String content,String tikertile) {
        mBuilder.setTicker(tikertile)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        mBuilder.setContentTitle(title)
                .setContentText(content)
                .setProgress(0, 0, false);
        mNotificationManager.notify(notification_id, mBuilder.build());
        // Every final state stops the service right after posting its notification.
        this.stopService(new Intent(this, DownNewApkService.class));
    }

    /** 显示安装 **/
    protected void showIntentActivityNotify() {
        mBuilder.setTicker("下载完成")
                .setAutoCancel(true);
        mBuilder.setContentTitle("下载完成,点击安装")
                .setContentText("下载 " + 100 + "%")
                .setProgress(100, 100, false);
        mNotificationManager.notify(notification_id, mBuilder.build());
        this.stopService(new Intent(this, DownNewApkService.class));
        // The application context is used so installing does not depend on the service that is
        // being stopped.
        install(MyApplication.getContext(), apkFilePath);
    }

    /**
     * 下载完成,安装应用
     */
    private void install(Context context, String apkFilePath) {
        // An empty path skips installing; any exception is printed and swallowed, leaving the
        // "download complete" notification in place.
        if(!apkFilePath.isEmpty()){
            try {
                SystemManager.setPermission(apkFilePath);
                ApkUtils.install(context, apkFilePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示进度通知
     */
    private void showProgressNotify(){
        mBuilder.setTicker("开始下载");
        mBuilder.setContentTitle("正在下载")
                .setContentText("下载 " + 0 + "%")
                .setProgress(100, 0, false);
        mNotificationManager.notify(notification_id, mBuilder.build());
    }

    private void initNotify(){
        // A new builder per download keeps ticker, defaults and progress from an earlier run out
        // of this notification; ongoing makes it non-dismissable while downloading.
        mBuilder=new NotificationCompat.Builder(this,CHANNEL_ID);
        mBuilder.setWhen(System.currentTimeMillis())
                .setContentIntent(getDefalutIntent(PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher);
        // 获取 Notification 管理器
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 8.0 需要新建通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.channel_name);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(notificationChannel);
            startForeground(notification_id, mBuilder.build());
        }else{
            mNotificationManager.notify(notification_id, mBuilder.build());
        }
    }

    public PendingIntent getDefalutIntent(int flags){
        // The click goes to NotificationBroadcastReceiver with action "notification_clicked" and
        // the notification id in the "type" extra.
        Intent intent= new Intent(MyApplication.getContext(), NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra("type", notification_id);
        // Using notification_id as the request code together with FLAG_UPDATE_CURRENT gives each
        // download its own PendingIntent with current extras.
        return PendingIntent.getBroadcast(MyApplication.getContext(), notification_id, intent,flags);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.isStop=true;

        // 未开始下载时通知管理器尚未初始化
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && mNotificationManager != null) {
            mNotificationManager.cancel(notification_id);
        }
    }
}
