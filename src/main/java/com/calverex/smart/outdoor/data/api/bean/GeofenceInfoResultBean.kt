/*
 * Nested result for one device id; deviceInfo and geofenceInfo both start null, so readers must
 * null-check each level.
 */
package com.calverex.smart.outdoor.data.api.bean

import androidx.annotation.Keep

@Keep
class GeofenceInfoResultBean {
    var deviceId: String = ""
    var deviceInfo: DeviceInfo? = null

    @Keep
    class DeviceInfo {
        var geofenceInfo: GeofenceInfo? = null
    }

    @Keep
    class GeofenceInfo {
        /**
         * Defaults to 0 here, not the 50 that GeofenceInfoBean uses.
         */
        var fenceRadius: Int = 0
        var open: Boolean = false
        var fenceAppNotice: String = ""
        var lockDpCode: String = ""
        var lockValue: String = ""
    }
}
