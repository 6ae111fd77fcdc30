/*
 * Sorts elements, cast to TrackSegment, by startSec, earliest first, ignoring endSec and pixel
 * bounds.
 */
package com.braderix.xplayer.widget.timelineview

/**
 * 比较器，用于按轨道段的开始时间（秒）升序排列。
 */
class TrackSegmentStartComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val sa = a as TrackSegment
        val sb = b as TrackSegment
        return compareValues(sa.startSec, sb.startSec)
    }
}
