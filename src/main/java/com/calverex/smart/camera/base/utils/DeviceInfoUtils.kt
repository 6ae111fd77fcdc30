/*
 * Reads camera device information for callers: ring-timeout values from a data-point helper,
 * sub-device and NVR checks handed to CameraConstant, and DeviceBean lookups through the home
 * proxy's data instance. Most lookups read the local cache synchronously. The callback overload of
 * getDeviceBean falls back to an asynchronous queryDev when the cache misses. getSubDevList and
 * foreachHomePageDevices report only through callbacks. No state is kept between calls beyond TAG,
 * and each method reads the SDK afresh.
 */
package com.calverex.smart.camera.base.utils

import android.text.TextUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant
import com.calverex.smart.camera.utils.L
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.modular.annotation.ThingOptionalApi
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

@ThingOptionalApi(types = [AbsFamilyService::class])
object DeviceInfoUtils {
    /**
     * Result channel for the callback overload of getDeviceBean. success may receive null when the
     * cloud query returns no bean, and failed takes the message before the code, the reverse of
     * the SDK's onError order.
     */
    interface GetDeviceBeanCallback {
        fun success(bean: DeviceBean?)
        fun failed(msg: String?, code: String?)
    }

    private const val TAG = "DeviceInfoUtils"

    /**
     * 获取门铃响铃时长(s)
     * @param devId 设备id
     * @return 响铃时长(s)
     */
    @JvmStatic
    fun getDoorbellRingOutTime(devId: String?): Int {
        // Reads the call_miss_timeout data point as an Int; a point with no current value gives
        // null.
        val v = DpStaticHelper.getCurrentValue(
            devId,
            "call_miss_timeout",
            Int::class.java
        )
        if (v == null) {
            // Falls back to 25 seconds when the point has no current value.
            return 25
        } else {
            return v
        }
    }

    /**
     * 获取门铃响铃时长(ms)
     * @param devId 设备id
     * @return 响铃时长(ms)
     */
    @JvmStatic
    fun getDoorbellRingOutTimeMillis(devId: String?): Int {
        // Converts seconds to milliseconds, so the fallback of 25 becomes 25000.
        return getDoorbellRingOutTime(devId) * 1000
    }

    @JvmStatic
    fun isNvrSubDevice(deviceBean: DeviceBean?): Boolean {
        return CameraConstant.isNvrDVRSubDevice(deviceBean)
    }

    @JvmStatic
    fun isSubDevice(deviceBean: DeviceBean?): Boolean {
        return CameraConstant.isSubDevice(deviceBean)
    }

    @JvmStatic
    fun isApDirectDev(devId: String?): Boolean {
        // A null id returns false before the SDK is touched.
        if (devId == null) {
            return false
        } else {
            // Through the safe calls, a missing proxy, data instance or cached bean leaves meta
            // null, and the method returns false.
            val thingIPCDevice = ThingIPCSdk.getHomeProxy()?.getDataInstance()
            val deviceBean =
                thingIPCDevice?.getDeviceBean(devId)
            val meta = deviceBean?.meta
            if (meta == null) {
                return false
            } else {
                // Returns true only when the meta entry exists and holds true; an absent key or a
                // false value gives false.
                if (meta["isSupportDirectlyDevice"] != null) {
                    val o = meta["isSupportDirectlyDevice"] as Boolean
                    if (o) {
                        return true
                    }
                }
                return false
            }
        }
    }

    @JvmStatic
    fun isSubDevice(devId: String?): Boolean {
        // A null id returns false without a lookup; otherwise the cached bean, which may be null,
        // goes to the DeviceBean overload.
        if (devId == null) {
            return false
        } else {
            val thingIPCDevice = ThingIPCSdk.getHomeProxy()?.getDataInstance()
            return isSubDevice(thingIPCDevice?.getDeviceBean(devId))
        }
    }

    @JvmStatic
    fun isNvrSubDevice(devId: String?): Boolean {
        val thingIPCDevice = ThingIPCSdk.getHomeProxy().getDataInstance()
        return isNvrSubDevice(thingIPCDevice?.getDeviceBean(devId))
    }

    @JvmStatic
    fun getDeviceBean(devId: String?): DeviceBean? {
        // Both null and empty ids are logged and return null, before any cache lookup.
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "devId is empty")
            return null
        } else {
            val thingIPCDevice = ThingIPCSdk.getHomeProxy()?.getDataInstance()
            return thingIPCDevice?.getDeviceBean(devId)
        }
    }

    /**
     * When the bean is cached, success is called synchronously on the caller's thread; otherwise
     * the cloud is queried and success or failed runs from the SDK callback. An empty id is only
     * logged, and the lookup still goes ahead with it.
     */
    @JvmStatic
    fun getDeviceBean(devId: String?, callback: GetDeviceBeanCallback?) {
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "devId is empty")
        }
        val thingIPCDevice = ThingIPCSdk.getHomeProxy()?.getDataInstance()
        var deviceBean = thingIPCDevice?.getDeviceBean(devId)
        if (deviceBean == null) {
            // Not cached locally, query it from the cloud
            val begin = System.currentTimeMillis()
            ThingIPCSdk.getHomeProxy()?.getDataInstance()
                ?.queryDev(devId, object : IThingDataCallback<DeviceBean> {
                    override fun onSuccess(result: DeviceBean?) {
                        // Elapsed milliseconds since begin was taken just before queryDev, logged
                        // for timing only.
                        val cost = System.currentTimeMillis() - begin
                        L.i(TAG, "getDeviceBean suc by queryDev, cost: $cost")
                        callback?.success(result)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        L.e(
                            TAG,
                            "getDeviceBean err, msg: $errorMessage, code: $errorCode"
                        )
                        // Passes the arguments in the callback's (msg, code) order.
                        callback?.failed(errorMessage, errorCode)
                    }
                })
        } else {
            L.i(TAG, "getDeviceBean suc by ThingHomeSdk")
            callback?.success(deviceBean)
        }
    }

    /**
     * Fetches the home detail asynchronously and calls action once for each device in its
     * deviceList. If the family service is not found, getHomeDetail returns no bean, or it reports
     * an error (which is only logged), action is never called.
     */
    @JvmStatic
    fun foreachHomePageDevices(action: (deviceBean: DeviceBean) -> Unit) {
        val microServiceManager =
            MicroContext.findServiceByInterface<AbsFamilyService>(
                AbsFamilyService::class.java.getName()
            )
        microServiceManager?.thingHome?.getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                bean?.deviceList?.forEach {
                    action.invoke(it)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                L.e(TAG, "getHomeDetail error: $errorMsg")
            }
        })
    }

    @JvmStatic
    fun getSDKProviderByDeviceBean(deviceBean: DeviceBean?): Int {
        return CameraConstant.getSdkProvider(deviceBean)
    }

    /**
     * Asks a gateway instance built for devId for its sub-devices. success receives the list, even
     * an empty one. A null list, or a null success callback, goes to fail with code -1.
     */
    @JvmStatic
    fun getSubDevList(
        devId: String?,
        success: ((deviceBeans: List<DeviceBean>) -> Unit)?,
        fail: ((errorCode: String?, errorMessage: String?) -> Unit)? = null
    ) {
        ThingIPCSdk.getHomeProxy().newGatewayInstance(devId)
            .getSubDevList(object : IThingDataCallback<List<DeviceBean>> {
                override fun onSuccess(list: List<DeviceBean>?) {
                    L.i(TAG, "getSubDevList success")
                    // Drops null elements, so [a, null, b] reaches success as [a, b].
                    val subDevList = list?.filterNotNull()
                    if (subDevList != null && success != null) {
                        success.invoke(subDevList)
                    } else {
                        L.e(TAG, "list is null")
                        fail?.invoke("-1", "list is null")
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e(TAG, "getSubDevList fail: $errorCode, $errorMessage")
                    fail?.invoke(errorCode, errorMessage)
                }
            })
    }

    @JvmStatic
    fun isBinocular(devId: String?): Boolean {
        // Uses the synchronous cached lookup, so an empty id or an uncached device gives false
        // rather than starting a cloud query.
        return getDeviceBean(devId)?.isBinocular() ?: false
    }
}
