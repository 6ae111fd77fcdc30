package com.calverex.smart.personal.core.bean

/** A time zone the cloud offers: its id (as the user keeps it) and the text shown for it. */
class TimezoneBean {
    var timezoneId: String? = null
    var display: String? = null
}
