/*
 * Gives the call module its identities and device lookup: a per-install id kept in private shared
 * preferences, the signed-in user's uid, the wall clock, and a suspending device query that tries
 * the SDK's local data before the cloud.
 */
package com.calverex.smart.call.module.api.util

import android.content.Context
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.UUID
import kotlin.coroutines.resume

object ThingCallModuleUtil {
    /** This app install's id in calls, made once and kept. */
    val appDeviceId: String by lazy {
        // The first read in a process makes a random UUID and stores it with apply; later reads,
        // and later runs, return the stored value, so the id lasts until the app's data is
        // cleared.
        val prefs = MicroContext.getApplication().getSharedPreferences("thing_call_module", Context.MODE_PRIVATE)
        prefs.getString("appDeviceId", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("appDeviceId", it).apply()
        }
    }

    /** The signed-in user's id, this side of a call. */
    val curId: String
        get() = ThingHomeSdk.getUserInstance().user?.uid.orEmpty()

    /**
     * Call timeouts are absolute times: acceptClick waits call.timeout minus this value, e.g.
     * 30000 ms when the deadline is 30 s away.
     */
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** The device [devId], from the home's devices or else from the cloud. */
    suspend fun queryDeviceBean(devId: String): Result<DeviceBean> {
        // A device already in the home's data returns at once without suspending.
        ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.let { return Result.success(it) }
        // Every cloud outcome resumes with a Result instead of throwing: a null device, an error
        // code, or an exception while starting the query all become failures.
        return suspendCancellableCoroutine { cont ->
            try {
                ThingHomeSdk.getDataInstance().queryDev(devId, object : IThingDataCallback<DeviceBean> {
                    override fun onSuccess(result: DeviceBean?) {
                        cont.resume(if (result != null) Result.success(result) else Result.failure(IllegalStateException("no device $devId")))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resume(Result.failure(IllegalStateException("$errorCode $errorMessage")))
                    }
                })
            } catch (e: Exception) {
                cont.resume(Result.failure(e))
            }
        }
    }
}
