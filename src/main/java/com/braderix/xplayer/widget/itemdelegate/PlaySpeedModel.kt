package com.braderix.xplayer.widget.itemdelegate

/**
 * Description: 播放倍速模型
 */
data class PlaySpeedModel(
    var id: Int = 0,  // index order id
    var speed: Float = 0f,  // speed value
    var selected: Boolean = false // current speed value
)
