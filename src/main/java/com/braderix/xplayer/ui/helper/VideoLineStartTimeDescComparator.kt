/*
 * Orders PeriodTime items newest-first: comparing p.startTime against o.startTime reverses natural
 * ascending order.
 */
package com.braderix.xplayer.ui.helper

import com.braderix.xplayer.widget.timebar.bean.PeriodTime

//视频的开始时间
internal class VideoLineStartTimeDescComparator : java.util.Comparator<com.braderix.xplayer.widget.timebar.bean.PeriodTime> {

    override fun compare(o: PeriodTime, p: PeriodTime): Int {
        // 按照开始时间戳降序排序
        return compareValues(p.startTime, o.startTime)
    }

}
