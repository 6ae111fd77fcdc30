/*
 * Marks every calendar day from dayNum-1 days before today through today as selectable, giving it
 * the enabled text color and clearing its disabled flag. The calendar calls shouldDecorate for
 * each day and calls decorate on the facade only for days that match. Both bounds are fixed when
 * the decorator is built.
 */
package com.braderix.xplayer.widget.decorator

import android.text.style.ForegroundColorSpan
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.mivizo.quickui.calendarview.CalendarDay
import com.mivizo.quickui.calendarview.DayViewDecorator
import com.mivizo.quickui.calendarview.DayViewFacade
import com.braderix.xplayer.R

/**
 * 可选日期
 */
class YRCloudDateDecorator(dayNum: Int) : DayViewDecorator {
    /**
     * Declared before startDate so that the fallback log in getSafeLocalDate finds it already set
     * during construction.
     */
    private val TAG = this.javaClass.name
    private val endDate: CalendarDay = CalendarDay.today()

    /**
     * 开始日期
     */
    private val startDate: CalendarDay = CalendarDay.from(getSafeLocalDate().minusDays((dayNum - 1).toLong()))

    init {
        YRLog.d(TAG, "-->> startDate=$startDate endDate=$endDate")
    }

    /**
     * 安全地获取本地日期，处理时区问题
     */
    private fun getSafeLocalDate(): org.threeten.bp.LocalDate {
        // If reading the default zone throws, the UTC date is used instead.
        return try {
            org.threeten.bp.LocalDate.now()
        } catch (e: Exception) {
            YRLog.e(TAG, "Failed to get local date with system timezone, using UTC as fallback $e")
            org.threeten.bp.LocalDate.now(org.threeten.bp.ZoneId.of("UTC"))
        }
    }

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // Both ends are inclusive and compare the underlying LocalDate values.
        return day.getDate() >= startDate.getDate() && day.date <= endDate.date
    }

    override fun decorate(view: DayViewFacade) {
        //可选日期字体颜色
        YRActivityManager.application?.getColor(R.color.xp_calendar_day_enable_color)
            ?.let { ForegroundColorSpan(it) }?.let { view.addSpan(it) }
        view.setDaysDisabled(false)
    }


}
