/*
 * Pre-downloads panel resources for a batch of devices. It keeps only the DeviceBean entries,
 * looks up each device's UiInfo from cached, local or remote product panel data, and passes
 * mini-app panels to a preload service. Dependencies are looked up lazily from the plugin and
 * micro-service registries. If any of them is null, the related step does nothing. Devices are
 * handled one at a time in one coroutine, so each remote lookup finishes before the next device
 * starts.
 */
package com.calverex.smart.panel.common.service

import android.util.Pair
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.panel.common.api.PreDownloadService
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDeviceListManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductPanelInfoBean
import com.calverex.smart.sdk.bean.UiInfo
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@ThingService("com.calverex.smart.panel.common.api.PreDownloadService")
class PreDownloadServiceImpl : PreDownloadService() {

    companion object {
        private const val TAG = "PreDownloadService"
    }

    /**
     * The lookup runs on first access only. A null plugin also makes the device manager below
     * null.
     */
    private val devicePlugin: IThingDevicePlugin? by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    private val thingSmartDeviceInstance: IThingDeviceListManager? by lazy {
        devicePlugin?.getThingSmartDeviceInstance()
    }

    private val miniAppPreloadService: AbsMiniAppPreService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface(AbsMiniAppPreService::class.java.name) as AbsMiniAppPreService?
    }

    /**
     * Tries the versioned cache first, then local storage, and only then a remote request. The
     * continuation is resumed once on every path, with null when the manager is missing or the
     * request fails.
     */
    private suspend fun getUiInfo(device: DeviceBean): UiInfo? =
        suspendCoroutine { continuation ->
            val instance = thingSmartDeviceInstance
            if (instance == null) {
                continuation.resume(null)
                return@suspendCoroutine
            }

            val productId = device.getProductId()
            val productVer = device.getProductVer()

            var productPanelInfoBean = instance.getDeviceProductPanelInfoBeanByVer(productId, productVer)
            if (productPanelInfoBean == null) {
                productPanelInfoBean = instance.getDeviceProductPanelInfoBeanLocalByVer(productId, productVer)
            }

            if (productPanelInfoBean != null) {
                continuation.resume(productPanelInfoBean.getUiInfo())
            } else {
                instance.getProductPanelInfoBean(productId, productVer, object : IThingDataCallback<ProductPanelInfoBean?> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        L.e(TAG, "getProductPanelInfoBean error: $errorCode, $errorMessage")
                        continuation.resume(null)
                    }

                    // A null bean still resumes, with null, so the caller never waits forever.
                    override fun onSuccess(bean: ProductPanelInfoBean?) {
                        if (bean != null) {
                            // cache product bean
                            device.setProductBean(instance.getProductBeanByVer(productId, productVer))
                        }
                        continuation.resume(bean?.getUiInfo())
                    }
                })
            }
        }

    override fun preDownloadDevicePanels(deviceOrGroups: List<Any>, panelType: Int) {
        val deviceBeans = deviceOrGroups.filterIsInstance<DeviceBean>()
        // Entries that are not devices, such as groups, are dropped before counting. Nine devices,
        // for example, means none are pre-downloaded.
        if (deviceBeans.isEmpty() || deviceBeans.size > 8) {
            L.w(TAG, "Skipped preDownloadDevicePanels: device list is empty or too many")
            return
        }

        L.i(TAG, "Start preDownloadDevicePanels for ${deviceBeans.size} devices")

        // The method returns before any lookup runs. The work goes on in a coroutine that is not
        // tied to the caller's scope.
        GlobalScope.launch {
            deviceBeans.forEach { device ->
                val uiInfo = getUiInfo(device)
                // Only this device is skipped. The remaining devices are still processed.
                if (uiInfo == null) return@forEach

                L.d(TAG, "Preloading panel for device ${device.devId} with ui type: ${uiInfo.getType()}")

                // Only the SMART_MINIPG type leads to a preload request here.
                when (uiInfo.getType()) {
                    "SMART_MINIPG" -> {
                        val bizClientId = uiInfo.getBizClientId()
                        if (bizClientId.isNullOrEmpty()) return@forEach
                        // Each device gets its own one-element request that pairs the biz client
                        // id with the device id. A missing preload service turns this into a
                        // no-op.
                        val preDownloadValue = Pair<String, Any>(uiInfo.getBizClientId(), device.devId)
                        miniAppPreloadService?.preDownloadMiniAppPanels(listOf(preDownloadValue))
                    }
                    "RN" -> {
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
