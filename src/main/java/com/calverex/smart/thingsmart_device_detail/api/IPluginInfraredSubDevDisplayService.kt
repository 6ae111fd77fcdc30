package com.calverex.smart.thingsmart_device_detail.api

import com.calverex.smart.infraredsubdev_storage_api.OnInfraredSubDevDisplaySettingsListener

/** Keeps whether an infrared gateway's sub-devices are shown in the home, and tells its listeners. */
interface IPluginInfraredSubDevDisplayService {
    fun registerInfraredSubDevDisplaySettingsListener(listener: OnInfraredSubDevDisplaySettingsListener)

    fun unregisterInfraredSubDevDisplaySettingsListener(listener: OnInfraredSubDevDisplaySettingsListener)

    fun removeInfraredSubDevDisplaySettings(homeId: Long, gwId: String)

    /** Whether the infrared sub-device [devId] is shown in home [homeId]. */
    fun getInfraredSubDevDisplaySettings(homeId: Long, devId: String): Boolean?
}
