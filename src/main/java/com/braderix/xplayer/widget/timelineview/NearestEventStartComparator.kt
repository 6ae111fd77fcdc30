/*
 * Sorts elements, cast to TimelineEvent, by start, earliest first, ignoring realStart and len.
 */
package com.braderix.xplayer.widget.timelineview

/**
 * 比较器，用于将关键事件按开始时间升序排列。
 */
class NearestEventStartComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val ea = a as TimelineEvent
        val eb = b as TimelineEvent
        return compareValues(ea.start, eb.start)
    }
}
