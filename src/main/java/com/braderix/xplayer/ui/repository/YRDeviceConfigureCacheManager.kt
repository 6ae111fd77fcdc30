/*
 * Reads and writes per-device configuration entries through XpConfigureManager, wrapping a stored
 * map in DeviceConfigureCache on read. The playback-help-user helpers read the current list, then
 * write back a set with the new user added under KEY_DEVICE_CONFIGURE_CACHE_PLAYBACK_HELP_USERS.
 */
package com.braderix.xplayer.ui.repository

import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.getDeviceInfo
import com.braderix.xplayer.base.putDeviceInfo
import com.braderix.xplayer.base.removeDeviceInfo

object YRDeviceConfigureCacheManager {

    fun queryDeviceConfigureCache(deviceId: String) =
        XpConfigureManager.getDeviceInfo(deviceId)?.let {
            DeviceConfigureCache(deviceId, it)
        }

    fun updateDeviceConfigureCache(deviceId: String, key: String, value: Any) =
        XpConfigureManager.putDeviceInfo(deviceId, key, value)

    fun removeDeviceConfigureCache(deviceId: String) =
        XpConfigureManager.removeDeviceInfo(deviceId)

    fun checkIsPlaybackUserInCache(deviceId: String, uid: String): Boolean {
        // Empty ids count as allowed: the check returns true without touching the cache.
        if (deviceId.isEmpty() || uid.isEmpty()) return true

        val playbackHelpUsers = queryDeviceConfigureCache(deviceId)?.playbackHelpUsers ?: emptyList()
        return playbackHelpUsers.contains(uid)
    }

    fun updatePlaybackUserInCache(deviceId: String, uid: String) {
        if (deviceId.isEmpty() || uid.isEmpty()) return

        val playbackHelpUsers =
            queryDeviceConfigureCache(deviceId)?.playbackHelpUsers ?: emptyList()
        // A uid that is already listed causes no write.
        if (playbackHelpUsers.contains(uid)) return

        // The value written back is a set, so duplicates carried over from the stored list
        // collapse into one entry.
        val copyPlaybackHelpUsers = mutableSetOf<String>()
        copyPlaybackHelpUsers.addAll(playbackHelpUsers)
        copyPlaybackHelpUsers.add(uid)
        updateDeviceConfigureCache(
            deviceId,
            KEY_DEVICE_CONFIGURE_CACHE_PLAYBACK_HELP_USERS,
            copyPlaybackHelpUsers
        )
    }

}
