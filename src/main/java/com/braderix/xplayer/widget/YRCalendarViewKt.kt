/*
 * Mode values for YRCalendarView; only single mode dismisses after a date change.
 */
@file:JvmName("YRCalendarViewKt")

package com.braderix.xplayer.widget

const val CALENDAR_SINGLE_MODE = 1
const val CALENDAR_MULTI_MODE = 2
