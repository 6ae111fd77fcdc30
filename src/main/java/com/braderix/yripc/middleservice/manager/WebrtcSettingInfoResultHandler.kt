/*
 * Handles a WebRTC settings reply. On code 1000, the settings are tagged with the device uuid and
 * gain an sdCardState when "SdCardInfo" is present. They are then returned to the caller, cached
 * in memory and written to the database in that order. On a first request, other codes fall back
 * to the cache lookup. On a later request they report failure.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.YRCXSDK
import com.braderix.yripc.middleservice.helper.YRIPCHelper

internal class WebrtcSettingInfoResultHandler(
    private val deviceId: String,
    private val resultCallback: (Map<String, Any?>) -> Unit,
    private val account: String,
    private val isFirstRequest: Boolean,
    private val callback: (Boolean, String) -> Unit
) : (String, Map<String, Any?>) -> Unit {

    override fun invoke(key: String, payloadMap: Map<String, Any?>) {
        XLogHelper.i(
            YRDeviceCacheManager.TAG, "-->> resultCallback key:" + key + " payloadMap:" + payloadMap + " "
        )

        val code = DataFormatUtil.parseParamAsDouble(payloadMap, "code").toInt()
        val mutableDeviceSettingInfo =
            DataFormatUtil.parseParamAsMap(payloadMap, "data").toMutableMap()

        if (code == 1000) {
            // The uuid is injected so the cached and stored record carries its device id.
            mutableDeviceSettingInfo["uuid"] = deviceId

            // 处理其中的 sdCardInfo
            if (mutableDeviceSettingInfo.containsKey("SdCardInfo")) {
                val sdCardState = YRIPCHelper.parseSdCardStatus(
                    DataFormatUtil.parseParamAsMap(mutableDeviceSettingInfo, "SdCardInfo")
                )

                // 在设备属性中更新
                YRIPCHelper.updateDeviceInfoMap(
                    true,
                    YRCXSDK.getUserPassword(),
                    deviceId,
                    mapOf("sdCardState" to sdCardState)
                )

                // 更新设置信息列表中的 sdCardState 字段
                mutableDeviceSettingInfo["sdCardState"] = sdCardState
            }

            // 返回给上层
            resultCallback.invoke(mutableDeviceSettingInfo.toMap())

            // 更新到内存缓存
            YRSettingInfoManager.updateSettingInfo(deviceId, mutableDeviceSettingInfo)

            // 更新到数据库
            YRIPCHelper.updateDeviceSettingInfoInDb(
                account, deviceId, YRSettingInfoManager.getDeviceSettingInfo(deviceId)
            )
        }
        // 失败则回到之前的接口
        else if (isFirstRequest) {
            // Falls back once to the cache-based settings lookup, passing false so a second
            // failure ends in callback rather than another retry.
            YRDeviceCacheManager.getSettingInfoFromCache(
                account, deviceId, false, callback, resultCallback
            )
        } else {
            callback.invoke(
                false, "-->> getWebrtcSettingInfoFromNet msg:${key}  payloadMap:$payloadMap"
            )
        }
    }
}
