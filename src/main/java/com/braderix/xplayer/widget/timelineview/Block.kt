package com.braderix.xplayer.widget.timelineview

/**
 * 表示以起止秒数为边界的事件块。
 */
data class Block(
    var startSec: Int,
    var endSec: Int
)
