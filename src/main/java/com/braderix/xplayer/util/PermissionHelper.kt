package com.braderix.xplayer.util

import android.content.Context
import android.os.Build
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.dylanc.longan.application

object PermissionHelper {

    // Storage permissions used below target SDK 33
    private val storagePermissions: List<String> = listOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )

    private val audioPermissions: List<String> = listOf("android.permission.RECORD_AUDIO")

    private fun handleOpenSettingResponse(
        callback: (Boolean) -> Unit,
        response: YRMiddleServiceResponse<*>?,
    ) {
        val result = DataFormatUtil.parseBoolean(response?.responsed)
        callback(result)
    }

    private fun handleRequestPermissionResponse(
        callback: (Map<*, *>?) -> Unit,
        response: YRMiddleServiceResponse<*>?,
    ) {
        // A missing response, any code other than 1000, or a payload that is not a map all give
        // the callback null.
        if (response == null || response.code != 1000) {
            callback(null)
        } else {
            // A map is passed through unchecked; its keys and values are not validated.
            callback(response.responsed as? Map<*, *>)
        }
    }

    /**
     * Check if running on Android 11 (API 30) or later.
     */
    fun isAndroid11OrLater(): Boolean = isSdkAbove(29)

    /**
     * Check if running on Android 6.0 (API 23) or later.
     */
    fun isAndroid6OrLater(): Boolean = isSdkAbove(22)

    /** True from Android 11 on when the app holds all-files access. */
    fun isAllFilesAccessGranted(): Boolean = isAndroid11OrLater() && android.os.Environment.isExternalStorageManager()

    fun getTargetSdkVersion(context: Context): Int {
        return context.applicationInfo.targetSdkVersion
    }

    /**
     * Request multiple permissions.
     */
    fun requestPermissions(permissions: List<String>, callback: (Map<*, *>?) -> Unit) {
        YRMiddleServiceManager.requestAsync(
            url = "yrcx://yrnative/requestpermission",
            params = mapOf("permissions" to permissions)
        ) { response ->
            handleRequestPermissionResponse(callback, response)
        }
    }

    /**
     * Check multiple permissions and return Map of state (granted/denied/blocked).
     */
    fun checkPermissions(permissions: List<String>): Map<*, *>? {
        // Unlike requestPermissions, this uses the synchronous request call and returns the result
        // to the caller directly.
        val response = YRMiddleServiceManager.request(
            url = "yrcx://yrnative/checkpermission",
            params = mapOf("permissions" to permissions)
        )
        return if (response == null || response.code != 1000) {
            null
        } else {
            response.responsed as? Map<*, *>
        }
    }

    /**
     * Open app settings page.
     *
     * @param uri settings page uri passed to the native side.
     */
    fun openAppSettings(uri: String, callback: (Boolean) -> Unit) {
        YRMiddleServiceManager.requestAsync(
            url = "yrcx://yrnative/opensetting",
            params = mapOf("uri" to uri)
        ) { response -> handleOpenSettingResponse(callback, response) }
    }

    /**
     * Get permissions for media access.
     * Returns permissions based on the app's target SDK version.
     */
    fun getMediaPermissions(): List<String> {
        val targetSdk = getTargetSdkVersion(application)
        // This checks the app's target SDK, not the device's. From target 33 the per-media-type
        // read permissions are requested; below it, the two legacy storage permissions.
        if (targetSdk >= 33) {
            return listOf(
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO",     // Used to read audio files
            )
        }
        return storagePermissions
    }

    /** Permissions for audio recording */
    fun getAudioPermissions(): List<String> = audioPermissions

    /**
     * Check if all permissions are granted.
     */
    fun allPermissionsGranted(permissions: Map<*, *>?): Boolean {
        return !hasDeniedPermissions(permissions)
    }

    /**
     * Check if any permission is blocked (requires going to settings).
     */
    fun hasBlockedPermission(permissions: Map<*, *>?): Boolean {
        // Only the exact string "blocked" counts. A null map gives false.
        return permissions?.values?.any { it == "blocked" } ?: false
    }

    fun arePermissionsGranted(permissions: List<String>): Boolean {
        val permissionMap = checkPermissions(permissions)
        return permissionMap != null && allPermissionsGranted(permissionMap)
    }

    private fun hasDeniedPermissions(permissions: Map<*, *>?): Boolean {
        // Any value other than the exact string "granted", including "blocked" or a non-string
        // value, counts as denied.
        return permissions?.values?.any { it != "granted" } ?: false
    }

    /**
     * The comparison is strict: isSdkAbove(29) is true from API 30 on. That is why the version
     * wrappers pass one less than the level they name.
     */
    fun isSdkAbove(version: Int): Boolean = Build.VERSION.SDK_INT > version
}
