/*
 * Orders elements, cast to Pairs, by their Float second value, smallest first; null values sort
 * first.
 */
package com.braderix.xplayer.widget.timelineview

/**
 * 比较器，用于将基线缩略图键按 Pair 第二项升序排列。
 */
class BaselineThumbnailKeyComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val pa = a as Pair<*, Float>
        val pb = b as Pair<*, Float>
        return compareValues(pa.second, pb.second)
    }
}
