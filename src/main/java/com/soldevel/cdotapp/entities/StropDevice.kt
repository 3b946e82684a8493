/*
 * Holds one nullable device number, read from the JSON key device_number.
 */
package com.soldevel.cdotapp.entities

import com.google.gson.annotations.SerializedName

class StropDevice {
    @SerializedName("device_number")
    var deviceNumber: String? = null

}
