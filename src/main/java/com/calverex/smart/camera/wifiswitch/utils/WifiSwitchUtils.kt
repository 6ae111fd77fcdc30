/*
 * Builds the request maps sent to a device for Wi-Fi switching and parses the JSON replies that
 * come back. It also makes an MD5 hex id and buckets a signal strength into a level. Every request
 * has the outer shape {reqType, tId, data:{devId, ...}}. Every reply is read from the object under
 * "data": its respType picks which parser applies, and its inner "data" object holds the payload.
 * A parser returns -1 or null when respType belongs to another reply type.
 */
package com.calverex.smart.camera.wifiswitch.utils

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean
import java.math.BigInteger
import java.security.MessageDigest

class WifiSwitchUtils {
    companion object {
        @SuppressLint("ThingEncryptAlgorithmUseage")
        fun generateTId(
            devId: String,
            time: Long
        ): String {
            // The two parts are joined with no separator, so devId "ab" with time 12 gives "ab12",
            // which is also what devId "ab1" with time 2 gives.
            val IdStr = devId + time
            var md5: String = ""
            if (IdStr.isNotEmpty()) {
                val md = MessageDigest.getInstance("MD5")
                md.update(IdStr.toByteArray())
                // Signum 1 reads the 16-byte digest as a positive number, and toString(16) renders
                // it as lowercase hex.
                md5 = BigInteger(1, md.digest()).toString(16)
            }

            return md5
        }


        fun parseLoadConnectWifi(
            jsonObject: JSONObject,
            devId: String
        ): Int {
            // This cast throws if the reply has no "data" key or its value is not a JSONObject, so
            // every parser here expects that envelope.
            val data = jsonObject["data"] as JSONObject
            L.d("WifiLinkingPresenter", data.toString())
            // Comparing the Any? values with strings uses equals, so a missing respType or devId
            // just fails the match and the method falls through to -1.
            if (data["respType"] == "wifiConnect"
                && data.getJSONObject("data")["devId"] == devId
            ) {
                // resCode must have been parsed as an Int; any other numeric type makes this cast
                // throw.
                return data.getJSONObject("data")["resCode"] as Int
            }
            return -1
        }


        
        /**
         * A reply of another type yields null, while a wifiList reply with an empty list yields an
         * empty list.
         */
        fun parseLoadGetListJson(jsonObject: JSONObject): List<WifiValueBean>? {
            val data = jsonObject["data"] as JSONObject
            if (data["respType"] == "wifiList") {
                val list = data.getJSONObject("data").getJSONArray("list")
                return JSON.parseArray(list.toJSONString(), WifiValueBean::class.java)
            }
            return null
        }

        fun parseLoadWifiInfo(jsonObject: JSONObject): WifiValueBean? {
            val data = jsonObject["data"] as JSONObject
            if (data["respType"] == "wifiInfo") {
                val map = data["data"].toString()
                return JSON.parseObject(
                    map,
                    WifiValueBean::class.java
                )
            }
            return null
        }



        fun parseUpConnectWifi(
            devId: String,
            ssid: String,
            pwd: String,
            tId: String,
            iv: String
        ): HashMap<String, Any> {
            // The connect request carries ssid, pwd and iv next to devId inside data. The list and
            // info builders below keep the same outer keys with only devId inside.
            val map = HashMap<String, Any>()
            map["reqType"] = "wifiConnect"
            val map1 = HashMap<String, Any>()
            map1["devId"] = devId
            map1["ssid"] = ssid
            map1["pwd"] = pwd
            map1["iv"] = iv

            map["data"] = map1
            map["tId"] = tId
            return map
        }

        fun parseUpGetListJson(
            devId: String,
            tId: String
        ): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            map["reqType"] = "wifiList"
            val map1 = HashMap<String, Any>()
            map1["devId"] = devId
            map["data"] = map1
            map["tId"] = tId
            return map
        }

        fun parseUpWifiInfo(
            devId: String,
            tId: String
        ): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            map["reqType"] = "wifiInfo"
            val map1 = HashMap<String, Any>()
            map1["devId"] = devId
            map["data"] = map1
            map["tId"] = tId
            return map
        }

        // Maps a 0..100 signal strength to a level of 1..3; out-of-range values fall back to 1.
        fun getSignalLevel(signal: Int): Int {
            return when (signal) {
                in 0..39 -> 1
                in 40..80 -> 2
                in 81..100 -> 3
                else -> 1
            }
        }
    }
}
