package com.calverex.smart.activator.core.kit.utils

import com.calverex.smart.android.common.utils.L

private const val TAG = "activator"

/** The activator's info log. */
fun logi(msg: String, tag: String = TAG) = L.i(tag, msg)

/** The activator's error log. */
fun loge(msg: String, tag: String = TAG) = L.e(tag, msg)

/** The activator's debug log. */
fun logd(msg: String, tag: String = TAG) = L.d(tag, msg)

/** The activator's warning log. */
fun logw(msg: String, tag: String = TAG) = L.w(tag, msg)
