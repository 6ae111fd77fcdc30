/*
 * A callback, usable as a lambda, that receives the changed GHAHomeDevice list.
 */
package com.calverex.smart.google.home.api

import com.calverex.smart.google.home.api.bean.GHAHomeDevice

fun interface DeviceListChangeListener {
    fun onChanged(list: List<GHAHomeDevice>)
}
