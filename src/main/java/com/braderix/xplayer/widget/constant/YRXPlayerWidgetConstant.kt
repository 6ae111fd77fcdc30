package com.braderix.xplayer.widget.constant

/**
 * 默认宽高比
 * 16:9
 */
const val YR_XPLAYER_DEFAULT_ASPECT_RATION: Float = 16f / 9f
