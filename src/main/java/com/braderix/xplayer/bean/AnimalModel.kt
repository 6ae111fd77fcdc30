package com.braderix.xplayer.bean

/**
 * 印记 Entity 类
 */
data class AnimalModel(
    var identifier: String = "",
    var properties: Any? = null,
    var webrtc: Boolean = false
)
