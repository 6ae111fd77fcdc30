/*
 * Descending startTime comparator for PeriodTime, e.g. start times 5, 9, 7 sort as 9, 7, 5.
 */
package com.braderix.xplayer.ui.helper

import com.braderix.xplayer.widget.timebar.bean.PeriodTime

internal class VideoStartTimeDescComparator : Comparator<com.braderix.xplayer.widget.timebar.bean.PeriodTime> {

    override fun compare(o: PeriodTime, p: PeriodTime): Int {
        // 按照开始时间戳降序排序
        return compareValues(p.startTime, o.startTime)
    }

}
