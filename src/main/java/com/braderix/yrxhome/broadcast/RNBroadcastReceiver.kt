/*
 * Forwards each received broadcast's intent to one registered callback and defines the action
 * string for sending post events; setCallback must run before any broadcast arrives, since reading
 * the uninitialized lateinit mCallback throws.
 */
package com.braderix.yrxhome.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class RNBroadcastReceiver : BroadcastReceiver() {
    interface RNCallback{
        fun onReceive(intent: Intent?)
    }

    private val TAG: String = RNBroadcastReceiver::class.java.name

    lateinit var mCallback: RNCallback

    companion object {
        val ACTION_RN_SEND_POSTEVENT: String = "com.braderix.yrrnbridge.sendpostevent"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (mCallback != null) {
            mCallback.onReceive(intent)
        }
    }

    fun setCallback(callback: RNCallback) {
        mCallback = callback
    }
}
