/*
 * Serves as a flatMap step after the device list is fetched. For a non-empty list it converts the
 * devices to maps, connects them and sends close-sleep, then continues the chain with the config
 * request from YRDeviceCacheManager.getAllDeviceConfig. A null or empty list skips all of these
 * steps and emits one empty list.
 */
package com.braderix.yripc.middleservice.manager

import com.braderix.yripc.bean.DeviceInfo
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import rx.Observable

/**
 * 拉取设备列表后继续解析设备配置的 FlatMap 适配类。
 */
internal class DeviceConfigFlatMapper(
    private val account: String,
    private val listenerCallback: (List<Map<String, Any?>>) -> Unit,
    private val processCallback: (Map<String, Any?>) -> Unit
) : (List<DeviceInfo>?) -> Observable<out List<DeviceInfo>?> {
    override fun invoke(deviceInfoList: List<DeviceInfo>?): Observable<out List<DeviceInfo>?> {
        if (deviceInfoList != null && deviceInfoList.isNotEmpty()) {
            val deviceMapList = YRIPCHelper.toDeviceMaps(deviceInfoList)
            // These calls run synchronously inside the flatMap, before the config Observable is
            // returned and subscribed.
            YRIPCHelper.connectDevices(deviceMapList, null, false)
            YRIPCHelper.sendCloseSleep(deviceMapList)
        }
        return if (deviceInfoList != null && deviceInfoList.isNotEmpty()) {
            // toMutableList gives the manager its own copy of the fetched list.
            YRDeviceCacheManager.getAllDeviceConfig(account, deviceInfoList.toMutableList(), listenerCallback, processCallback)
        } else {
            Observable.just(ArrayList())
        }
    }
}
