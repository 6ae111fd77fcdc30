/*
 * When given false, sets the cache flag for deviceMap's uuid, then calls setSettingsAsync with
 * CameraOnOff set to 1, and CloseSleepAck drops the reply; true does nothing.
 */
package com.braderix.yripc.middleservice.helper

internal class CloseSleepOnResult(private val deviceMap: Map<String, Any?>) : (Boolean) -> Unit {
    override fun invoke(deviceExists: Boolean) {
        if (!deviceExists) {
            YRIPCHelper.setDeviceCacheFlag(YRDeviceAttrHelper.getUuid(deviceMap))
            YRIPCHelper.setSettingsAsync(YRDeviceAttrHelper.getUuid(deviceMap), true, listOf(mapOf("CameraOnOff" to mapOf("CameraOnOff" to 1))), CloseSleepAck)
        }
    }
}
