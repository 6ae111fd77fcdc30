/*
 * Converts a device's SD card recording query result into a response map for the caller. On
 * success it reads the inner data map, rejects a nonzero Ret, pairs the ChunkStart and ChunkLength
 * lists into SDVideoInfoModel entries inside an SDVideoInfoList, and turns that object into a
 * plain map wrapped with status 1. A failed query gets status 0 with no data.
 */
package com.braderix.webrtc.controller

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.google.gson.reflect.TypeToken
import com.braderix.webrtc.bean.SDVideoInfoList
import com.braderix.webrtc.bean.SDVideoInfoModel
import com.braderix.webrtc.middleservice.YRWebRtcServiceUtil

/**
 * Result callback of [WebRtcController.querySDVideoList]: turns the SD card chunk lists into an
 * [SDVideoInfoList] response.
 */
internal class QuerySdVideoListCallback(
    private val callback: (Map<String, Any?>) -> Unit
) : (Boolean, Int, Map<String, Any?>) -> Unit {
    override fun invoke(isSuccess: Boolean, code: Int, data: Map<String, Any?>) {
        if (isSuccess) {
            val resultMap = DataFormatUtil.parseParamAsMap(data, "data")
            // A nonzero Ret from the device is reported as a failure.
            val ret = (resultMap["Ret"] as? Number)?.toInt()
            // A missing or non-numeric Ret counts as success.
            if (ret != null && ret != 0) {
                callback(YRWebRtcServiceUtil.buildResponse(0, "", null))
                return
            }
            val startList = (resultMap["ChunkStart"] as? List<*>).orEmpty()
            val lengthList = (resultMap["ChunkLength"] as? List<*>).orEmpty()
            val hasMore = DataFormatUtil.parseParamAsBoolean(resultMap, "HasMore")
            val sdVideoInfoList = SDVideoInfoList()
            sdVideoInfoList.hasMore = hasMore
            // Entries are built only when both lists are non-empty and equal in length; otherwise
            // the response still has status 1, with hasMore but no entries. Example: starts [100,
            // 200] and lengths [30, 40] give entries (100, 30) and (200, 40).
            if (startList.isNotEmpty() && startList.size == lengthList.size) {
                val sdVideoInfoModelList = mutableListOf<SDVideoInfoModel>()
                for (i in startList.indices) {
                    val model = SDVideoInfoModel()
                    // Each element must be a Number; any other value throws ClassCastException
                    // here.
                    model.startTime = (startList[i] as Number).toLong()
                    model.length = (lengthList[i] as Number).toLong()
                    sdVideoInfoModelList += model
                }
                sdVideoInfoList.update(sdVideoInfoModelList, 1)
            }

            // Serialising to JSON and back turns the bean into a Map<String, Any> for the
            // response.
            val sdVideoInfoListMap = JsonConvertUtil.convertData(
                JsonConvertUtil.convertToJson(sdVideoInfoList),
                object : TypeToken<Map<String, Any>>() {}
            )
            YRLog.d(WebRtcController::class.java.simpleName) {
                "-->> querySDVideoList resultCallback sdVideoInfoList $sdVideoInfoListMap "
            }
            val response =
                YRWebRtcServiceUtil.buildResponse(1, "", sdVideoInfoListMap)
            callback(response)
        } else {
            val response = YRWebRtcServiceUtil.buildResponse(0, "", null)
            callback(response)
        }
    }
}
