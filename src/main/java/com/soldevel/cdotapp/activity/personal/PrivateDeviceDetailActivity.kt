/*
 * Shows and edits the charge reservation of one private device, whose number and status arrive as
 * intent extras. Each resume posts REFRESH_DATA to the handler, which asks the presenter for the
 * current appointment. The presenter answers through refreshDeviceAppoint and appointResult. While
 * the status stays 1, appointResult re-posts REFRESH_DATA every 3000 ms and keeps a loading layout
 * with a scale animation on screen, so a save becomes a polling loop that ends on status 2, 3 or
 * 4. A receiver closes the screen when the start-charging broadcast arrives.
 */
package com.soldevel.cdotapp.activity.personal

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.soldevel.cdotapp.R
import com.soldevel.cdotapp.activity.BaseActivity
import com.soldevel.cdotapp.activity.charge_control.DeblockingActivity
import com.soldevel.cdotapp.activity.view.personal.PrivateDeviceDetailActivityView
import com.soldevel.cdotapp.entities.DeviceAppoint
import com.soldevel.cdotapp.entities.Tactive
import com.soldevel.cdotapp.presenter.personal.PrivateDeviceDetailActivityPresenter
import com.soldevel.cdotapp.utils.JsonUtil
import com.soldevel.cdotapp.weight.MyDialog
import com.soldevel.cdotapp.weight.SubscribleTimePicker

/**
 * Passes itself to the presenter as its view; the overrides of setBtnEnableStatus,
 * refreshDeviceAppoint and appointResult are the view-interface callbacks.
 */
class PrivateDeviceDetailActivity : BaseActivity<PrivateDeviceDetailActivityPresenter, PrivateDeviceDetailActivityView>(), PrivateDeviceDetailActivityView {
    /**
     * Stays empty when the extras are missing; every request sends it as device_number either way.
     */
    private var deviceNumber = ""
    private var deviceStatus = ""
    /**
     * Kept in a field so that both the GONE branch of showOrHideLoadingLayout and CANCEL_ROTATE
     * can cancel the running animation.
     */
    private var subscribingScaleAnimation: Animation? = null
    /**
     * Created only on the first onResume; the null check stops later resumes from registering a
     * second receiver.
     */
    private var myReceiver: MyReceiver? = null
    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            if ("com.soldevel.cdotapp.PRIVATE_DEVICE_START_CHARGING" == intent.action) {
                finish()
            }
        }
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_private_device_detail
    }

    override fun initPresenter(): PrivateDeviceDetailActivityPresenter {
        return PrivateDeviceDetailActivityPresenter(this)
    }

    override fun initView() {
        val bundle = intent.extras
        if (bundle != null) {
            // The "" defaults keep both fields non-null when a key is absent.
            deviceNumber = bundle.getString("deviceNumber", "")
            deviceStatus = bundle.getString("deviceStatus", "")
        }
        findViewById<TextView>(R.id.deviceNumberTv).text = deviceNumber
        findViewById<TextView>(R.id.middle_text_tv).setText(R.string.private_device_manage)
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.back_layout).setOnClickListener{
            back()
        }
        findViewById<LinearLayout>(R.id.loadingBackLayout).setOnClickListener{
            back()
        }
        findViewById<ImageView>(R.id.subscribeChargeIv).setOnClickListener{
            // Selected means scheduled mode, which only reveals the time fields; deselecting sends
            // an immediate-mode request at once.
            it.isSelected = !it.isSelected
            if (it.isSelected) {//预约
                findViewById<LinearLayout>(R.id.subscribeChargeLayout).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.subscribeChargeLayout).visibility = View.GONE
                atOnceMode(2)
            }
        }
        findViewById<RelativeLayout>(R.id.startTimeLayout).setOnClickListener{
            showSelectTimeDialog(0)
        }
        findViewById<RelativeLayout>(R.id.endTimeLayout).setOnClickListener{
            showSelectTimeDialog(1)
        }
        findViewById<Button>(R.id.saveBtn).setOnClickListener {
            val startTime = (findViewById<TextView>(R.id.startTimeTv).text.toString().trim())
            val endTime = findViewById<TextView>(R.id.endTimeTv).text.toString().trim()
            // Both times must be picked before a mode-1 request is sent; an empty field only shows
            // a toast.
            if (TextUtils.isEmpty(startTime)) {
                showToast(R.mipmap.icon_mistaken, R.string.please_select_start_time)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(endTime)) {
                showToast(R.mipmap.icon_mistaken, R.string.please_select_end_time)
                return@setOnClickListener
            }
            // Disables both action buttons so neither can send another request while this one is
            // pending.
            setBtnEnableStatus(false)
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["device_number"] = deviceNumber
            map["mode"] = 1
            map["started_at"] = startTime
            map["finished_at"] = endTime
            showOrHideLoadingLayout(View.VISIBLE)
            // The second argument 1 matches the body mode here, while atOnceMode passes 2
            // alongside a body mode of 0.
            mPresenter.deviceAppoint(JsonUtil.convertPostJson(map), 1)
        }
        findViewById<Button>(R.id.chargeRightNowBtn).setOnClickListener {
            toDeblockingActivity()
        }
    }

    override fun onResume() {
        super.onResume()
        if (myReceiver == null) {
            myReceiver = MyReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.soldevel.cdotapp.PRIVATE_DEVICE_START_CHARGING")
            // From Android 13 a runtime receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(myReceiver, intentFilter)
            }
        }
        // Refetches on every resume, so changes made elsewhere, for example in DeblockingActivity,
        // show up on return.
        handler.sendEmptyMessageDelayed(REFRESH_DATA, 0)
    }

    override fun onDestroy() {
        // Drops any queued REFRESH_DATA first, so the 3000 ms poll cannot call the presenter after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        if (myReceiver != null) {
            unregisterReceiver(myReceiver)
        }
    }

    override fun back() {
        // Queues the animation cancel through the handler before the base class handles
        // navigation.
        handler.sendEmptyMessageDelayed(CANCEL_ROTATE, 0)
        super.back()
    }

    /**
     * Hands the device to DeblockingActivity as a DeviceBean, with "from" set to 1.
     */
    fun toDeblockingActivity() {
        val deviceBean = Tactive.DeviceBean()
        deviceBean.device_number = deviceNumber
        deviceBean.status = deviceStatus
        val bundle = Bundle()
        bundle.putInt("from", 1)
        bundle.putSerializable("device", deviceBean)
        openActivity(DeblockingActivity::class.java, bundle)
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread for an activity, so handleMessage may touch views.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Results return through refreshDeviceAppoint; together with appointResult status
                // 1, this forms the 3-second poll.
                REFRESH_DATA -> {
                    val map: MutableMap<String, Any> = LinkedHashMap()
                    map["device_number"] = deviceNumber
                    mPresenter.getDeviceAppoint(JsonUtil.convertPostJson(map))
                }
                CANCEL_ROTATE -> {
                    subscribingScaleAnimation?.cancel()
                    subscribingScaleAnimation = null
                }
            }
        }
    }

    /**
     * The body mode is always 0 (immediate); the parameter only becomes the presenter's second
     * argument, and the only caller passes 2.
     */
    private fun atOnceMode(mode: Int) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["device_number"] = deviceNumber
        map["mode"] = 0
        mPresenter.deviceAppoint(JsonUtil.convertPostJson(map), mode)
    }

    // 从底部向上动画弹出时间选择对话框，type=0表示开始时间 type=1表示结束时间
    private fun showSelectTimeDialog(type: Int) {
        val mDialog = Dialog(this, R.style.pop_dialog)
        mDialog.setContentView(R.layout.select_subscrible_time_layout)
        val dialogWindow = mDialog.window
        dialogWindow?.setGravity(Gravity.BOTTOM)
        dialogWindow?.setWindowAnimations(R.style.dialogWindowAnim) //添加动画
        mDialog.setCanceledOnTouchOutside(true)
        dialogWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val subscribleTimePicker = mDialog.findViewById(R.id.subscribleTimePicker) as SubscribleTimePicker
        val titleTv = mDialog.findViewById(R.id.title_tv) as TextView
        val sureTv = mDialog.findViewById(R.id.sure_tv) as TextView
        val cancelTv = mDialog.findViewById(R.id.cancel_tv) as TextView
        // Only 0 and 1 are handled; any other type leaves the default title, and confirming writes
        // nowhere.
        when (type) {
            0 -> titleTv.setText(R.string.set_start_time)
            1 -> titleTv.setText(R.string.set_end_time)
        }
        cancelTv.setOnClickListener {
            mDialog.dismiss()
        }
        sureTv.setOnClickListener {
            mDialog.dismiss()
            when (type) {
                // Writes into the same TextView that saveBtn reads back, so the picker's timeStr
                // is the exact string sent as started_at or finished_at.
                0 -> findViewById<TextView>(R.id.startTimeTv).text = subscribleTimePicker.timeStr.toString()
                1 -> findViewById<TextView>(R.id.endTimeTv).text = subscribleTimePicker.timeStr.toString()
            }
        }
        mDialog.show()
    }

    override fun setBtnEnableStatus(enableStatus: Boolean) {
        findViewById<Button>(R.id.chargeRightNowBtn).isEnabled = enableStatus
        findViewById<Button>(R.id.saveBtn).isEnabled = enableStatus
    }

    /**
     * A null appointment changes nothing. A mode other than 1 does not deselect the toggle, and
     * the times are copied whatever the mode.
     */
    override fun refreshDeviceAppoint(deviceAppoint: DeviceAppoint?) {
        if (deviceAppoint == null) {
            return
        }
        if (deviceAppoint.mode == 1) {
            findViewById<ImageView>(R.id.subscribeChargeIv).isSelected = true
            findViewById<LinearLayout>(R.id.subscribeChargeLayout).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.startTimeTv).text = deviceAppoint.startedAt.toString()
        findViewById<TextView>(R.id.endTimeTv).text = deviceAppoint.finishedAt.toString()
        // Feeds the stored status into appointResult with requestFail false, so a reservation
        // found on resume drives the same UI as a fresh save, including polling while it is 1.
        if (deviceAppoint.mode == 1) {
            appointResult(
                deviceAppoint.appointStatus, false,
                ""
            )
        }
    }

    /**
     * Only VISIBLE and GONE adjust the button and the animation; any other value only sets the
     * loading layout.
     */
    private fun showOrHideLoadingLayout(visibility: Int) {
        findViewById<RelativeLayout>(R.id.loadingLayout).visibility = visibility
        when (visibility) {
            View.VISIBLE -> {
                findViewById<Button>(R.id.chargeRightNowBtn).visibility = View.GONE
                // Each VISIBLE call loads a fresh animation and replaces the reference, which is
                // why status 1 checks the layout before calling this again.
                subscribingScaleAnimation =
                    AnimationUtils.loadAnimation(mContext, R.anim.subscribing_scale)
                findViewById<ImageView>(R.id.subscribingIv).startAnimation(subscribingScaleAnimation)
            }
            View.GONE -> {
                findViewById<Button>(R.id.chargeRightNowBtn).visibility = View.VISIBLE
                subscribingScaleAnimation?.cancel()
                subscribingScaleAnimation = null
            }
        }
    }

    private fun showSubscribeFailDialog(msg: String) {
        val layout = inflater.inflate(R.layout.subscribe_fail_dialog_layout, viewGroup, false)
        val titleTv = layout.findViewById<TextView>(R.id.titleTv)
        val messageTv = layout.findViewById<TextView>(R.id.messageTv)
        titleTv.setText(R.string.subscribe_fail)
        // An empty message falls back to the please_try_again text, as status 3 always passes "".
        if (TextUtils.isEmpty(msg)) {
            messageTv.setText(R.string.please_try_again)
        } else {
            messageTv.text = msg
        }
        MyDialog.Builder(mContext, viewGroup).run {
            setContentView(layout)
            create().show()
        }
    }

    override fun appointResult(
        appointStatus: Int,
        requestFail: Boolean,
        errorMessage: String
    ) {
        // A failed request hides the loading state and ignores appointStatus; the toast appears
        // only when there is a message.
        if (requestFail) {
            showOrHideLoadingLayout(View.GONE)
            if (!TextUtils.isEmpty(errorMessage)) {
                showToast(0, errorMessage)
            }
            return
        }
        when (appointStatus) {
            // Status 1 is still pending: show loading if it is hidden, then poll again in 3000 ms.
            1 ->{
                if (findViewById<RelativeLayout>(R.id.loadingLayout).visibility == View.GONE) {
                    showOrHideLoadingLayout(View.VISIBLE)
                }
                handler.sendEmptyMessageDelayed(REFRESH_DATA, 3000)
            }
            // Success joins the two field texts with a dash, e.g. "22:00" and "06:00" give
            // "22:00-06:00".
            2 -> {
                showOrHideLoadingLayout(View.GONE)
                findViewById<LinearLayout>(R.id.subscribeSuccessLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.subscribeSuccessTimeTv).text = findViewById<TextView>(R.id.startTimeTv).text.toString() + "-" + findViewById<TextView>(R.id.endTimeTv).text.toString()
            }
            // Failure hides both result layouts and shows the dialog with its default message.
            3 -> {
                showOrHideLoadingLayout(View.GONE)
                findViewById<LinearLayout>(R.id.subscribeSuccessLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.notSupportLayout).visibility = View.GONE
                showSubscribeFailDialog("")
            }
            // Status 4 shows only the not-supported layout; any other status leaves the screen as
            // it is.
            4 -> {
                showOrHideLoadingLayout(View.GONE)
                findViewById<LinearLayout>(R.id.subscribeSuccessLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.notSupportLayout).visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * Message codes for the handler: REFRESH_DATA fetches the appointment and CANCEL_ROTATE stops
     * the loading animation.
     */
    companion object {
        private const val REFRESH_DATA = 1
        private const val CANCEL_ROTATE = 2
    }
}
