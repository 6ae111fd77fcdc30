/*
 * Carries mirror, rotation, RTSP and time values, all defaulting to false or zero.
 */
package com.calverex.smart.album.utils

class AlbumRoundBean(var isMirror: Boolean = false, var rotation: Float = 0F, var isRtsp: Boolean = false, var time: Long = 0L)
