/*
 * Runs once the motion-detection area settings have been read, and switches detection to the value
 * of open. On a successful read it resends the read areas, step limits and level unchanged with
 * only state replaced, through DeviceCmdApi.setMTAreaInfo with resultCallback passed on. On a
 * failed read nothing is written and resultCallback gets {cmdKey: {state: false, msg}}, whose msg
 * embeds the whole read map.
 */
package com.braderix.yripc.greendao.processor

import com.mivizo.base.utils.DataFormatUtil
import com.dorbevo.sdk.device.bean.MTAreaInfo
import com.braderix.yripc.bean.YRMTAreaInfo

internal class MotionDetectZoneSwCallback(
    private val cmdKey: String,
    private val open: Boolean,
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
            mtAreaInfoParam.areaRects = areaRects
            mtAreaInfoParam.horMaxSteps = mtAreaInfo.hMaxSteps.toInt()
            mtAreaInfoParam.verMaxSteps = mtAreaInfo.vMaxSteps.toInt()
            mtAreaInfoParam.level = mtAreaInfo.level.toLong()
            // This is the only field not taken from the read, so toggling never moves or resizes
            // the zone.
            mtAreaInfoParam.state = open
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
