/*
 * Handles a WebRTC attribute reply keyed by message id. On code 1000, each returned setting is
 * wrapped as a state/data pair for the caller. The raw settings, plus any derived sdCardState, go
 * to the memory cache and then to the database. On a first request, other codes fall back to the
 * cache path. On a later request they report failure through callback.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.YRCXSDK
import com.braderix.yripc.middleservice.helper.YRIPCHelper

internal class WebrtcDeviceAttributeResultHandler(
    private val resultCallback: (Map<String, Any?>) -> Unit,
    private val deviceId: String,
    private val account: String,
    private val isFirstRequest: Boolean,
    private val modelId: String,
    private val requestList: List<String>,
    private val callback: (Boolean, String) -> Unit
) : (String, Map<String, Any?>) -> Unit {

    override fun invoke(key: String, payloadMap: Map<String, Any?>) {
        XLogHelper.i(
            YRDeviceCacheManager.TAG, "-->> getWebrtcDeviceAttributeFromNet resultCallback key:" + key + " payloadMap:" + payloadMap + " "
        )

        // A missing or non-numeric code is parsed by DataFormatUtil and is not expected to equal
        // 1000, so it leads to the fallback branches.
        val code = DataFormatUtil.parseParamAsDouble(payloadMap, "code").toInt()
        val mutableDeviceSettingInfo =
            DataFormatUtil.parseParamAsMap(payloadMap, "data").toMutableMap()

        // 处理设置信息，更新数据
        if (code == 1000) {
            // 每项包装为 state 与 data
            val newSettingMap = mutableMapOf<String, Any?>()
            // Iterates over a copy because the loop adds "sdCardState" to
            // mutableDeviceSettingInfo; changing the map being iterated would throw
            // ConcurrentModificationException. The wrapped map sent to the caller therefore does
            // not contain sdCardState, while the cached map does.
            for ((k, v) in mutableDeviceSettingInfo.toMap()) {
                val newMap = mutableMapOf<String, Any?>()
                newMap["state"] = true
                newMap["data"] = v

                newSettingMap[k] = newMap

                // SdCardInfo 字段忽略大小写匹配
                if (k.equals("SdCardInfo", true)) {
                    // The key match ignores case, so "sdcardinfo" also counts. A value that is not
                    // a map is skipped without error.
                    val v1 = v as? Map<*, *>
                    if (v1 != null) {
                        // 获取 sdCardState 信息
                        val sdCardState = YRIPCHelper.parseSdCardStatus(v1 as Map<String, Any?>)
                        YRIPCHelper.updateDeviceInfoMap(
                            true,
                            YRCXSDK.getUserPassword(),
                            deviceId,
                            mapOf("sdCardState" to sdCardState)
                        )

                        mutableDeviceSettingInfo["sdCardState"] = sdCardState
                    }
                }
            }

            // 返回给上层
            resultCallback.invoke(newSettingMap)

            // 更新到内存缓存
            YRSettingInfoManager.updateSettingInfo(deviceId, mutableDeviceSettingInfo)

            // 更新到数据库
            YRIPCHelper.updateDeviceSettingInfoInDb(
                account, deviceId, YRSettingInfoManager.getDeviceSettingInfo(deviceId)
            )
        }
        // 失败后去走之前的接口
        else if (isFirstRequest) {
            // Retries once through the cache-based lookup with the same callbacks, passing false
            // so this fallback is not repeated.
            YRDeviceCacheManager.getDeviceAttributeFromCache(
                account, deviceId, modelId, requestList, false, callback, resultCallback
            )
        } else {
            callback.invoke(
                false, "-->> getWebrtcDeviceAttributeFromNet fail msgId:$key payloadMap"
            )
        }
    }
}
