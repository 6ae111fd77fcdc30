package com.calverex.smart.activator.ui.kit

import com.calverex.smart.android.common.utils.L

/** The pairing run's tracking data (category, link mode), written to the log. */
object ThingDataTrackManager {
    @JvmStatic
    fun uploadTrackData(data: Map<String, Any>) {
        L.i("ThingDataTrackManager", "track $data")
    }
}
