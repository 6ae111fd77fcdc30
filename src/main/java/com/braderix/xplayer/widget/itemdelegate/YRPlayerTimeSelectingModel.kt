/*
 * Per-cell state for a time slot; a time of -1 shows blank.
 */
package com.braderix.xplayer.widget.itemdelegate

data class YRPlayerTimeSelectingModel(
    var id: Int = 0,
    var time: Long = 0L,
    var selected: Boolean = false,
    var enable: Boolean = false,
)
