package com.calverex.smart.messagepush

import com.calverex.smart.messagepush.notification.utils.SleepParse
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

/** A watch's sleep report (yy mm dd, then state hh mm per segment) read into timed sleep stages. */
class SleepParseTest {

    private fun at(day: Int, hour: Int, minute: Int) =
        Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, day, hour, minute) }.timeInMillis

    @Test
    fun aNightThatCrossesMidnightRunsForwardIntoTheNextDay() {
        val data = SleepParse.parse(byteArrayOf(26, 3, 9, 1, 23, 30, 2, 1, 0, 0, 6, 45))
        assertEquals(listOf(at(9, 23, 30), at(10, 1, 0), at(10, 6, 45)), data.segments.map { it.timestamp })
    }
}
