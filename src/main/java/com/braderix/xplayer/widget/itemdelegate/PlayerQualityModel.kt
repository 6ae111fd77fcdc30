package com.braderix.xplayer.widget.itemdelegate

/**
 * Description: 播放分辨率模型
 */

data class PlayerQualityModel(
    var id: Int = 0,  // index order id
    var quality: Int = 0,  // quality value
    var selected: Boolean = false // current quality value
)
