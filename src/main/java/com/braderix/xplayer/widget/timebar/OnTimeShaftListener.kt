/*
 * Callbacks sent by time-shaft scroll views as a drag starts, moves and settles.
 */
package com.braderix.xplayer.widget.timebar

interface OnTimeShaftListener {
    fun moveStart()
    fun moveStop()
    fun timeChangeOver(timeStr: String,time: Long, manuallyScroll: Boolean)
    fun timeChangeAction(scrollPosition: Int)
}
