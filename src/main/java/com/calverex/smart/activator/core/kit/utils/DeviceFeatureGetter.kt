/*
 * Extension helpers for discovered devices: one checks whether a device record's uuid matches the
 * uuid stored for a discovery unique id, and the other reads a scan result's discovery data to
 * decide whether a Wi-Fi list can be fetched before activation.
 */
package com.calverex.smart.activator.core.kit.utils

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.sdk.bean.DeviceBean
import unnamed.DiscoverDeviceDataProvider

/**
 * Global mutable map from a discovery unique id to a device uuid; it is not synchronized, and a
 * missing key reads as null.
 */
val matterDiscoverUniqueIdMap = mutableMapOf<String, String>()

fun DeviceBean.isSameMatterDiscoverDevice(uniqueId: String): Boolean {
    val deviceBean = this
    val deviceBeanUuid = deviceBean.uuid
    val connectUuid = matterDiscoverUniqueIdMap[uniqueId]
    logi("current deviceBean = ${deviceBeanUuid} , connect uuid = ${connectUuid}")
    // TextUtils.equals treats two nulls as equal, so a missing map entry matches a device whose
    // uuid is also null.
    return TextUtils.equals(connectUuid, deviceBeanUuid)
}

fun ThingActivatorScanDeviceBean.isSupportObtainWifiListBeforeActive(): Boolean {
    val deviceBean = this
    val deviceData = DiscoverDeviceDataProvider.getDiscoveryData(deviceBean)
    if(deviceData == null){
        loge("isSupportObtainWifiListBeforeActive deviceData is Null !")
        return false
    }
    logi("isSupportObtainWifiListBeforeActive deviceData = $deviceData")
    val scanDeviceBean = deviceData.scanDeviceBean
    // The answer is false unless discovery data and its scanDeviceBean both exist and the
    // capability check passes.
    val outCapability = if (scanDeviceBean != null) {
        scanDeviceBean.capabilityEnable(256)
    } else {
        false
    }
    return outCapability
}
