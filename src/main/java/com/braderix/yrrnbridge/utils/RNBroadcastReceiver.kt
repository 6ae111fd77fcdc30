/*
 * Hands each received intent straight to the callback set by setCallback, without checking its
 * action. setCallback must run before the first broadcast arrives, because reading the unset
 * lateinit mCallback throws.
 */
package com.braderix.yrrnbridge.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 描述　:RN广播
 */
class RNBroadcastReceiver : BroadcastReceiver() {

    // 指定行为类型
    companion object {
        val ACTION_RN_SEND_POSTEVENT = "com.braderix.yrrnbridge.sendpostevent"
    }

    private val TAG = RNBroadcastReceiver::class.java.name


    lateinit var mCallback: RNCallback


    fun setCallback(callback: RNCallback) {
        mCallback = callback
    }

    interface RNCallback {
        fun onReceive(intent: Intent?)
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        mCallback.onReceive(intent)
    }


}
