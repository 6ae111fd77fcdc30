/*
 * Handles the response to a cloud-storage info query for one device. It unwraps two levels of
 * "data", each with its own code, and turns the inner fields into a cloud info map and a smaller
 * device map of openCloud, isRenewal and isEvent flags. When the outer response is usable, both
 * maps are written through YRIPCHelper before the callback runs. The callback always receives a
 * single entry under cmdKey holding state and the cloud info map.
 */
package com.braderix.yripc.greendao.processor

import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.YRCXSDK
import com.braderix.yripc.middleservice.helper.YRIPCHelper

internal class QueryCloudStorageInfoHandler(
    private val deviceId: String,
    private val cmdKey: String,
    private val callback: (Map<String, Any?>) -> Unit,
) : (YRMiddleServiceResponse<Any?>) -> Unit {

    override fun invoke(response: YRMiddleServiceResponse<Any?>) {
        val deviceMapDataMap: MutableMap<String, Any?> = mutableMapOf()
        val cloudInfoMap: MutableMap<String, Any?> = mutableMapOf()
        // If the outer code is not 1000, or the inner "data" map is null or empty, the callback is
        // called with state false.
        if (response.code == 1000) {
            // The raw response is turned into a string and then parsed by Gson into a map. A parse
            // that yields null skips to the state false callback at the end.
            val responseDataMap = JsonConvertUtil.convertData<Map<String, Any?>>(
                DataFormatUtil.parseString(response.responsed),
                CloudStorageResponseType()
            )
            val dataMap = responseDataMap?.let { DataFormatUtil.parseParamAsMap(it, "data") }
            if (!dataMap.isNullOrEmpty()) {
                // The inner code comes back as a double because Gson reads JSON numbers that way,
                // so it is truncated to Int before the when.
                val dataCode = DataFormatUtil.parseParamAsDouble(dataMap, "code").toInt()
                when (dataCode) {
                    1000 -> {
                        val infoDataMap = DataFormatUtil.parseParamAsMap(dataMap, "data")
                        val endTime = DataFormatUtil.parseParamAsDouble(infoDataMap, "end_time").toInt()
                        val fileTime = DataFormatUtil.parseParamAsDouble(infoDataMap, "file_time").toInt()
                        val status = DataFormatUtil.parseParamAsDouble(infoDataMap, "status").toInt()
                        val isEvent = DataFormatUtil.parseParamAsDouble(infoDataMap, "is_event").toInt()
                        // level and zone are read as strings and then parsed as doubles, unlike
                        // the other fields, which are read directly as numbers.
                        val level = DataFormatUtil.parseDouble(DataFormatUtil.parseParamAsString(infoDataMap, "level")).toInt()
                        
                        // zone is an hour offset added to the current time. For example, with zone
                        // 8 the check adds 28,800,000 ms before dividing by 1000, so end_time in
                        // seconds must exceed now plus 28,800 to count as enabled.
                        val zone = DataFormatUtil.parseDouble(
                            DataFormatUtil.parseParamAsString(infoDataMap, "zone")
                        )
                        // Calculate enable: end_time vs (current_time + zone_offset)
                        val isEnable = endTime > (System.currentTimeMillis() + 3600 * zone * 1000) / 1000
                        val xLog = XLogHelper
                        val tag = DeviceCmdApi.TAG
                        xLog.log(tag, "-->> queryCloudStorageInfo deviceZone:$zone ")
                        cloudInfoMap["enable"] = isEnable
                        cloudInfoMap["dayNum"] = fileTime
                        cloudInfoMap["status"] = status
                        cloudInfoMap["eventType"] = isEvent
                        cloudInfoMap["level"] = level
                        // putAll runs last, so any raw entry in infoDataMap named status or level
                        // replaces the converted value set just above.
                        cloudInfoMap.putAll(infoDataMap)

                        deviceMapDataMap["openCloud"] = isEnable
                        deviceMapDataMap["isRenewal"] = status != 0
                        deviceMapDataMap["isEvent"] = isEvent == 1
                    }
                    // These three inner codes are all treated as having no cloud service: every
                    // flag is false and only enable goes into the cloud info map.
                    1212,
                    1106,
                    1107 -> {
                        cloudInfoMap["enable"] = false

                        deviceMapDataMap["openCloud"] = false
                        deviceMapDataMap["isRenewal"] = false
                        deviceMapDataMap["isEvent"] = false
                    }
                    else -> {}
                }

                // Any other inner code also reaches this point, so the empty maps are still
                // written and the callback still reports state true.
                YRIPCHelper.updateSingleAttr(deviceId, cmdKey, cloudInfoMap)
                YRIPCHelper
                    .updateDeviceInfoMap(
                        true,
                        YRCXSDK.getUserPassword(),
                        deviceId,
                        deviceMapDataMap
                    )

                // The return keeps the state false callback below from firing a second time.
                callback(mapOf(cmdKey to mapOf("state" to true, "data" to cloudInfoMap)))
                return
            }
        }
        callback(mapOf(cmdKey to mapOf("state" to false, "data" to cloudInfoMap)))
    }
}
