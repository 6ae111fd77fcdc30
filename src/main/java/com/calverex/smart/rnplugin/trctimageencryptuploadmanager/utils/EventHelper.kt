/*
 * Builds one map per video upload event and hands it to EventUtil under
 * EventConst.VIDEO_UPLOAD_PROGRESS. Every event carries code and batchTaskId, and the code picks
 * at most one extra entry.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils

import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.EventConst
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext

/** A video upload's state told to the bundle ("videoUploadProgress"): code 0 success, 1 progress, 2 failure, 3 cancelled. */
class EventHelper {
    fun sendEvent(context: ReactContext, videoBean: VideoBean, code: Int) {
        val map = Arguments.createMap()
        map.putInt("code", code)
        map.putString("batchTaskId", videoBean.taskId)
        // Codes other than 0, 1 and 2, cancelled (3) among them, add nothing beyond code and
        // batchTaskId.
        when (code) {
            0 -> map.putMap("success", Arguments.createMap().apply {
                // The long fileId is sent as a string, so 1234567890123 becomes "1234567890123".
                putString("fileId", videoBean.fileId.toString())
                putString("videoThumbUrl", videoBean.videoThumb.imageUrl)
                putString("videoUrl", videoBean.videoUrl)
            })
            1 -> map.putInt("progress", videoBean.progress)
            2 -> map.putMap("error", Arguments.createMap().apply {
                putString("errorCode", videoBean.error.errorCode)
                putString("errorMessage", videoBean.error.errorMsg)
            })
        }
        EventUtil.sendEvent(context, EventConst.VIDEO_UPLOAD_PROGRESS, map)
    }
}
