package com.calverex.smart.infraredsubdev_storage_api

/** Told when whether an infrared gateway's sub-devices are shown changes. */
interface OnInfraredSubDevDisplaySettingsListener {
    fun onDisplaySettingsChanged(homeId: Long?, gwId: String?, shown: Boolean?)

    fun onDisplaySettingsRemoved(homeId: Long?, gwId: String?)
}
