package com.calverex.smart.ipc.panelmore.bean

import android.graphics.RectF

/**
 * One cell of the week's recording plan: day [x] (0 Sunday..6), hour [y] (0..23), where it is drawn, its label and
 * its mode ('0' none, '1' continuous, '2' event).
 */
class RecordPlanCalendarBean(val x: Int, val y: Int, val rect: RectF, val text: String, var mode: Char) {

    /** Whether this cell lies in the rectangle spanned by the two corner cells (false while either is missing). */
    fun inside(corner: RecordPlanCalendarBean?, otherCorner: RecordPlanCalendarBean?): Boolean {
        corner ?: return false
        otherCorner ?: return false
        return x in minOf(corner.x, otherCorner.x)..maxOf(corner.x, otherCorner.x) &&
            y in minOf(corner.y, otherCorner.y)..maxOf(corner.y, otherCorner.y)
    }
}
