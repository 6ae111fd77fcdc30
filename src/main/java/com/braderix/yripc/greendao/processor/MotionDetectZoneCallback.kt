/*
 * Runs once the motion-detection area settings have been read. It takes the entry under cmdKey. If
 * the read succeeded, it builds an MTAreaInfo from the read values with areaRect in the first
 * slot, then writes it with DeviceCmdApi.setMTAreaInfo and hands resultCallback on to that write.
 * If the read failed, no write is sent and resultCallback gets a failure entry under cmdKey
 * instead.
 */
package com.braderix.yripc.greendao.processor

import com.mivizo.base.utils.DataFormatUtil
import com.dorbevo.sdk.device.bean.AreaRect
import com.dorbevo.sdk.device.bean.MTAreaInfo
import com.braderix.yripc.bean.YRMTAreaInfo

internal class MotionDetectZoneCallback(
    private val cmdKey: String,
    private val areaRect: AreaRect,
    private val deviceId: String,
    private val resultCallback: ((Map<String, Any?>) -> Unit)
) : (Map<String, Any?>) -> Unit {
    override fun invoke(mtAreaInfoMap: Map<String, Any?>) {
        val mtAreaInfoInnerMap = mtAreaInfoMap[cmdKey] as Map<String, Any?>
        val state = DataFormatUtil.parseParamAsBoolean(mtAreaInfoInnerMap, "state")
        if (state) {
            val mtAreaInfo = mtAreaInfoInnerMap["data"] as YRMTAreaInfo
            val areaRects = mtAreaInfo.areas
            val mtAreaInfoParam = MTAreaInfo()
            // Only index 0 is changed below, so any further areas go back to the device as they
            // were read.
            mtAreaInfoParam.areaRects = areaRects
            // The first area is replaced by the requested rect
            mtAreaInfoParam.areaRects[0] = areaRect
            mtAreaInfoParam.horMaxSteps = mtAreaInfo.hMaxSteps.toInt()
            mtAreaInfoParam.verMaxSteps = mtAreaInfo.vMaxSteps.toInt()
            mtAreaInfoParam.level = mtAreaInfo.level.toLong()
            // State is copied from the read, so moving the zone does not switch detection on or
            // off.
            mtAreaInfoParam.state = mtAreaInfo.state
            DeviceCmdApi.setMTAreaInfo(deviceId, cmdKey, mtAreaInfoParam, resultCallback)
        } else {
            val failCallbackMap : MutableMap<String, Any?> = mutableMapOf()
            failCallbackMap["state"] = false
            failCallbackMap["msg"] = "cmdKey:${cmdKey} getMTAreaInfo fail ${mtAreaInfoMap}"
            val outerMap : MutableMap<String, Any?> = mutableMapOf()
            outerMap[cmdKey] = failCallbackMap
            resultCallback.invoke(outerMap)
        }
    }
}
