/*
 * Reads typed fields out of push payload maps, checks whether push handling can run, and registers
 * the app's notification channels. Availability needs a non-null context, the app's own process
 * found among running processes, and MsgConfigureManager reporting the account ready. Channel
 * creation runs only on API 26 and up and needs YRActivityManager.application; it builds a normal
 * channel and an alarm channel, the alarm one with a bundled raw sound. Each getter reads one key
 * as a string through DataFormatUtil and converts it where the field is numeric; the getters keep
 * no state and can be called in any order.
 */
package com.braderix.xmessage.push

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build

import com.mivizo.base.utils.CollectionUtil
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.braderix.xmessage.R
import com.braderix.xmessage.base.MsgConfigureManager

/**
 * Android推送消息助手
 */
internal object PushHelper {

    val tag: String = this.javaClass.simpleName

    /**
     * Map keys looked up by the getters below; each getter reads exactly one of these keys.
     */
    private const val CODE = "code"
    private const val MSG_TITLE = "msgTitle"
    private const val MSG_CONTENT = "msgContent"

    /**
     * Snake_case payload keys, each read by the getter of matching name; for example, ALARM_ID is
     * read by getAlarmId.
     */
    private const val TITLE = "title"
    private const val MSG = "msg"
    private const val DEVICE = "device"
    private const val NAME = "name"
    private const val UTC_TIME = "utc_time"
    private const val TIME = "time"
    private const val ALARM_ID = "alarm_id"
    private const val EVENT_ID = "event_id"
    private const val DEVICE_ID = "device_id"
    private const val CONTENT_URL = "content_url"
    private const val SNAPSHOT_URL = "snapshot_url"
    private const val VIDEO_URL = "video_url"
    private const val UID = "uid"
    private const val UUID = "uuid"
    private const val USER_ACCOUNT = "user_account"
    private const val CREATED_TIME = "created_time"
    private const val CLICK_TYPE = "click_type"
    private const val CLICK_URL = "click_url"
    private const val CLICK_LEVEL = "click_level"
    private const val MSG_ID = "msg_id"
    private const val SHARE_ID = "share_id"
    private const val TASK_ID = "task_id"
    private const val HANDLER_TIME = "handler_time"
    private const val STATUS = "status"
    private const val ACCOUNT = "account"

    /**
     * 检查当前的push是否可用
     * */
    fun isPushAvailable(context: Context?): Boolean {
        // Short-circuits in order: a null context stops before packageName is read, and the
        // account check runs only once the app's own process is found running.
        return context != null && isProcessRunning(context, context.packageName) && MsgConfigureManager.isAccountReady()
    }

    /**
     * 判断进程是否运行
     * */
    fun isProcessRunning(context: Context?, processName: String?): Boolean {
        // A null or empty name returns false at once, so an empty string never matches a process.
        if (null == context || null == processName || 0 == processName.length) {
            return false
        }

        // Any exception while querying the system service is swallowed, and the method falls
        // through to false.
        try {
            // A missing or mismatched service gives a null list, which is handed to
            // CollectionUtil.safeFor instead of being iterated directly.
            val runningAppProcesses = (context
                    .getSystemService(Context.ACTIVITY_SERVICE) as? android.app.ActivityManager)?.runningAppProcesses
            for (aRunningAppProcesses in CollectionUtil.safeFor(runningAppProcesses)) {
                // Null entries are skipped instead of ending the scan.
                aRunningAppProcesses ?: continue
                // Case is ignored, so "com.app" matches "COM.APP"; the first match returns true.
                if (aRunningAppProcesses.processName.equals(processName, ignoreCase = true)) {
                    return true
                }
            }
        } catch (e: Exception) {
        }

        // Reached when no process name matched or the lookup threw.
        return false
    }

    /**
     * 创建通知渠道
     * */
    fun createNotificationChannels() {
        // Any failure is swallowed, so the channels may stay unregistered with no error reported.
        try {
            // NotificationChannel exists only from API 26 (O); below that the method does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Without an application context there is nowhere to register channels, so it
                // returns early.
                val context = YRActivityManager.application ?: return
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.run {
                    // Importance 4 is NotificationManager.IMPORTANCE_HIGH, which lets
                    // notifications on this channel show as heads-up.
                    val channelNormal = NotificationChannel(
                            "PUSH_NOTIFY_ID", "PUSH_NOTIFY_NAME", 4)

                    // Alarm channel with the same high importance but its own id, so its sound and
                    // settings are kept apart from the normal channel.
                    val channelAlarm = NotificationChannel(
                            "yr_push_alarm", "ALARM", 4)
                    channelAlarm.description = "紧急通知消息"
                    val packageName = context.packageName
                    // The sound URI embeds the package name, so with an empty name the URI would
                    // be unusable; in that case the alarm channel keeps the default sound.
                    if (packageName.isNotEmpty()) {
                        // The sound belongs to the channel itself; once a channel exists, Android
                        // ignores later sound changes for that id, so changing this resource needs
                        // a new channel id.
                        channelAlarm.setSound(Uri.parse("android.resource://$packageName/${R.raw.yr_xplayer_call_ring}"),
                                AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                        .build())
                    }
                    // Registers both channels in one call; registering an id that already exists
                    // is allowed and only updates its name and description.
                    createNotificationChannels(listOf(channelNormal, channelAlarm))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reads "code" as a string and parses it to Int; whatever DataFormatUtil.parseInt returns for
     * a missing or malformed value is passed through.
     */
    fun getCode(params: Map<*, Any?>): Int {
        return DataFormatUtil.parseInt(DataFormatUtil.parseParamAsString(params, CODE))
    }

    fun getMsgTitle(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, MSG_TITLE)
    }

    fun getMsgContent(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, MSG_CONTENT)
    }

    
    /**
     * Plain string getters like this one return parseParamAsString's result unchanged, so a
     * missing key yields whatever that helper gives for absence.
     */
    fun getTitle(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, TITLE)
    }

    
    fun getMsg(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, MSG)
    }

    
    fun getDevice(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, DEVICE)
    }

    
    fun getName(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, NAME)
    }

    
    /**
     * Parsed straight to Long, unlike created_time and the id fields below, which go through
     * Double first.
     */
    fun getUtcTime(params: Map<*, Any?>): Long {
        return DataFormatUtil.parseLong(DataFormatUtil.parseParamAsString(params, UTC_TIME))
    }

    
    fun getTime(params: Map<*, Any?>): Long {
        return DataFormatUtil.parseLong(DataFormatUtil.parseParamAsString(params, TIME))
    }

    
    fun getAlarmId(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, ALARM_ID)
    }

    
    fun getEventId(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, EVENT_ID)
    }

    
    fun getDeviceId(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, DEVICE_ID)
    }

    
    fun getContentUrl(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, CONTENT_URL)
    }

    
    fun getSnapshotUrl(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, SNAPSHOT_URL)
    }

    
    fun getVideoUrl(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, VIDEO_URL)
    }

    
    fun getUid(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, UID)
    }

    
    fun getUuid(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, UUID)
    }

    
    fun getAccount(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, ACCOUNT)
    }

    
    fun getUserAccount(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, USER_ACCOUNT)
    }

    
    /**
     * Parsed as Double and then truncated, so "12.9" becomes 12; values above 2^53 lose precision
     * in the Double step.
     */
    fun getCreatedTime(params: Map<*, Any?>): Long {
        return DataFormatUtil.parseDouble(DataFormatUtil.parseParamAsString(params, CREATED_TIME)).toLong()
    }

    
    /**
     * Click type, click level and status use the same Int parsing as getCode.
     */
    fun getClickType(params: Map<*, Any?>): Int {
        return DataFormatUtil.parseInt(DataFormatUtil.parseParamAsString(params, CLICK_TYPE))
    }

    
    fun getClickUrl(params: Map<*, Any?>): String {
        return DataFormatUtil.parseParamAsString(params, CLICK_URL)
    }

    
    fun getClickLevel(params: Map<*, Any?>): Int {
        return DataFormatUtil.parseInt(DataFormatUtil.parseParamAsString(params, CLICK_LEVEL))
    }

    
    /**
     * Same Double-then-Long path as getCreatedTime, so a fractional id such as "7.5" is truncated
     * toward zero to 7.
     */
    fun getMsgId(params: Map<*, Any?>): Long {
        return DataFormatUtil.parseDouble(DataFormatUtil.parseParamAsString(params, MSG_ID)).toLong()
    }

    
    fun getShareId(params: Map<*, Any?>): Long {
        return DataFormatUtil.parseDouble(DataFormatUtil.parseParamAsString(params, SHARE_ID)).toLong()
    }

    
    fun getTaskId(params: Map<*, Any?>): Long {
        return DataFormatUtil.parseDouble(DataFormatUtil.parseParamAsString(params, TASK_ID)).toLong()
    }

    
    /**
     * Like the ids, handler_time goes through Double, so a value sent in exponent form such as
     * "1.7E9" becomes 1700000000 if parseDouble accepts that form.
     */
    fun getHandlerTime(params: Map<*, Any?>): Long {
        return DataFormatUtil.parseDouble(DataFormatUtil.parseParamAsString(params, HANDLER_TIME)).toLong()
    }

    
    fun getStatus(params: Map<*, Any?>): Int {
        return DataFormatUtil.parseInt(DataFormatUtil.parseParamAsString(params, STATUS))
    }
}
