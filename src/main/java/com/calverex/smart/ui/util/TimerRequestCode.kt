package com.calverex.smart.ui.util

/**
 * Request codes used by the timer pages
 */
object TimerRequestCode {
    /**
     * Distinct values let one result handler tell which timer page returned.
     */
    const val RC_TIMER_EDIT = 1
    const val RC_TIMER_ADD = 2
    const val RC_TIMER_LOOPER = 3
    const val RC_TIMER_OPTION = 4

}
