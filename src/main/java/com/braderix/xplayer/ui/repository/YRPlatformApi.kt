/*
 * Gathers the business platform's endpoints into one object with two calling styles. Callback
 * methods build a parameter map and pass it with a path to WebApi.requestGetSecret,
 * requestPostSecret or requestGetSecretS3, and each reply goes to a wrapper class constructed
 * around the caller's callback. Flow methods built with flow{} start their request only when
 * collected, and their catch operators route upstream exceptions to an error helper;
 * checkCallingMessage instead falls back to a fixed ApiResponse. The status update and the check
 * reach the Retrofit interface through platformApi. The top-level constants supply query keys,
 * paths and result-map keys to that interface and to the result helpers.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.apisdk.YRApiManager
import com.mivizo.business.apisdk.client.bean.ApiResponse
import com.mivizo.logger.YRLog
import com.mivizo.quickui.calendarview.CalendarDay
import com.dylanc.longan.TAG
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.braderix.xplayer.ui.repository.bean.YRQuickMessageCheckResult
import com.braderix.xplayer.ui.repository.bean.YRQuickMessageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.threeten.bp.LocalDate
import java.util.Calendar
import java.util.TimeZone

const val YR_PLATFORM_PARAM_KEY_MSG_ID = "msg_id"

const val YR_PLATFORM_PARAM_KEY_STATUS = "status"

const val YR_PLATFORM_PARAM_KEY_LOG = "log"

const val YR_PLATFORM_PARAM_KEY_UUID = "uuid"

const val YR_PLATFORM_PARAM_KEY_VERSION = "version"

const val YR_PLATFORM_PARAM_KEY_MODEL = "model"

const val YR_PLATFORM_PARAM_KEY_VERSION_CODE = "version_code"

const val YR_PLATFORM_PARAM_KEY_LEVEL = "level"

const val YR_PLATFORM_PARAM_KEY_ZONE = "zone"

const val YR_PLATFORM_PARAM_KEY_EXPIRATION_TIME = "expirationtime"

const val YR_PLATFORM_PARAM_KEY_NIKE_NAME = "nickname"

const val YR_PLATFORM_PARAM_KEY_STORAGE = "storage"

const val YR_PLATFORM_PARAM_KEY_FILE_DATE = "filedate"

const val YR_PLATFORM_PARAM_KEY_FILE_INFO = "fileinfo"

const val YR_PLATFORM_PARAM_KEY_FILE_TYPE = "filetype"

const val YR_PLATFORM_PARAM_KEY_IS_EVENT = "is_event"

const val YR_PLATFORM_PARAM_KEY_TIME = "time"

const val YR_PLATFORM_PARAM_KEY_END_TIME = "end_time"

const val YR_PLATFORM_PARAM_KEY_TYPE = "type"

const val YR_PLATFORM_PARAM_KEY_URL = "url"

const val YR_PLATFORM_PARAM_KEY_FILE_PREFIX = "file_prefix"

const val YR_PLATFORM_PARAM_KEY_FILE_TIME = "file_time"

const val YR_PLATFORM_PARAM_KEY_RATE_MESSAGE = "message"

const val YR_PLATFORM_PARAM_KEY_RATE_URL = "invite_comment_url"

const val YR_PLATFORM_PARAM_KEY_RATE_INFO_CONTENT = "content"

const val YR_PLATFORM_PARAM_KEY_RATE_INFO_ACCEPT = "accept_key"

const val YR_PLATFORM_PARAM_KEY_RATE_INFO_REJECT = "reject_key"

const val YR_PLATFORM_PARAM_KEY_RATE_INFO_TITLE = "title"

/**
 * Same values convertBindType returns, 1 when isOwner is true and 2 otherwise; the S3 methods take
 * bindType as an Int in this form.
 */
const val YR_PLATFORM_VALUE_BIND_TYPE_OWNER = 1

const val YR_PLATFORM_VALUE_BIND_TYPE_SHARE = 2

const val YR_PLATFORM_PATH_QUICK_LIST = "quick/list"

const val YR_PLATFORM_PATH_QUICK_NOTICE = "quick/notice"

const val YR_PLATFORM_PATH_ACCESS_CHECK = "access/check"

const val YR_PLATFORM_PATH_ACCESS_LAST = "access/last"

const val YR_PLATFORM_PATH_ACCESS_STATUS = "access/status"

/**
 * Result-map keys; the status update helpers write YR_API_KEY_PARAM_RESULT_CODE.
 */
const val YR_API_KEY_PARAM_RESULT_CODE = "result_code"

const val YR_API_KEY_PARAM_ERROR_MSG = "error_msg"

const val YR_API_KEY_PARAM_EXTRA = "extra"

const val YR_API_KEY_PARAM_RESP_CODE = "resp_code"

const val YR_API_KEY_PARAM_RESULT_DATA = "result_data"

/**
 * Values stored under result_code: a platform code of 1000 maps to 100, while any other code, a
 * missing response or a thrown exception maps to 102.
 */
const val YR_RESULT_CODE_SUCCESS = 100

const val YR_RESULT_CODE_FAIL = 102

/**
 * 业务平台接口：Kotlin版本
 *
 */
object YRPlatformApi {

    /**
     * Created from the gateway's current Retrofit on each use, so a changed base URL setting is
     * followed (as YRApiManager.apiRequest does).
     */
    internal val platformApi: YRPlatformApiInterface
        get() = YRApiManager.createService(YRPlatformApiInterface::class.java)

    /**================================= 获取设备列表 ======================================= */
    fun queryDeviceList(page: Int, pageCount: Int, callback: (data: Map<String, Any?>) -> Unit) {
        // Both paging values are sent unchanged under page and per_page; no bounds are checked
        // here.
        val queryParams = mutableMapOf<String, Any>()
        queryParams["page"] = page
        queryParams["per_page"] = pageCount
        // A new QueryDeviceListCallback wraps callback for each reply and is invoked with it at
        // once; every callback method below follows this pattern with its own wrapper class.
        WebApi.requestGetSecret("device/list", queryParams) { QueryDeviceListCallback(callback)(it) }
    }

    /**================================= 查询设备信息 ======================================= */
    fun queryDeviceInfo(deviceId: String, callback: (data: Map<String, Any?>) -> Unit) {
        val queryParams = mutableMapOf<String, Any>()
        queryParams["uuid"] = deviceId
        WebApi.requestGetSecret("device/info", queryParams) { QueryDeviceInfoCallback(callback)(it) }
    }

    /**================================= 查询云存储信息 ======================================= */
    fun queryCloudStorageInfo(deviceId: String, isOwner: Boolean, callback: (data: Map<String, Any?>) -> Unit) {
        val queryParams = mutableMapOf<String, Any>()
        queryParams["uuid"] = deviceId
        // Owners read pack/info and shared users read pack/share-get, both sending only the uuid,
        // and the same wrapper handles either reply.
        val path = if (isOwner) "pack/info" else "pack/share-get"
        WebApi.requestGetSecret(path, queryParams) { QueryCloudStorageInfoCallback(callback)(it) }
    }

    /** =============================== 查询用户信息 ========================================= */
    fun queryUserInfo(callback: (data: Map<String, Any?>) -> Unit) {
        // Sends an empty parameter map; YRPlatformApiQueryUserInfoCallback reduces the reply to
        // its data map, or to an empty map on failure.
        WebApi.requestGetSecret("user/read", mapOf()) { YRPlatformApiQueryUserInfoCallback(callback)(it) }

    }


    /** =============================== 设备升级 ========================================= */
    fun queryDeviceUpgradeInfo(model: String, callback: (data: Map<String, Any?>) -> Unit) {
        val queryParams = mutableMapOf<String, Any>()
        queryParams["model"] = model
        WebApi.requestGetSecret("version/hard", queryParams) { DeviceUpgradeInfoCallback(callback)(it) }
    }

    /**
     * Keyed by device uuid, whereas queryDeviceUpgradeInfo above is keyed by model.
     */
    fun queryDeviceUpgradeStatus(deviceId: String, callback: (data: Map<String, Any?>) -> Unit) {
        val queryParams = mutableMapOf<String, Any>()
        queryParams["uuid"] = deviceId
        WebApi.requestGetSecret("device/upgrade-status", queryParams) { DeviceUpgradeStatusCallback(callback)(it) }
    }

    /**================================ 查询事件消息 ======================================== */
    private fun getDayTimeMillis(day: CalendarDay): Long {
        // Starts from the current instant; MILLISECOND is not reset in this method, so up to 999
        // ms of the current time remain, and the division by 1000 in queryAIDeviceList drops them.
        val utcCalendar = Calendar.getInstance()
        // 强制设置当前utcCalendar时区为utc时区
        utcCalendar.timeZone = TimeZone.getTimeZone("UTC");
        // 将utcCalendar时间修改为指定年月日
        utcCalendar.set(day.year, day.month - 1, day.day)
        // Month was lowered by one above because Calendar months are zero-based (a CalendarDay
        // month of 3 becomes Calendar.MARCH); these lines then move the time to midnight UTC of
        // that date.
        utcCalendar[Calendar.HOUR_OF_DAY] = 0
        utcCalendar[Calendar.MINUTE] = 0
        utcCalendar[Calendar.SECOND] = 0
        return utcCalendar.timeInMillis
    }

    /**
     * Combines the caller's filters with a device_time lower bound computed from dayNum, then
     * queries msg/ai-device-list.
     */
    fun queryAIDeviceList(deviceId: String, date: String, direction: String,
                          zone: Float,
                          rows: Int,
                          keyWord: String, page: Int,
                          dayNum: Int,
                          callback: (data: Map<String, Any?>) -> Unit
    ) {
        val queryParams = mutableMapOf<String, Any>()
        queryParams.put("uuid", deviceId)
        // An empty date leaves the key out entirely rather than sending an empty value.
        if (date.isNotEmpty()) {
            queryParams.put("date", date)
        }
        queryParams.put("direction", direction)
        queryParams.put("zone", zone)
        queryParams.put("rows", rows)
        queryParams.put("keyword", keyWord)
        queryParams.put("page", page)
        // dayNum counts today, so 7 goes back six days and 1 means today; the date comes from
        // LocalDate.now() in the system default zone, but its midnight is then taken in UTC.
        val startDate = CalendarDay.from(LocalDate.now().minusDays((dayNum - 1).toLong()))
        // Converts milliseconds to whole seconds, e.g. 1,000,000,000,500 ms becomes 1,000,000,000
        // s, then narrows the result to Int for device_time.
        val startUTCTime = getDayTimeMillis(startDate).div(1000).toInt()
        YRLog.d(TAG, "--->>>startDate=${startDate} startUTCTime===$startUTCTime")
        queryParams.put("device_time", startUTCTime)
        WebApi.requestGetSecret("msg/ai-device-list", queryParams) { QueryAIDeviceListCallback(callback)(it) }
    }

    /**
     * Pages event messages by device time, sending deviceBaseTime under the key zero_device_time.
     */
    fun queryEventMsgList(deviceId: String, deviceTime: Int,
                          direction: Int,
                          deviceBaseTime: Int,
                          rows: Int,
                          sort: String,
                          types: List<String>? = null,
                          callback: (data: Map<String, Any?>) -> Unit) {
        val queryParams = mutableMapOf<String, Any>()
        queryParams.put("uuid", deviceId)
        queryParams.put("device_time", deviceTime)
        queryParams.put("direction", direction)
        queryParams.put("zero_device_time", deviceBaseTime)

        // Null and empty types both send an empty string, and listOf("a", "b") sends "a,b".
        val typesValue = (types?.joinToString(","))?:""
        queryParams.put("types", typesValue)
        queryParams.put("rows", rows)
        queryParams.put("sort", sort)
        WebApi.requestGetSecret("msg/device-time-list", queryParams) { EventMsgListCallback(callback)(it) }
    }

    /**
     * Same path and parameters as the uuid/time overload of queryAllEventMsgList; only the
     * wrapper, PlaybackEventMsgListCallback, differs.
     */
    fun queryPlaybackEventMsgList(deviceId: String, beginTime: Long, endTime: Long,
                          callback: (data: Map<String, Any?>) -> Unit) {
        val queryParams = mutableMapOf<String, Any>()
        queryParams.put("uuid", deviceId)
        queryParams.put("begin_time", beginTime)
        queryParams.put("end_time", endTime)
        WebApi.requestGetSecret("msg/device/all", queryParams) { PlaybackEventMsgListCallback(callback)(it) }
    }

    /**
     * Sends requestParams exactly as given, so the caller supplies every key; replies go through
     * QueryAllEventMsgListAltCallback rather than the wrapper used by the overload below.
     */
    fun queryAllEventMsgList(requestParams : Map<String, Any>,
                          callback: (data: Map<String, Any?>) -> Unit) {
        WebApi.requestGetSecret("msg/device/all", requestParams) { QueryAllEventMsgListAltCallback(callback)(it) }
    }

    fun queryAllEventMsgList(deviceId: String, beginTime: Long, endTime: Long,
                          callback: (data: Map<String, Any?>) -> Unit) {
        val queryParams = mutableMapOf<String, Any>()
        queryParams.put("uuid", deviceId)
        queryParams.put("begin_time", beginTime)
        queryParams.put("end_time", endTime)
        WebApi.requestGetSecret("msg/device/all", queryParams) { QueryAllEventMsgListCallback(callback)(it) }
    }

    /**================================== 删除设备消息 ==================================== */
    fun deleteDeviceMsg(msgIds: String, deviceId: String, callback: (Map<String, Any?>) -> Unit) {
        val params = mutableMapOf<String, Any>()
        // msgIds goes out as one string under id; type is always 2 for this request.
        params["id"] = msgIds
        params["uuid"] = deviceId
        params["type"] = 2
        WebApi.requestPostSecret("msg/del", params) { YRPlatformApiDeleteDeviceMsgCallback(callback)(it) }
    }

    /** *************************** 开通免费云存储 ************************* */
    fun queryHaveFreeCloud(deviceId: String, callback: (Map<String, Any?>) -> Unit) {
        WebApi.requestGetSecret(
            "free/trial/check", mapOf(
                "uuid" to deviceId
            )
        ) { HaveFreeCloudCallback(callback)(it) }
    }

    fun queryFreeCloudExist(deviceId: String, callback: (Map<String, Any?>) -> Unit) {
        val params = mutableMapOf<String, Any?>()
        params["uuid"] = deviceId
        WebApi.requestGetSecret("free/cloud/exist", params) { FreeCloudExistCallback(callback)(it) }
    }

    fun freeCloudCreate(deviceId: String, callback: (Map<String, Any?>) -> Unit) {
        val params = mutableMapOf<String, Any?>()
        params["uuid"] = deviceId
        // currency is fixed to USD; the caller supplies only the device.
        params["currency"] = "USD"
        WebApi.requestPostSecret("free/cloud/create", params) { YRPlatformApiFreeCloudCreateCallback(callback)(it) }
    }

    /** ************************* AB测试：查询最后订阅消息 ************************* */
    fun queryLastAbTestSubscribe(callback: (Map<String, Any?>) -> Unit) {
        WebApi.requestGetSecret(
            "absubscribe/last", mapOf()
        ) { LastAbTestSubscribeCallback(callback)(it) }
    }

    /** 设置设备评价状态 */
    fun updateDeviceRateState(deviceId: String, status: Int, callback: (Map<String, Any?>) -> Unit) {
        val params = mutableMapOf<String, Any>()
        params["uuid"] = deviceId
        // status is passed through unchanged as comment_status; no range is checked here.
        params["comment_status"] = status
        WebApi.requestPostSecret("device/report/comment/status", params) { YRPlatformApiUpdateDeviceRateStateCallback(callback)(it) }
    }

    /** 查询设备评价状态 */
    fun queryDeviceRateInfo(
        deviceId: String,
        model: String,
        country: String,
        language: String,
        deviceName: String,
        callback: (Map<String, Any?>) -> Unit
    ) {
        // All five values are sent as given; model goes out under the key model_code.
        val params = mutableMapOf<String, Any>()
        params["uuid"] = deviceId
        params["model_code"] = model
        params["country"] = country
        params["language"] = language
        params["device_name"] = deviceName
        WebApi.requestGetSecret(
            "user/invite/comment/url", params
        ) { DeviceRateInfoCallback(callback)(it) }
    }

    fun queryCloudVideoList(
        deviceId: String,
        uid: String,
        fileDate: String,
        bindType: Int,
        callback: (data: Map<String, Any?>) -> Unit
    ) {
        // The S3 calls spell their keys deviceid, userid and bindtype, unlike the uuid and uid
        // used elsewhere, and go through requestGetSecretS3.
        val queryParams = mutableMapOf<String, Any>()
        queryParams.put("deviceid", deviceId)
        queryParams.put("userid", uid)
        queryParams.put("filedate", fileDate)
        queryParams.put("bindtype", bindType)
        WebApi.requestGetSecretS3("app/fetch/file_event", queryParams) { QueryCloudVideoListCallback(callback)(it) }
    }

    /**
     * Requests a presigned URL for one file; startTime and expiration are sent as given, with no
     * unit conversion here.
     */
    fun getFilePreSignUrl(
        deviceId: String,
        uid: String,
        startTime: Long,
        fileType: String,
        expiration: Int,
        bindType: Int,
        filePrefix: String,
        callback: (data: Map<String, Any?>) -> Unit
    ) {
        val queryParams = mutableMapOf<String, Any>()
        queryParams.put("deviceid", deviceId)
        queryParams.put("userid", uid)
        queryParams.put("starttime", startTime)
        queryParams.put("filetype", fileType)
        queryParams.put("expiration", expiration)
        queryParams.put("bindtype", bindType)
        queryParams.put("file_prefix", filePrefix)
        WebApi.requestGetSecretS3(
            "fileget_presignurl", queryParams
        ) { YRPlatformApiGetFilePreSignUrlCallback(callback)(it) }
    }

    fun getCloudRecDay( // s3 云声接口: 获取云视频日历记录天数
        deviceId: String,
        uid: String,
        fileDate: String,
        fileTime: Int,
        bindType: Int,
        callback: (data: Map<String, Any?>) -> Unit
    ) {
        val queryParams = mutableMapOf<String, Any>()
        queryParams.put("uuid", deviceId)
        queryParams.put("uid", uid)
        queryParams.put("file_date", fileDate)
        queryParams.put("file_time", fileTime)
        // bind_type is sent as a string here, while queryCloudVideoList and getFilePreSignUrl send
        // bindtype as an Int.
        queryParams.put("bind_type", bindType.toString())
        WebApi.requestGetSecretS3("file/info/playback", queryParams) { YRPlatformApiGetCloudRecDayCallback(callback)(it) }
    }

    fun queryPopupWindowList(uid: String, language: String, callback: (data: Map<String, Any?>) -> Unit) {
        val queryParams = mutableMapOf<String, Any>()
        queryParams.put("uid", uid)
        queryParams.put("location", "live") //固定location=live
        queryParams.put("language", language)
        WebApi.requestGetSecret("popup-window/list", queryParams) { PopupWindowListCallback(callback)(it) }
    }

    fun querySimDataCloudList(simId: String, filterStatus: Int, callback: (data: Map<String, Any?>) -> Unit) {
        val queryParams = mutableMapOf<String, Any>()
        queryParams.put("sim_id", simId)
        queryParams.put("filter_status", filterStatus)
        WebApi.requestGetSecret("simdata/cloudlist", queryParams) { SimDataCloudListCallback(callback)(it) }
    }

    // 设备主人为1，分享设备为2
    fun convertBindType(isOwner: Boolean): Int{
        // true maps to 1 and false to 2, equal to YR_PLATFORM_VALUE_BIND_TYPE_OWNER and
        // YR_PLATFORM_VALUE_BIND_TYPE_SHARE.
        return if (isOwner) {1} else {2}
    }


    fun getLastCallingMessage(callback: (data: Map<String, Any?>) -> Unit) {
        // Sends an empty parameter map to access/last through WebApi, whereas the interface's
        // getLastCallingMessage reaches the same path through Retrofit.
        val params = mutableMapOf<String, Any>()
        WebApi.requestGetSecret("access/last", params) { YRPlatformApiGetLastCallingMessageCallback(callback)(it) }
    }
// 查询最新一条呼叫消息
    fun getLastCallingMessage(): Flow<Map<String, Any?>> = flow<Map<String, Any?>> {
        // The body runs once per collection, so each collector triggers its own call to
        // emitLastCallingMessage; exceptions thrown there reach the catch below.
        emitLastCallingMessage()
    }.catch {
        emitLastCallingMessageError(it)
    }

    /**
     * Same shape: noticeQuickMessageFlow runs on collection, and any exception it throws goes to
     * noticeQuickMessageError.
     */
    fun noticeQuickMessage(uuid: String, msgId: Long, sort: Int): Flow<Boolean> = flow<Boolean> {
        noticeQuickMessageFlow(uuid, msgId, sort)
    }.catch { noticeQuickMessageError(it) }

    // 获取快速回复列表
    fun listQuickMessage(uuid: String): Flow<List<YRQuickMessageModel>?> = flow<List<YRQuickMessageModel>?> {
        emitQuickMessages(uuid)
    }.catch { emitQuickMessagesError(it) }

    // 更新呼叫消息状态
    fun updateCallingMessageStatus(uuid: String, msgId: Long, status: Int): Flow<Map<String, Any?>> = flow<Map<String, Any?>> {
        // Arguments go in the helper's order msgId, uuid, status, not this method's order uuid,
        // msgId, status; the helper emits result_code 100 or 102.
        YRPlatformApiUpdateCallingMessageStatus(msgId, uuid, status)
    }.catch {
        // Any exception from the request becomes a single map with result_code 102, so collectors
        // get the same shape as for a rejected update.
        YRPlatformApiUpdateCallingMessageStatusFailure(it)
    }

    // 检测呼叫消息状态
    fun checkCallingMessage(uuid: String, msgId: Long): Flow<ApiResponse<YRQuickMessageCheckResult>> = platformApi.checkCallingMessage(uuid, msgId)
        .catch { emit(ApiResponse(0, "", null)) }
}
