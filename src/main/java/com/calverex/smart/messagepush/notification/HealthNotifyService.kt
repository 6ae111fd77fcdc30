/*
 * Turns a device's data-point map into system notifications. resolve looks only for the reminder
 * key and parses its value as an integer. When that integer matches the sedentary reminder type,
 * it posts a high-priority notification on an IO thread. The notification manager is created
 * lazily, and the channel is registered on first use. Each posted notification takes the next id
 * from a shared counter.
 */
package com.calverex.smart.messagepush.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.CATEGORY_REMINDER
import androidx.core.app.NotificationCompat.PRIORITY_HIGH
import com.google.android.exoplayer2.util.c_2
import com.google.android.exoplayer2.util.d_2
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.messagepush.R
import com.calverex.smart.messagepush.notification.utils.HealthNotifyType
import com.calverex.smart.sdk.ThingBaseSdk

class HealthNotifyService {
    /**
     * Starts at 2000 and rises by one per posted notification, so a new reminder never replaces an
     * earlier one still shown.
     */
    private var notifyId = 2000

    /**
     * The first access, which happens inside the IO task, also registers the channel. The channel
     * therefore exists before the first notify call.
     */
    private val manager: NotificationManager by lazy {
        val notificationManager =
            ThingBaseSdk.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        createChannel(notificationManager)

        notificationManager
    }

    private fun createChannel(notificationManager: NotificationManager) {
        // Notification channels exist only from API 26, so older devices skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        d_2.a()
        val channel = c_2.a(
            CHANNEL_ID,
            ThingBaseSdk.getApplication().getString(R.string.push_channel_common),
            NotificationManager.IMPORTANCE_HIGH
        )

        // Lights, a white light colour and vibration are set before registration, because the
        // channel must carry them when it is created.
        channel.enableLights(true)
        channel.setLightColor(Color.WHITE)
        channel.enableVibration(true)

        notificationManager.createNotificationChannel(channel)
    }

    private fun executeSedentaryReminderService() {
        // Built and posted on an IO thread; notifyId is read and updated there under a lock.
        ThreadEnv.io().execute() {
            val notificationBuilder: Notification =
                NotificationCompat.Builder(
                    ThingBaseSdk.getApplication().applicationContext,
                    CHANNEL_ID
                )
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_launcher_48)
                    .setPriority(PRIORITY_HIGH)
                    .setCategory(CATEGORY_REMINDER)
                    .setAutoCancel(true)
                    .setContentTitle(
                        ThingBaseSdk.getApplication().applicationContext.getString(
                            R.string.health_watch_sit_warn_sub_title
                        )
                    )
                    .setContentText(
                        ThingBaseSdk.getApplication().applicationContext.getString(
                            R.string.health_watch_sit_warn_body
                        )
                    )
                    .setWhen(System.currentTimeMillis())
                    .build()

            val id = synchronized(this) { notifyId++ }
            manager.notify(id, notificationBuilder)
        }
    }

    /**
     * Maps without the reminder key are ignored. A present but null value is logged and dropped.
     */
    fun resolve(devId: String, dpCodeMap: Map<String, Any?>) {
        L.i("MessagePush_TAG", "HealthNotifyService resolve devId:$devId")

        if (dpCodeMap.containsKey(REMINDER_NOTIFICATION)) {
            val value = dpCodeMap[REMINDER_NOTIFICATION]
            if (value == null) {
                L.w("MessagePush_TAG", "HealthNotifyService resolve value is null")
                return
            } else {
                L.i("MessagePush_TAG", "HealthNotifyService resolve value:$value")
            }

            // The value is compared through its string form. An Int 1 gives "1" and then 1, but a
            // value such as 1.0 or a non-numeric string makes toInt throw.
            if (value.toString().toInt() == HealthNotifyType.SEDENTARY_REMINDER.type) {
                executeSedentaryReminderService()
            }
        }
    }

    companion object {
        const val REMINDER_NOTIFICATION = "reminder_notification"
        /**
         * Every notification built here and the registered channel share this id, so they must
         * stay equal.
         */
        private const val CHANNEL_ID: String = "thing_common"
    }
}
