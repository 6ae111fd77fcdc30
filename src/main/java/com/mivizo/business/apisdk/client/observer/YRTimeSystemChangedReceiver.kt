/*
 * Listens for system time-zone, date and time changes and forwards each one to
 * YRTimeObserverManager.updateGapTime. The companion object holds one shared instance. register
 * creates that instance on first use and attaches it to the given context, and unregister detaches
 * it.
 */
package com.mivizo.business.apisdk.client.observer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class YRTimeSystemChangedReceiver : BroadcastReceiver() {

    companion object {
        var receiver: YRTimeSystemChangedReceiver? = null

        public fun register(context: Context) {
            try {
                if (receiver == null) {
                    receiver = YRTimeSystemChangedReceiver()
                }
                val filter = IntentFilter()
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
                filter.addAction(Intent.ACTION_DATE_CHANGED)
                filter.addAction(Intent.ACTION_TIME_CHANGED)
                // Any exception from registering is caught and only printed, so a failed register
                // leaves the receiver detached without notice.
                context.registerReceiver(receiver, filter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        public fun unregister(context: Context) {
            try {
                receiver?.let {
                    context.unregisterReceiver(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            // A null intent or null action is ignored. The check below repeats the filter, so only
            // these three actions trigger an update.
            val action = it.action ?: return
            if (action == Intent.ACTION_TIMEZONE_CHANGED || action == Intent.ACTION_DATE_CHANGED || action == Intent.ACTION_TIME_CHANGED) {
                YRTimeObserverManager.updateGapTime()
            }
        }
    }
}
