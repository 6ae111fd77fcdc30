package com.calverex.smart.timer.ui.enums

/** The clock the time picker shows: 12-hour with AM/PM, or 24-hour. */
enum class TIME_MODE {
    MODE_12, MODE_24
}
