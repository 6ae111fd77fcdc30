/*
 * Holds a media path and a duration, which default to empty and zero.
 */
package com.calverex.smart.plugin.tunicommonmediamanager.transcoding

class VideoInfo(var mMediaPath: String = "", var duration: Long = 0)
