/*
 * Sorts Pairs whose second item is itself a Pair, ascending by that inner Pair's Float first
 * value.
 */
package com.braderix.xplayer.widget.timelineview

/**
 * 比较器，按 Pair 第二项中的第一个值升序排列。
 */
class SegmentPairFirstComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val pa = a as Pair<*, Pair<Float, *>>
        val pb = b as Pair<*, Pair<Float, *>>
        return compareValues(pa.second.first, pb.second.first)
    }
}
