/*
 * Flags a device whose meta map has an "ext_module_in" entry.
 */
package com.calverex.smart.device.list.data.mapper

import com.calverex.smart.sdk.bean.DeviceBean

fun DeviceBean.isBleXDevice() = meta?.get("ext_module_in") != null
