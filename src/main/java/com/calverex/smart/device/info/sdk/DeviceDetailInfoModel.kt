/*
 * Builds one DeviceDetailInfo for a device by running up to four callback-based queries: cloud
 * device info, third-party Matter attributes, Wi-Fi signal, and Matter pairing codes. Each query
 * is wrapped as a suspending call that yields a DeviceDetailInfo or null. The constructor resolves
 * the device bean, info manager and device instance once, and every query reads those fields.
 * Which queries run depends on flags in the bean. getDeviceDetailInfo merges the non-null fields
 * of every result, adds id, timezone and connect ability, and reports through a callback.
 * onDestroy releases the manager and device instance.
 */
package com.calverex.smart.device.info.sdk

import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.os.ThingOSBLE
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.info.DeviceInfoBean
import com.calverex.smart.device.info.DeviceMatterInfoBean
import com.calverex.smart.device.info.IDeviceInfoManager
import com.calverex.smart.device.info.sdk.api.DeviceDetailInfoCallback
import com.calverex.smart.device.info.sdk.bean.ConnectAbility
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice
import com.calverex.smart.sdk.api.WifiSignalListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterAttributeBasicInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The id given here fixes deviceBean and iThingDevice, while most queries use the id passed to
 * getDeviceDetailInfo; getDeviceMatterInfoAsync instead uses deviceBean.devId.
 */
class DeviceDetailInfoModel(deviceId: String) {

    /**
     * Null when the plugin is missing or the device is unknown; then the basic and Matter-code
     * queries resolve to null, and the result carries only devId, connectAbility and a null
     * timezone.
     */
    private var deviceBean: DeviceBean? = null

    /**
     * Public and mutable, so it can be swapped after construction; the queries read whatever it
     * holds when they run.
     */
    var deviceInfoManager: IDeviceInfoManager? = null

    /**
     * When null, the Wi-Fi signal query is never added.
     */
    private var iThingDevice: IThingDevice? = null

    /**
     * Keys read from the meta map of the cloud device info.
     */
    companion object {
        const val ICCID = "iccid"

        const val CAT_ICCID = "catIccid"

        const val RSRP = "rsrp"

        const val ZIG_CHANNEL = "zigChannel"
    }

    init {
        deviceInfoManager = DeviceBusinessDataManager.getInstance().deviceInfoManager
        // A missing plugin leaves deviceBean and iThingDevice null instead of throwing.
        val devicePlugin = PluginManager.service(IThingDevicePlugin::class.java)
        val deviceDataInstance = devicePlugin?.thingDeviceDataInstance
        deviceBean = deviceDataInstance?.getDeviceBean(deviceId)
        iThingDevice = devicePlugin?.newDeviceInstance(deviceId)
    }

    private fun getConnectAbility(deviceId: String): ConnectAbility {
        // Maps the BLE manager's integer code to an enum; for example 2 gives PHONE, and any value
        // other than 0, 1 or 2 gives UNKNOWN.
        return when (ThingOSBLE.manager().getBleConnectAbility(deviceId)) {
            0 -> ConnectAbility.PHONE_AND_GATEWAY
            1 -> ConnectAbility.GATEWAY
            2 -> ConnectAbility.PHONE
            else -> {
                ConnectAbility.UNKNOWN
            }
        }
    }

    /**
     * coroutineScope does not return until its async child completes, so the returned Deferred is
     * already finished when the caller receives it.
     */
    private suspend fun getDeviceBasicInfoAsync(deviceId: String) = coroutineScope {
        async {
            // Suspends until the listener resumes it; unlike the Matter-attribute and Wi-Fi
            // queries, there is no timeout here.
            suspendCancellableCoroutine<DeviceDetailInfo?> { continuation ->
                val listener = object : Business.ResultListener<DeviceInfoBean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: DeviceInfoBean?,
                        apiName: String?,
                    ) {
                        // A null result is skipped by mergeDeviceDetailInfo, so a failure only
                        // leaves these fields unset.
                        resumeAndCancel(continuation, null)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        deviceInfoBean: DeviceInfoBean?,
                        apiName: String?,
                    ) {
                        if (deviceInfoBean != null) {
                            val deviceDetailInfo = DeviceDetailInfo()

                            val meta = deviceInfoBean.meta
                            if (meta != null) {
                                if (meta.containsKey(ICCID) || meta.containsKey(CAT_ICCID)) {
                                    // Prefers "iccid" unless it is missing or empty, then falls
                                    // back to "catIccid"; e.g. iccid "" and catIccid "A1" give
                                    // "A1".
                                    deviceDetailInfo.iccid =if (!TextUtils.isEmpty(meta[ICCID]?.toString())) meta[ICCID]?.toString() else meta[CAT_ICCID]?.toString()
                                }
                                if (meta.containsKey(RSRP)) {
                                    deviceDetailInfo.rsrp = meta[RSRP] as Int
                                }
                                if (meta.containsKey(ZIG_CHANNEL)) {
                                    deviceDetailInfo.channel =
                                        meta[ZIG_CHANNEL]?.toString()
                                }
                            }

                            // devStrength is turned into text, and a null strength stays null.
                            deviceDetailInfo.netStrength= deviceInfoBean.devStrength?.toString()
                            deviceDetailInfo.lanIp= deviceInfoBean.lanIp
                            deviceDetailInfo.ip= deviceInfoBean.ip
                            deviceDetailInfo.mac= deviceInfoBean.mac

                            // The whole map is passed on, so keys other than the three read above
                            // also reach the caller.
                            deviceDetailInfo.meta = deviceInfoBean.meta

                            resumeAndCancel(continuation, deviceDetailInfo)
                        } else {
                            resumeAndCancel(continuation, null)
                        }
                    }
                }
                // Resumes at once with null so the waiting caller is not blocked when nothing can
                // be queried.
                if (deviceBean == null || deviceInfoManager == null) {
                    resumeAndCancel(continuation, null)
                } else if (deviceBean!!.isBleMesh) {
                    // A mesh sub-device is one whose communicationId differs from the queried id
                    // and that is not virtual; it is queried through its gateway, and a null
                    // parentId becomes an empty gateway id.
                    if (!TextUtils.equals(deviceBean!!.communicationId, deviceId) && !deviceBean!!.isVirtual) {
                        val gwId: String = deviceBean!!.parentId ?: ""
                        deviceInfoManager?.queryMeshSubDeviceInfo(gwId, deviceId, listener)
                    } else {
                        deviceInfoManager?.queryDeviceInfo(deviceId, listener)
                    }
                } else {
                    deviceInfoManager?.queryDeviceInfo(deviceId, listener)
                }
            }
        }
    }

    /**
     * Added only for devices flagged isThingMatter, and fills only the manual and QR pairing
     * codes.
     */
    private suspend fun getDeviceMatterInfoAsync() = coroutineScope {
        async {
            suspendCancellableCoroutine<DeviceDetailInfo?> { continuation ->
                val listener = object : Business.ResultListener<DeviceMatterInfoBean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: DeviceMatterInfoBean?,
                        apiName: String?,
                    ) {
                        resumeAndCancel(continuation, null)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        matterInfoBean: DeviceMatterInfoBean?,
                        apiName: String?,
                    ) {
                        if (matterInfoBean != null) {
                            val deviceDetailInfo = DeviceDetailInfo()

                            deviceDetailInfo.matterCode=matterInfoBean.manualCode
                            deviceDetailInfo.matterQRCode= matterInfoBean.qrCode
                            resumeAndCancel(continuation, deviceDetailInfo)
                        } else {
                            resumeAndCancel(continuation, null)
                        }
                    }
                }
                // Nothing to query: finish with no info so the caller is not left waiting
                if (deviceBean == null || deviceBean?.uuid.isNullOrEmpty() || deviceInfoManager == null) {
                    resumeAndCancel(continuation, null)
                    // Returning here keeps the query from running after the continuation has
                    // already been resumed.
                    return@suspendCancellableCoroutine
                }
                deviceInfoManager?.queryDeviceMatterInfo(deviceBean?.devId!!, listener)
            }
        }
    }

    private suspend fun getMatterInfoAsync(deviceId: String) = coroutineScope {
        async {
            // If neither callback arrives within 5000 ms, the block is cancelled and the Deferred
            // yields null.
            withTimeoutOrNull(5000) {
               suspendCancellableCoroutine<DeviceDetailInfo?> { continuation ->
                   val matterSdkInstance = getMatterSdkInstance(deviceId)
                   matterSdkInstance?.queryAttributeBasicInfo(object : IThingDataCallback<ThingMatterAttributeBasicInfo?> {
                       override fun onSuccess(result: ThingMatterAttributeBasicInfo?) {
                           val deviceDetailInfo = DeviceDetailInfo()
                           // Only vendorName is taken from the attribute info; a null result still
                           // yields an object with vendorName null.
                           deviceDetailInfo.vendorName = result?.vendorName
                           resumeAndCancel(continuation, deviceDetailInfo)
                       }

                       override fun onError(errorCode: String, errorMessage: String) {
                           resumeAndCancel(continuation, null)
                       }

                   })
               }
            }
        }
    }

    /**
     * queryDeviceDetailInfo calls this once as a check, and getMatterInfoAsync calls it again for
     * the actual query.
     */
    internal fun getMatterSdkInstance(mDevId: String?): IThingMatterMultipleFabricDevice? {
        return PluginManager.service(IThingMatterDevicePlugin::class.java)
            ?.newMatterMultipleFabricDeviceInstance(mDevId)
    }

    private suspend fun getWifiSignalAsync() = coroutineScope {
        async {
            withTimeoutOrNull(5000) {
                // With no device instance, nothing resumes the continuation, and the timeout
                // produces null.
                suspendCancellableCoroutine<DeviceDetailInfo?> { continuation ->
                    iThingDevice?.requestWifiSignal(object : WifiSignalListener {
                        override fun onError(errorCode: String?, errorMsg: String?) {
                            resumeAndCancel(continuation, null)
                        }

                        override fun onSignalValueFind(signal: String?) {
                            val deviceDetailInfo = DeviceDetailInfo()
                            // The signal text is parsed as a decimal Int, e.g. "-60" becomes -60.
                            deviceDetailInfo.wifiSignal=signal?.toInt()
                            resumeAndCancel(continuation, deviceDetailInfo)
                        }
                    })
                }
            }
        }
    }

    /**
     * Copies each non-null field of mergeInfo over resultInfo, so later results win where fields
     * overlap; devId and timezone are not copied. For example, lanIp from the basic query and
     * wifiSignal from the Wi-Fi query both end up in resultInfo.
     */
    private fun mergeDeviceDetailInfo(
        mergeInfo: DeviceDetailInfo?,
        resultInfo: DeviceDetailInfo,
    ): DeviceDetailInfo {
        // A null result, from failure or timeout, leaves resultInfo unchanged.
        mergeInfo?.let {
            it.iccid?.let { field -> resultInfo.iccid = field }
            it.netStrength?.let { field -> resultInfo.netStrength = field }
            it.lanIp?.let { field -> resultInfo.lanIp = field }
            it.ip?.let { field -> resultInfo.ip = field }
            it.mac?.let { field -> resultInfo.mac = field }
            it.channel?.let { field -> resultInfo.channel = field }
            it.connectAbility?.let { field -> resultInfo.connectAbility = field }
            it.rsrp?.let { field -> resultInfo.rsrp = field }
            it.wifiSignal?.let { field -> resultInfo.wifiSignal = field }
            it.vendorName?.let { field -> resultInfo.vendorName = field }
            it.matterQRCode?.let { field -> resultInfo.matterQRCode = field }
            it.matterCode?.let { field -> resultInfo.matterCode = field }
            it.meta?.let { field -> resultInfo.meta = field }
        }

        return resultInfo
    }

    private suspend fun queryDeviceDetailInfo(
        deviceId: String,
    ): List<DeviceDetailInfo?> {
        // Each get…Async call returns only after its query has finished, so the queries run one
        // after another in the order added, and awaitAll just gathers their results.
        val job = ArrayList<Deferred<DeviceDetailInfo?>>()
        job.add(getDeviceBasicInfoAsync(deviceId))
        deviceBean?.let { deviceBean ->
            if (deviceBean.isTripartiteMatter && getMatterSdkInstance(deviceId) != null && !deviceBean.isVirtual) {
                job.add(getMatterInfoAsync(deviceId))
            }
        }
        iThingDevice?.let {
            deviceBean?.let { deviceBean ->
                if (!deviceBean.isVirtual) {
                    deviceBean.productBean?.let { bean ->
                        if (bean.hasWifi() || bean.hasCat1() == true) {
                            job.add(getWifiSignalAsync())
                        }
                    }
                }
            }
        }
        deviceBean?.let  { deviceBean ->
            if (deviceBean.isThingMatter) {
                job.add(getDeviceMatterInfoAsync())
            }
        }

        return job.awaitAll()
    }

    /**
     * The isActive check makes the first call win; a second callback, or a callback after timeout
     * cancellation, is ignored. Any exception is printed, not thrown.
     */
    internal fun resumeAndCancel(
        continuation: CancellableContinuation<DeviceDetailInfo?>,
        deviceDetailInfo: DeviceDetailInfo?,
    ) {
        try {
            if (continuation.isActive) {
                continuation.resume(deviceDetailInfo)
                continuation.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs in GlobalScope, so the work is not tied to any lifecycle, and the callback runs on a
     * background coroutine, not the main thread.
     */
    fun getDeviceDetailInfo(deviceId: String, callback: DeviceDetailInfoCallback) {
        var resultInfo = DeviceDetailInfo()
            GlobalScope.launch {
                val deviceDetailInfo = queryDeviceDetailInfo(deviceId)
                deviceDetailInfo.forEach { detailInfo ->
                    resultInfo = mergeDeviceDetailInfo(detailInfo, resultInfo)
                }

                // These are set after the merge, so they always overwrite merged values, including
                // any connectAbility from a query.
                resultInfo.devId = deviceId
                resultInfo.timezone = deviceBean?.timezoneId
                resultInfo.connectAbility = getConnectAbility(deviceId)

                callback.onDeviceDetailInfoResult(resultInfo)
            }
    }

    /**
     * Releases the info manager and the device instance obtained in the constructor.
     */
    fun onDestroy() {
        deviceInfoManager?.onDestroy()
        iThingDevice?.onDestroy()
    }
}
