package com.braderix.xplayer.base

/** The play mode and playback mode last used for one device (stored as JSON by saveDevicePlayMode). */
data class DevicePlayConfig(
    val playMode: Int = 0,
    val playBackMode: Int = 0,
)
