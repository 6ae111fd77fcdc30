/*
 * Checks and requests Android runtime permissions through the middle service's native permission
 * routes. checkPermissions waits on a synchronous request, while requestPermissions answers
 * through a callback. Both yield the response map of permission to state only for code 1000, and
 * null otherwise. noneGranted reduces such a map to one flag.
 */
package com.braderix.yrxhome.helper

import android.Manifest
import android.os.Build
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse

object YRPermissionHelper {

    /**
     * Also returns null when the payload is not a map.
     */
    fun checkPermissions(permission: List<String>): Map<*, *>? {
        val paramsMap: MutableMap<String, Any> = mutableMapOf()
        paramsMap["permissions"] = permission
        val response = YRMiddleServiceManager.request("yrcx://yrnative/checkpermission", paramsMap)
        return if (response?.code == 1000) {
            val responseMap = response.responsed as? Map<*, *>
            responseMap
        } else null
    }

    fun arePermissionsGranted(permissions: List<String>): Boolean {
        val checkPermissions = checkPermissions(permissions)
        // True only for a non-null result in which every state is "granted".
        return checkPermissions != null && noneGranted(checkPermissions)
    }

    /**
     * Returns true only when no state differs from "granted", and also for a null or empty map.
     * The loop stops at the first other state.
     */
    fun noneGranted(permissionStates: Map<*, *>?): Boolean {
        var noneGranted = false
        permissionStates?.let {
            for ((permission, state) in it) {
                if (state != "granted") {
                    noneGranted = true
                    break
                }
            }
        }
        return !noneGranted
    }

    fun getLocationOrBluetoothPermissions(): List<String> {
        // Android 12 (API 31, S) and later use the Bluetooth scan and connect permissions, and
        // earlier versions use coarse and fine location.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        }
    }

    fun getNotificationPermissions(): List<String> {
        return listOf(Manifest.permission.POST_NOTIFICATIONS)
    }

    fun requestPermissions(permission: List<String>, callback: (permissionStates: Map<*, *>?) -> Unit) {
        val paramsMap: MutableMap<String, Any> = mutableMapOf()
        paramsMap["permissions"] = permission
        YRMiddleServiceManager.requestAsync("yrcx://yrnative/requestpermission", paramsMap) {
            onPermissionRequestResponse(callback, it)
        }
    }

    private fun onPermissionRequestResponse(callback: (permissionStates: Map<*, *>?) -> Unit, response: YRMiddleServiceResponse<*>?) {
        val success = response?.code == 1000
        if (success) {
            val responseMap = response.responsed as? Map<*, *>
            callback.invoke(responseMap)
        } else {
            callback.invoke(null)
        }
    }


}
