/*
 * Wraps SDK-level comparisons and holds the storage and audio permission name lists.
 */
package com.braderix.rnp2pplayer.util

import android.os.Build

object PermissionHelper {

    fun isAndroidPOrAbove(): Boolean {
        return isSdkAbove(Build.VERSION_CODES.P)
    }

    fun isSdkAbove(version: Int): Boolean {
        // The comparison is strict, so isAndroidPOrAbove is true only from API 29 up, not on API
        // 28 itself.
        return Build.VERSION.SDK_INT > version
    }

    val storagePermissions = listOf(
      "android.permission.READ_EXTERNAL_STORAGE",
      "android.permission.WRITE_EXTERNAL_STORAGE"
    )

    val audioPermissions = listOf(
        "android.permission.RECORD_AUDIO"
    )
}
