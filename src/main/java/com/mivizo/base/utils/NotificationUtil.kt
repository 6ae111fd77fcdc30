package com.mivizo.base.utils

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object NotificationUtil {

    /**
     * Registers [receiver] for the app's in-process broadcasts, the ones sent through
     * LocalBroadcastManager (such as the API error codes), so no other app can reach it.
     */
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    /** Removes every notification that this app has posted. */
    fun cancelAllNotification(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
    }

    /** Whether the user lets this app post notifications. */
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens the system page of this app's notification settings. */
    fun openNotificationSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
