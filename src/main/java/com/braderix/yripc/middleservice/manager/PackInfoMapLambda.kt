/*
 * Turns a cloud-plan response into device state. A code of 1000 with data fills a "CloudInfo"
 * attribute map and the openCloud, isRenewal and isEvent flags. A code of 1212 clears all of them.
 * Both branches write the result into the shared deviceInfoMap and persist it through YRIPCHelper.
 * With any other code the map is left unchanged, yet it is still emitted to the next step.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.xlog.XLogHelper
import com.google.gson.reflect.TypeToken
import com.braderix.YRCXSDK
import com.braderix.yripc.bean.BaseResponse
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import rx.Observable

internal class PackInfoMapLambda(
    private val deviceId: String,
    private val deviceInfoMap: MutableMap<String, Any?>
) : (BaseResponse<Map<*, *>>?) -> Observable<Map<String, Any?>> {

    /**
     * 定义一个属性嵌套实现
     */
    private object GetPackInfoMapDataMap : TypeToken<MutableMap<String?, Any?>?>()

    /**
     * 获取相关套餐信息
     */
    override fun invoke(
        baseResponse: BaseResponse<Map<*, *>>?
    ): Observable<Map<String, Any?>> {
        if (baseResponse?.code == 1000 && baseResponse.data != null) {
            // The data is round-tripped through JSON so that an untyped map becomes a string-keyed
            // mutable map; a null result falls back to an empty map below.
            val mutableMap = JsonConvertUtil.convertData(
                JsonConvertUtil.convertToJson(baseResponse.data), GetPackInfoMapDataMap
            )

            // 进行处理
            val nextMap = mutableMap?.toMutableMap() ?: mutableMapOf()

            // Numeric fields arrive as doubles, so each is read as a double and truncated to Int.
            val endTime = DataFormatUtil.parseParamAsDouble(nextMap, "end_time").toInt()
            val fileTime = DataFormatUtil.parseParamAsDouble(nextMap, "file_time").toInt()
            val status = DataFormatUtil.parseParamAsDouble(nextMap, "status").toInt()
            val isEvent = DataFormatUtil.parseParamAsDouble(nextMap, "is_event").toInt()
            // level and zone are read as strings and then parsed, unlike the fields above that are
            // read as doubles.
            val level = DataFormatUtil.parseDouble(
                DataFormatUtil.parseParamAsString(
                    nextMap, "level"
                )
            ).toInt()
            val deviceZone = DataFormatUtil.parseDouble(
                DataFormatUtil.parseParamAsString(
                    nextMap, "zone"
                )
            )
            // The zone offset is applied as hours. With zone 8 and a current time of
            // 1,700,000,000,000 ms, the comparison value is (1.7e12 + 28,800,000) / 1000 =
            // 1,700,028,800 s, so the plan is open only if end_time is greater.
            val currentStamp = System.currentTimeMillis().toDouble()
            // 套餐结束时间（秒）与按设备时区换算后的当前时间（秒）比较
            val isOpenCloud = endTime > (currentStamp + 3600 * deviceZone * 1000L) / 1000L

            XLogHelper.i(
                YRDeviceCacheManager.TAG,
                "-->> getPackInfoMap deviceId:$deviceId" +
                        " deviceZone:$deviceZone isOpenCloud:$isOpenCloud"
            )

            // dayNum = file_time
            val cloudInfoLocalMap = mutableMapOf<String, Any?>()
            cloudInfoLocalMap["enable"] = isOpenCloud
            cloudInfoLocalMap["dayNum"] = fileTime
            cloudInfoLocalMap["status"] = status
            cloudInfoLocalMap["eventType"] = isEvent
            cloudInfoLocalMap["level"] = level

            // 更新到设备属性中
            YRIPCHelper.updateSingleAttr(
                deviceId, "CloudInfo", cloudInfoLocalMap
            )

            // isEvent comes from level == 1, not from is_event; is_event goes only into CloudInfo
            // as eventType.
            deviceInfoMap["openCloud"] = isOpenCloud

            // 套餐状态
            deviceInfoMap["isRenewal"] = status != 0
            deviceInfoMap["isEvent"] = level == 1

            YRIPCHelper.updateDeviceInfoMap(
                true, YRCXSDK.getUserPassword(), deviceId, deviceInfoMap
            )
        } else if (baseResponse?.code == 1212) {
            // Code 1212 clears all three flags and sets only "enable" to false in CloudInfo.
            deviceInfoMap["openCloud"] = false  // 关闭云服务
            deviceInfoMap["isRenewal"] = false  // 关闭续费
            deviceInfoMap["isEvent"] = false    // 不是事件存储视频

            YRIPCHelper.updateSingleAttr(
                deviceId, "CloudInfo", mapOf("enable" to false)
            )

            YRIPCHelper.updateDeviceInfoMap(
                true, YRCXSDK.getUserPassword(), deviceId, deviceInfoMap
            )
        }

        // 返回更新的属性
        return Observable.just(deviceInfoMap)
    }
}
