package com.mivizo.base.utils

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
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
}
