/*
 * Holds configuration flags, a threshold and URL strings; every field has a default, so it can be
 * built with no arguments.
 */
package com.calverex.smart.device.common.bean

import androidx.annotation.Keep

@Keep
data class ConfigBean(
    val ipcSwitch: Boolean = false,
    val ipcThreshold: Int = 0,
    val authGuideCategory: String = "",
    val authGuideUrl: String = "",
    val deviceGroupGuideUrl: String = "",
    val panelCommonConfig:String = ""
)
