/*
 * Comparator that sorts PeriodTime items by startTime in descending order by swapping the operands
 * passed to compareValues.
 */
package com.braderix.xplayer.ui.helper

import com.braderix.xplayer.widget.timebar.bean.PeriodTime

//时轴的开始时间
internal class TimeLineStartTimeDescComparator : java.util.Comparator<com.braderix.xplayer.widget.timebar.bean.PeriodTime> {

    override fun compare(o: PeriodTime, p: PeriodTime): Int {
        // 按照时间戳降序排序
        return compareValues(p.startTime, o.startTime)
    }

}
