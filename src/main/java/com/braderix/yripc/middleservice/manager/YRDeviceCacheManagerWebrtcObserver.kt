/*
 * Handles the reply to a WebRTC attribute write by copying each key the device confirmed from the
 * submitted attrs into device info or the setting table. Confirmed values are gathered in
 * updatedResultMap, merged into YRSettingInfoManager and written to the database. A reply that
 * reports a factory reset drops the settings instead. onResultMap receives the raw reply only
 * after the caches are updated.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.YRCXSDK
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import rx.Observer

internal class YRDeviceCacheManagerWebrtcObserver(
    private val callbackError: (Boolean, String) -> Unit,
    private val deviceId: String,
    private val uuid: String,
    private val onResultMap: (Map<String, Any?>) -> Unit,
    private val attrs: Map<String, Any?>
) : Observer<Map<String, Any?>> {

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        callbackError(false, "request error ${e.message}")
    }

    override fun onNext(resultMap: Map<String, Any?>) {
        // 1. 直接缓存
        val updatedResultMap = mutableMapOf<String, Any>()

        // 判断是否更新设置
        attrs.let {
            for (item in resultMap) {
                // A key counts only when it is not a command key, its reply value is exactly true,
                // and attrs holds a value for it.
                if (item.key.let(YRIPCHelper::isCommandKey)) continue
                if (item.value != true) continue
                if (!it.containsKey(item.key)) continue
                // 储存当前值
                val currentValue = DataFormatUtil.parseParamAsMap(it, item.key)
                // DeviceName goes only to device info and is not merged into the settings.
                if (item.key.equals("DeviceName", true)) {
                    YRIPCHelper.updateDeviceInfoMap(true, uuid, deviceId, mutableMapOf<String, Any>(
                            "name" to DataFormatUtil.parseParamAsString(currentValue, "DeviceName")
                    ))
                    continue
                } else if (item.key.equals("CameraOnOff", true)) {
                    YRIPCHelper.updateDeviceInfoMap(true, uuid, deviceId, mutableMapOf<String, Any>(
                        "open_status" to DataFormatUtil.parseParamAsInt(currentValue, "CameraOnOff")
                    ))
                    updatedResultMap[item.key] = currentValue[item.key]!!
                    continue
                } else if (item.key.equals("LightSW", true)) {
                    YRIPCHelper.updateDeviceInfoMap(true, uuid, deviceId, mutableMapOf<String, Any>(
                        "lighting_status" to DataFormatUtil.parseParamAsInt(currentValue, "LightSW")
                    ))
                    // Relies on the nested attrs map holding the same key, e.g. reply {"LightSW":
                    // true} with attrs {"LightSW": {"LightSW": 1}} sets lighting_status 1 and
                    // stores LightSW 1.
                    updatedResultMap[item.key] = currentValue[item.key]!!
                    continue
                } else if (item.key.equals("MotionDetectSW", true) &&
                    item.value == true) {
                    // Motion and PIR switches build a switch config in which a stored value of 1
                    // means on, and they are not merged into the settings.
                    YRIPCHelper.updateDeviceInfoMap(true, YRCXSDK.getUserPassword(), deviceId,
                        deviceId.let { id ->
                            currentValue.let {
                                YRIPCHelper.buildMotionSwitchConfig(id, DataFormatUtil.parseParamAsInt(it, "MotionDetectSW") == 1)
                            }
                        }
                    )
                    continue
                } else if (item.key.equals("PirDetectSW", true) &&
                    item.value == true) {
                    YRIPCHelper.updateDeviceInfoMap(true, YRCXSDK.getUserPassword(), deviceId,
                        deviceId.let { id ->
                            currentValue.let {
                                YRIPCHelper.buildMotionSwitchConfig(id, DataFormatUtil.parseParamAsInt(it, "PirDetectSW") == 1)
                            }
                        }
                    )
                    continue
                }

                // Any other confirmed key is stored in the settings with its submitted value.
                updatedResultMap[item.key] = currentValue[item.key]!!
            }
        }

        // 2. 整理后合并入总表
        if (resultMap.containsKey("ResetFactory") &&
            DataFormatUtil.parseParamAsBoolean(resultMap, "ResetFactory")) {
            // A true ResetFactory in the reply discards the stored settings and skips both the
            // merge and the database write.
            YRIPCHelper.removeSettingInfo(deviceId)
        } else {
            YRSettingInfoManager.mergeDeviceSettingInfo(deviceId, updatedResultMap)
            // Persists the merged table, so the merge must come first.
            YRIPCHelper.updateDeviceSettingInfoInDb(uuid, deviceId, YRSettingInfoManager.getDeviceSettingInfo(deviceId))
        }
        onResultMap(resultMap)
    }
}
