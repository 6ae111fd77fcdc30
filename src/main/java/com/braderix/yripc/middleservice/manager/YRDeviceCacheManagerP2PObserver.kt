/*
 * Handles the reply to a P2P attribute write. The raw result is passed on first, and then each
 * returned key decides which local caches are refreshed from the submitted attrs. Only the
 * DeviceName, NotificationSW and ResetFactory keys cause updates, and any other key is ignored.
 * Errors go to callbackError with false and a message, and onResultMap is then not called.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.braderix.yripc.greendao.processor.DeviceCmdApi
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import rx.Observer

internal class YRDeviceCacheManagerP2PObserver(
    private val callbackError: (Boolean, String) -> Unit,
    private val onResultMap: (Map<String, Any?>) -> Unit,
    private val attrs: Map<String, Any?>,
    private val uuid: String,
    private val deviceId: String
) : Observer<Map<String, Any?>> {

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        callbackError(false, "onError error ${e.message}")
    }

    override fun onNext(resultMap: Map<String, Any?>) {
        YRLog.d(YRDeviceCacheManager.TAG, "-->> setP2PDeviceAttribute onNext resultMap $resultMap")
        // Forwarded before the cache updates below, so the receiver sees the result while local
        // state still holds the old values.
        onResultMap(resultMap)

        // 判断是否更新设置
        attrs.let {
            for (item in resultMap) {
                // 储存当前值
                val currentValue = DataFormatUtil.parseParamAsMap(it, item.key)
                if (item.key.equals("DeviceName", true)) {
                    YRIPCHelper.updateDeviceInfoMap(true, uuid, deviceId, mutableMapOf<String, Any>(
                        "name" to DataFormatUtil.parseParamAsString(currentValue, "DeviceName")
                    ))
                } else if (item.key.equals("NotificationSW", true)) {
                    val notificationValue = DataFormatUtil.parseParamAsMap(it, "NotificationSW")
                    YRIPCHelper.updateAttr(deviceId, mutableMapOf<String, Any?>(
                        "NotificationSW" to DataFormatUtil.parseParamAsInt(notificationValue, "NotificationSW")
                    ))
                    YRIPCHelper.updateDeviceInfoMap(true, uuid, deviceId, mapOf(
                        "is_notice" to DataFormatUtil.parseParamAsInt(notificationValue, "NotificationSW")
                    ))
                } else if (item.key.equals("ResetFactory", true)) {
                    YRIPCHelper.removeSettingInfo(deviceId)
                    // Factory reset clears the stored settings and the frequent location cache,
                    // and the result of the removal is discarded.
                    DeviceCmdApi.removeFrequentLocationCache(deviceId, YRDeviceCacheManagerResetFactoryCallback)
                }
            }
        }
    }
}
