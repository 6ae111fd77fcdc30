/*
 * Classifies a device for OTA by reading the DeviceBean cached by the device plugin and flags in
 * its meta map; obtainOtaMethod combines these checks into a single OtaMethod. Plugin services are
 * looked up through PluginManager on every call. A missing plugin or an uncached device makes the
 * lookups return null, false or an empty string.
 */
package com.calverex.smart.ota.ui.kit.util

import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ota.ui.kit.bean.BeaconMethod
import com.calverex.smart.ota.ui.kit.bean.DirectConnectionMethod
import com.calverex.smart.ota.ui.kit.bean.GalaxyLinkMethod
import com.calverex.smart.ota.ui.kit.bean.MeshMethod
import com.calverex.smart.ota.ui.kit.bean.OtaMethod
import com.calverex.smart.ota.ui.kit.bean.SingleBleMethod
import com.calverex.smart.ota.ui.kit.bean.WifiMethod
import com.calverex.smart.sdk.bean.DeviceBean

object DeviceUtils {

    /**
     * Resolved again on each read. It is null when the BLE plugin is absent, and isBleLocalOnline
     * then reports false.
     */
    private val mThingBleManager: IThingBleManager?
        get() = PluginManager.service<IThingBlePlugin?>(IThingBlePlugin::class.java)?.thingBleManager

    @JvmStatic
    fun getDeviceBean(devId: String): DeviceBean? {
        return PluginManager.service<IThingDevicePlugin?>(IThingDevicePlugin::class.java)?.let { it.devListCacheManager.getDev(devId) }
    }

    /**
     * Returns the text before the first comma, so "ab3c,xyz" gives "ab3c"; an empty input gives an
     * empty string.
     */
    private fun getDeviceMainVenderId(pcc: String): String {
        if (!TextUtils.isEmpty(pcc)) {
            return pcc.split(",".toRegex()).toTypedArray()[0]
        }
        return ""
    }

    @JvmStatic
    fun getHotSpotName(devId: String): String {
        val deviceBean = getDeviceBean(devId)
        if (deviceBean != null && deviceBean.meta != null) {
            return deviceBean.meta["hotspotName"] as String? ?: ""
        }
        return ""
    }

    @JvmStatic
    fun hasBleExtraModule(devId: String): Boolean {
        val deviceBean = getDeviceBean(devId) ?: return false
        // Only the presence of the key matters, not its value.
        return deviceBean.meta != null && deviceBean.meta["ext_module_in"] != null
    }

    @JvmStatic
    fun isApDirectDev(devId: String): Boolean {
        val deviceBean = getDeviceBean(devId)
        // A missing meta map or key counts as false.
        return deviceBean != null && (deviceBean.meta?.get("isSupportDirectlyDevice") ?: false) as Boolean
    }

    @JvmStatic
    fun isBleLocalOnline(devId: String): Boolean {
        return mThingBleManager?.isBleLocalOnline(devId) ?: false
    }

    @JvmStatic
    fun isDevUnderOnlineEnv(devId: String): Boolean {
        val deviceBean = getDeviceBean(devId)
        // True only when gwType is not "v" and runtimeEnv is exactly "prod".
        return deviceBean != null && !TextUtils.equals("v", deviceBean.gwType) && "prod" == deviceBean.runtimeEnv
    }

    private fun isDynamicGateway(deviceBean: DeviceBean): Boolean {
        try {
            val deviceMainVenderId = getDeviceMainVenderId(deviceBean.category)
            // Tests the third character of the first category segment, so "ab3c,xyz" gives true.
            // Any exception, such as a segment shorter than three characters, yields false.
            if (!TextUtils.isEmpty(deviceMainVenderId) && deviceMainVenderId[2] == '3') {
                return true
            }
        } catch (_: Exception) {
        }
        return false
    }

    private fun isSubOfDynamicGateway(deviceBean: DeviceBean): Boolean {
        // A device counts as a sub-device here when its communicationId differs from its own
        // devId.
        return isDynamicGateway(deviceBean) && !TextUtils.equals(deviceBean.communicationId, deviceBean.devId)
    }

    @JvmStatic
    fun isWifiBleDevice(devId: String): Boolean {
        val deviceBean = getDeviceBean(devId)
        return deviceBean != null && deviceBean.isBluetooth && deviceBean.productBean != null && deviceBean.productBean.hasWifi()
    }


    @JvmStatic
    fun obtainOtaMethod(devId: String): OtaMethod? {
        val deviceBean = getDeviceBean(devId) ?: return null

        // Rules are tried from top to bottom and the first match wins. A blue-mesh device whose
        // product has Wi-Fi therefore gets WifiMethod before the sig-mesh, beacon and ability
        // checks run, and a device that matches no rule also falls back to WifiMethod. The and
        // operator evaluates both sig-mesh flags.
        return when {
            isSubOfDynamicGateway(deviceBean) -> GalaxyLinkMethod
            isApDirectDev(devId) -> DirectConnectionMethod
            deviceBean.isBlueMesh -> if (deviceBean.productBean?.hasWifi() == true) WifiMethod else MeshMethod
            deviceBean.isSigMesh and !deviceBean.isSigMeshWifi -> MeshMethod
            deviceBean.isBeacon -> BeaconMethod
            deviceBean.ability == 5 -> SingleBleMethod
            else -> WifiMethod
        }
    }
}
