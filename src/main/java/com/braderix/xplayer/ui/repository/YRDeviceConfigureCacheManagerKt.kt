/*
 * Key names for device configuration entries, plus an extension that stores a new speed for this
 * cache's device.
 */
package com.braderix.xplayer.ui.repository

//播放速度
const val KEY_DEVICE_CONFIGURE_CACHE_SPEED = "speed"
//可以回访录像的用户
const val KEY_DEVICE_CONFIGURE_CACHE_PLAYBACK_HELP_USERS = "playback_help_users"

/**
 * Writes only to the store, so this object's speed property keeps its old value until the cache is
 * queried again.
 */
fun DeviceConfigureCache.updateSpeedInCache(speed: Float) =
    YRDeviceConfigureCacheManager.updateDeviceConfigureCache(
        deviceId,
        KEY_DEVICE_CONFIGURE_CACHE_SPEED,
        speed
    )
