/*
 * Reads a device's custom resolution from the JSON value stored under DP_RES_CHANGE and returns
 * its two numbers as an IntArray. The array is [0, 0] when the value is missing, has no '*' or
 * fails to parse.
 */
package com.calverex.smart.ipc.messagecenter.utils

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.SupportResolution

object IPCDeviceDpUtil {
    var DP_RES_CHANGE = "ipc_res_change"

    fun getDeviceCustomResolution(devId: String): IntArray {
        val dpHelper = ThingIPCSdk.createIPCDpHelper(devId)
        val customResolution = intArrayOf(0, 0)
        val dpValue = dpHelper.getCurrentValue(DP_RES_CHANGE, String::class.java)
        if (null != dpValue) {
            try {
                val supportResolution = JSON.parseObject(dpValue, SupportResolution::class.java)
                val message = supportResolution.message
                if (message.contains("*")) {
                    // For a message of "1280*720" the split gives ["1280", "720"], so the array
                    // becomes [1280, 720]. A non-numeric or missing part throws, the exception is
                    // caught, and any slot not yet assigned stays 0; for example, "1280*x" yields
                    // [1280, 0].
                    val resolutions = message.split("\\*".toRegex()).toTypedArray()
                    customResolution[0] = resolutions[0].toInt()
                    customResolution[1] = resolutions[1].toInt()
                }
            } catch (e: Exception) {
            }
        }
        // The helper is released on every path, because parse errors are caught above.
        dpHelper.onDestroy()
        return customResolution
    }
}
