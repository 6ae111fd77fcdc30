/*
 * Draws a theme-white dot under the selected day, but only when that day also has a recording.
 * Days that are in the list but not selected get no dot from this class.
 */
package com.braderix.xplayer.widget.decorator

import android.graphics.Color
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.quickui.calendarview.CalendarDay
import com.mivizo.quickui.calendarview.DayViewDecorator
import com.mivizo.quickui.calendarview.DayViewFacade
import com.mivizo.quickui.calendarview.spans.DotSpan
import com.braderix.xplayer.R

class YRCloudSelectRecDayDecorator(selectDay: CalendarDay, recordListDays: List<CalendarDay>) : DayViewDecorator {
    private var recordList = mutableListOf<CalendarDay>()
    private var selectDay: CalendarDay? = null
    /**
     * Resolved once at construction; it falls back to white when no application is available.
     */
    private val selectColor: Int = YRActivityManager.application?.getColor(R.color.theme_white)?: Color.WHITE

    init {
        this.selectDay = selectDay
        this.recordList = recordListDays.toMutableList()
    }
    override fun shouldDecorate(day: CalendarDay): Boolean {
        // Both conditions must hold, so a selected day with no recording is never matched.
        return recordList.contains(day) && day == this.selectDay
    }

    override fun decorate(view: DayViewFacade) {
        // The dot is size 7F.
        view.addSpan(DotSpan(7F, selectColor))
    }
}
