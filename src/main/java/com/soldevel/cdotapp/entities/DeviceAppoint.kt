package com.soldevel.cdotapp.entities

import com.google.gson.annotations.SerializedName

//站点设备的预约信息
data class DeviceAppoint(
        val mode: Int,
        @SerializedName("started_at") val startedAt: String,
        @SerializedName("finished_at") val finishedAt: String,
        @SerializedName("appoint_status") val appointStatus: Int)
