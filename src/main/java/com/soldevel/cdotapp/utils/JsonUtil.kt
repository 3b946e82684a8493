/*
 * Turns a map into a JSON object string, copying each entry under its key; Strings, Ints, Doubles
 * and Longs become JSON values.
 */
package com.soldevel.cdotapp.utils

import org.json.JSONArray
import org.json.JSONObject

/**
 * @description:返回json
 **/

object JsonUtil {

    fun convertPostJson(map: MutableMap<String, Any>)
            : String {
        val json = JSONObject()
        for ((name: String, value: Any) in map) {
            // An IntArray becomes a JSON array, so intArrayOf(1, 2) is written as [1,2]; values of
            // any other type match no branch and are dropped without error.
            when (value) {
                is String -> json.put(name, value.toString())

                is Int -> json.put(name, value.toInt())

                is Double -> json.put(name, value.toDouble())

                is IntArray -> {
                    val jsonArray = JSONArray()
                    value.forEach {
                        jsonArray.put(it)
                    }
                    json.put(name, jsonArray)
                }

                is Long -> json.put(name, value.toLong())

            }
        }
        return json.toString()
    }
}
