/*
 * Marks every day outside the window from dayNum-1 days before today through today as not
 * selectable, giving it the disabled text color and the disabled flag. It is the exact complement
 * of YRCloudDateDecorator built with the same dayNum, and its bounds are fixed when it is built.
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
 * 不可选
 */
class YRCloudDateUnSelectedDecorator(dayNum: Int) : DayViewDecorator {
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
        // Both tests are strict. With the start on the 4th and today the 10th, the 3rd and the
        // 11th match, and the 4th through the 10th do not.
        return day.getDate() < startDate.getDate() || day.date > endDate.date
    }

    override fun decorate(view: DayViewFacade) {
        //不可选日期字体颜色
        YRActivityManager.application?.getColor(R.color.xp_calendar_day_disable_color)
            ?.let { ForegroundColorSpan(it) }?.let { view.addSpan(it) }
        view.setDaysDisabled(true)
    }


}
