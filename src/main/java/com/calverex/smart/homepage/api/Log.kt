package com.calverex.smart.homepage.api

import com.calverex.smart.android.common.utils.L

/** The home page's log line. */
internal fun log(tag: String, msg: String) {
    L.i(tag, msg)
}

/** [log] with this string as the tag. */
@JvmName("logAsTag")
internal fun String.log(msg: String) = log(this, msg)
