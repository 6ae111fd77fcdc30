/*
 * Holds the permission names for storage and audio requests, plus SDK level checks.
 */
package com.braderix.rnwebrtcplayer.util

import android.Manifest
import android.os.Build

object PermissionHelper {
    val storagePermissions = listOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    val audioPermissions = listOf(
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Strictly greater: isAndroid10OrLater compares against P (28), so it is true from API 29
     * upward.
     */
    fun isSdkAbove(version: Int): Boolean = Build.VERSION.SDK_INT > version
    fun isAndroid10OrLater(): Boolean = isSdkAbove(Build.VERSION_CODES.P)

}
