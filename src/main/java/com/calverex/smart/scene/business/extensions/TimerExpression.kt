/*
 * Bundles date, loops and time strings with a zone id that defaults to the device's zone.
 */
package com.calverex.smart.scene.business.extensions

import java.util.TimeZone

data class TimerExpression(
    val date: String? = "",
    val timeZoneId : String = TimeZone.getDefault().id,
    val loops: String? = "",
    val time: String? = ""
)
