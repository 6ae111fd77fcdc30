/*
 * Returns true only when ContextCompat.checkSelfPermission reports PERMISSION_GRANTED for the
 * given permission.
 */
package com.braderix.websocket.tools

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Whether the app holds a permission.
 */
object PermissionUtil {
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
