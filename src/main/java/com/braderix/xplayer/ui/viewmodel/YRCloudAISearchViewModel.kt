/*
 * Holds the state for a paged cloud AI search list and for the device's cloud storage status, all
 * exposed as LiveData. queryAIDeviceList requests one page and turns each returned item into a
 * RecFragment. It then advances pageNum, sets haveNoMoreData, and either replaces or extends
 * searchResults, with loading raised around the request. queryCloudStorageInfo merges subscription
 * fields into cloudStorageInfo. Both read the callback map through DataFormatUtil and branch on
 * its numeric code.
 */
package com.braderix.xplayer.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.dorbevo.common.utils.configure.CountryUtil
import com.braderix.xplayer.extension.setLiveDataValue
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRPlatformApi
import com.braderix.xplayer.widget.eventbar.bean.RecFragment

class YRCloudAISearchViewModel : ViewModel() {
    val tag = YRCloudAISearchViewModel::class.java.simpleName
    val searchResults: MutableLiveData<List<RecFragment>> = MutableLiveData()
    val cloudStorageInfo = MutableLiveData<Map<String, Any?>>(emptyMap())
    val haveNoMoreData = MutableLiveData(false)
    val loading = MutableLiveData(false)
    /**
     * The next page to request starts at 1 and advances only after a response whose code is 1000.
     */
    val pageNum = MutableLiveData(1)
    val totalCount = MutableLiveData(0)

    fun queryAIDeviceList(
        deviceId: String,
        date: String,
        rows: Int,
        keyWord: String,
        dayNum: Int,
        isResetReq: Boolean
    ) {
        // A reset ignores the stored page, so the search restarts from page 1 whatever was loaded
        // before.
        var pageNumVal = pageNum.value ?: 1
        if (isResetReq) {
            pageNumVal = 1
        }

        // loading is cleared at the end of the callback for every code, so a failed response still
        // ends the loading state.
        setLiveDataValue(loading, true)
        YRPlatformApi.queryAIDeviceList(
            deviceId = deviceId,
            date = date,
            direction = "desc",
            zone = CountryUtil.getZone(),
            rows = rows,
            keyWord = keyWord,
            page = pageNumVal,
            dayNum = dayNum
        ) {
            // Everything below, except clearing loading, runs only when code is 1000. Other codes
            // leave the page, results and total unchanged.
            val code = DataFormatUtil.parseParamAsDouble(it, "code").toInt()
            if (code == 1000) {
                val data = DataFormatUtil.parseParamAsMap(it, "data")
                val list = DataFormatUtil.parseParamAsList<Map<String, Any?>>(data, "list")
                val total = DataFormatUtil.parseParamAsDouble(data, "total").toInt()
                totalCount.postValue(total)
                val fragments = list.map { item ->
                    val deviceTimeStamp = DataFormatUtil.parseParamAsDouble(item, "device_time").toLong()
                    val aiFile = DataFormatUtil.parseParamAsString(item, "files")
                    val deviceId = DataFormatUtil.parseParamAsString(item, "uuid")
                    val aiText = DataFormatUtil.parseParamAsString(item, "ai_text")
                    val aiTypes = DataFormatUtil.parseParamAsList<Double>(item, "ai_types")
                        .map { typeDouble -> typeDouble.toInt() }
                    // device_time is multiplied by 1000 before the UTC day-start lookup and the
                    // result is divided by 1000, so the difference stays in device_time's units.
                    // For example, an item 3600 past its UTC day start gets startTime 3600.
                    val dayStartTimeStamp =
                        DateTimeUtil.getUtcDayStartTimeStamp(deviceTimeStamp * 1000) / 1000
                    val startTimeOfTheDay = (deviceTimeStamp - dayStartTimeStamp).toInt()
                    YRLog.e(
                        tag,
                        "-->> queryAIDeviceList deviceId $deviceId deviceTime $deviceTimeStamp " +
                                "${DateTimeUtil.getUtcTimeString(deviceTimeStamp * 1000, "yyyyMMdd_HHmmss")} " +
                                "dayStartTime $dayStartTimeStamp  startTime: $startTimeOfTheDay "
                    )

                    // The same ai_types drive the event list, set, title, icons and priority text.
                    // The title becomes an empty string when no application is available.
                    val typeList = PlayerHelper.convertMsgTypesToEventTypes(aiTypes)
                    val typeSet = PlayerHelper.convertMsgTypesToEventTypeSet(aiTypes)
                    val typeNameText = YRActivityManager.getApplication()?.let {
                        PlayerHelper.getEventTitleText(
                            it, PlayerHelper.getMsgTypeTitles(typeList)
                        )
                    } ?: ""
                    val typeIcons = PlayerHelper.getMsgTypeIcons(typeList)
                    val typePriority = PlayerHelper.getEventCodeText(typeList)

                    RecFragment(
                        startTime = startTimeOfTheDay,
                        thumbnail = aiFile,
                        title = typeNameText,
                        eventInfo = aiText,
                        dayStartTime = dayStartTimeStamp,
                        eventAllType = typeSet,
                        eventAITypeIconList = typeIcons,
                        eventType = typePriority
                    )
                }
                // Example: requesting page 3 with rows 20 and receiving 12 items stores page 4 and
                // sets haveNoMoreData to true, because 12 < 20.
                pageNum.postValue(pageNumVal + 1)
                haveNoMoreData.postValue(fragments.size < rows) //是否还有更多数据
                if (isResetReq) {
                    searchResults.postValue(fragments)
                } else {
                    // Appending works on a copy, so the previously published list object is not
                    // changed in place.
                    val originList: MutableList<RecFragment> =
                        searchResults.value?.toMutableList() ?: mutableListOf()
                    originList.addAll(fragments)
                    searchResults.postValue(originList)
                }
                YRLog.d(
                    tag,
                    "-->> queryAIDeviceList RecFragment:$fragments  haveNoMoreSearchData:${haveNoMoreData.value}"
                )
            }
            setLiveDataValue(loading, false)
        }
    }

    fun queryCloudStorageInfo(deviceId: String, isOwner: Boolean) {
        YRPlatformApi.queryCloudStorageInfo(deviceId, isOwner) {
            val code = DataFormatUtil.parseParamAsDouble(it, "code").toInt()
            // Starts from a copy of the current info, so keys set by earlier calls remain unless
            // they are overwritten here.
            val map = (cloudStorageInfo.value ?: emptyMap()).toMutableMap()
            when (code) {
                1000 -> {
                    val data = DataFormatUtil.parseParamAsMap(it, "data")
                    val endTime = DataFormatUtil.parseParamAsDouble(data, "end_time").toInt()
                    val fileTime = DataFormatUtil.parseParamAsDouble(data, "file_time").toInt()
                    val status = DataFormatUtil.parseParamAsDouble(data, "status").toInt()
                    val isEvent = DataFormatUtil.parseParamAsDouble(data, "is_event").toInt()
                    // end_time is compared with the current time in seconds. An end_time one hour
                    // ahead makes enable true, and one already passed makes it false.
                    val isValid = endTime > System.currentTimeMillis() / 1000
                    map["enable"] = isValid
                    map["dayNum"] = fileTime
                    map["status"] = status
                    map["eventType"] = isEvent
                }

                // These codes only set enable to false and keep dayNum, status and eventType from
                // any earlier success. Any other code republishes the map unchanged.
                1212,
                1106,
                1107 -> {
                    map["enable"] = false
                }
            }
            setLiveDataValue(cloudStorageInfo, map)
        }

    }
}
