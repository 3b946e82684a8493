/*
 * Shows a live charging session for one Bluetooth device and lets the user end it. While the
 * screen is resumed, a handler reads the device status every 3 seconds and refreshes the charged
 * quantity, an estimated added distance with a matching picture, and the elapsed time. The action
 * button stops the polling, locks itself and sends a stop request. Success marks the charge
 * complete; a failure at sending or in the reply restarts the polling. A Bluetooth disconnect
 * closes the screen.
 */
package com.soldevel.cdotapp.activity.bluetooth

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.soldevel.bluetooth.library.CDBleClient
import com.soldevel.bluetooth.library.listener.WriteListener
import com.soldevel.cdotapp.R
import com.soldevel.cdotapp.activity.view.BaseView
import com.soldevel.cdotapp.presenter.CommonPresenter
import com.soldevel.cdotapp.utils.NumberFormatUtil
import java.math.BigDecimal
import java.text.MessageFormat

class BlueToothChargingActivity:BluetoothBaseActivity<CommonPresenter, BaseView>() {
    /**
     * Both format strings are set in initView and used by readStatus, so they must be loaded
     * before any status reply arrives.
     */
    private lateinit var chargeQuantityFormat: String
    private lateinit var addMovieDistanceGistFormat: String
    private var startTime=""
    override fun initPresenter()=null

    override fun initView() {
        chargeQuantityFormat= resources.getString(R.string.charge_quantity_format2)
        addMovieDistanceGistFormat=resources.getString(R.string.add_movie_distance_gist)
        intent.extras?.run {
            deviceNumber=getString("device_number")
            startTime=getString("startTime","")
        }

        findViewById<TextView>(R.id.middle_text_tv).setText(R.string.charging)

        findViewById<Button>(R.id.handle_btn).setText(R.string.finish_charge)

        findViewById<TextView>(R.id.charge_quantity_tv).text=MessageFormat.format(chargeQuantityFormat,"0.0")

        findViewById<TextView>(R.id.add_movie_distance_gist_tv).text=MessageFormat.format(addMovieDistanceGistFormat,"E950")
        findViewById<TextView>(R.id.device_number_tv).text = deviceNumber.toString()
        findViewById<TextView>(R.id.charge_duration_tv).text=getChargeDuration(0)
        // A non-empty start time is shown under the title, and the charging title set above is
        // replaced by a waiting-to-charge one; an empty value hides the label.
        if(!TextUtils.isEmpty(startTime)){
            findViewById<TextView>(R.id.charge_start_time_tv).visibility=View.VISIBLE
            findViewById<TextView>(R.id.charge_start_time_tv).text="开始时间 $startTime"
            findViewById<TextView>(R.id.middle_text_tv).text="待充电"
        }else{
            findViewById<TextView>(R.id.charge_start_time_tv).visibility=View.GONE
        }

    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.back_layout).setOnClickListener{
            back()
        }
        // Pending polls are removed first so no status read lands while the stop is in flight; the
        // disabled button blocks a second stop until stopCharge's send result enables it again.
        findViewById<Button>(R.id.handle_btn).setOnClickListener {
            mHandler?.removeMessages(1)
            it.isEnabled=false
            showLoading("结束中")
            stopCharge()
        }
    }

    override fun setLayoutId()=R.layout.activity_blue_tooth_charging

    /**
     * Message 1 drives the poll: each run reads the status once and queues the next run 3 seconds
     * later, so the loop lasts until message 1 is removed.
     */
    var mHandler: Handler? = object: Handler(){
        override fun handleMessage(msg: Message) {
            if(msg.what==1){
                readStatus()
                sendEmptyMessageDelayed(1,3000)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mHandler?.sendEmptyMessageDelayed(1,0)

    }

    override fun onPause() {
        super.onPause()
        mHandler?.removeMessages(1)
    }
    /**
     * At least an hour shows hours and minutes, with seconds dropped; under an hour shows minutes
     * and seconds; under a minute shows seconds only; a zero tail part is omitted. E.g. 3725 gives
     * 1 h 2 min, 65 gives 1 min 5 s, 0 gives 0 s.
     */
    fun getChargeDuration(duration:Int):String{
        val hour=duration/3600
        val minute=duration%3600/60
        val second=duration%60
        return when{
            hour>0->{
                //说明大于等于一小时,
                if(minute>0){
                    "${hour}小时${minute}分"
                }else{
                    "${hour}小时"
                }
            }
            minute>0->{
                //说明小于一小时，大于等于一分钟
                if(second>0){
                    "${minute}分${second}秒"
                }else{
                    "${minute}分"
                }
            }
            else->{
                //说明剩余小于一分钟
                "${second}秒"
            }
        }
    }

    /**
     * Zero gives "0", values below 100 are formatted with the #.# pattern, and 100 or more is cut
     * to an integer. E.g. quantity 1.5 gives 9.0 for the #.# pattern, and 20 gives 120, shown as
     * "120".
     */
    private fun getDistance(quantity:Double):String{
        //路程按充电量*6计算
        val originQuantity=quantity*6.0
        return if(originQuantity==0.0){
            "0"
        }else{
            var distance= if(originQuantity<10){
                NumberFormatUtil.formatFloat(originQuantity,"#.#")
            }else{
                "0.0"
            }
            if(originQuantity>=10.0 && originQuantity<100.0){
                //10到100只显示一位小数点
                distance=NumberFormatUtil.formatFloat(originQuantity,"#.#")
            }else if(originQuantity>=100){
                //大于等于100只显示整数
                distance=originQuantity.toInt().toString()
            }
            distance
        }
    }

    private fun setAddDistance(distance: String){
        findViewById<TextView>(R.id.add_distance_tv).text=distance
        //每31.5公里变换一张图片，图片序号为1-13
        val d=distance.toDouble()/31.5
        val intVal=BigDecimal(d).setScale(0,BigDecimal.ROUND_HALF_UP).toString().toInt()
        //四舍五入后可能为0，需要把0排除
        val customIntVal=if(intVal==0){
            1
        }else{
            intVal
        }
        val imageName="icon_add_distance${if (customIntVal>13) 13 else customIntVal}"
        val imageId=resources.getIdentifier(imageName, "mipmap",packageName)
        findViewById<ImageView>(R.id.add_distance_iv).setImageResource(imageId)
    }
    /**
     * Polling stays off afterwards, because the stop button removed it and success does not queue
     * it again.
     */
    private fun chargeComplete(){
        closeLoading()
        findViewById<TextView>(R.id.middle_text_tv).text="完成充电"
        findViewById<Button>(R.id.handle_btn).visibility=View.GONE
    }

    /**
     * Only a reply with code 0 updates the screen; other codes and the send result are ignored,
     * and the next poll tries again.
     */
    fun readStatus(){
        CDBleClient.getInstance().readStatus(object:WriteListener<com.soldevel.bluetooth.library.response.ReadStatusResponse>{
            override fun onResponse(code: Int) {
            }

            override fun onReceive(bleResponse: com.soldevel.bluetooth.library.response.ReadStatusResponse) {
                if(bleResponse.code==0){
                    findViewById<TextView>(R.id.charge_quantity_tv).text=MessageFormat.format(chargeQuantityFormat,bleResponse.chargeElectricity)
                    setAddDistance(getDistance(bleResponse.chargeElectricity))
                    findViewById<TextView>(R.id.charge_duration_tv).text=getChargeDuration(bleResponse.chargeDuration)
                }
            }

        })
    }


    /**
     * onResponse reports whether the request was sent, and onReceive carries the device reply;
     * every send result enables the button again and goes to responseCodeHandle.
     */
    override fun stopCharge(){
        CDBleClient.getInstance().stopCharge(object:WriteListener<com.soldevel.bluetooth.library.response.StopChargeResponse>{
            override fun onResponse(code: Int) {
                findViewById<Button>(R.id.handle_btn).isEnabled=true
                if(code!=CDBleClient.REQUEST_SUCCESS){
                    dismisLoading()
                    // The stop was not sent, so the charge goes on: resume the 3-second status poll.
                    mHandler?.sendEmptyMessageDelayed(1,3000)
                }
                responseCodeHandle(code)
            }

            override fun onReceive(bleResponse: com.soldevel.bluetooth.library.response.StopChargeResponse) {

                if(bleResponse.code==0) {
                    chargeComplete()
                }else{
                    dismisLoading()
                    mHandler?.sendEmptyMessageDelayed(1,3000)
                    showToast(0,"停止充电失败")
                }
            }
        })
    }

    override fun bleDisconnect() {
        super.bleDisconnect()
        finish()
    }
}
