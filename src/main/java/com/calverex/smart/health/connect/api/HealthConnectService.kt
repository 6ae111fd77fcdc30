/*
 * Declares the micro-service contract for Health Connect. It covers installing Health Connect,
 * checking availability as an Int, opening its settings, and removing permissions. It also maps
 * PermissionEnum values to permission strings, reads granted ones, checks permissions and inserts
 * RecordData.
 */
package com.calverex.smart.health.connect.api

import android.content.Context

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.health.connect.api.bean.RecordData
import com.calverex.smart.home.sdk.callback.IThingResultCallback

abstract class HealthConnectService : MicroService() {

    abstract fun installHealthConnect(context: Context)

    abstract fun checkAvailability(context: Context): Int

    abstract fun goHealthConnectSetting(context: Context)

    abstract fun removeAllPermissions(context: Context)

    /**
     * This callback reports either an error code with an optional message or a Boolean result.
     */
    interface CheckCallBack {
        fun onError(code: Int, msg: String?)
        fun onSuccess(result: Boolean)
    }

    abstract fun getPermissions(list: List<PermissionEnum>): Set<String>

    /**
     * This is a suspend function, so it must be called from a coroutine, and it may return null.
     */
    abstract suspend fun getGrantedPermissions(): Set<String>?

    abstract fun checkPermissions(callback: CheckCallBack?)

    abstract  fun insertRecords( data: ArrayList<RecordData>,callback: IThingResultCallback<Boolean>?)
}
