/*
 * Turns a P2P device's complex setting into a settings map and stamps it with uuid and
 * device_model. The map is then handed to resultCallback before it is stored in
 * YRSettingInfoManager and in the database through YRIPCHelper. The same map instance goes to all
 * three.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.logger.YRLog
import com.braderix.yripc.greendao.processor.DeviceComplexSetting
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import com.braderix.yripc.middleservice.helper.YRP2PHelper

/**
 * P2P 设备设置处理成功后的结果分发适配类。
 */
internal class P2PSettingInfoSuccessHandler(
    private val deviceId: String,
    private val resultCallback: (Map<String, Any?>) -> Unit,
    private val account: String
) : (DeviceComplexSetting?) -> Unit {
    override fun invoke(complexSetting: DeviceComplexSetting?) {
        // The mutable copy allows the two keys to be added below.
        val resultMap = YRP2PHelper.getDeviceSettings(deviceId, complexSetting).toMutableMap()
        YRLog.logIPC(YRDeviceCacheManager.TAG, "-->> getP2PSettingInfoFromNet FromNet resultMap:$resultMap")
        resultMap["uuid"] = deviceId
        // A missing id becomes an empty string, so device_model is always present in the map.
        resultMap["device_model"] = YRDeviceInfoManager.getDeviceId(deviceId) ?: ""

        // The callback runs before both stores, so if storing throws, the caller has already
        // received the result.
        resultCallback.invoke(resultMap)
        YRSettingInfoManager.updateSettingInfo(deviceId, resultMap)
        YRIPCHelper.updateDeviceSettingInfoInDb(account, deviceId, resultMap)
    }
}
