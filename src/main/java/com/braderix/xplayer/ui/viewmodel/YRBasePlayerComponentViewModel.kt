/*
 * Backs the player screens: it holds the LiveData that the UI observes, loads cloud playback
 * lists, event messages and free-cloud state through YRPlatformApi, reads device cloud settings
 * through YRIPCApi, and runs countdown timers. Most loaders send a request with a callback, treat
 * a response "code" of 1000 as success, map the response maps into model objects, and publish them
 * with setValueOnMainThread or postValue instead of assigning value directly. Shared state sits in
 * per-day period caches keyed by a UTC "yyyy-MM-dd" string, a per-device cache of raw event maps,
 * and the msgListCache accumulator. The flags loadingEventMsg, loadingNcEventMsg and loadCanceled
 * stop a second load from starting while one is running. Each timer start cancels the previous
 * task of the same kind, so at most one of each kind runs at a time.
 */
package com.braderix.xplayer.ui.viewmodel

import com.braderix.xplayer.ui.viewmodel.syncMediaStore as syncMediaStoreFile
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.CountDownTask
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.google.gson.reflect.TypeToken
import com.dorbevo.common.utils.configure.CountryUtil
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.bean.ABtestCloudModel
import com.braderix.xplayer.bean.CloudFilePreSignRequest
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.bean.EventAllMsgModel
import com.braderix.xplayer.bean.EventMsgModel
import com.braderix.xplayer.bean.PlatformDeviceModel
import com.braderix.xplayer.bean.getDeviceModel
import com.braderix.xplayer.extension.setValueOnMainThread
import com.braderix.xplayer.p2p.YRIPCApi
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRDeviceManager
import com.braderix.xplayer.ui.repository.YRPlatformApi
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.eventbar.bean.RecFragment
import com.braderix.xplayer.widget.itemdelegate.YRPlayerTimeSelectingModel
import com.braderix.xplayer.widget.timebar.bean.PeriodTime
import com.braderix.xplayer.widget.timebar.bean.checkFilterTypeExist
import com.braderix.xplayer.widget.timelineview.TimelineEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Open so that subclasses can override setTag, clearState and clearRecordDateMap. Most LiveData
 * here are typed Any or Any?, so observers must cast the value to the type that the writing method
 * stores.
 */
open class YRBasePlayerComponentViewModel : ViewModel() {

    /**
     * Used as the log tag by every method here; setTag rewrites it with a device id suffix so log
     * lines from different devices can be told apart.
     */
    var TAG = javaClass.simpleName

    /**
     * Reset to "" by clearState; no other method here writes it.
     */
    val labelLiveData = MutableLiveData<Any>("")

    /**
     * Holds the elapsed recording seconds counted by startRecordingCountdown; both clearState and
     * each new recording start put it back to 0.
     */
    val indexLiveData = MutableLiveData<Any>(0)

    /**
     * Filled by queryDevices with every device except the current one, online devices first.
     */
    val devicesLiveData = MutableLiveData<Any>(emptyList<PlatformDeviceModel>())

    /**
     * Reset to null by clearState.
     */
    val msgSelectLiveData = MutableLiveData<Any?>()

    /**
     * Reset by clearState to an empty map typed Map<String, Any>, which the Any element type
     * allows even though the initial value is a Map<String, PlatformDeviceModel>.
     */
    val deviceMapLiveData = MutableLiveData<Any>(emptyMap<String, PlatformDeviceModel>())

    /**
     * Has no initial value, so observers see nothing until clearState sets it to "".
     */
    val dateLiveData = MutableLiveData<Any>()

    val titleLiveData = MutableLiveData<Any?>()

    val playingLiveData = MutableLiveData<Any>(false)

    /**
     * Not written by any method in this class; subclasses or the UI set it.
     */
    val cloudReadyLiveData = MutableLiveData<Any>(false)

    /**
     * Receives the "data" map of the device's CloudInfo setting from queryCloudStorageInfo, or
     * {"enable" to false} when the asynchronous request reports a false state.
     */
    val cloudInfoLiveData = MutableLiveData<Any>(emptyMap<String, Any>())

    val cloudStorageLiveData = MutableLiveData<Any>(emptyMap<String, Any>())

    /**
     * Set to true as soon as either CloudInfo request in queryCloudStorageInfo answers, whether or
     * not that request succeeded.
     */
    val cloudLoadedLiveData = MutableLiveData<Any>(false)

    // 云回放视频列表
    val cloudVideoListLiveData = MutableLiveData<PlaybackVideoListResponse?>()

    /**
     * Posted true when a message-day cloud list response arrives in loadCloudVideoListForMsg;
     * nothing here sets it back to false.
     */
    val msgLoadingLiveData = MutableLiveData<Any>(false)

    // 消息详情视频列表
    val msgVideoListLiveData = MutableLiveData<PlaybackVideoListResponseForMsg?>()

    /**
     * Receives List<EventMsgModel> from loadEventMsgList and from loadTimeLineEventMsgList; the
     * two writers share the loadingEventMsg guard.
     */
    val eventMsgListLiveData = MutableLiveData<Any?>()
    /**
     * Receives the List<EventAllMsgModel> built by loadAllEventMsgList.
     */
    val eventMsgNcLiveData = MutableLiveData<Any?>()
    /**
     * Raw event maps per device id, appended page by page by loadRangeWithPagination and read by
     * calculateUncoveredRanges and matchEventsFromCache. Nothing in this class removes entries, so
     * the cache for a device keeps growing across days and requests.
     */
    private val eventMsgCache = mutableMapOf<String, MutableList<Map<String, Any>>>()

    /**
     * Set true before a message delete or a cloud list request, and false when that request's
     * callback runs.
     */
    val loadingLiveData = MutableLiveData<Any?>(false)

    val progressLiveData = MutableLiveData<Any?>(0F)

    val playerTitleLiveData = MutableLiveData<Any?>("")

    val msgItemListLiveData = MutableLiveData<Any?>()
    val msgLoadingFlagLiveData = MutableLiveData<Any?>()
    val playOptionLiveData = MutableLiveData<Any?>()
    /**
     * Hour rows of the time picker; updateTimeSelectingEnable and clearTimeSelection change the
     * flags on the row objects in place and then assign a new list so observers are notified.
     */
    val timeSelectingLiveData = MutableLiveData<List<YRPlayerTimeSelectingModel>?>()
    /**
     * Hour rows for events; only updateEventTimeEnable changes them here.
     */
    val eventTimeLiveData = MutableLiveData<List<YRPlayerTimeSelectingModel>?>()
    val loadingCloudLiveData = MutableLiveData<Any?>(false)
    val cloudVisibleLiveData = MutableLiveData<Any?>(false)
    val recordDateMapLiveData = MutableLiveData<Any?>()
    /**
     * Receives the "list" array from getCloudRecDay, or an empty list when the request fails, so
     * an observer always gets a value after each call.
     */
    val cloudRecDayLiveData = MutableLiveData<Any?>()
    val cloudSelectLiveData = MutableLiveData<Any?>()
    val msgOptLiveData = MutableLiveData<Any?>()
    /**
     * 0 means no pending free cloud and 1 means pending, both set by queryFreeCloudExist;
     * freeCloudCreate sets 2 after a successful create.
     */
    val freeCloudStatusLiveData = MutableLiveData<Any?>(0)
    /**
     * Total remaining seconds of active SIM data cloud packages, computed by
     * querySimDataCloudList.
     */
    val recCountLiveData = MutableLiveData<Any?>(0)
    /**
     * Posted true whenever the SIM data cloud list response arrives, including failed responses.
     */
    val msgFlagLiveData = MutableLiveData<Any?>(false)
    val cloudInitLiveData = MutableLiveData<Any?>(false)
    val autoPlayLiveData = MutableLiveData<Any?>(false)
    /**
     * Set true when the cloud video list response arrives in loadCloudVideoList, regardless of its
     * code.
     */
    val cloudPresentLiveData = MutableLiveData<Any?>(false)
    val isRecordLiveData = MutableLiveData<Any?>(false)
    /**
     * Set true when an event list response arrives; no method here sets it back to false.
     */
    val eventLoadingLiveData = MutableLiveData<Any?>(false)
    /**
     * Receives the thumbnail-only event list from loadEventMsgListForNC.
     */
    val eventMsgLiveData = MutableLiveData<Any?>()
    /**
     * The event list shown to the user, written by loadMsgEventItemList,
     * loadMsgEventItemListRecursion and loadAllEventMsgItemList.
     */
    val eventAllLiveData = MutableLiveData<List<EventAllMsgItemModel>?>()
    /**
     * Turned off when a cloud video list response arrives in loadCloudVideoList.
     */
    val audioOnLiveData = MutableLiveData<Any?>(true)
    val enabledLiveData = MutableLiveData<Any?>(true)

    /**
     * Period lists per UTC day string ("yyyy-MM-dd") for cloud playback. Only non-empty,
     * already-filtered lists are stored, so an empty response keeps the earlier list for that day.
     * hasCachedCloudDay reads the same keys.
     */
    private val cloudDayCache = mutableMapOf<String, List<PeriodTime>>()
    /**
     * Same role as cloudDayCache but filled only by loadCloudVideoListForMsg, so the message
     * playback list and the cloud playback list never overwrite each other.
     */
    private val msgDayCache = mutableMapOf<String, List<PeriodTime>>()

    /**
     * Accumulator for loadMsgEventItemListRecursion. This same list instance is what gets
     * published to eventAllLiveData, and this class never clears it, so a later load appends to
     * whatever it already holds.
     */
    val msgListCache = mutableListOf<EventAllMsgItemModel>()

    /**
     * Guard shared by loadEventMsgList and loadTimeLineEventMsgList: while it is true, both return
     * without sending a request. It is cleared only inside their response paths.
     */
    private var loadingEventMsg = false
    /**
     * Guard for loadEventMsgListForNC only; it is cleared when the response callback runs.
     */
    private var loadingNcEventMsg = false

    /**
     * True from startLowPowerPlayTask until that countdown reaches zero or stopLowPowerPlayTask
     * runs; only this class can change it.
     */
    var isLowPowerPlaying = false
        private set
    /**
     * At most one of each task exists, because every start method cancels and replaces the
     * previous task of its kind.
     */
    private var lowPowerPlayTask: CountDownTask? = null
    private var webrtcSeekPlayTask: CountDownTask? = null
    private var appIconTask: CountDownTask? = null
    /**
     * The coroutine that drives the recording seconds counter; cancelling it stops the flow below.
     */
    private var recordingCountdownJob: Job? = null

    /**
     * Stop flag for loadMsgEventItemListRecursion: while it is true, every response is dropped at
     * once. The recursion sets it when it finishes, so resetLoadCanceled(false) is needed before
     * the next recursive load can publish anything.
     */
    var loadCanceled = false

    /**
     * Example: deviceId "A1" in a subclass named Foo gives TAG "Foo-A1".
     */
    open fun setTag(deviceId: String) {
        TAG = javaClass.simpleName + "-" + deviceId
    }

    /**
     * Resets only the label, index, selection, device map, date and title values, plus the record
     * date map. Cloud lists, event lists and the caches keep their contents. It uses value, so it
     * must run on the main thread.
     */
    open fun clearState() {
        labelLiveData.value = ""
        indexLiveData.value = 0
        msgSelectLiveData.value = null
        deviceMapLiveData.value = emptyMap<String, Any>()
        dateLiveData.value = ""
        titleLiveData.value = ""
        // Called through the open method so that a subclass override runs as part of clearState.
        clearRecordDateMap()
    }

    /**
     * Does nothing when the list is null or empty. Otherwise each row is turned both disabled and
     * unselected, and the same row objects are placed in a new list so that the assignment
     * notifies observers.
     */
    fun clearTimeSelection() {
        if (!timeSelectingLiveData.value.isNullOrEmpty()) {
            timeSelectingLiveData.value =
                timeSelectingLiveData.value?.map {
                    it.enable = false
                    it.selected = false
                    it
                }
        }
    }

    open fun clearRecordDateMap() {
        recordDateMapLiveData.value = emptyMap<String, Boolean>()
    }

    /**
     * limitPlayTime is in seconds; 2.5 becomes a 2500 ms countdown with 1000 ms ticks. The
     * callback runs only on a tick whose remaining time is at or below zero. Any earlier app icon
     * countdown is cancelled first, so only the newest callback can fire.
     */
    fun startAppIconTask(limitPlayTime: Double, scene: String = "", callback: () -> Unit) {
        YRLog.d(TAG, "-->> startAppIconTask limitPlayTime $limitPlayTime scene:$scene")
        stopAppIconTask(scene)
        CountDownTask().also { appIconTask = it }.startCountdown(
            (limitPlayTime * 1000L).toLong(), 1000L
        ) { leftTime ->
            if (leftTime <= 0) {
                callback()
            }
        }
    }

    /**
     * Sends the three values as one integer map to the middle-service route "setparamters",
     * logging them first.
     */
    fun updateDebug(cloudType: Int, freeCloudDay: Int, freeCloudStatus: Int) {
        val params = mutableMapOf<String, Int>()
        params["cloud_type"] = cloudType
        params["free_cloud_day"] = freeCloudDay
        params["free_cloud_status"] = freeCloudStatus
        YRLog.printLog(TAG, "-->> updateDebug 设置到YRBusiness的参数 $params")
        YRMiddleServiceManager.request("yrcx://yrbusiness/setparamters", params)
    }

    /**
     * Reports the URL through readyCallback, then downloads the file (StartDownVideoCallback):
     * progress in percent through processCallback, the end through endCallback (success, path).
     */
    fun startDownVideo(
        filePreSignRequest: CloudFilePreSignRequest,
        readyCallback: (data: Map<String, String>?) -> Unit,
        processCallback: (progress: Long) -> Unit,
        endCallback: (success: Boolean, data: Any?) -> Unit
    ) {
        // On failure this callback receives null, which leads to endCallback(false, null) below
        // without readyCallback ever being called.
        queryFilePreSignUrl(filePreSignRequest) { urlMap ->
            // the answer comes on a network thread; the callbacks update the screen
            viewModelScope.launch {
                // An empty map is treated like a failure, so readyCallback only ever receives a
                // map that holds at least one entry.
                if (urlMap.isNullOrEmpty()) {
                    endCallback(false, null)
                    return@launch
                }
                readyCallback(urlMap)
                // The download handler is built and immediately invoked with the same map that
                // readyCallback received; it is launched in viewModelScope, so it is cancelled
                // when the ViewModel is cleared.
                StartDownVideoCallback(filePreSignRequest, endCallback, this@YRBasePlayerComponentViewModel, { }, processCallback)(urlMap)
            }
        }
    }

    /**
     * Only the first entry of startTimeList is sent, and 0 is sent when the list is null or empty.
     * On code 1000 the callback gets a one-entry map whose key is a file name built from that
     * start time in milliseconds (120 becomes 120000) and whose value is the "url" field; any
     * other code gives null.
     */
    fun queryFilePreSignUrl(file: CloudFilePreSignRequest, callback: (data: Map<String, String>?) -> Unit) {
        val startTime = file.startTimeList?.firstOrNull() ?: 0L
        YRPlatformApi.getFilePreSignUrl(
            file.deviceId, file.userId, startTime,
            file.fileType, file.storage, file.bindType, file.filePrefix
        ) { map ->
            val code = DataFormatUtil.parseParamAsDouble(map, "code").toInt()
            if (code == 1000) {
                val mapData = DataFormatUtil.parseParamAsMap(map, "data")
                val url = DataFormatUtil.parseParamAsString(mapData, "url")
                YRLog.d(TAG, "-->> queryFilePreSignUrl url $url")
                callback(mapOf(PlayerFileUtil.buildUtcTimestampFileName(startTime * 1000L, "") to url))
            } else {
                callback(null)
            }
        }
    }

    /**
     * Sends the same request as queryFilePreSignUrl, but the file name key is built from
     * deviceTime instead of the request's first start time, so the name follows the message's
     * device time while the URL is still looked up by start time.
     */
    fun queryFilePreSignUrlForMsg(
        deviceTime: Long,
        file: CloudFilePreSignRequest,
        callback: (data: Map<String, String>?) -> Unit
    ) {
        val startTime = file.startTimeList?.firstOrNull() ?: 0L
        YRPlatformApi.getFilePreSignUrl(
            file.deviceId, file.userId, startTime,
            file.fileType, file.storage, file.bindType, file.filePrefix
        ) { map ->
            val code = DataFormatUtil.parseParamAsDouble(map, "code").toInt()
            if (code == 1000) {
                val mapData = DataFormatUtil.parseParamAsMap(map, "data")
                val url = DataFormatUtil.parseParamAsString(mapData, "url")
                callback(mapOf(PlayerFileUtil.buildUtcTimestampFileName(deviceTime * 1000L, "") to url))
            } else {
                callback(null)
            }
        }
    }

    /**
     * Only a code 1000 response changes freeCloudStatusLiveData: 1 when "free_cloud_pending" is
     * true, otherwise 0. A failed request leaves the earlier status in place.
     */
    fun queryFreeCloudExist(deviceId: String) {
        YRPlatformApi.queryFreeCloudExist(deviceId) { map ->
            val code = DataFormatUtil.parseParamAsDouble(map, "code").toInt()
            if (code == 1000) {
                val mapData = DataFormatUtil.parseParamAsMap(map, "data")
                val freeCloudPending =
                    DataFormatUtil.parseParamAsBoolean(mapData, "free_cloud_pending")
                freeCloudStatusLiveData.setValueOnMainThread(if (freeCloudPending) 1 else 0)
            }
        }
    }

    /**
     * In the AB test path, the last AB subscription is requested and the free cloud query is sent
     * right away, without waiting for that answer. In the other path, the user info is checked
     * with checkAbSubscribe first, and the free cloud query is sent only when that check passes.
     */
    fun queryHaveFreeCloud(deviceId: String, isABTest: Boolean) {
        var abTest = isABTest
        val abTestCloudModel = ABtestCloudModel(deviceId)
        if (isABTest) {
            YRPlatformApi.queryLastAbTestSubscribe { response ->
                abTestCloudModel.hasPackage = checkAbSubscribe(response)
            }
            queryFreeCloudExist(deviceId)
            return
        }
        YRPlatformApi.queryUserInfo { response ->
            abTest = checkAbSubscribe(response)
            abTestCloudModel.hasPackage = abTest
            if (abTest) {
                queryFreeCloudExist(deviceId)
            }
        }
    }

    /**
     * Keeps items whose end_time lies in the future and whose status is 1, then adds up their
     * remaining seconds. Example with now = 1000: an item from 900 to 1600 has started and adds
     * 1600 − 1000 = 600; an item from 1200 to 1500 has not started and adds 1500 − 1200 = 300; the
     * total posted is 900.
     */
    fun querySimDataCloudList(simId: String) {
        YRPlatformApi.querySimDataCloudList(simId, 1) { map ->
            msgFlagLiveData.postValue(true)
            val code = DataFormatUtil.parseParamAsDouble(map, "code").toInt()
            if (code == 1000) {
                val mapList = DataFormatUtil.parseParamAsList<Map<String, Any>>(map, "data")
                val claudList = mapList.filter { item ->
                    DataFormatUtil.parseParamAsDouble(item, "end_time").toInt() - (System.currentTimeMillis() / 1000L) > 0 &&
                            DataFormatUtil.parseParamAsDouble(item, "status").toInt() == 1
                }
                val recCount = claudList.sumOf { item ->
                    if ((System.currentTimeMillis() / 1000L) > DataFormatUtil.parseParamAsDouble(item, "start_time").toInt()) {
                        val endTime = DataFormatUtil.parseParamAsDouble(item, "end_time").toInt()
                        (endTime - (System.currentTimeMillis() / 1000L)).toInt()
                    } else {
                        val endTime = DataFormatUtil.parseParamAsDouble(item, "end_time").toInt()
                        val startTime = DataFormatUtil.parseParamAsDouble(item, "start_time").toInt()
                        endTime - startTime
                    }
                }
                recCountLiveData.postValue(recCount)
            }
        }
    }

    /**
     * Uses value, so it must be called on the main thread; scene is used only in the log.
     */
    fun updatePlayerPlayOption(playOption: Int, scene: String) {
        YRLog.d(TAG, "-->> updatePlayerPlayOption scene $scene playOption $playOption")
        playOptionLiveData.value = playOption
    }

    /**
     * Same pattern as startAppIconTask: the seconds are converted to a millisecond countdown with
     * 1000 ms ticks, the previous seek task is cancelled, and the callback runs once the remaining
     * time reaches zero.
     */
    fun startWebrtcSDCardSeekPlayTask(limitPlayTime: Double, scene: String, callback: () -> Unit) {
        YRLog.d(TAG, "-->> startWebrtcSDCardSeekPlayTask limitPlayTime $limitPlayTime scene:$scene")
        stopWebrtcSDCardSeekPlayTask(scene)
        CountDownTask().also { webrtcSeekPlayTask = it }.startCountdown(
            (limitPlayTime * 1000L).toLong(), 1000L
        ) { leftTime ->
            if (leftTime <= 0) {
                callback()
            }
        }
    }

    /**
     * When no task is running, this only logs; the field is cleared so the next start begins
     * fresh.
     */
    fun stopAppIconTask(scene: String = "") {
        YRLog.d(TAG, "-->> stopAppIconTask scene:$scene")
        appIconTask?.cancelCountdown()
        appIconTask = null
    }

    /**
     * When no seek task is running, this only logs.
     */
    fun stopWebrtcSDCardSeekPlayTask(scene: String) {
        YRLog.d(TAG, "-->> stopWebrtcSDCardSeekPlayTask scene:$scene")
        webrtcSeekPlayTask?.cancelCountdown()
        webrtcSeekPlayTask = null
    }

    /**
     * The top-level function takes the path first and the media type second, the reverse of this
     * method's parameters. It runs in viewModelScope, so it is cancelled if the ViewModel is
     * cleared.
     */
    fun syncMediaStore(mediaType: String, path: String, relativeSubFolder: String) {
        viewModelScope.launch {
            syncMediaStoreFile(path, mediaType, relativeSubFolder)
        }
    }

    /**
     * Pass false before starting loadMsgEventItemListRecursion; pass true to make responses still
     * in flight stop the recursion.
     */
    fun resetLoadCanceled(value: Boolean) {
        loadCanceled = value
    }

    /**
     * A null or empty list disables every hour row. Otherwise, after invalid records are filtered
     * out, row time h covers the seconds h*3600 to (h+1)*3600 − 1. Example: h = 2 gives 7200 to
     * 10799. A fragment starting at 7000 with duration 500 enables it because 7200 falls inside
     * 7000 to 7500. A null LiveData value stays null.
     */
    fun updateTimeSelectingEnable(videoList: List<RecFragment>?) {
        if (videoList.isNullOrEmpty()) {
            timeSelectingLiveData.value =
                timeSelectingLiveData.value?.map {
                    it.enable = false
                    it
                }
            return
        }

        val finalList = YREventBarViewRepository.filterInvalidRecord(videoList)
        timeSelectingLiveData.value = timeSelectingLiveData.value?.map {
            val hourStart = it.time * 3600L
            val hourEnd = (it.time + 1) * 3600L - 1
            // 检查重叠：片段落在小时内，或小时起点/终点落在片段内
            val hasOverlap = finalList.any { fragment ->
                (fragment.startTime >= hourStart && fragment.startTime + fragment.duration < hourEnd) ||
                        (hourStart >= fragment.startTime && hourStart < (fragment.startTime + fragment.duration)) ||
                        (hourEnd >= fragment.startTime && hourEnd < (fragment.startTime + fragment.duration))
            }
            it.enable = hasOverlap
            it
        }
    }

    /**
     * Works like updateTimeSelectingEnable but against event start times. Example: row 1 covers
     * 3600 to 7199, so an event starting at 3600 enables it, and one starting at exactly 7199 does
     * not, because the upper bound is compared with a strict less-than.
     */
    fun updateEventTimeEnable(eventAllMsgItemModelList: List<EventAllMsgItemModel>?) {
        if (eventAllMsgItemModelList.isNullOrEmpty()) {
            eventTimeLiveData.value =
                eventTimeLiveData.value?.map {
                    it.enable = false
                    it
                }
            return
        }

        eventTimeLiveData.value = eventTimeLiveData.value?.map {
            val hourStart = it.time * 3600L
            val hourEnd = (it.time + 1) * 3600L - 1
            // 检查重叠
            val hasOverlap = eventAllMsgItemModelList.any { fragment ->
                (fragment.startTime >= hourStart && fragment.startTime < hourEnd) ||
                        (hourStart >= fragment.startTime && hourStart < fragment.startTime) ||
                        (hourEnd >= fragment.startTime && hourEnd < fragment.startTime)
            }
            it.enable = hasOverlap
            it
        }
    }

    /**
     * Returns true only for a code 1000 response whose "ab_subscribe_cloud_info" has is_delete
     * other than 1 and an end_time, in epoch seconds, later than now. Any other code returns false
     * straight away.
     */
    internal fun checkAbSubscribe(map: Map<String, Any?>): Boolean {
        val code = DataFormatUtil.parseParamAsDouble(map, "code").toInt()
        if (code != 1000) {
            return false
        }
        val data = DataFormatUtil.parseParamAsMap(map, "data")
        if (data.isEmpty() && data.containsKey("ab_subscribe_cloud_info").not()) {
            return false
        }
        val cloudInfo = DataFormatUtil.parseParamAsMap(data, "ab_subscribe_cloud_info")
        val isDelete = DataFormatUtil.parseParamAsDouble(cloudInfo, "is_delete").toInt() == 1
        val endTime = DataFormatUtil.parseParamAsDouble(cloudInfo, "end_time").toLong()
        val notExpired = endTime > (System.currentTimeMillis() / 1000L)
        return isDelete.not() && notExpired
    }

    /**
     * The query window runs from dayStartTime to 86400 seconds later. dayStartTime is derived from
     * the UTC day start of beginTime, while item offsets below are measured from the UTC day start
     * itself.
     */
    fun loadAllEventMsgList(deviceId: String, beginTime: Long, items: List<RecFragment>?) {
        val dayUtcStartTime = (DateTimeUtil.getUtcDayStartTimeStamp(beginTime * 1000L) / 1000L)
        val dayStartTime = (DateTimeUtil.getDayStartTimeStamp(dayUtcStartTime * 1000L) / 1000L)
        val dayEndTime = dayStartTime + 24 * 60 * 60
        YRLog.i(
            TAG,
            "-->> loadAllEventMsgList beginTime:$beginTime dayUtcStartTime:$dayUtcStartTime dayStartTime:${dayStartTime} dayEndTime:$dayEndTime"
        )
        YRPlatformApi.queryAllEventMsgList(deviceId, (dayStartTime), (dayEndTime)) { map ->
            val code = DataFormatUtil.parseParamAsDouble(map, "code").toInt()
            if (code == 1000) {
                val mapList = DataFormatUtil.parseParamAsList<Map<String, Any>>(map, "data")

                val list = mapList.map {
                    val deviceTime = DataFormatUtil.parseParamAsDouble(it, "device_time").toLong()
                    val type = DataFormatUtil.parseParamAsDouble(it, "type").toInt()
                    var aiTypes = DataFormatUtil.parseParamAsList<Any>(it, "ai_types").map { ai ->
                        (ai as Number).toDouble().toInt()
                    }.toMutableList()
                    YRLog.i(TAG, "-->> loadAllEventMsgList type:$type  aiTypes:$aiTypes")
                    // Example: type 3 with ai_types [5] becomes [3, 5]; type 0 is never inserted,
                    // and a type already in the list is not added again.
                    if (!aiTypes.contains(type) && type != 0) {//type为0时，aitypes继续不加type
                        aiTypes.add(0, type)
                    }

                    // Seconds since the UTC day start, used to find the recording fragment that
                    // holds the event; when no fragment matches, the thumbnail key is "".
                    val realStart = (deviceTime - dayUtcStartTime).toInt()
                    val currentIndex = PlayerHelper.findRecFragment(realStart, items ?: emptyList())
                    val thumbnailCacheKey = currentIndex?.thumbnailCacheKey
                    EventAllMsgModel(
                        deviceId = deviceId,
                        deviceTime = deviceTime,
                        dayStartTime = dayUtcStartTime,
                        aiTypes = PlayerHelper.normalizeAiTypeList(aiTypes).toMutableList(),
                        type = PlayerHelper.getEventApiType(type, aiTypes),
                        thumbnailKey = thumbnailCacheKey ?: ""
                    )
                }
                // Published only for code 1000; a failed response leaves the earlier list in
                // place.
                eventMsgNcLiveData.setValueOnMainThread(list)
            }
        }
    }

    /**
     * The loading flag is cleared before the callback runs, and the callback gets true only for
     * code 1000.
     */
    fun deleteDeviceMsg(msgIds: String, deviceId: String, callback: (Boolean) -> Unit) {
        loadingLiveData.setValueOnMainThread(true)
        YRPlatformApi.deleteDeviceMsg(msgIds, deviceId) { map ->
            loadingLiveData.setValueOnMainThread(false)
            val code = DataFormatUtil.parseParamAsDouble(map, "code").toInt()
            callback(code == 1000)
        }
    }

    /**
     * On success the status moves to 2, the value observers see after a free cloud has been
     * created here.
     */
    fun freeCloudCreate(deviceId: String, callback: (Boolean) -> Unit) {
        YRPlatformApi.freeCloudCreate(deviceId) { map ->
            val code = DataFormatUtil.parseParamAsDouble(map, "code").toInt()
            if (code == 1000) {
                freeCloudStatusLiveData.setValueOnMainThread(2)
            }
            callback(code == 1000)
        }
    }

    fun loadCloudVideoList(
        deviceId: String,
        timestamp: Long,
        isOwner: Boolean,
        filterTypes: List<Int>? = null
    ) {
        // The UTC day start in milliseconds; it is sent to the server as "yyyyMMdd" and later used
        // as the cache key in "yyyy-MM-dd" form.
        val dayStartTime = DateTimeUtil.getUtcDayStartTimeStamp(1000L * timestamp)
        val bindType = YRPlatformApi.convertBindType(isOwner)
        val uid = XpConfigureManager.getSdkGrantedToken()
        YRLog.d(TAG, "-->> loadingOnShow loadCloudVideoList start")
        loadingLiveData.setValueOnMainThread(true)

        YRPlatformApi.queryCloudVideoList(
            deviceId,
            uid,
            DateTimeUtil.getUtcTimeString(dayStartTime, "yyyyMMdd"),
            bindType
        ) { map ->
            cloudPresentLiveData.setValueOnMainThread(true)
            // This and cloudPresentLiveData are set before the code is checked, so they change on
            // failed responses too.
            audioOnLiveData.setValueOnMainThread(false)
            val isSuccess: Boolean
            val fileType: String
            val filePrefix: String
            val storage: Int
            val fileInfo: List<PeriodTime>?
            var targetPeriod: PeriodTime? = null
            var seekTime = 0L

            val code = DataFormatUtil.parseParamAsDouble(map, "code").toInt()
            if (code == 1000) {
                val data = DataFormatUtil.parseParamAsMap(map, "data")
                DataFormatUtil.parseParamAsDouble(data, "filedate")
                fileType = DataFormatUtil.parseParamAsString(data, "filetype")
                filePrefix = DataFormatUtil.parseParamAsString(data, "file_prefix")
                storage = DataFormatUtil.parseParamAsDouble(data, "storage").toInt()
                val mapFileInfo = DataFormatUtil.parseParamAsList<Map<String, Any>>(data, "fileinfo")

                // 存入缓存
                val dateStr = DateTimeUtil.getUtcTimeString(dayStartTime, "yyyy-MM-dd")
                // The period list is built relative to dayStartTime and, when filterTypes is
                // non-empty, narrowed to periods that contain at least one of those types.
                var dayList = PlayerHelper.convertCloudVideoPeriodTimes(mapFileInfo, dayStartTime)
                if (!filterTypes.isNullOrEmpty()) {
                    dayList = dayList.filter {
                        it.checkFilterTypeExist(filterTypes)
                    }
                }
                // An empty result does not overwrite the cache, so fileInfo can be a list from an
                // earlier response for the same day, or null if the day was never cached.
                if (dayList.isNotEmpty()) {
                    cloudDayCache[dateStr] = dayList
                }
                fileInfo = cloudDayCache[dateStr]

                // Seeks to the requested moment if it lies inside the found period, otherwise to
                // the period's start. Example: timestamp 1000 gives 1000000 ms; if the found
                // period starts at 1200000 ms and does not contain it, the seek is 1200000 ms,
                // posted as 1200 seconds.
                targetPeriod = PlayerHelper.findPeriodTime(fileInfo ?: emptyList(), timestamp * 1000L)
                if (targetPeriod != null) {
                    seekTime = timestamp * 1000L
                    if (!PlayerHelper.isBetweenPeriodTime(seekTime, targetPeriod)) {
                        seekTime = targetPeriod.startTime.timeInMillis
                    }
                }
                isSuccess = true
            } else {
                fileType = ""
                isSuccess = false
                filePrefix = ""
                fileInfo = null
                // A failed response posts state 2 with no videos and a storage length of 7.
                storage = 7
            }

            // The first response creates the response object; every later response changes the
            // fields of that same object and posts it again, so an observer holding the earlier
            // reference sees its fields change.
            if (cloudVideoListLiveData.value == null) {
                cloudVideoListLiveData.postValue(
                    PlaybackVideoListResponse(
                        state = if (isSuccess) 1 else 2,
                        seekTime = seekTime / 1000L,
                        videoList = fileInfo,
                        fileType = fileType,
                        filePrefix = filePrefix,
                        storageLength = storage,
                        deviceId = deviceId,
                        userId = uid,
                        bindType = bindType,
                        videoIsFound = PlayerHelper.checkVideoIsFound(timestamp, targetPeriod)
                    )
                )
            } else {
                cloudVideoListLiveData.postValue(cloudVideoListLiveData.value?.also { response ->
                    response.state = if (isSuccess) 1 else 2
                    response.seekTime = seekTime / 1000L
                    response.videoList = fileInfo
                    response.fileType = fileType
                    response.filePrefix = filePrefix
                    response.storageLength = storage
                    response.deviceId = deviceId
                    response.userId = uid
                    response.bindType = bindType
                    response.videoIsFound = PlayerHelper.checkVideoIsFound(timestamp, targetPeriod)
                })
            }
            YRLog.d(TAG, "-->> loadingOnShow loadCloudVideoList end")
            loadingLiveData.setValueOnMainThread(false)
        }
    }

    /**
     * Follows loadCloudVideoList, but it stores periods in msgDayCache, flags msgLoadingLiveData
     * instead of the cloud presence and audio values, adds dayStartTime to the response, and sets
     * no videoIsFound.
     */
    fun loadCloudVideoListForMsg(
        deviceId: String,
        timestamp: Long,
        isOwner: Boolean,
        filterTypes: List<Int>? = null
    ) {
        val dayStartTime = DateTimeUtil.getUtcDayStartTimeStamp(1000L * timestamp)
        val bindType = YRPlatformApi.convertBindType(isOwner)
        val uid = XpConfigureManager.getSdkGrantedToken()
        YRLog.d(TAG, "-->> loadingOnShow loadCloudVideoList start")
        loadingLiveData.setValueOnMainThread(true)

        YRPlatformApi.queryCloudVideoList(
            deviceId,
            uid,
            DateTimeUtil.getUtcTimeString(dayStartTime, "yyyyMMdd"),
            bindType
        ) { map ->
            val code = DataFormatUtil.parseParamAsDouble(map, "code").toInt()
            msgLoadingLiveData.postValue(true)
            val isSuccess: Boolean
            val fileType: String
            val filePrefix: String
            val storage: Int
            val fileInfo: List<PeriodTime>?
            var seekTime = 0L

            if (code == 1000) {
                val data = DataFormatUtil.parseParamAsMap(map, "data")
                DataFormatUtil.parseParamAsDouble(data, "filedate")
                fileType = DataFormatUtil.parseParamAsString(data, "filetype")
                filePrefix = DataFormatUtil.parseParamAsString(data, "file_prefix")
                storage = DataFormatUtil.parseParamAsDouble(data, "storage").toInt()
                val mapFileInfo = DataFormatUtil.parseParamAsList<Map<String, Any>>(data, "fileinfo")

                // 存入缓存
                val dateStr = DateTimeUtil.getUtcTimeString(dayStartTime, "yyyy-MM-dd")
                var dayList = PlayerHelper.convertCloudVideoPeriodTimes(mapFileInfo, dayStartTime)
                if (!filterTypes.isNullOrEmpty()) {
                    dayList = dayList.filter {
                        it.checkFilterTypeExist(filterTypes)
                    }
                }
                if (dayList.isNotEmpty()) {
                    msgDayCache[dateStr] = dayList
                }
                // Falls back to a list cached by an earlier message-day response when this one
                // produced none.
                fileInfo = msgDayCache[dateStr]

                val targetPeriod = PlayerHelper.findPeriodTime(fileInfo ?: emptyList(), timestamp * 1000L)
                if (targetPeriod != null) {
                    seekTime = timestamp * 1000L
                    if (!PlayerHelper.isBetweenPeriodTime(seekTime, targetPeriod)) {
                        seekTime = targetPeriod.startTime.timeInMillis
                    }
                }
                isSuccess = true
            } else {
                fileType = ""
                isSuccess = false
                filePrefix = ""
                fileInfo = null
                storage = 7
            }

            // As in loadCloudVideoList, the first response creates the object and later ones
            // change and re-post that same instance.
            if (msgVideoListLiveData.value == null) {
                msgVideoListLiveData.postValue(
                    PlaybackVideoListResponseForMsg(
                        state = if (isSuccess) 1 else 2,
                        seekTime = seekTime / 1000L,
                        videoList = fileInfo,
                        fileType = fileType,
                        filePrefix = filePrefix,
                        storageLength = storage,
                        deviceId = deviceId,
                        userId = uid,
                        bindType = bindType,
                        dayStartTime = dayStartTime
                    )
                )
            } else {
                msgVideoListLiveData.postValue(msgVideoListLiveData.value?.also { response ->
                    response.state = if (isSuccess) 1 else 2
                    response.seekTime = seekTime / 1000L
                    response.videoList = fileInfo
                    response.fileType = fileType
                    response.filePrefix = filePrefix
                    response.storageLength = storage
                    response.deviceId = deviceId
                    response.userId = uid
                    response.bindType = bindType
                    response.dayStartTime = dayStartTime
                })
            }
            YRLog.d(TAG, "-->> loadingOnShow loadCloudVideoList end")
            loadingLiveData.setValueOnMainThread(false)
        }
    }

    /**
     * fileDate is the UTC day of timestamp in "yyyy-MM-dd" form; fileTime and bindType are sent
     * unchanged.
     */
    fun getCloudRecDay(deviceId: String, timestamp: Long, fileTime: Int, isOwner: Boolean) {
        val uid = XpConfigureManager.getSdkGrantedToken()
        val bindType = YRPlatformApi.convertBindType(isOwner)
        val fileDate = DateTimeUtil.getUtcTimeString(DateTimeUtil.getUtcDayStartTimeStamp(timestamp * 1000L), "yyyy-MM-dd")
        YRPlatformApi.getCloudRecDay(
            deviceId,
            uid,
            fileDate,
            fileTime,
            bindType
        ) { map ->
            YRLog.d(TAG, "-->> getCloudRecDay response:$map")
            val code = DataFormatUtil.parseParamAsDouble(map, "code").toInt()
            if (code == 1000) {
                val dataMap = DataFormatUtil.parseParamAsMap(map, "data")
                val resultList = DataFormatUtil.parseParamAsList<Any>(dataMap, "list")
                YRLog.d(TAG, "-->> getCloudRecDay dataMap:$dataMap  resultList:$resultList")
                // The raw "list" array is published without conversion, so observers receive
                // whatever element types the response holds.
                cloudRecDayLiveData.setValueOnMainThread(resultList)
            } else {
                cloudRecDayLiveData.setValueOnMainThread(emptyList<String>())
            }
        }
    }

    /**
     * Ignored while another event load that shares loadingEventMsg is running. The query runs from
     * startTime to the end of the UTC day, in ascending order, with at most rows results.
     */
    fun loadEventMsgList(
        deviceId: String,
        timestamp: Int,
        reallyStartTime: Int,
        rows: Int,
        items: List<RecFragment>?
    ) {
        if (loadingEventMsg) {
            return
        }
        loadingEventMsg = true
        val dayStartTime = DateTimeUtil.getUtcDayStartTimeStamp(timestamp * 1000L)
        // A negative reallyStartTime moves the start earlier: timestamp 5000 with −30 starts at
        // 4970; zero or positive values leave the start at timestamp.
        val startTime = if (reallyStartTime < 0) timestamp + reallyStartTime else timestamp
        YRPlatformApi.queryEventMsgList(
            deviceId,
            startTime,
            2,
            (dayStartTime / 1000).toInt() + 86400,
            rows,
            "ASC"
        ) {
            val code = DataFormatUtil.parseParamAsDouble(it, "code").toInt()
            if (code == 1000) {
                val msgList = DataFormatUtil.parseParamAsList<Map<String, Any>>(it, "data")
                val list = msgList.map { item ->
                    val deviceTime = DataFormatUtil.parseParamAsDouble(item, "device_time").toLong()
                    val files = DataFormatUtil.parseParamAsString(item, "files")
                    DataFormatUtil.parseParamAsString(item, "uuid")
                    val aiText = DataFormatUtil.parseParamAsString(item, "ai_text")
                    val aiTypes = DataFormatUtil.parseParamAsList<Any>(item, "ai_types").map { value ->
                        (value as Number).toDouble().toInt()
                    }
                    val type = DataFormatUtil.parseParamAsDouble(item, "type").toInt()
                    // Seconds since the UTC day start of timestamp, used to take the thumbnail key
                    // from the matching recording fragment.
                    val realStart = (deviceTime - dayStartTime / 1000L).toInt()
                    val currentIndex = PlayerHelper.findRecFragment(realStart, items ?: emptyList())
                    val thumbnailCacheKey = currentIndex?.thumbnailCacheKey
                    EventMsgModel(
                        deviceId = deviceId,
                        deviceTime = deviceTime,
                        thumbnailUrl = files,
                        thumbnailKey = thumbnailCacheKey ?: "",
                        aiInfo = aiText,
                        aiTypes = aiTypes.toMutableList(),
                        type = type
                    )
                }
                eventMsgListLiveData.setValueOnMainThread(list)
            }
            // Cleared for every response, including failures, so the next call can send a new
            // request.
            loadingEventMsg = false
        }
    }

    /**
     * Same request as loadEventMsgList, with its own guard flag. Each model's thumbnail key is
     * deviceId, "-" and deviceTime joined, so it does not depend on recording fragments.
     */
    fun loadEventMsgListForNC(
        deviceId: String,
        timestamp: Int,
        reallyStartTime: Int,
        rows: Int,
        items: List<RecFragment>?
    ) {
        if (loadingNcEventMsg) {
            return
        }
        loadingNcEventMsg = true
        val dayStartTime = DateTimeUtil.getUtcDayStartTimeStamp(timestamp * 1000L)
        val startTime = if (reallyStartTime < 0) timestamp + reallyStartTime else timestamp
        YRPlatformApi.queryEventMsgList(
            deviceId,
            startTime,
            2,
            (dayStartTime / 1000).toInt() + 86400,
            rows,
            "ASC"
        ) {
            val code = DataFormatUtil.parseParamAsDouble(it, "code").toInt()
            if (code == 1000) {
                val msgList = DataFormatUtil.parseParamAsList<Map<String, Any>>(it, "data")
                val list = msgList.map { item ->
                    val deviceTime = DataFormatUtil.parseParamAsDouble(item, "device_time").toLong()
                    val files = DataFormatUtil.parseParamAsString(item, "files")
                    EventMsgModel(
                        deviceId = deviceId,
                        deviceTime = deviceTime,
                        thumbnailUrl = files,
                        thumbnailKey = deviceId + "-" + deviceTime
                    )
                }
                eventMsgLiveData.setValueOnMainThread(list)
            }
            loadingNcEventMsg = false
        }
    }

    /**
     * Requests one page of up to 20 messages in descending order after startId, for the UTC day of
     * beginTime and the current time zone; msg_type is sent only when it is non-empty.
     */
    fun loadMsgEventItemList(
        deviceId: String,
        deviceName: String,
        beginTime: Long,
        startId: String,
        selectMsgItemTime: Long,
        msgType: String,
        clearAll: Boolean
    ) {
        val dayUtcStartTime = DateTimeUtil.getUtcDayStartTimeStamp(beginTime * 1000L) / 1000L
        val dayUtcStartMs = dayUtcStartTime * 1000L // 转换为毫秒
        val dayStartTime = DateTimeUtil.getDayStartTimeStamp(dayUtcStartMs) / 1000L
        val fileDate = DateTimeUtil.getUtcTimeString(dayUtcStartMs, "yyyy-MM-dd") // 格式化为日期
        YRLog.d(
            TAG,
            "-->> loadMsgEventItemList beginTime:$beginTime dayUtcStartTime:$dayUtcStartTime dayStartTime:${dayStartTime} fileDate:$fileDate startId:$startId selectMsgItemTime:$selectMsgItemTime msgType:$msgType"
        )
        val queryMap = mutableMapOf<String, Any>()
        queryMap["uuids"] = deviceId
        queryMap["date"] = fileDate
        queryMap["start_id"] = startId
        queryMap["rows"] = 20
        queryMap["zone"] = CountryUtil.getCurrentTimeZone().toFloat()
        queryMap["direction"] = "desc"
        if (msgType.isNotEmpty()) {
            queryMap["msg_type"] = msgType
        }
        YRPlatformApi.queryAllEventMsgList(queryMap) {
            eventLoadingLiveData.setValueOnMainThread(true)
            val dataList = mutableListOf<EventAllMsgItemModel>()
            // With clearAll false, the new page is appended after the list already on screen; with
            // true, the list starts empty.
            if (!clearAll) {
                dataList.addAll(eventAllLiveData.value ?: emptyList())
            }
            val code = DataFormatUtil.parseParamAsDouble(it, "code").toInt()
            if (code == 1000) {
                val msgList = DataFormatUtil.parseParamAsList<Map<String, Any>>(it, "data")
                msgList.forEach { item ->
                    val deviceTime = DataFormatUtil.parseParamAsDouble(item, "device_time").toLong()
                    val type = DataFormatUtil.parseParamAsDouble(item, "type").toInt()
                    val aiTypes = DataFormatUtil.parseParamAsList<Any>(item, "ai_types").map { ai ->
                        (ai as Number).toDouble().toInt()
                    }.toMutableList()
                    // The message type merged with the ai types, deduplicated and sorted: type 3
                    // with ai_types [5, 3] gives [3, 5]. It drives only the icon list; the title
                    // and type lists come from the normalized ai types alone.
                    val allTypes = listOf(type).plus(aiTypes).distinct().sorted().toMutableList()
                    val msgIds = PlayerHelper.convertMsgTypesToEventTypeSet(allTypes)
                    YRLog.i(
                        TAG,
                        "-->> loadMsgEventItemList deviceId ${deviceId} deviceTime ${deviceTime} ${
                            DateTimeUtil.getUtcTimeString(
                                deviceTime * 1000L,
                                "yyyyMMdd_HHmmss"
                            )
                        } aiTypes:$aiTypes type：$type allTypes:$allTypes dayUtcStartTime:$dayUtcStartTime"
                    )
                    // The hour, display time and startTime offset all come from deviceTime;
                    // startTime counts seconds from the UTC day start.
                    val hour = PlayerHelper.getHour(deviceTime * 1000L)
                    dataList.add(
                        EventAllMsgItemModel(
                            deviceId = deviceId,
                            msgId = DataFormatUtil.parseParamAsDouble(item, "id").toLong().toString(),
                            deviceName = DataFormatUtil.parseParamAsString(
                                item,
                                "device"
                            ),
                            title = YRActivityManager.getApplication()?.let { application ->
                                PlayerHelper.getEventTitleText(
                                    application,
                                    PlayerHelper.getMsgTypeTitles(PlayerHelper.normalizeAiTypeList(aiTypes))
                                )
                            } ?: "",
                            aiText = DataFormatUtil.parseParamAsString(
                                item,
                                "ai_text"
                            ),
                            deviceTime = deviceTime,
                            dayStartTime = dayUtcStartTime,
                            startTime = (deviceTime - dayUtcStartTime).toInt(),
                            hourInt = hour,
                            dateTime = PlayerHelper.formatHourWithAmPm(deviceTime * 1000L),
                            eventInfo = PlayerHelper.formatTimeWithAmPm(1000 * deviceTime) + "\u00b7" + PlayerHelper.getShortName(
                                deviceName
                            ),
                            type = PlayerHelper.getEventType(type),
                            aiTypes = PlayerHelper.normalizeAiTypeList(aiTypes).toMutableList(),
                            allTypes = PlayerHelper.normalizeAiTypeList(aiTypes).toMutableList(),
                            eventAITypeIconList = PlayerHelper.getMsgTypeIcons(allTypes).toMutableList(),
                            thumbnail = DataFormatUtil.parseParamAsString(
                                item,
                                "files"
                            )
                        )
                    )
                }
                // A code 1000 response publishes the merged list.
                eventAllLiveData.setValueOnMainThread(dataList)
            } else {
                // On failure the list is still published: empty when clearAll is true, or the
                // previous items when it is false.
                eventAllLiveData.setValueOnMainThread(dataList)
            }
        }
    }

    /**
     * Loads pages of 20 until the page holding selectMsgItemTime has been read, an empty page
     * arrives, the last item has no msgId, or loadCanceled is set. Every page is appended to
     * msgListCache, and that list is published when the loop ends.
     */
    fun loadMsgEventItemListRecursion(
        deviceId: String,
        deviceName: String,
        beginTime: Long,
        startId: String,
        selectMsgItemTime: Long,
        clearAll: Boolean
    ) {
        val dayUtcStartTime = DateTimeUtil.getUtcDayStartTimeStamp(beginTime * 1000L) / 1000L
        val dayUtcStartMs = dayUtcStartTime * 1000L // 转换为毫秒
        val dayStartTime = DateTimeUtil.getDayStartTimeStamp(dayUtcStartMs) / 1000L
        val fileDate = DateTimeUtil.getUtcTimeString(dayUtcStartMs, "yyyy-MM-dd") // 格式化为日期
        YRLog.d(
            TAG,
            "-->> loadMsgEventItemList beginTime:$beginTime dayUtcStartTime:$dayUtcStartTime dayStartTime:${dayStartTime} fileDate:$fileDate startId:$startId selectMsgItemTime:$selectMsgItemTime"
        )
        val queryMap = mutableMapOf<String, Any>()
        queryMap["uuids"] = deviceId
        queryMap["date"] = fileDate
        queryMap["start_id"] = startId
        queryMap["rows"] = 20
        queryMap["zone"] = CountryUtil.getCurrentTimeZone().toFloat()
        queryMap["direction"] = "desc"

        // A cancel set while a request was in flight drops the response without publishing
        // anything.
        YRPlatformApi.queryAllEventMsgList(queryMap) { it ->
            if (loadCanceled) {
                YRLog.d(TAG, "-->> loadMsgEventItemListRecursion isLoadCanceled 0")
                return@queryAllEventMsgList
            }
            // A first call with clearAll false starts the accumulation from what eventAllLiveData
            // already shows. Recursive calls pass true, so the current value is not added again
            // on later pages.
            if (!clearAll) {
                msgListCache.addAll(eventAllLiveData.value ?: emptyList())
            }

            val code = DataFormatUtil.parseParamAsDouble(it, "code").toInt()
            if (code == 1000) {
                val msgList = DataFormatUtil.parseParamAsList<Map<String, Any>>(it, "data")
                // An empty page ends the loop and publishes everything gathered so far.
                if (msgList.isEmpty()) {
                    loadCanceled = true
                    eventAllLiveData.setValueOnMainThread(msgListCache)
                    return@queryAllEventMsgList
                }
                var isContainSelectTime = false
                // Each item is appended to msgListCache; the item whose deviceTime equals
                // selectMsgItemTime is marked selected, and finding it ends the loop after this
                // page.
                msgList.forEach { item ->
                    val deviceTime = DataFormatUtil.parseParamAsDouble(item, "device_time").toLong()
                    if (deviceTime == selectMsgItemTime) {
                        isContainSelectTime = true
                    }

                    val type = DataFormatUtil.parseParamAsDouble(item, "type").toInt()
                    val aiTypes = DataFormatUtil.parseParamAsList<Any>(item, "ai_types").map { ai ->
                        (ai as Number).toDouble().toInt()
                    }.toMutableList()
                    val allTypes = listOf(type).plus(aiTypes).distinct().sorted().toMutableList()
                    val msgIds = PlayerHelper.convertMsgTypesToEventTypeSet(allTypes)
                    YRLog.i(
                        TAG,
                        "-->> loadMsgEventItemList deviceId ${deviceId} deviceTime ${deviceTime} ${
                            DateTimeUtil.getUtcTimeString(
                                deviceTime * 1000L,
                                "yyyyMMdd_HHmmss"
                            )
                        } aiTypes:$aiTypes type：$type allTypes:${allTypes} dayUtcStartTime:$dayUtcStartTime"
                    )
                    val hour = PlayerHelper.getHour(deviceTime * 1000L)
                    val dataList = msgListCache
                    val it1 = EventAllMsgItemModel(
                        deviceId = deviceId,
                        msgId = DataFormatUtil.parseParamAsDouble(item, "id").toLong().toString(),
                        deviceName = DataFormatUtil.parseParamAsString(
                            item,
                            "device"
                        ),
                        title = YRActivityManager.getApplication()?.let { application ->
                            PlayerHelper.getEventTitleText(
                                application,
                                PlayerHelper.getMsgTypeTitles(PlayerHelper.normalizeAiTypeList(aiTypes))
                            )
                        } ?: "",
                        aiText = DataFormatUtil.parseParamAsString(
                            item,
                            "ai_text"
                        ),
                        deviceTime = deviceTime,
                        dayStartTime = dayUtcStartTime,
                        startTime = (deviceTime - dayUtcStartTime).toInt(),
                        hourInt = hour,
                        dateTime = PlayerHelper.formatHourWithAmPm(deviceTime * 1000L),
                        eventInfo = PlayerHelper.formatTimeWithAmPm(1000 * deviceTime) + "\u00b7" + (PlayerHelper.getShortName(
                            deviceName
                        )),
                        type = PlayerHelper.getEventType(type),
                        aiTypes = PlayerHelper.normalizeAiTypeList(aiTypes).toMutableList(),
                        allTypes = PlayerHelper.normalizeAiTypeList(aiTypes).toMutableList(),
                        eventAITypeIconList = PlayerHelper.getMsgTypeIcons(allTypes).toMutableList(),
                        thumbnail = DataFormatUtil.parseParamAsString(
                            item,
                            "files"
                        ),
                        isSelected = deviceTime == selectMsgItemTime,
                    )
                    dataList.add(it1)
                }

                // Checked again after the page is built, so a cancel made during parsing stops
                // before more pages are requested.
                if (loadCanceled) {
                    YRLog.d(TAG, "-->> loadMsgEventItemListRecursion isLoadCanceled 1")
                    return@queryAllEventMsgList
                }

                if (isContainSelectTime) {
                    loadCanceled = true
                    eventAllLiveData.setValueOnMainThread(msgListCache)
                } else {
                    // The next page starts after the msgId of the last item gathered; clearAll
                    // true stops the displayed list from being added to the cache a second time.
                    val lastItem = msgListCache.lastOrNull()
                    val msgId = lastItem?.msgId
                    if (msgId.isNullOrEmpty()) {
                        loadCanceled = true
                        eventAllLiveData.setValueOnMainThread(msgListCache)
                        return@queryAllEventMsgList
                    }
                    loadMsgEventItemListRecursion(deviceId, deviceName, beginTime, msgId, selectMsgItemTime, true)
                }
            } else {
                // A failed page publishes what has been gathered but leaves loadCanceled false.
                eventAllLiveData.setValueOnMainThread(msgListCache)
            }
        }
    }

    /**
     * Sends two CloudInfo requests, getSettings and requestSettingsAsync; whichever answers later
     * decides cloudInfoLiveData. Both callbacks set the loaded and auto-play flags even when the
     * request fails. Each result is turned into JSON and parsed back as Map<String, Any>, so its
     * nested values can be read with the DataFormatUtil helpers.
     */
    fun queryCloudStorageInfo(deviceId: String, isOwner: Boolean) {
        YRIPCApi.getSettings(deviceId, listOf("CloudInfo")) { isSuccess, result ->
            YRLog.d(TAG, "-->> queryCloudStorageInfo getAttrSync: $result")
            cloudLoadedLiveData.setValueOnMainThread(true)
            autoPlayLiveData.setValueOnMainThread(true)
            if (isSuccess) {
                val responseMap = JsonConvertUtil.convertData(
                    JsonConvertUtil.convertToJson(result),
                    object : TypeToken<Map<String, Any>>() {}
                )
                val cloudInfo = DataFormatUtil.parseParamAsMap(responseMap, "CloudInfo")
                // When state is false, this path leaves cloudInfoLiveData unchanged, while the
                // asynchronous path below publishes enable = false.
                if (DataFormatUtil.parseParamAsBoolean(cloudInfo, "state")) {
                    val data = DataFormatUtil.parseParamAsMap(cloudInfo, "data")
                    cloudInfoLiveData.setValueOnMainThread(data)
                }
            }
        }
        YRIPCApi.requestSettingsAsync(deviceId, true, listOf("CloudInfo")) { isSuccess, result ->
            cloudLoadedLiveData.setValueOnMainThread(true)
            autoPlayLiveData.setValueOnMainThread(true)
            YRLog.d(TAG, "-->> queryCloudStorageInfo getAtr: $result")
            if (isSuccess) {
                val responseMap = JsonConvertUtil.convertData(
                    JsonConvertUtil.convertToJson(result),
                    object : TypeToken<Map<String, Any>>() {}
                )
                val cloudInfo = DataFormatUtil.parseParamAsMap(responseMap, "CloudInfo")
                if (DataFormatUtil.parseParamAsBoolean(cloudInfo, "state")) {
                    val data = DataFormatUtil.parseParamAsMap(cloudInfo, "data")
                    cloudInfoLiveData.setValueOnMainThread(data)
                } else {
                    cloudInfoLiveData.setValueOnMainThread(mapOf("enable" to false))
                }
            }
        }
    }

    /**
     * Runs synchronously and assigns value, so it must be called on the main thread. It drops the
     * device whose id matches, ignoring case, and devices of product type 4. Sorting by the online
     * flag in descending order puts online devices first.
     */
    fun queryDevices(deviceId: String) {
        devicesLiveData.value =
            YRDeviceManager.getDevices()
                .filter {
                    it.deviceId.equals(deviceId, ignoreCase = true).not() &&
                            PlayerHelper.getProductType(it.getDeviceModel()) != 4
                }
                .sortedByDescending {
                    it.online
                }
    }

    /**
     * limitPlayTime is in whole seconds, for example 30 gives a 30000 ms countdown.
     * isLowPowerPlaying is cleared before the callback runs.
     */
    fun startLowPowerPlayTask(limitPlayTime: Int, scene: String, callback: () -> Unit) {
        stopLowPowerPlayTask(scene)
        isLowPowerPlaying = true
        CountDownTask().also { lowPowerPlayTask = it }.startCountdown(
            1000L * limitPlayTime,
            1000L
        ) { leftTime ->
            if (leftTime <= 0) {
                isLowPowerPlaying = false
                callback()
            }
        }
    }

    /**
     * Clears isLowPowerPlaying even when no task was running.
     */
    fun stopLowPowerPlayTask(scene: String) {
        YRLog.d(TAG, "-->> stopLowPowerPlayTask $scene")
        lowPowerPlayTask?.cancelCountdown()
        lowPowerPlayTask = null
        isLowPowerPlaying = false
    }

    /**
     * The flow's delay loop runs on Dispatchers.Default, and collection happens in viewModelScope,
     * which uses the main dispatcher, so indexLiveData.value is assigned there. It emits 1, 2, 3
     * and so on, one value per second.
     */
    fun startRecordingCountdown() {
        stopRecordingCountdown() // 每次创建新流前停止并取消之前的协程
        indexLiveData.value = 0
        recordingCountdownJob =
            viewModelScope.launch {
                var recordSeconds = 0
                flow {
                    while (true) {
                        delay(1000L)
                        recordSeconds++
                        emit(recordSeconds)
                    }
                }
                    .flowOn(Dispatchers.Default)
                    .collect {
                        indexLiveData.value = it
                    }
            }
    }

    /**
     * Does not reset indexLiveData, so the last counted second stays visible after recording
     * stops.
     */
    fun stopRecordingCountdown() {
        recordingCountdownJob?.cancel() // 取消协程，自动停止流收集和清理资源
    }

    /**
     * Loads the whole day's events for the event list. Items are reversed from server order before
     * they are mapped. As in loadMsgEventItemList, deviceTime is multiplied by 1000 before
     * formatting.
     */
    fun loadAllEventMsgItemList(deviceId: String, beginTime: Long) {
        val dayUtcStartTime = (DateTimeUtil.getUtcDayStartTimeStamp(beginTime * 1000L) / 1000L)
        val dayStartTime = (DateTimeUtil.getDayStartTimeStamp(dayUtcStartTime * 1000L) / 1000L)
        val dayEndTime = dayStartTime + 24 * 60 * 60
        YRLog.i(
            TAG,
            "-->> loadCloudAllEventMsgList beginTime:$beginTime dayUtcStartTime:$dayUtcStartTime dayStartTime:${dayStartTime} dayEndTime:$dayEndTime"
        )
        YRPlatformApi.queryAllEventMsgList(deviceId, (dayStartTime), (dayEndTime)) { map ->
            eventLoadingLiveData.setValueOnMainThread(true)
            val code = DataFormatUtil.parseParamAsDouble(map, "code").toInt()
            if (code == 1000) {
                val list = mutableListOf<EventAllMsgItemModel>()
                val mapList = DataFormatUtil.parseParamAsList<Map<String, Any>>(map, "data")

                // The list is reversed from server order before it is mapped, so the published
                // list has the opposite order to the response.
                mapList.reversed().forEachIndexed { index, item ->
                    YRLog.d(TAG, "-->> queryPlaybackEventMsgList index:$index dataMap:$item")
                    val deviceTime = DataFormatUtil.parseParamAsDouble(item, "device_time").toLong()
                    val msgType = DataFormatUtil.parseParamAsDouble(item, "type").toInt()
                    val aiTypes = DataFormatUtil.parseParamAsList<Any>(item, "ai_types").map { ai ->
                        (ai as Number).toDouble().toInt()
                    }.toMutableList()

                    // As in loadAllEventMsgList, a non-zero type missing from ai_types is put at
                    // the front; type 0 is never added.
                    if (!aiTypes.contains(msgType) && msgType != 0) {
                        aiTypes.add(0, msgType)
                    }

                    val allTypes = aiTypes.distinct().sorted().toMutableList()
                    // The title text and the icon list both come from these display types, while
                    // the stored aiTypes and the event type come from allTypes.
                    val displayAiTypes = PlayerHelper.getAiCrossTypeList(allTypes)
                    val msgIds = PlayerHelper.convertMsgTypesToEventTypeSet(allTypes)
                    val hour = PlayerHelper.getHour(deviceTime * 1000L)
                    val group = DataFormatUtil.parseParamAsString(item, "device")
                    val targetText = YRActivityManager.getApplication()?.let { application ->
                        PlayerHelper.getEventTitleText(
                            application,
                            PlayerHelper.getEventTypeTitles(displayAiTypes)
                        )
                    } ?: ""
                    val aiText = DataFormatUtil.parseParamAsString(item, "ai_text")
                    val relativeSec = (deviceTime - dayUtcStartTime).toInt()
                    val displayTime = PlayerHelper.formatHourWithAmPm(deviceTime * 1000L)
                    // eventInfo here is only the UTC time string of deviceTime;
                    // loadMsgEventItemList instead joins a formatted time with the device's short
                    // name.
                    val createdTimeString = DateTimeUtil.getUtcTimeString(deviceTime * 1000L, DateTimeUtil.PATTERN_HMS)
                    val aiList = PlayerHelper.normalizeAiTypeList(allTypes)
                    val eventType = PlayerHelper.getEventApiType(msgType, allTypes)
                    val aiIconList = PlayerHelper.getEventTypeIcons(displayAiTypes)
                    val files = DataFormatUtil.parseParamAsString(item, "files")
                    list.add(
                        EventAllMsgItemModel(
                            deviceId = deviceId,
                            deviceName = group,
                            title = targetText,
                            aiText = aiText,
                            deviceTime = deviceTime,
                            dayStartTime = dayUtcStartTime,
                            startTime = relativeSec,
                            hourInt = hour,
                            dateTime = displayTime,
                            eventInfo = createdTimeString,
                            type = eventType,
                            aiTypes = aiList.toMutableList(),
                            thumbnail = files,
                            eventAITypeIconList = aiIconList.toMutableList()
                        )
                    )
                }

                eventAllLiveData.setValueOnMainThread(list)
            } else {
                // A failed response publishes an empty list, which replaces anything shown before.
                eventAllLiveData.setValueOnMainThread(emptyList())
            }
        }
    }

    /**
     * 检查时间是否在云回放缓存的时段中
     * @param timestamp 时间戳（秒）
     * @return true 如果在缓存中，false 否则
     */
    fun hasCachedCloudDay(timestamp: Long): Boolean {
        val timeMs = timestamp * 1000L
        // The key is the UTC date of the given moment, which is the same string loadCloudVideoList
        // builds from that day's UTC start. The result is true only when the moment falls inside a
        // cached period, not merely on a day that has cached periods.
        val dateKey = DateTimeUtil.getUtcTimeString(timeMs, "yyyy-MM-dd")
        val foundPeriod = cloudDayCache[dateKey]?.let { list ->
            PlayerHelper.findPeriodTime(list, timeMs)
        }
        return foundPeriod != null
    }

    /**
     * Returns the parts of [requestStart, requestEnd] that lie before the first cached time or
     * after the last cached time inside that range; gaps between cached times are not reported.
     * Example: request 100 to 500 with cached times 50, 200, 300 and 600 keeps 200 and 300, and
     * returns (100, 199) and (301, 500).
     */
    private fun calculateUncoveredRanges(
        requestStart: Int,
        requestEnd: Int,
        cachedData: List<Map<String, Any>>
    ): List<Pair<Int, Int>> {
        if (cachedData.isEmpty()) {
            YRLog.d(TAG, "calculateUncoveredRanges: no cached data, need full range")
            return listOf(Pair(requestStart, requestEnd))
        }
        // Entries whose device_time cannot be parsed are skipped and take no part in the coverage
        // check.
        val cachedTimes = cachedData.mapNotNull { item ->
            try {
                DataFormatUtil.parseParamAsDouble(item, "device_time").toLong().toInt()
            } catch (e: Exception) {
                null
            }
        }.sorted()
        if (cachedTimes.isEmpty()) {
            YRLog.d(TAG, "calculateUncoveredRanges: no valid cached times, need full range")
            return listOf(Pair(requestStart, requestEnd))
        }
        val cachedMin = cachedTimes.first()
        val cachedMax = cachedTimes.last()
        YRLog.d(
            TAG,
            "calculateUncoveredRanges: cached range=[$cachedMin, $cachedMax], request range=[$requestStart, $requestEnd]"
        )
        YRLog.d(TAG, "calculateUncoveredRanges: total cached times=${cachedTimes.size}")
        val timesInRange = cachedTimes.filter { it in requestStart..requestEnd }
        // If cached times exist only outside the request, the whole range is loaded.
        if (timesInRange.isEmpty()) {
            YRLog.d(TAG, "calculateUncoveredRanges: NO cached data in request range, need full range")
            return listOf(Pair(requestStart, requestEnd))
        }
        YRLog.d(TAG, "calculateUncoveredRanges: found ${timesInRange.size} cached times in request range")
        YRLog.d(
            TAG,
            "calculateUncoveredRanges: cached in range: min=${timesInRange.first()}, max=${timesInRange.last()}"
        )
        val uncoveredRanges = mutableListOf<Pair<Int, Int>>()
        val firstCached = timesInRange.first()
        if (requestStart < firstCached) {
            uncoveredRanges.add(Pair(requestStart, firstCached - 1))
            YRLog.d(
                TAG,
                "calculateUncoveredRanges: need data BEFORE cached range: [$requestStart, ${firstCached - 1}]"
            )
        }
        val lastCached = timesInRange.last()
        if (requestEnd > lastCached) {
            uncoveredRanges.add(Pair(lastCached + 1, requestEnd))
            YRLog.d(
                TAG,
                "calculateUncoveredRanges: need data AFTER cached range: [${lastCached + 1}, $requestEnd]"
            )
        }
        // An empty list means the cache already reaches both ends of the request, and the caller
        // matches events from the cache without any request.
        if (uncoveredRanges.isEmpty()) {
            YRLog.d(TAG, "calculateUncoveredRanges: request range FULLY covered by cache")
        }
        return uncoveredRanges
    }

    /**
     * Loads one range in ascending pages of 100 and appends every page to eventMsgCache. At most
     * 10 requests, for pages 0 to 9, are sent per range. onComplete runs once on every path that
     * ends the chain: the page limit, a short or final page, a failed code, or an exception while
     * parsing.
     */
    private fun loadRangeWithPagination(
        deviceId: String,
        startTime: Int,
        endTime: Int,
        items: List<TimelineEvent>,
        currentPage: Int,
        onComplete: () -> Unit
    ) {
        // 最多加载 10 页
        if (currentPage >= 10) {
            YRLog.w(
                TAG,
                "loadRangeWithPagination: reached max pages (10) for range [$startTime, $endTime]"
            )
            onComplete()
            return
        }
        YRLog.d(TAG, "loadRangeWithPagination: page=$currentPage for range [$startTime, $endTime]")

        YRPlatformApi.queryEventMsgList(
            deviceId,
            startTime, 2,
            endTime, 100, "ASC"
        ) { map ->
            try {
                val code = DataFormatUtil.parseParamAsDouble(map, "code").toInt()
                if (code == 1000) {
                    val dataList = DataFormatUtil.parseParamAsList<Map<String, Any>>(map, "data")
                    if (dataList.isNotEmpty()) {
                        val cacheList = eventMsgCache.getOrPut(deviceId) { mutableListOf() }
                        cacheList.addAll(dataList)
                        YRLog.d(TAG, "loadRangeWithPagination: cached ${cacheList.size} total items")
                    }
                    // The last item's device_time sets where the next page starts, because results
                    // come in ascending order.
                    val lastDeviceTime = if (dataList.isNotEmpty()) {
                        DataFormatUtil.parseParamAsDouble(dataList.last(), "device_time").toLong()
                    } else null

                    // 满页且未到 endTime 时继续查询下一页
                    if (dataList.size >= 100 && lastDeviceTime != null && lastDeviceTime < endTime) {
                        YRLog.d(
                            TAG,
                            "loadRangeWithPagination: loading next page, lastTime=$lastDeviceTime, endTime=$endTime"
                        )
                        // Example: a full page ending at 4000 with endTime 9000 starts the next
                        // page at 4001, so that item is not fetched twice.
                        loadRangeWithPagination(
                            deviceId,
                            (lastDeviceTime + 1).toInt(),
                            endTime,
                            items,
                            currentPage + 1,
                            onComplete
                        )
                    } else {
                        YRLog.d(
                            TAG,
                            "loadRangeWithPagination: range [$startTime, $endTime] completed after ${currentPage + 1} pages"
                        )
                        onComplete()
                    }
                } else {
                    YRLog.e(TAG, "loadRangeWithPagination: API failed with code=$code")
                    onComplete()
                }
            } catch (e: Exception) {
                YRLog.e(TAG, "loadRangeWithPagination: error processing response: $e")
                onComplete()
            }
        }
    }

    /**
     * timeBase is in milliseconds and the items' realStart and len are seconds relative to it.
     * Example: timeBase 86400000 with events (realStart 100, len 60) and (realStart 500, len 30)
     * asks for 86500 to 86930. The method shares loadingEventMsg with loadEventMsgList, so neither
     * runs while the other is loading.
     */
    fun loadTimeLineEventMsgList(
        deviceId: String,
        timeBase: Long,
        items: List<TimelineEvent>?
    ) {
        if (loadingEventMsg) {
            YRLog.w(TAG, "loadTimeLineEventMsgList: already loading, skip")
            return
        }
        if (items.isNullOrEmpty()) {
            YRLog.w(TAG, "loadTimeLineEventMsgList: items is empty")
            return
        }
        val timeBaseSec = timeBase / 1000L
        val dayStartTime = DateTimeUtil.getUtcDayStartTimeStamp(timeBase)
        val minEvent = items.minByOrNull { it.realStart }
        // Picks the event that ends last, so requestEnd is the latest end time of any event rather
        // than the end of the event that starts last.
        val maxEvent = items.maxByOrNull { it.realStart + it.len }
        if (minEvent == null || maxEvent == null) {
            YRLog.w(TAG, "loadTimeLineEventMsgList: minEvent or maxEvent is null")
            return
        }
        val requestStart = (minEvent.realStart + timeBaseSec).toInt()
        val requestEnd = (timeBaseSec + maxEvent.realStart + maxEvent.len).toInt()

        val cacheList = eventMsgCache.getOrPut(deviceId) { mutableListOf() }

        val uncoveredRanges = calculateUncoveredRanges(
            requestStart,
            requestEnd,
            cacheList
        )
        // When the cache covers the range, the result is published at once and the loading flag is
        // never set.
        if (uncoveredRanges.isEmpty()) {
            val matchedResults = matchEventsFromCache(deviceId, items, dayStartTime)
            YRLog.d(
                TAG,
                "loadTimeLineEventMsgList: fully cached, matching from ${cacheList.size} cached items matchedModels size:${matchedResults.size}"
            )
            eventMsgListLiveData.setValueOnMainThread(matchedResults.toList())
            return
        }

        // Set only when requests are needed, and cleared in the completion callback after the
        // matched list is published.
        loadingEventMsg = true
        loadUncoveredRanges(
            deviceId,
            uncoveredRanges,
            items
        ) {
            val matchedResults = matchEventsFromCache(deviceId, items, dayStartTime)
            eventMsgListLiveData.setValueOnMainThread(matchedResults.toList())
            loadingEventMsg = false
        }
    }

    /**
     * All ranges are requested at once, not one after another; onComplete runs after the last
     * range's chain reports completion. An empty range list completes immediately.
     */
    private fun loadUncoveredRanges(
        deviceId: String,
        ranges: List<Pair<Int, Int>>,
        items: List<TimelineEvent>,
        onComplete: () -> Unit
    ) {
        if (ranges.isEmpty()) {
            onComplete()
            return
        }

        var completedCount = 0
        val totalRanges = ranges.size
        for ((rangeStart, rangeEnd) in ranges) {
            loadRangeWithPagination(
                deviceId,
                rangeStart,
                rangeEnd,
                items,
                0
            ) {
                completedCount++
                if (completedCount >= totalRanges) {
                    onComplete()
                }
            }
        }
    }

    /**
     * For each timeline fragment, the first cached item in insertion order with a non-blank
     * "files" value whose offset from dayStartTime, in milliseconds, falls in that fragment yields
     * one model carrying the fragment's thumbnail key. At most one model is made per thumbnail
     * key.
     */
    private fun matchEventsFromCache(
        deviceId: String,
        items: List<TimelineEvent>,
        dayStartTime: Long
    ): List<EventMsgModel> {
        val cacheList = eventMsgCache[deviceId] ?: emptyList()
        val matchedModels = mutableListOf<EventMsgModel>()

        if (cacheList.isNotEmpty()) {
            val cachedTimes = cacheList.mapNotNull { item ->
                try {
                    DataFormatUtil.parseParamAsDouble(item, "device_time").toLong()
                } catch (e: Exception) {
                    null
                }
            }
        }

        items.forEachIndexed { index, fragment ->
            val fragmentStart = fragment.realStart
            var matched = false

            for (item in cacheList) {
                // A cache entry that throws while being parsed is skipped, and the scan continues
                // with the next entry.
                try {
                    val deviceTime = DataFormatUtil.parseParamAsDouble(item, "device_time").toLong()
                    val files = DataFormatUtil.parseParamAsString(item, "files")
                    val relativeSec = (deviceTime - dayStartTime / 1000L).toInt()
                    val matchResult = PlayerHelper.findTimelineEvent(relativeSec, listOf(fragment))

                    if (matchResult != null && files.isNotBlank()) {
                        // When a model with this fragment's key already exists, nothing is added
                        // and the scan continues, so the fragment can end up logged as not
                        // matched.
                        if (matchedModels.none { it.thumbnailKey == fragment.thumbnailKey }) {
                            matchedModels.add(
                                EventMsgModel(
                                    deviceId = deviceId,
                                    deviceTime = deviceTime,
                                    thumbnailUrl = files,
                                    thumbnailKey = fragment.thumbnailKey
                                )
                            )
                            matched = true
                            break
                        }
                    }
                } catch (e: Exception) {
                    // 跳过无效数据
                }
            }

            // Only logs; a fragment with no match gets no model, so the result can be shorter than
            // items.
            if (!matched) {
                YRLog.w(TAG, "  -> NOT MATCHED: no suitable cached data found")
            }
        }

        return matchedModels
    }
}
