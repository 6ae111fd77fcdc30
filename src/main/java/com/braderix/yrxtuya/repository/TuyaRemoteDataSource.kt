/*
 * Passes home and device calls to the device SDK. Each suspend overload wraps its callback twin:
 * onSuccess resumes the coroutine with the SDK's value. onError throws an IllegalStateException
 * whose message is the error code and the error message joined by a space. The callback overloads
 * hand the caller's callback straight to the SDK.
 */
package com.braderix.yrxtuya.repository

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** TuyaRepository's calls to the device SDK. */
class TuyaRemoteDataSource {

    fun getDeviceBean(deviceId: String): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId)

    fun queryHomeList(callback: IThingGetHomeListCallback) {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(callback)
    }

    /**
     * suspendCoroutine does not react to cancellation, so the caller waits until the SDK calls
     * back once.
     */
    suspend fun queryHomeList(): List<HomeBean> = suspendCoroutine { continuation ->
        queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean>) = continuation.resume(homeBeans)

            override fun onError(errorCode: String, error: String) =
                continuation.resumeWithException(IllegalStateException("$errorCode $error"))
        })
    }

    /**
     * The dps string goes to the SDK as given; success or failure reaches only the given callback.
     */
    fun sendDeviceCommand(deviceId: String, dps: String, callback: IResultCallback) {
        ThingHomeSdk.newDeviceInstance(deviceId).publishDps(dps, callback)
    }

    fun createHome(name: String, callback: IThingHomeResultCallback) {
        ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", listOf(), callback)
    }

    fun getHomeDetail(homeId: Long, callback: IThingHomeResultCallback) {
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(callback)
    }

    /**
     * A failing home id surfaces as an IllegalStateException from this call rather than as a null
     * bean.
     */
    suspend fun getHomeDetail(homeId: Long): HomeBean = suspendCoroutine { continuation ->
        getHomeDetail(homeId, object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) = continuation.resume(bean)

            override fun onError(errorCode: String, errorMsg: String) =
                continuation.resumeWithException(IllegalStateException("$errorCode $errorMsg"))
        })
    }
}
