package com.braderix.xmessage.controller

import android.view.View
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil.parseParamAsDouble
import com.mivizo.base.utils.DataFormatUtil.parseParamAsMap
import com.mivizo.base.utils.DataFormatUtil.parseParamAsString
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.braderix.xmessage.base.MsgConfigureManager
import com.braderix.xmessage.push.PushHelper
import com.braderix.xmessage.push.PushManager
import com.braderix.xmessage.push.PushNotificationHelper
import com.braderix.xmessage.repository.MessageRepository
import com.braderix.xmessage.ui.view.MessageView
import com.braderix.xmessage.util.YRMessageHelper.getNumberParam

object XMessageController {

    private val TAG = XMessageController.javaClass.simpleName

    /**
     * Activity simple names during which the arm panel is not opened automatically; entries are
     * matched against the current activity's class simpleName.
     */
    private val excludedActivities = listOf(
        "YRSplashActivity",
    )

     /**
      * 初始化XMessage
      * @param initParams 参数Map
      * @param callback 回调
      */
     fun initXMessage(
         initParams: Map<String, Any?>?,
         callback: YRMiddleServiceListener?,
     ) {
         PushManager.createNotificationChannels()
         PushManager.addPushListener {}
         MsgConfigureManager.ensureMessageTemplates()
         addAppStateListener()
         // The callback gets okResponse(true) once the setup calls return; none of their outcomes
         // is checked.
         callback?.onCall(YRMiddleService.okResponse(true))
     }

     private fun addAppStateListener() {
         YRActivityManager.addOnAppStatusListener(object : YRActivityManager.OnAppStatusListener {
             override fun onFront() {
                 checkAndOpenArmAlarm()
             }

             // Going to the background does nothing; only onFront triggers the alarm check.
             override fun onBack() {

             }
         })
     }

     /**
      * Both guards run again after the asynchronous fetch, because the current activity can change
      * while the request is pending.
      */
     private fun checkAndOpenArmAlarm() {
         if (!MsgConfigureManager.isAccountReady()) {
             return
         }

         if (isCurrentActivityExcluded()) {
             return
         }

         MessageRepository.getLastArmAlarmEvent { armAlarmEvent ->
             val result: Map<String, Any?> = parseParamAsMap(armAlarmEvent, "data")
             // The event is nested twice under "data"; an empty inner map ends the check without
             // opening anything.
             val data: Map<String, Any?> = parseParamAsMap(result, "data")

             if (data.isEmpty()) {
                 return@getLastArmAlarmEvent
             }

             if (isCurrentActivityExcluded()) {
                 return@getLastArmAlarmEvent
             }
             // pushCode is fixed at 2911, so openArmPanel takes its countdown branch and plays the
             // alarm sound. The snake_case fields are renamed to the camelCase keys that
             // openArmPanel reads, and the listener passed is an empty lambda.
             openArmPanel(
                 mutableMapOf(
                     "pushCode" to 2911,
                     "uuid" to parseParamAsString(data, "uuid"),
                     "eventId" to parseParamAsString(data, "event_id"),
                     "deviceName" to parseParamAsString(data, "device"),
                     "msgId" to getNumberParam(data, "msg_id"),
                     "uid" to parseParamAsString(data, "uid"),
                     "alarmId" to parseParamAsString(data, "alarm_id"),
                     "createdTime" to getNumberParam(data, "created_time"),
                     "handlerTime" to getNumberParam(data, "handler_time"),
                     "videoUrl" to parseParamAsString(data, "video_url"),
                     "snapshotUrl" to parseParamAsString(data, "snapshot_url"),
                 )
             ) {
             }
         }
     }

     /**
      * 检查当前Activity是否在排除列表中
      */
     private fun isCurrentActivityExcluded(): Boolean {
         // With no current activity this returns true, so the alarm panel is never opened without
         // a host activity.
         val currentActivity = YRActivityManager.getCurrentActivity() ?: return true
         return excludedActivities.contains(currentActivity.javaClass.simpleName)
     }

     /**
      * 创建消息View
      */
     fun createMessageView(params: Map<String, Any?>?): View? {
         // Uses the application as context and returns null when it is unavailable; params are
         // ignored.
         val context = YRActivityManager.getApplication() ?: return null
         return MessageView(context)
     }

     /**
      * 获取推送Token
      */
     fun getPushToken(params: Map<String, Any?>?): String {
         // params is ignored; the token comes straight from PushManager.
         return PushManager.getPushToken()
     }

     /**
      * 异步获取推送Token
      */
     fun getPushTokenAsync(params: Map<String, Any?>?, callback: YRMiddleServiceListener?) {
         // The token is wrapped in okResponse; a null callback means the result is dropped.
         PushManager.requestPushToken { token ->
             callback?.onCall(YRMiddleService.okResponse(token))
         }
     }

     fun handlePushMessage(
         data: Map<String, Any?>?,
         callback: YRMiddleServiceListener?,
     ) {
         YRLog.e(
             TAG, "-->> firebase origin params ${JsonConvertUtil.convertToJson(data)}"
         )

         val pushCode = getNumberParam(data, "pushCode").toInt()

         // 没有pushCode时从pushData的code判断是否为告警推送
         if (data != null && data.isNotEmpty() && !data.containsKey("pushCode")) {
             val pushData = parseParamAsMap(data, "pushData")
             val pushCodeFromPushData = getNumberParam(pushData, "code").toInt()

             if ((pushCodeFromPushData == 2911) || (pushCodeFromPushData == 2912)) {
                 openArmPanel(
                     mutableMapOf(
                         "pushCode" to pushCodeFromPushData,
                         "uuid" to PushHelper.getUuid(pushData),
                         "eventId" to PushHelper.getEventId(pushData),
                         "deviceName" to PushHelper.getDevice(pushData),
                         "msgId" to PushHelper.getMsgId(pushData),
                         "uid" to PushHelper.getUid(pushData),
                         "alarmId" to PushHelper.getAlarmId(pushData),
                         "createdTime" to PushHelper.getCreatedTime(pushData),
                         "handlerTime" to PushHelper.getHandlerTime(pushData),
                         "videoUrl" to PushHelper.getVideoUrl(pushData),
                         "snapshotUrl" to PushHelper.getSnapshotUrl(pushData),
                     ), callback
                 )
                 return
             }
         }

         // Here data is passed as-is, so it must already carry the camelCase keys that
         // openArmPanel reads (uuid, deviceName, eventId, createdTime and so on).
         if ((pushCode == 2911) || (pushCode == 2912)) {
             openArmPanel(data, callback)
         } else {
             openHomePanel(data, callback)
         }
     }

     /**
      * type is always 6 and videoDuration always 60. alarmStatus depends on pushCode: 0 for 2911,
      * 3 for 2912 and 2 for any other code, including a missing one.
      */
     fun openArmPanel(
         data: Map<String, Any?>?,
         callback: YRMiddleServiceListener?,
     ) {
         val pushCode = getNumberParam(data, "pushCode").toInt()
         val extraParams = parseParamAsMap(data, "extraParams")
         val param = mutableMapOf<String, Any?>()
         val requestParam = mutableMapOf<String, Any?>().apply {
             put("uuid", parseParamAsString(data, "uuid"))
             put("cameraName", parseParamAsString(data, "deviceName"))
             put("uid", parseParamAsString(data, "uid"))
             put("eventId", parseParamAsString(data, "eventId"))
             put("videoUrl", parseParamAsString(data, "videoUrl"))
             put("videoDuration", 60)

             when (pushCode) {
                 2911 -> {
                     put("type", 6)
                     put("alarmStatus", 0)

                     // Both times are added only when both are positive. createdTime 100 with
                     // handlerTime 30 adds createTime 100 and countdownTime 30, while handlerTime
                     // 0 adds neither.
                     if ((getNumberParam(data, "createdTime").toInt() > 0) && (getNumberParam(data, "handlerTime").toInt() > 0)) {
                         put("createTime", getNumberParam(data, "createdTime").toInt())
                         put("countdownTime", getNumberParam(data, "handlerTime").toInt())
                     }

                     // The sound plays while the parameters are being built, before the page
                     // request is sent, and only for code 2911.
                     PushNotificationHelper.playAlarmSound()
                 }

                 2912 -> {
                     put("type", 6)
                     put("alarmStatus", 3)
                 }

                 else -> {
                     put("type", 6)
                     put("alarmStatus", 2)
                 }
             }
         }

         param["uiid"] = "YRArmPannel"
         // extraParams is merged last, so its entries override the keys built above, such as type
         // or uuid.
         if (extraParams.isNotEmpty()) {
             requestParam.putAll(extraParams)
         }
         // toMap stores a read-only copy, so later changes to requestParam do not reach the page
         // parameters.
         param["requestParam"] = requestParam.toMap()

         openPage(param, callback)
     }

     /**
      * Builds home-panel parameters. msgType "device" gives type 2 with uuid taken from deviceId,
      * and any other value gives type 1. pushData and fromClickPush are always forwarded.
      */
     private fun openHomePanel(
         data: Map<String, Any?>?,
         callback: YRMiddleServiceListener?,
     ) {
         val msgType = parseParamAsString(data, "msgType")
         val extraParams = parseParamAsMap(data, "extraParams")
         val pushData = parseParamAsMap(data, "pushData")
         val fromClickPush = parseParamAsDouble(data, "fromClickPush")
         val param = mutableMapOf<String, Any?>()
         val requestParam = mutableMapOf<String, Any?>().apply {
             put("pushData", pushData)
             put("fromClickPush", fromClickPush)

             if (msgType == "device") {
                 val uuid = parseParamAsString(data, "deviceId")
                 val deviceName = parseParamAsString(data, "deviceName")
                 put("uuid", uuid)
                 put("deviceName", deviceName)
                 put("type", 2)
             } else {
                 put("type", 1)
             }
         }

         param["uiid"] = "YRHomePannel"
         param["panelType"] = "local"
         if (extraParams.isNotEmpty()) {
             requestParam.putAll(extraParams)
         }
         param["requestParam"] = requestParam.toMap()

         openPage(param, callback)
     }

     /**
      * 打开页面
      * @param pageParams 页面参数
      * @param callback 回调
      */
     fun openPage(pageParams: Map<String, Any?>, callback: YRMiddleServiceListener?) {
         // The callback is forwarded unchanged and may be null; the result of the page request
         // reaches the caller only through it.
         YRMiddleServiceManager.requestAsync(
             "yrcx://yrxpanel/openpage", pageParams, callback
         )
     }

     /**
      * Shows a system notification built from the account, title and content fields. It returns
      * false only for a null or empty map and true otherwise, whatever showNotification does.
      */
     fun saveNotificationMessage(
         params: Map<String, Any?>?,
     ): Boolean {
         if ((params == null) || params.isEmpty()) {
             return false
         }

         // The input keys are renamed to the user_account, msgTitle and msgContent keys that are
         // passed to showNotification.
         val info = mapOf(
             "user_account" to parseParamAsString(params, "account"),
             "msgTitle" to parseParamAsString(params, "title"),
             "msgContent" to parseParamAsString(params, "content"),
         )

         PushNotificationHelper.showNotification(info)

         return true
     }
}
