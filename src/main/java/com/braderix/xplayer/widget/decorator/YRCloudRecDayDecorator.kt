/*
 * Draws a dot, in the enabled day color, under each day that appears in recordListDays. The list
 * is copied once when the decorator is built, and shouldDecorate only tests whether a day is in
 * it.
 */
package com.braderix.xplayer.widget.decorator

import android.graphics.Color
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.quickui.calendarview.CalendarDay
import com.mivizo.quickui.calendarview.DayViewDecorator
import com.mivizo.quickui.calendarview.DayViewFacade
import com.mivizo.quickui.calendarview.spans.DotSpan
import com.braderix.xplayer.R

class YRCloudRecDayDecorator(selectDay: CalendarDay, recordListDays: List<CalendarDay>) : DayViewDecorator {
    private var recordList = mutableListOf<CalendarDay>()
    private var decorateDay: CalendarDay? = null
    private var selectDay: CalendarDay? = null
    /**
     * Resolved once at construction; it falls back to white when no application is available.
     */
    private val commonColor: Int = YRActivityManager.application?.getColor(R.color.xp_calendar_day_enable_color)?: Color.WHITE

    init {
        this.selectDay = selectDay
        // Copies the list, so later changes to the caller's list are not seen.
        this.recordList = recordListDays.toMutableList()
    }
    override fun shouldDecorate(day: CalendarDay): Boolean {
        decorateDay = day
        // A linear scan using CalendarDay equality.
        return recordList.contains(day)
    }

    override fun decorate(view: DayViewFacade) {
        // The dot is size 7F.
        view.addSpan(DotSpan(7F, commonColor))
    }
}
