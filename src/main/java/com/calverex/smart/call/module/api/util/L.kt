package com.calverex.smart.call.module.api.util

import android.util.Log

/** The call module's log: each level goes to the platform log under the caller's tag. */
object L {
    fun d(tag: String, msg: String) { Log.d(tag, msg) }

    fun i(tag: String, msg: String) { Log.i(tag, msg) }

    fun w(tag: String, msg: String) { Log.w(tag, msg) }

    fun e(tag: String, msg: String) { Log.e(tag, msg) }
}
