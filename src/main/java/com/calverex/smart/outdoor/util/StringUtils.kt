/*
 * Builds a per-device map key by appending the device id to a fixed prefix.
 */
package com.calverex.smart.outdoor.util

object StringUtils {

    @JvmStatic
    fun getDeviceValueAddMapKey(devId: String): String {
        return "values_add_devId_$devId"
    }
}
