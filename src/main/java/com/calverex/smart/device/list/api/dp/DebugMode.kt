package com.calverex.smart.device.list.api.dp

/** When on, a failing card update is not caught (so it shows where it fails). */
var debugMode: Boolean = false
