/*
 * Turns byte counts from ProgressRequestBody into a whole percentage on the shared VideoBean, and
 * emits an event with code 1 only when that percentage changes.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.progress

import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EventHelper

class ProgressRequestListenerImpl(
        private val context: ReactApplicationContext,
        private val videoBean: VideoBean
) : ProgressRequestListener {

    override fun onRequestProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
        if (contentLength > 0) {
            // Multiplying first keeps precision in Long math: 512 of 2048 bytes gives 51200 / 2048
            // = 25. A length of zero or an unknown length of -1 sends nothing.
            val progress = (100 * bytesWritten / contentLength).toInt()
            if (videoBean.progress != progress) {
                videoBean.progress = progress
                EventHelper().sendEvent(context, videoBean, 1)
            }
        }
    }

}
