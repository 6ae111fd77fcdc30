/*
 * Callback that reports a time base and offset when scrolling ends.
 */
package com.braderix.xplayer.widget.timebar

interface EventBarScrollListener {
    fun onScrollFinish(timeBase: Long, timeOffset: Int)
}
