/*
 * Declares a client for Google Home devices. It reads devices as a list, from a local cache or as
 * a Flow, finds a device by id, sends commands, and reads permission state once or as a Flow.
 */
package com.calverex.smart.google.home.api

import androidx.activity.result.ActivityResultCaller

import com.calverex.smart.google.home.api.bean.GHAHomeDevice

import kotlinx.coroutines.flow.Flow

interface GHAHomeClientPlugin {
    fun getAllDevice(): List<GHAHomeDevice>?

    fun getAllDeviceLocalCache(): List<GHAHomeDevice>?

    fun getAllDeviceFlow(): Flow<List<GHAHomeDevice>>

    /**
     * This sends several code-to-value pairs in one call, while the overload below sends one code
     * with a nullable value.
     */
    fun sendCommand(devId: String, codeList: HashMap<String, String>)

    fun sendCommand(devId: String, code: String, dpVal: String?)

    fun getPermissionsState(): GoogleHomePermissionsState

    fun getPermissionsStateFlow(): Flow<GoogleHomePermissionsState>

    fun findDeviceById(devId: String): GHAHomeDevice?

    fun registerActivityResultCallerForPermissions(actResultLanucher: ActivityResultCaller)

    /**
     * The outcome arrives through the callback rather than as a return value.
     */
    fun requestPermissions(callback: GHAPermissionsResultCallBack)
}
