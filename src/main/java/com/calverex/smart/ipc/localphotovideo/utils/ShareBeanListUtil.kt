package com.calverex.smart.ipc.localphotovideo.utils

import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean

/** Hands the album's media list to its viewer (too long for an intent); the viewer clears it when it closes. */
object ShareBeanListUtil {
    private var data: List<MediaContentBean>? = null

    @JvmStatic
    fun setData(list: List<MediaContentBean>?) {
        data = list?.let { ArrayList(it) }
    }

    @JvmStatic
    fun getData(): List<MediaContentBean>? = data
}
