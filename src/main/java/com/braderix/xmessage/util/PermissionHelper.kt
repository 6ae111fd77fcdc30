/*
 * Compares the running device's Android API level with a given level, with a Marshmallow shortcut.
 */
package com.braderix.xmessage.util

import android.os.Build

object PermissionHelper {
    fun isSdkAtLeast(sdkVer: Int): Boolean {
        return Build.VERSION.SDK_INT >= sdkVer
    }

    val isMarshmallowOrLater: Boolean
        get() = isSdkAtLeast(Build.VERSION_CODES.M)
}
