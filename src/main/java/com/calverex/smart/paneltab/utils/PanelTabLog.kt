package com.calverex.smart.paneltab.utils

import com.calverex.smart.android.common.utils.L

/** The panel tab's log lines, under the caller's tag. */
fun panelI(tag: String, msg: String) = L.i(tag, msg)

fun panelW(tag: String, msg: String) = L.w(tag, msg)
