/*
 * One hour slot: label, index, pixel span and record flag.
 */
package com.braderix.xplayer.widget.timebar

data class TimeBean(
    var hour: Int = 0,
    var index: Int = 0,
    var hourText: String = "",
    var startX: Int = 0,
    var endX: Int = 0,
    var havRecord: Boolean = false
)
