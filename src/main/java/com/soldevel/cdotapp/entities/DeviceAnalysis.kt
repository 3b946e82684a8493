/*
 * Holds three mutable fields whose names match the JSON keys listed below.
 */
package com.soldevel.cdotapp.entities

class DeviceAnalysis {
    /**
    "type": 2,
    "device_number": "0000-0623",
    "is_auth": 1
     */
    var type: Int = 0
    var device_number: String? = null
    var is_auth: Int = 0
}
