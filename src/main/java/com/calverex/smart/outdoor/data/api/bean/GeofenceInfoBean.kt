/*
 * Serializable geofence settings; built with no arguments it starts closed, with radius 50 and
 * empty strings.
 */
package com.calverex.smart.outdoor.data.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GeofenceInfoBean(
    var fenceRadius: Int = 50,
    var fenceAppNotice: String = "",
    var open: Boolean = false,
    var lockDpCode: String = "",
    var lockValue: String = ""
) : Serializable
