/*
 * Logs each broadcast it receives and forwards the context and intent to onReceiverCallback; if no
 * callback is set, the broadcast is only logged.
 */
package com.mivizo.base.utils.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mivizo.logger.xlog.XLogHelper

class NetworkConnectionIntentReceiver : BroadcastReceiver() {
    private val TAG = javaClass.simpleName
    var onReceiverCallback: ((Context, Intent) -> Unit)? = null

    override fun onReceive(context: Context, intent: Intent) {
        XLogHelper.e(TAG,"-->> onReceive")
        onReceiverCallback?.invoke(context, intent)
    }
}
