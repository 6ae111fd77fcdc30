/*
 * Holds a video track's dimensions, frame count and frame rate.
 */
package com.calverex.smart.plugin.tuniimagepickermanager

internal class VideoMetaData(
    val width: Int,
    val height: Int,
    val frames: Long = 0,
    val frameRate: Int = 0
)
