package com.calverex.smart.crashcaught

import android.util.Log

/** The crash catcher's own log, off unless its config turns it on. */
object L {
    private const val TAG = "ThingCrash"
    private var logOn = false

    @JvmStatic
    fun setLogOn(on: Boolean) {
        logOn = on
    }

    @JvmStatic
    fun i(msg: String) {
        if (logOn) Log.i(TAG, msg)
    }
}
