/*
 * Upgrades the connected device's firmware over Bluetooth from a binary bundled with the app.
 * After the storage permission result, the raw resource is copied into the download directory and
 * a background thread passes that file to CDBleClient.remoteUpgrade. Each reply goes through
 * mHandle, which shows progress, shows an error or, when done, goes back. A "ble_disconnect"
 * broadcast, or a confirmed exit during the upgrade, cancels it, drops the handler and the thread,
 * and leaves.
 */
package com.soldevel.cdotapp.activity.bluetooth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import com.soldevel.bluetooth.library.CDBleClient
import com.soldevel.bluetooth.library.listener.WriteListener
import com.soldevel.cdotapp.MyApplication
import com.soldevel.cdotapp.R
import com.soldevel.cdotapp.activity.view.BaseView
import com.soldevel.cdotapp.presenter.CommonPresenter
import com.soldevel.cdotapp.utils.FileUtils
import com.soldevel.cdotapp.weight.MyDialog
import java.io.File

class RemoteUpgradeActivity:BluetoothBaseActivity<CommonPresenter,BaseView>() {
    private var fileName="f1_ucosii.bin"
    /**
     * Built from the same directory and file name that the raw copy writes to, so the two must
     * stay in step.
     */
    private var filePath="${MyApplication.mDownloadFilePath}${File.separator}$fileName"
    private var myReceiver:MyReceiver?=null
    private var upgradeThread:Thread?=null
    /**
     * Set at the first progress reply; it decides whether leaving asks for confirmation.
     */
    private var isUpgrade=false
    override fun initPresenter(): CommonPresenter {
        return CommonPresenter(this)
    }

    override fun initView() {
        intent.extras?.run {
            deviceNumber=getString("deviceNumber")
        }
        if(!TextUtils.isEmpty(deviceNumber)){
            findViewById<TextView>(R.id.middle_text_tv).text=deviceNumber.toString()
        }
        accessStoragePerimission()
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.back_layout).setOnClickListener {
            showConfirmBackDialog()
        }
    }

    /**
     * Only result code 8 starts the copy, and the upgrade thread starts only if the copy reports
     * success.
     */
    override fun accessPerimissionResult(resultCode: Int) {
        if(resultCode== 8){
            val b= FileUtils.copyFilesFromRaw(mContext,R.raw.f1_ucosii,fileName,MyApplication.mDownloadFilePath)
            if(b){
                Log.e("e","复制成功")
                startThread()
            }
        }
    }

    /**
     * Code 0 shows 100%, a toast and leaves; code 1 shows the reply's error text when it is
     * present; code 2 marks the upgrade as running and shows a percentage with two decimals, e.g.
     * offset 512 of 2048 gives 25.00%. Other codes are ignored.
     */
    internal var mHandle: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
              val response=msg.obj as com.soldevel.bluetooth.library.response.RemoteUpgradeResponse
                when(response.code){
                    0-> {
                        findViewById<TextView>(R.id.progressTv).text = "100%"
                        showToast(R.mipmap.icon_submit,"升级完成")
                        back()
                    }
                    1-> {
                        if(!TextUtils.isEmpty(response.errorMsg)){
                            showToast(0, response.errorMsg)
                        }
                    }
                    2-> {
                        isUpgrade=true
                        findViewById<TextView>(R.id.progressTv).text = "${String.format("%.2f",response.currentOffset / (response.totalLength * 1.0)* 100)}%"
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        showConfirmBackDialog()
    }

    override fun onResume() {
        super.onResume()
        // The null check registers the receiver once across repeated resumes; from API 33 the
        // not-exported flag keeps out broadcasts from other apps.
        if(myReceiver==null){
            myReceiver= MyReceiver()
            val intentFilter= IntentFilter().apply {
                addAction("ble_disconnect")
            }
            if(Build.VERSION.SDK_INT>= 33) {
                registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            }else{
                registerReceiver(myReceiver,intentFilter)
            }
        }
    }

    inner class MyReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            if(intent==null){
                return
            }
            when(intent.action){
                "ble_disconnect"->{
                    upgradeThreadInterruptAndBack()
                }
            }

        }

    }
    override fun onDestroy() {
        super.onDestroy()
        myReceiver?.run {
            unregisterReceiver(this)
            myReceiver =null
        }
    }
    private fun startThread(){
        upgradeThread=object: Thread(){
            override fun run() {
                // Replies reach mHandle through a direct handleMessage call with an obtained
                // message; after a cancel nulls mHandle, later replies are dropped.
                CDBleClient.getInstance().remoteUpgrade("1.0.7","832B5465",filePath,object:WriteListener<com.soldevel.bluetooth.library.response.RemoteUpgradeResponse>{
                    override fun onReceive(bleResponse: com.soldevel.bluetooth.library.response.RemoteUpgradeResponse?) {
                        if(bleResponse==null){
                            return
                        }
                        if(mHandle==null){
                            return
                        }
                        val message = mHandle!!.obtainMessage()
                        message.what = 1
                        message.obj = bleResponse
                        mHandle!!.handleMessage(message)
                    }

                    override fun onResponse(code: Int) {
                    }
                })
            }
        }
        upgradeThread?.start()
    }

    private fun showConfirmBackDialog(){
        if(isUpgrade) {
            val builder = MyDialog.Builder(mContext, viewGroup)
            builder.setTitle(R.string.dialog_title)
            builder.setMessage("软件正在升级中，退出会中断升级，是否任要退出?")
            builder.setNegativeButton(R.string.cancel) { dialog, which ->
                dialog.dismiss()
            }
            builder.setPositiveButton(R.string.sure) { dialog, which ->
                dialog.dismiss()
                upgradeThreadInterruptAndBack()
            }
            builder.create().show()
        }else{
            back()
        }
    }

    private fun upgradeThreadInterruptAndBack(){
        // Without a started thread nothing happens, and the screen does not go back either.
        if(upgradeThread==null){
            return
        }
        // The client is cancelled before mHandle is cleared, so callbacks that arrive during the
        // cancel find a null handler and stop.
        CDBleClient.getInstance().cancelRemoteUpgrade()
        mHandle?.run {
            removeMessages(1)
            mHandle=null
        }
        isUpgrade=false
        try {
            if (!upgradeThread!!.isInterrupted) upgradeThread!!.interrupt()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        upgradeThread=null
        back()
    }
    override fun setLayoutId()=R.layout.activity_remote_uprage
}
