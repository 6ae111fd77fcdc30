/*
 * Turns push message maps into system notifications and builds the intents that open the app when
 * one is tapped. showNotification and showNormalNotification read fields through PushHelper, drop
 * empty or filtered messages, and pass title, text, push code, image URL and intent to
 * alertNotification. That method builds a NotificationCompat notification on the PUSH_NOTIFY_ID
 * channel. For codes 2911 and 2912 it moves to the yr_push_alarm channel, adds the ring and
 * vibration, and posts only after Glide has loaded or failed to load the snapshot. The push code
 * is both the PendingIntent request code and the notification id, so a new push with the same code
 * replaces the earlier one.
 */
package com.braderix.xmessage.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dylanc.longan.application
import com.braderix.xmessage.R
import com.braderix.xmessage.util.PermissionHelper

object PushNotificationHelper {
    private val TAG = javaClass.simpleName

    /**
     * Posts a plain notification whose tap intent is an empty Intent. It always uses 0 as request
     * code and id, so each plain notification replaces the previous one and never takes the
     * call-push path.
     */
    fun showNormalNotification(messageMap: Map<String, Any?>?) {
        XLogHelper.d(TAG, "-->> debug PushNotificationHelper showNormalNotification messageMap $messageMap")
        if (messageMap.isNullOrEmpty()) return
        val pushUserAccount = PushHelper.getUserAccount(messageMap)
        val pushMsgTitle = PushHelper.getMsgTitle(messageMap)
        val pushMsgContent = PushHelper.getMsgContent(messageMap)
        XLogHelper.d(TAG, "-->> debug PushNotificationHelper showNormalNotification pushUserAccount $pushUserAccount pushMsgTitle $pushMsgTitle pushMsgContent $pushMsgContent")
        // A message needs a title or a content to be shown; the title is also passed as the
        // ticker.
        if ((pushMsgTitle.isNullOrEmpty() && pushMsgContent.isNullOrEmpty())) return
        alertNotification(pushMsgTitle, pushMsgContent, pushMsgTitle, 0, "", createLaunchIntent())
    }

    /**
     * Posts a notification whose tap intent carries the push data. Because 2911 is in the ignored
     * list, 2912 is the only call-push code that reaches the alarm path from here.
     */
    fun showNotification(messageMap: Map<String, Any?>?) {
        XLogHelper.d(TAG, "-->> debug PushNotificationHelper showNotification messageMap $messageMap")
        if (messageMap.isNullOrEmpty()) return
        val pushCode = PushHelper.getCode(messageMap)
        val pushUserAccount = PushHelper.getUserAccount(messageMap)
        val pushMsgTitle = PushHelper.getMsgTitle(messageMap)
        val pushMsgContent = PushHelper.getMsgContent(messageMap)
        val pushMsgImageUrl = PushHelper.getSnapshotUrl(messageMap)
        XLogHelper.d(TAG, "-->> debug PushNotificationHelper showNotification pushCode $pushCode pushUserAccount $pushUserAccount pushMsgTitle $pushMsgTitle pushMsgContent $pushMsgContent pushMsgImageUrl $pushMsgImageUrl")
        if (isIgnoredPushCode(pushCode) || (pushMsgTitle.isNullOrEmpty() && pushMsgContent.isNullOrEmpty())) return
        alertNotification(pushMsgTitle, pushMsgContent, pushMsgTitle, pushCode, pushMsgImageUrl, buildOpenMessageIntent(messageMap))
    }

    /**
     * requestCode is used as the PendingIntent request code and as the notification id, and it
     * selects the alarm path for 2911 and 2912. Nothing is posted when no application is
     * registered.
     */
    fun alertNotification(
        contentTitle: String,
        contentText: String,
        ticker: String,
        requestCode: Int,
        imageUrl: String,
        pushIntent: Intent
    ) {
        val application = YRActivityManager.application
        if (application == null) return

        // On Android 8 and later the system shows the notification only if a channel with this id
        // already exists.
        val notificationBuilder = NotificationCompat.Builder(application, "PUSH_NOTIFY_ID")
        notificationBuilder.setAutoCancel(true)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setTicker(ticker)
            .setSmallIcon(R.drawable.ic_notification)
            .setChannelId("PUSH_NOTIFY_ID")

        val pendingIntent = PendingIntent.getActivity(
            application,
            requestCode,
            pushIntent,
            getPendingIntentFlags()
        )

        notificationBuilder.setContentIntent(pendingIntent)
        try {
            // Call pushes go to the alarm channel with ring, vibration and the snapshot image
            if (requestCode == 2911 || requestCode == 2912) {
                notificationBuilder.setChannelId("yr_push_alarm")
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
                notificationBuilder.setVibrate(longArrayOf(0, 1000, 500, 1000))
                val packageName = application.packageName
                if (packageName.isNotEmpty()) {
                    notificationBuilder.setSound(Uri.parse("android.resource://$packageName/${R.raw.yr_xplayer_call_ring}"))
                }

                // Posting happens inside this callback, so a call notification appears only after
                // the image load ends. An empty URL calls back at once with null, and the
                // notification is then posted without a picture.
                downloadImage(application, imageUrl) { bitmap ->
                    if (bitmap != null) {
                        notificationBuilder.setLargeIcon(bitmap)
                        val bigPictureStyle = NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .bigLargeIcon(null as Bitmap?)
                        notificationBuilder.setStyle(bigPictureStyle)
                    }

                    val notification = notificationBuilder.build()
                    postToSystemManager(application, notification, requestCode)
                }
            } else {
                val notification = notificationBuilder.build()
                postToSystemManager(application, notification, requestCode)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * With actionEnable false, the default, this returns an empty Intent. With true it becomes a
     * MAIN/LAUNCHER intent with CLEAR_TOP and NEW_TASK, but it has no package or component set.
     */
    fun createLaunchIntent(actionEnable: Boolean = false) = Intent().apply {
        if (actionEnable) {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
        }
    }

    /**
     * When PushHelper reports push as unavailable, the tap intent is a bare launcher intent that
     * carries no push data. Otherwise it targets the splash activity and carries the push code, a
     * deep-link protocol and a JSON map of the fields for that code. For example, code 2013 yields
     * msg_params with pushCode 2013, pushData, fromClickPush 1.0, deviceId, deviceName and msgType
     * device.
     */
    fun buildOpenMessageIntent(messageMap: Map<String, Any?>?): Intent {
        XLogHelper.e(TAG, "-->> firebase origin data ${JsonConvertUtil.convertToJson(messageMap)}")
        val intent = Intent()
        // Null or empty input returns an Intent with no flags, action or target.
        if (messageMap.isNullOrEmpty()) return intent

        val isAppAlive = PushHelper.isPushAvailable(application)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        if (!isAppAlive) {
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            return intent
        }
        // The activity is named by a string, so renaming that class is not caught at compile time.
        intent.setClassName(application, "com.braderix.xuser.ui.activity.YRSplashActivity")
        val result = mutableMapOf<String, Any>()
        val pushCode = PushHelper.getCode(messageMap)
        result["pushCode"] = pushCode
        result["pushData"] = messageMap
        result["fromClickPush"] = 1.0
        // Codes outside these groups carry only pushCode, pushData and fromClickPush.
        when (pushCode) {
            2001, 2002, 2022, 2025 -> {
                val deviceId = PushHelper.getDeviceId(messageMap)
                val deviceName = PushHelper.getDevice(messageMap)
                val utcTime = PushHelper.getUtcTime(messageMap)
                val logTime = PushHelper.getTime(messageMap)
                result["deviceId"] = deviceId
                result["deviceName"] = deviceName
                result["msgType"] = "device"
            }

            2013, 2035, 2036, 2037, 2038, 2039 -> {
                val deviceId = PushHelper.getDeviceId(messageMap)
                val deviceName = PushHelper.getDevice(messageMap)
                result["deviceId"] = deviceId
                result["deviceName"] = deviceName
                result["msgType"] = "device"
            }

            2911, 2912 -> {
                val uuid = PushHelper.getUuid(messageMap)
                val eventId = PushHelper.getEventId(messageMap)
                val deviceName = PushHelper.getDevice(messageMap)
                val msgId = PushHelper.getMsgId(messageMap)
                val uid = PushHelper.getUid(messageMap)
                val alarmId = PushHelper.getAlarmId(messageMap)
                val createdTime = PushHelper.getCreatedTime(messageMap)
                val handlerTime = PushHelper.getHandlerTime(messageMap)
                val videoUrl = PushHelper.getVideoUrl(messageMap)
                val snapshotUrl = PushHelper.getSnapshotUrl(messageMap)
                result["uuid"] = uuid
                result["eventId"] = eventId
                result["deviceName"] = deviceName
                result["msgId"] = msgId
                result["uid"] = uid
                result["alarmId"] = alarmId
                result["createdTime"] = createdTime
                result["handlerTime"] = handlerTime
                result["videoUrl"] = videoUrl
                result["snapshotUrl"] = snapshotUrl
            }

            2050 -> {
                val clickLevel = PushHelper.getClickLevel(messageMap)
                val contentUrl = PushHelper.getContentUrl(messageMap)
                val clickUrl = PushHelper.getClickUrl(messageMap)
                val clickType = PushHelper.getClickType(messageMap)
                val msgId = PushHelper.getMsgId(messageMap)
                val taskId = PushHelper.getTaskId(messageMap)
                val title = PushHelper.getTitle(messageMap)
                val msg = PushHelper.getMsg(messageMap)

                result["click_level"] = clickLevel
                result["content_url"] = contentUrl
                result["click_url"] = clickUrl
                result["click_type"] = clickType
                result["msg_id"] = msgId
                result["task_id"] = taskId
                result["title"] = title
                result["msg"] = msg
                result["push_code"] = pushCode
            }
        }
        // msg_params holds the whole result map as one JSON string, and the receiver has to parse
        // it back.
        intent.apply {
            putExtra("push_code", pushCode)
            putExtra("msg_protocol", "yrcx://yrxmessage/open_message_page")
            putExtra("msg_params", JsonConvertUtil.convertToJson(result))
        }
        return intent
    }

    // Push codes for which no notification is shown
    fun isIgnoredPushCode(pushCode: Int): Boolean {
        // Because 2911 is listed here, showNotification never posts it, although alertNotification
        // and buildOpenMessageIntent both handle that code.
        val ignoredCodes = listOf(
            2011,
            2023,
            2911
        )
        return ignoredCodes.contains(pushCode)
    }

    /**
     * Calls back with null at once for an empty URL, with null when Glide fails, or with the
     * bitmap when it is ready. onLoadCleared does nothing, so a load that is cleared never calls
     * back.
     */
    fun downloadImage(context: Context, url: String, callback: (Bitmap?) -> Unit) {
        if (url.isEmpty()) return callback.invoke(null)

        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    callback.invoke(null)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback.invoke(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * FLAG_IMMUTABLE is added only on API 23 and later. FLAG_CANCEL_CURRENT cancels any earlier
     * PendingIntent with the same request code, so a tap always delivers the newest push data.
     */
    fun getPendingIntentFlags(): Int {
        return if (PermissionHelper.isMarshmallowOrLater)
            (android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_CANCEL_CURRENT)
        else
            android.app.PendingIntent.FLAG_CANCEL_CURRENT
    }

    /**
     * Any exception while posting is swallowed with no log, so a failed post leaves no trace.
     */
    private fun postToSystemManager(context: Context, notification: Notification, pushCode: Int) {
        try {
            val notifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // DEFAULT_ALL turns on the default sound, vibration and lights on notifications posted
            // here. Call pushes keep their own ring and vibration and take only the default lights.
            notification.defaults = if (pushCode == 2911 || pushCode == 2912) NotificationCompat.DEFAULT_LIGHTS else NotificationCompat.DEFAULT_ALL
            // The id equals the push code, so a later notification with the same code replaces the
            // one already shown.
            notifyMgr?.notify(pushCode, notification)
        } catch (_: Exception) {
        }
    }

    /**
     * Plays the call ring once through a new MediaPlayer, separate from any notification.
     * prepare() is synchronous and loads the bundled raw resource on the calling thread.
     */
    fun playAlarmSound() {
        try {
            val context = YRActivityManager.application ?: return
            val packageName = context.packageName
            if (packageName.isEmpty()) return
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            val uri = Uri.parse("android.resource://$packageName/${R.raw.yr_xplayer_call_ring}")
            val player = MediaPlayer()
            player.setAudioAttributes(audioAttributes)
            player.setDataSource(context, uri)
            player.prepare()
            player.start()
            // The player is released when playback completes. releasePlayer uses the captured
            // player, not the listener argument.
            player.setOnCompletionListener { p -> releasePlayer(player, p) }
        } catch (e: Exception) {
            YRLog.e(TAG, "播放紧急声音失败")
        }
    }

    private fun releasePlayer(player: MediaPlayer, p: MediaPlayer) {
        player.release()
    }
}
