package com.calverex.smart.ipc.panelmore.view

/**
 * The record button's sizes as fractions of the view's width (RecordUISize's idle and recording layouts): the ring's
 * radius and width, the centre square's half-size and its corner radius. A clone is a template's working copy.
 */
data class RecordUISizePercent(
    var ringRadius: Float,
    var ringWidth: Float,
    var circleWidth: Float,
    var circleCornersRadius: Float
) {
    fun clone(): RecordUISizePercent = copy()
}
