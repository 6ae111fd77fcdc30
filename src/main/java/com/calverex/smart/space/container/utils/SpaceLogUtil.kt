/*
 * Wraps the shared logger so every space-page line uses the tag Space. A null message is logged as
 * the text null.
 */
package com.calverex.smart.space.container.utils

import com.calverex.smart.android.common.utils.L

/** The space page's log, under one tag. */
object SpaceLogUtil {
    private const val TAG = "Space"

    fun i(msg: String?) = L.i(TAG, msg.toString())

    fun w(msg: String?) = L.w(TAG, msg.toString())

    fun e(msg: String?) = L.e(TAG, msg.toString())

    fun e(msg: String?, cause: Throwable?) = L.e(TAG, msg.toString(), cause)
}
