package com.calverex.smart.ota.ui.kit.bean

/** A gateway's name row above its sub-devices in the firmware list. */
data class GwNameUIBean(val gwName: String)
