package com.braderix.xplayer.widget.timelineview

/**
 * 每条轨道段包含的时间范围（秒）和视图坐标中的对应垂直像素值。
 */
data class TrackSegment(
    var startSec: Int,
    var endSec: Int,
    var topPx: Float,
    var bottomPx: Float
)
