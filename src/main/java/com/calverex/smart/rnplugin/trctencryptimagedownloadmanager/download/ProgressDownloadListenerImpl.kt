/*
 * Turns byte counts into a whole percentage stored on the video bean. An event is sent through
 * EventHelper only when that percentage changes, so a length of 0 or -1 sends nothing.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.download

import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean.VideoDownLoadBean
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util.EventHelper

class ProgressDownloadListenerImpl(private val context:ReactApplicationContext, private val videoBean: VideoDownLoadBean) : ProgressListener {


    override fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        if (contentLength > 0) {//避免contentLength为-1导致异常
            // Integer division truncates: 4,999 of 10,000 bytes gives 49. Multiplying by 100
            // before dividing keeps the step at one percent.
            val progress = (100 * bytesRead / contentLength).toInt()
            if (videoBean.progress != progress) {
                videoBean.progress = progress
                //进度改变时把进度发回去
                EventHelper().sendEvent(context, videoBean, 1)
            }
        }
    }
}
