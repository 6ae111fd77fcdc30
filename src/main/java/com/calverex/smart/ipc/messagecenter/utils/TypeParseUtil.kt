/*
 * Classifies a camera message by its attachments into one of the TYPE_ codes. MJPEG video is told
 * apart from other video by the file extension of the URL.
 */
package com.calverex.smart.ipc.messagecenter.utils

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean

object TypeParseUtil {
    const val TYPE_VIDEO = 100
    const val TYPE_AUDIO = 101
    const val TYPE_PIC = 102
    const val TYPE_NA = 103
    const val TYPE_MJEPG = 104

    fun isMTEPGMediaType(url: String?): Boolean {
        var result = false
        if (null != url) {
            val noParamUrl = url.split("?")[0]
            result = noParamUrl.endsWith(".mjpeg", ignoreCase = true)
        }
        return result
    }

    fun makeMediaType(bean: CameraMessageBean): Int {
        val videos = bean.attachVideos
        // Checks run in the order video, audio, picture. Only the first video URL decides between
        // TYPE_MJEPG and TYPE_VIDEO.
        if (videos != null && videos.isNotEmpty()) {
            return if (isMTEPGMediaType(videos[0]))
                TYPE_MJEPG else TYPE_VIDEO
        }
        val audios = bean.attachAudios
        if (audios != null && audios.isNotEmpty()) {
            return TYPE_AUDIO
        }
        val pics = bean.attachPics
        if (!pics.isNullOrEmpty()) {
            return TYPE_PIC
        }
        return TYPE_NA
    }
}
